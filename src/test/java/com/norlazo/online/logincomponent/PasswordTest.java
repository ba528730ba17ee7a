/*
 * Covers resetting a forgotten password and confirming a login from a phone the server flags, both
 * through a slide check and a texted code read back from the server. The reset starts from the
 * login screen's forget link, which hands the typed phone to ForgetPwdActivity. That screen
 * reveals its code step and then its password step, and the test waits for each to become visible
 * before typing. Afterwards it shows the password 123456 is refused and the new one logs in. The
 * other test logs in, waits for AccountErrorDialog, re-logs through it and finishes in
 * ValidatePwdActivity with the texted code.
 */
package com.norlazo.online.logincomponent;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.view.dialog.AccountErrorDialog;
import com.norlazo.online.logincomponent.ui.ForgetPwdActivity;
import com.norlazo.online.logincomponent.ui.LoginMainActivity;
import com.norlazo.online.logincomponent.ui.ValidatePwdActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Resetting a forgotten password with a texted code, and confirming a login from
 * a new phone with a texted code (ValidatePwdActivity).
 */
public class PasswordTest extends LoginTestSupport {

    /**
     * Opens a fresh login screen in password mode and clicks login without waiting, so each caller
     * waits for the outcome it expects (a toast, a dialog or the screen finishing).
     */
    private static LoginMainActivity passwordLogin(String phone, String password) {
        LoginMainActivity login = openRoute("JIMU://login/login/loginmain", LoginMainActivity.class);
        click(login, LoginRes.IdRes.login_login_toggle_tv);
        type(login, LoginRes.IdRes.login_login_phone_et, phone);
        type(login, LoginRes.IdRes.login_login_pwd_et, password);
        click(login, LoginRes.IdRes.login_login_tv);
        return login;
    }

    /**
     * The token the app has stored for the current user.
     */
    private static String token() {
        return AppPrefs.getInstance(RuntimeEnvironment.getApplication()).getAppUserToken();
    }

    @Test
    public void aResetPasswordIsTheOneThatLogsIn() {
        // A phone of its own: the reset changes the server's stored password, and server data is
        // kept between tests.
        String phone = "13800000005";
        LoginMainActivity login = openRoute("JIMU://login/login/loginmain", LoginMainActivity.class);
        click(login, LoginRes.IdRes.login_login_toggle_tv);
        type(login, LoginRes.IdRes.login_login_phone_et, phone);
        // The forget link starts ForgetPwdActivity, which startNext builds from the captured
        // intent.
        click(login, LoginRes.IdRes.login_login_forgetpwd_ll);
        ForgetPwdActivity reset = startNext(ForgetPwdActivity.class);
        // The reset screen arrives with the phone typed on the login screen already filled in.
        assertEquals(phone, ((TextView) reset.findViewById(LoginRes.IdRes.login_register_phone_et)).getText().toString());

        // Requesting a code brings up the slide check before any code is sent.
        click(reset, LoginRes.IdRes.login_register_code_tv);
        solveSlide(phone);
        // The code step becomes visible only once the code request has gone through.
        waitUntil(() -> reset.findViewById(LoginRes.IdRes.login_register_twostep_ll).getVisibility() == View.VISIBLE);
        // Once the code is accepted, the password step appears.
        typeCode(reset.findViewById(LoginRes.IdRes.login_register_phonecode_view), server.lastSmsCode(phone));
        waitUntil(() -> reset.findViewById(LoginRes.IdRes.login_register_threestep_ll).getVisibility() == View.VISIBLE);
        type(reset, LoginRes.IdRes.login_login_pwd_et, "newpass99");
        type(reset, LoginRes.IdRes.login_login_pwd_et2, "newpass99");
        // Both password fields must match the value the server is expected to store.
        click(reset, LoginRes.IdRes.login_register_agree_bt);
        waitUntil(reset::isFinishing);
        // The server keeps the password exactly as submitted.
        assertEquals("newpass99", server.getData().user(phone).get("password").getAsString());
        // the reset ends logged in: the app holds the token the server issued
        assertEquals(server.getData().user(phone).get("token").getAsString(), token());

        // Waiting for the refusal toast before the next attempt keeps the two logins from
        // overlapping.
        passwordLogin(phone, "123456");
        waitUntil(() -> toastIs("账号或密码错误"));
        // A new login screen for the second attempt, since the refused one stays open.
        LoginMainActivity newPassword = passwordLogin(phone, "newpass99");
        waitUntil(newPassword::isFinishing);
        assertEquals(server.getData().user(phone).get("token").getAsString(), token());
    }

    @Test
    public void aLoginFromANewPhoneIsConfirmedWithATextedCode() {
        // For this phone the server answers a password login so that the app shows
        // AccountErrorDialog instead of logging in.
        String phone = "13800000006";
        passwordLogin(phone, "123456");
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AccountErrorDialog);
        Dialog accountError = ShadowDialog.getLatestDialog();
        // Re-login from the dialog asks for the slide check for this phone.
        accountError.findViewById(ResourceIds.IdRes.corelib_account_error_relogin).performClick();
        solveSlide(phone);

        // The dialog closes after the slide passes, and ValidatePwdActivity is started next.
        waitUntil(() -> !accountError.isShowing());
        ValidatePwdActivity validate = startNext(ValidatePwdActivity.class);
        // A correct code finishes the validation screen and stores both the token and the account.
        typeCode(validate.findViewById(LoginRes.IdRes.login_register_phonecode_view), server.lastSmsCode(phone));
        waitUntil(validate::isFinishing);
        assertEquals(server.getData().user(phone).get("token").getAsString(), token());
        assertEquals(phone, AppPrefs.getInstance(RuntimeEnvironment.getApplication()).getLoginAccount());
    }
}
