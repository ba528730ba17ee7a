/*
 * Drives the login screen through its route and checks what each way of logging in leaves behind.
 * Password and texted-code logins store the server's token for the phone in AppPrefs, and the
 * password test also checks the stored account, an auth state of 1, the push alias and tags, and a
 * TransitActivity start with code 1000. A wrong password, an empty phone and the WeChat button
 * each end in a toast instead. The fields are filled and clicked through LoginTestSupport helpers,
 * then the test waits for the activity to finish or for the toast before asserting.
 */
package com.norlazo.online.logincomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.logincomponent.ui.LoginMainActivity;
import com.norlazo.online.ui.TransitActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/**
 * Logging in from the login screen a user is sent to (JIMU://login/login/loginmain).
 */
public class LoginTest extends LoginTestSupport {

    /**
     * Every test here opens LoginMainActivity through this route with openRoute, not by building
     * the activity directly.
     */
    private static final String LOGIN = "JIMU://login/login/loginmain";

    /**
     * Reads the same preferences instance the app gets from the Robolectric application, so the
     * asserts see what the login saved.
     */
    private static AppPrefs prefs() {
        return AppPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void passwordLoginStoresTheTokenAndOpensTheShop() {
        LoginMainActivity login = openRoute(LOGIN, LoginMainActivity.class);
        // Switches the screen to password mode; without this click the second field takes a texted
        // code, as the SMS test shows.
        click(login, LoginRes.IdRes.login_login_toggle_tv);
        type(login, LoginRes.IdRes.login_login_phone_et, PHONE);
        type(login, LoginRes.IdRes.login_login_pwd_et, PASSWORD);
        click(login, LoginRes.IdRes.login_login_tv);

        // The screen finishes only after a successful login, so the stored values are read after
        // this point.
        waitUntil(login::isFinishing);
        // The expected token is whatever the server holds for the user, not a fixed value.
        assertEquals(server.getData().user(PHONE).get("token").getAsString(), prefs().getAppUserToken());
        assertEquals(PHONE, prefs().getLoginAccount());
        assertEquals(1, prefs().getAppAuthState());
        // the push service now addresses this user and city
        assertEquals(PHONE, JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().contains("city_1"));
        // The intent the finished login started, captured by the test base.
        Intent next = nextStarted();
        assertEquals(TransitActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1000, next.getIntExtra("code", -1));
    }

    @Test
    public void smsCodeLoginWithTheSlideCheck() {
        String phone = "13800000002";
        LoginMainActivity login = openRoute(LOGIN, LoginMainActivity.class);
        type(login, LoginRes.IdRes.login_login_phone_et, phone);
        click(login, LoginRes.IdRes.login_login_get_validate_tv);
        // Asking for a code first shows the slide check; solving it with the server's gap position
        // for this phone lets the code be sent.
        solveSlide(phone);
        // The code is read back from the server once it exists, so the test never hard-codes it.
        waitUntil(() -> server.lastSmsCode(phone) != null);

        // In the default mode the second field holds the texted code.
        type(login, LoginRes.IdRes.login_login_pwd_et, server.lastSmsCode(phone));
        click(login, LoginRes.IdRes.login_login_tv);
        waitUntil(login::isFinishing);
        assertEquals(server.getData().user(phone).get("token").getAsString(), prefs().getAppUserToken());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginMainActivity login = openRoute(LOGIN, LoginMainActivity.class);
        click(login, LoginRes.IdRes.login_login_toggle_tv);
        type(login, LoginRes.IdRes.login_login_phone_et, PHONE);
        type(login, LoginRes.IdRes.login_login_pwd_et, "wrong-password");
        // Captured before the click, so the assert proves a refused login leaves whatever token
        // was already stored.
        String tokenBefore = prefs().getAppUserToken();
        click(login, LoginRes.IdRes.login_login_tv);

        waitUntil(() -> toastIs("账号或密码错误"));
        assertTrue(!login.isFinishing());
        assertEquals(tokenBefore, prefs().getAppUserToken());
    }

    @Test
    public void emptyPhoneAsksForThePhone() {
        LoginMainActivity login = openRoute(LOGIN, LoginMainActivity.class);
        // The toast is checked right after the click, without waitUntil, so the empty phone is
        // refused before any request completes.
        type(login, LoginRes.IdRes.login_login_phone_et, "");
        click(login, LoginRes.IdRes.login_login_tv);
        assertTrue(toastIs("请输入手机号"));
    }

    @Test
    public void wechatLoginSaysWechatIsNotInstalled() {
        LoginMainActivity login = openRoute(LOGIN, LoginMainActivity.class);
        // The test expects this environment to have no WeChat installed, so the button only shows
        // the toast.
        click(login, LoginRes.IdRes.iv_wechat_login);
        assertTrue(toastIs("请先安装微信"));
    }
}
