/*
 * Runs one end-to-end Robolectric test of shop certification for a user whose auth state starts at
 * 0. The form's type and area pickers are started for a result, and pick and returnTo build them
 * and feed their results back by hand, because Robolectric does not deliver results itself. Two
 * generated PNGs are chosen from the album and submitted. The test then checks the server's shop
 * record, the uploaded bytes and auth state 2, with the my tab showing the review. Finally, the
 * quick check with slide and texted code sets state 1 on the user, the shop and the prefs, and the
 * my tab lists the shop.
 */
package com.norlazo.online.logincomponent;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.logincomponent.ui.BusinessAddressActivity;
import com.norlazo.online.logincomponent.ui.BusinessQuickCheckActivity;
import com.norlazo.online.logincomponent.ui.BusinessTypeActivity;
import com.norlazo.online.logincomponent.ui.BusinessmanActivity;
import com.norlazo.online.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A new user certifies a shop (type and area pickers, photos uploaded), the my tab
 * shows it under review, the quick check certifies it and the shop information lists it.
 */
public class BusinessTest extends LoginTestSupport {

    /**
     * The one account used by every step, in the prefs and in server lookups.
     */
    private static final String USER = "13800000007";

    /**
     * Returns the first row's name view, or null while the row is unbound, so it serves as a
     * readiness check.
     */
    private static View row(Activity activity, int list, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(LoginRes.IdRes.login_register_business_type_name);
    }

    /** Taps the row showing the text once the list shows it. */
    private static void tapRow(Activity activity, int list, String text) {
        // Waits for a bound first row as well as the text, then clicks the view matched by text
        // within the list, not the row at that position.
        waitUntil(() -> row(activity, list, 0) != null && showsText(activity, text));
        findText(activity.findViewById(list), text).performClick();
    }

    /** Starts the screen the form opened for a result, lets the user pick, and hands the result back. */
    private static <T extends Activity> T pick(BusinessmanActivity form, Class<T> screen) {
        // Takes the next for-result request the form made and asserts its target, so opening the
        // wrong picker fails here.
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(screen.getName(), request.intent.getComponent().getClassName());
        // The picker is built with the request's own intent, so its getIntent can later be matched
        // in receiveResult.
        return Robolectric.buildActivity(screen, request.intent).setup().get();
    }

    private static void returnTo(BusinessmanActivity form, Activity picker, Intent request) {
        // The picker must have set its result and finished before the code reads that result and
        // delivers it to the form.
        waitUntil(picker::isFinishing);
        shadowOf(form).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Chooses a picture from the album for the photo slot, as the photo dialog offers. */
    private static void choosePhoto(BusinessmanActivity form, int slot, File picture) {
        form.findViewById(slot).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Chooses the album option of the photo dialog, which must start an ACTION_PICK for a
        // result.
        chooser.findViewById(ResourceIds.IdRes.corelib_camare_photo_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // Answers the pick with RESULT_OK and the file's Uri, as an album app would.
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    /**
     * Writes a blank 40x30 ARGB PNG to the cache directory; quality 100 is ignored for PNG, and
     * the file's exact bytes are compared after upload.
     */
    private static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static JsonObject shopOnServer() {
        // Takes the first shop in the user's list, which this test's submission creates.
        return server.getData().user(USER).getAsJsonArray("shops").get(0).getAsJsonObject();
    }

    @Test
    public void aCertifiedShopIsStoredWithItsPhotosAndShownAsCertified() throws Exception {
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        // The prefs are preset: privacy already shown, the account and a token from the server's
        // sign-in, and auth state 0; write-storage permission is granted for the photo handling.
        prefs.setAppYinsiShow(true);
        prefs.setLoginAccount(USER);
        prefs.setAppUserToken(server.signIn(USER));
        prefs.setAppAuthState(0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        BusinessmanActivity form = openRoute("JIMU://login/login/businessactivity", BusinessmanActivity.class);
        type(form, R.id.login_register_business_shop_name, "王记面馆");
        type(form, R.id.login_register_business_user, "王五");
        type(form, R.id.login_register_business_address_detail, "中山路8号");
        // The phone field is filled from the login account, not typed.
        assertEquals(USER, ((TextView) form.findViewById(R.id.login_register_business_phone)).getText().toString());

        click(form, R.id.login_register_business_type_ll);
        BusinessTypeActivity types = pick(form, BusinessTypeActivity.class);
        // Each request intent is kept before the picker finishes, so returnTo can match the result
        // to it.
        Intent typeRequest = types.getIntent();
        tapRow(types, LoginRes.IdRes.login_register_business_type_rv, "食堂");
        returnTo(form, types, typeRequest);
        assertTrue(showsText(form, "食堂"));

        click(form, R.id.login_register_business_address_ll);
        BusinessAddressActivity areas = pick(form, BusinessAddressActivity.class);
        Intent areaRequest = areas.getIntent();
        int list = LoginRes.IdRes.login_register_business_address_rv;
        // The area list goes down one level per tap, from province to city to district.
        tapRow(areas, list, "江苏省");
        tapRow(areas, list, "南京市");
        tapRow(areas, list, "鼓楼区");
        // The first district tap changes the list, which the wait detects when another district
        // disappears; the second tap finishes the picker.
        waitUntil(() -> !showsText(areas, "玄武区"));
        tapRow(areas, list, "鼓楼区");
        returnTo(form, areas, areaRequest);
        // The chosen areas are shown joined by commas.
        assertTrue(showsText(form, "江苏省,南京市,鼓楼区"));

        File shopPhoto = picture("shop.png");
        File licence = picture("licence.png");
        choosePhoto(form, R.id.login_register_business_shop_rl, shopPhoto);
        choosePhoto(form, R.id.login_register_business_license_rl, licence);
        click(form, R.id.login_register_business_bt);
        waitUntil(() -> form.findViewById(R.id.login_register_business_quick_ll).getVisibility() == View.VISIBLE);

        // the server keeps the shop, its details and the uploaded photos; the user is under review
        JsonObject shop = shopOnServer();
        assertEquals("王记面馆", shop.get("name").getAsString());
        assertEquals("中山路8号", shop.get("addr").getAsString());
        assertEquals(103, shop.get("areaId").getAsInt());
        assertEquals(2, shop.get("customerTypeId").getAsInt());
        // Uploaded files are served under the server base URL plus img/upload/; removing that
        // prefix gives the name whose stored bytes must equal the local file exactly.
        String prefix = server.getBaseUrl() + "img/upload/";
        String storePic = shop.get("storePic").getAsString();
        assertTrue(storePic.startsWith(prefix));
        assertArrayEquals(Files.readAllBytes(shopPhoto.toPath()), server.uploadedFile(storePic.substring(prefix.length())));
        String licencePic = shop.get("busiLicense").getAsString();
        assertArrayEquals(Files.readAllBytes(licence.toPath()), server.uploadedFile(licencePic.substring(prefix.length())));
        // Auth state is 2 after submission and changes to 1 after the quick check below.
        assertEquals(2, server.getData().user(USER).get("authState").getAsInt());

        // A new main activity is built each time, so the my tab reflects the current server state.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(com.lanvaria.dpshop573861.R.id.app_bottombar_ll5).performClick();
        waitUntil(() -> showsText(main, "实名审核中"));

        // the quick check confirms the shop's phone with a texted code
        click(form, R.id.login_register_business_quick_bt);
        BusinessQuickCheckActivity quick = startNext(BusinessQuickCheckActivity.class);
        type(quick, LoginRes.IdRes.login_register_phone_et, USER);
        click(quick, LoginRes.IdRes.login_register_code_tv);
        // The slide check is solved after the code request and before the two-step layout appears
        // with the code entry.
        solveSlide(USER);
        waitUntil(() -> quick.findViewById(LoginRes.IdRes.login_register_twostep_ll).getVisibility() == View.VISIBLE);
        typeCode(quick.findViewById(LoginRes.IdRes.login_register_phonecode_view), server.lastSmsCode(USER));
        waitUntil(() -> quick.findViewById(LoginRes.IdRes.login_register_complete_ll).getVisibility() == View.VISIBLE);
        assertEquals(1, server.getData().user(USER).get("authState").getAsInt());
        assertEquals(1, shopOnServer().get("authState").getAsInt());
        // The prefs are updated as well as the server, so the app itself treats the user as
        // certified.
        assertEquals(1, prefs.getAppAuthState());

        MainActivity certified = Robolectric.buildActivity(MainActivity.class).setup().get();
        certified.findViewById(com.lanvaria.dpshop573861.R.id.app_bottombar_ll5).performClick();
        waitUntil(() -> showsText(certified, "王记面馆"));
        assertTrue(!showsText(certified, "实名审核中"));
    }
}
