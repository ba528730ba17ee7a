package com.norlazo.online;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.norlazo.online.baselib.config.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens screens as the system does and closes them after each test; puts the seeded user's cart
 * and frequent list back and drops the login, since the server and the app's preferences outlive
 * a test.
 */
public abstract class ScreenTestBase extends ShopTestBase {

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private JsonArray savedCart;
    private JsonArray savedCollect;

    /** Starts the activity as the system does; it is destroyed after the test. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Opens the route from a plain host screen and starts the activity it asked for, as open does. */
    protected static <T extends Activity> T openRoute(String uri, Class<T> expected, Bundle bundle) {
        Activity host = open(Activity.class, null);
        UIRouter.getInstance().openUri(host, uri, bundle);
        Intent start = nextStarted();
        assertEquals(expected.getName(), start.getComponent().getClassName());
        return open(expected, start);
    }

    @Before
    public void saveUserLists() {
        savedCart = server.getData().user(PHONE).getAsJsonArray("cart").deepCopy();
        savedCollect = server.getData().user(PHONE).getAsJsonArray("collect").deepCopy();
    }

    /** Destroys what the test opened, so no screen of it stays subscribed to page events. */
    @After
    public void closeOpenedAndRestoreUserLists() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            opened.get(i).pause().stop().destroy();
        }
        opened.clear();
        server.getData().user(PHONE).add("cart", savedCart);
        server.getData().user(PHONE).add("collect", savedCollect);
        AppPrefs.getInstance(RuntimeEnvironment.getApplication()).setAppUserToken("");
    }
}
