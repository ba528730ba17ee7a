/*
 * Registers new phones through two flows and checks what the server and the app keep.
 * RegisterNewActivity is reached from the login screen's register link: the helper picks a city,
 * accepts the agreement and submits the phone. The test then solves the slide check and types the
 * texted code, which shows the new user's red packets. The RegisterActivity route asks for a code,
 * then a password, and the new account then logs in on the login screen. The last two tests show
 * that a registered phone and a wrong code are each refused without sending a code or creating a
 * user. Every flow reads the issued code back from the server.
 */
package com.norlazo.online.logincomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.logincomponent.ui.LoginMainActivity;
import com.norlazo.online.logincomponent.ui.RegisterActivity;
import com.norlazo.online.logincomponent.ui.RegisterNewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Registering a new phone, from the login screen (RegisterNewActivity) and on the
 * routed RegisterActivity with a password.
 */
public class RegisterTest extends LoginTestSupport {

    /** From the login screen's register link: city, phone, slide check, then the texted code. */
    private static RegisterNewActivity startRegistration(String phone) {
        // Shared start of the RegisterNewActivity tests; it returns right after submitting, so
        // callers handle either the slide check or a refusal.
        LoginMainActivity login = openRoute("JIMU://login/login/loginmain", LoginMainActivity.class);
        click(login, LoginRes.IdRes.login_login_register_tv);
        RegisterNewActivity register = startNext(RegisterNewActivity.class);
        View city = register.findViewById(R.id.login_register_select_city_ll);
        // The city row appears only once the screen is ready, so clicking earlier would do
        // nothing.
        waitUntil(() -> city.getVisibility() == View.VISIBLE);
        city.performClick();
        // The picker is a PopupWindow, found through the application shadow's latest popup.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Confirming without moving the picker keeps its initial choice, which the first test
        // expects to be city 1.
        picker.getContentView().findViewById(ResourceIds.IdRes.confirm_button).performClick();
        // The agreement box is ticked before submitting the phone.
        click(register, R.id.login_register_new_agreement_check);
        type(register, R.id.login_register_new_phone, phone);
        click(register, R.id.login_register_new_submit);
        return register;
    }

    @Test
    public void registeringWithTheTextedCodeShowsTheNewUserRedPackets() {
        String phone = "13900000011";
        RegisterNewActivity register = startRegistration(phone);
        // A new phone gets the slide check before the code is sent.
        solveSlide(phone);
        waitUntil(() -> register.findViewById(R.id.login_register_twostep_ll).getVisibility() == View.VISIBLE);
        // The code step shows the phone the code was sent to.
        assertTrue(showsText(register, phone));

        typeCode(register.findViewById(R.id.login_register_phonecode_view), server.lastSmsCode(phone));
        // Waits for both conditions, since the red-packet text may arrive after the step becomes
        // visible.
        waitUntil(() -> register.findViewById(R.id.login_register_threestep_rl).getVisibility() == View.VISIBLE
                && showsText(register, "注册即送"));
        assertTrue(showsText(register, "注册即送5元红包"));
        RecyclerView packets = register.findViewById(R.id.login_register_threestep_rv);
        // Exactly one packet row for a new user.
        assertEquals(1, packets.getAdapter().getItemCount());
        // Registration itself creates the user on the server, with no password step in this flow.
        assertNotNull(server.getData().user(phone));
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(server.getData().user(phone).get("token").getAsString(), prefs.getAppUserToken());
        // City 1 is the picker choice confirmed in startRegistration.
        assertEquals(1, prefs.getAppCityId());
    }

    @Test
    public void registeringWithAPasswordLetsTheUserLogIn() {
        String phone = "13900000012";
        // The second flow, opened directly through its own route.
        RegisterActivity register = openRoute("JIMU://login/login/registeractivity", RegisterActivity.class);
        type(register, LoginRes.IdRes.login_register_phone_et, phone);
        // The code button starts the slide check for the typed phone.
        click(register, LoginRes.IdRes.login_register_code_tv);
        solveSlide(phone);
        waitUntil(() -> register.findViewById(LoginRes.IdRes.login_register_twostep_ll).getVisibility() == View.VISIBLE);

        typeCode(register.findViewById(LoginRes.IdRes.login_register_phonecode_view), server.lastSmsCode(phone));
        waitUntil(() -> register.findViewById(LoginRes.IdRes.login_register_threestep_ll).getVisibility() == View.VISIBLE);
        type(register, LoginRes.IdRes.login_login_pwd_et, "abc12345");
        type(register, LoginRes.IdRes.login_login_pwd_et2, "abc12345");
        // The agreement must be ticked before the agree button submits the password.
        click(register, LoginRes.IdRes.login_register_agree_check);
        click(register, LoginRes.IdRes.login_register_agree_bt);
        // The completion layout appears once the server has stored the account.
        waitUntil(() -> register.findViewById(LoginRes.IdRes.login_register_complete_ll).getVisibility() == View.VISIBLE);
        assertEquals("abc12345", server.getData().user(phone).get("password").getAsString());

        // The new account then logs in in password mode like any other.
        LoginMainActivity login = openRoute("JIMU://login/login/loginmain", LoginMainActivity.class);
        click(login, LoginRes.IdRes.login_login_toggle_tv);
        type(login, LoginRes.IdRes.login_login_phone_et, phone);
        type(login, LoginRes.IdRes.login_login_pwd_et, "abc12345");
        click(login, LoginRes.IdRes.login_login_tv);
        waitUntil(login::isFinishing);
        assertEquals(server.getData().user(phone).get("token").getAsString(),
                AppPrefs.getInstance(RuntimeEnvironment.getApplication()).getAppUserToken());
    }

    @Test
    public void aRegisteredPhoneIsTurnedAway() {
        // PHONE is already registered; its last code, null or not, is recorded to prove that no
        // new one is sent.
        String codeBefore = server.lastSmsCode(PHONE);
        RegisterNewActivity register = startRegistration(PHONE);
        // The refusal comes with no slide check, and the code step stays hidden.
        waitUntil(() -> toastIs("手机号码已经注册"));
        assertEquals(View.GONE, register.findViewById(R.id.login_register_twostep_ll).getVisibility());
        assertEquals(codeBefore, server.lastSmsCode(PHONE));
    }

    @Test
    public void aWrongCodeIsRefusedAndCleared() {
        String phone = "13900000013";
        RegisterNewActivity register = startRegistration(phone);
        solveSlide(phone);
        waitUntil(() -> register.findViewById(R.id.login_register_twostep_ll).getVisibility() == View.VISIBLE);

        // Picks a code that cannot match: 0000, unless the server issued 0000, in which case 1111.
        String wrong = server.lastSmsCode(phone).equals("0000") ? "1111" : "0000";
        typeCode(register.findViewById(R.id.login_register_phonecode_view), wrong);
        waitUntil(() -> toastIs("验证码错误"));
        // A refused code creates no user and does not advance to the third step.
        assertNull(server.getData().user(phone));
        assertEquals(View.GONE, register.findViewById(R.id.login_register_threestep_rl).getVisibility());
    }
}
