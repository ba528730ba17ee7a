package com.norlazo.online;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.norlazo.online.baselib.base.ApiConfig;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.server.ShopServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs the app under Robolectric against the shop server stand-in, which starts once per sandbox
 * on a free port before the app reads its API base URL setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    /** The seeded, business-certified user of the stand-in's data. */
    protected static final String PHONE = "13800000001";
    protected static final String PASSWORD = "123456";

    protected static final ShopServer server = startServer();

    private static ShopServer startServer() {
        try {
            ShopServer shop = new ShopServer(0);
            shop.start();
            System.setProperty(ApiConfig.baseUrlProperty, shop.getBaseUrl());
            // a free port for the live-chat stand-in, which the live room test starts there
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
                System.setProperty(ApiConfig.chatUrlProperty, "http://127.0.0.1:" + free.getLocalPort());
            }
            return shop;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Each test's new application gets its own preferences, not the previous test's. */
    @Before
    public void freshPreferences() throws Exception {
        Field instance = AppPrefs.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Lets the app's worker threads finish and deliver their results here, so that none posts
     * into the next test's application.
     */
    @After
    public void drainWorkers() throws Exception {
        Field pool = ThreadUtil.class.getDeclaredField("POOL");
        pool.setAccessible(true);
        ThreadPoolExecutor workers = (ThreadPoolExecutor) pool.get(null);
        long end = System.currentTimeMillis() + 5000;
        while (workers.getActiveCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores a token for the seeded user, as a login does, and skips the privacy dialog. */
    protected static void signIn() {
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAppYinsiShow(true);
        prefs.setLoginAccount(PHONE);
        prefs.setAppUserToken(server.signIn(PHONE));
        prefs.setAppAuthState(1);
    }

    /** Idles the main looper until the condition holds, while worker threads talk to the server. */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not reached in 10 s");
                }
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The seeded user's record on the stand-in server. */
    protected static JsonObject user() {
        return server.getData().user(PHONE);
    }

    /** How many of the goods the seeded user's cart holds. */
    protected static int cartNum(int goodsId) {
        return cartNum(goodsId, -1);
    }

    /** How many of the goods' unit (-1: its first line, whatever the unit) the seeded user's cart holds. */
    protected static int cartNum(int goodsId, int unitId) {
        for (JsonElement e : user().getAsJsonArray("cart")) {
            if (e.getAsJsonObject().get("goodsId").getAsInt() == goodsId
                    && (unitId < 0 || e.getAsJsonObject().get("unitId").getAsInt() == unitId)) {
                return e.getAsJsonObject().get("num").getAsInt();
            }
        }
        return 0;
    }

    /** Whether the goods is in the seeded user's frequent list. */
    protected static boolean collected(int goodsId) {
        for (JsonElement e : user().getAsJsonArray("collect")) {
            if (e.getAsInt() == goodsId) {
                return true;
            }
        }
        return false;
    }

    protected static boolean toastIs(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** A tap after the 500 ms in which the app drops a second one. */
    protected static void tap(View view) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Like waitUntil, letting the main looper's clock run on for the screens' delayed steps. */
    protected static void waitRunning(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not reached in 20 s");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the route from a plain host screen and starts the activity it asked for. */
    protected static <T extends Activity> T openRoute(String uri, Class<T> expected) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIRouter.getInstance().openUri(host, uri, null);
        return startNext(expected);
    }

    /** Starts the activity the app asked for last, which must be of the expected class. */
    protected static <T extends Activity> T startNext(Class<T> expected) {
        Intent next = nextStarted();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next screen the app opened, skipping the system's permission requests, or null. */
    protected static Intent nextScreen() {
        for (Intent next = nextStarted(); next != null; next = nextStarted()) {
            if (next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    /** Whether a shown TextView of the activity holds the text. */
    protected static boolean showsText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text) != null;
    }

    protected static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
