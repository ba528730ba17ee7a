/*
 * Tests binding WeChat to a phone. The phone is confirmed with the code the server sent, and the
 * bind tap reports that WeChat is not installed. An auth reply is then handed to WXEntryActivity
 * as WeChat would, and the test checks that it finishes, the server stores the auth code on that
 * user, and the app stores the user's token.
 */
package com.norlazo.online.logincomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lanvaria.dpshop573861.wxapi.WXEntryActivity;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.logincomponent.ui.BindWxActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Binding WeChat to a phone. The WeChat stand-in is not installed, so the bind
 * button says so; WeChat's sign-in answer, handed to the app's WXEntryActivity as WeChat would,
 * completes the binding.
 */
public class BindWxTest extends LoginTestSupport {

    @Test
    public void aPhoneConfirmedByCodeIsBoundToTheWechatSignIn() {
        String phone = "13800000008";
        BindWxActivity bind = openRoute("JIMU://login/bind/bindwx", BindWxActivity.class);
        type(bind, LoginRes.IdRes.login_login_phone_et, phone);
        click(bind, LoginRes.IdRes.login_login_get_validate_tv);
        // The code is read from the server's record of sent texts, so the test waits until one
        // exists.
        waitUntil(() -> server.lastSmsCode(phone) != null);
        type(bind, LoginRes.IdRes.login_login_pwd_et, server.lastSmsCode(phone));

        click(bind, LoginRes.IdRes.login_login_tv);
        assertTrue(toastIs("请先安装微信"));

        // The auth code set here is the value later expected in the user's wx field.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, 1)
                .putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0)
                .putExtra(WXAPIFactory.EXTRA_AUTH_CODE, "wx-sign-in-8")
                .putExtra(WXAPIFactory.EXTRA_AUTH_STATE, "wx_bind_duzun");
        // create() alone is enough, because the entry activity handles the reply and finishes
        // during creation.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, answer).create().get();
        assertTrue(entry.isFinishing());
        waitUntil(() -> toastIs("绑定成功！"));
        assertEquals("wx-sign-in-8", server.getData().user(phone).get("wx").getAsString());
        // After binding, the app holds the bound user's own token.
        assertEquals(server.getData().user(phone).get("token").getAsString(),
                AppPrefs.getInstance(RuntimeEnvironment.getApplication()).getAppUserToken());
    }
}
