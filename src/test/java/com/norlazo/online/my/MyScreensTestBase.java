package com.norlazo.online.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norlazo.online.ShopTestBase;
import com.norlazo.online.baselib.config.AppPrefs;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Helpers of the my-centre and wallet tests: taps spaced as a user's (the app drops taps that
 * come within 500 ms of the last one), the screen an intent opens, rows of lists.
 */
public abstract class MyScreensTestBase extends ShopTestBase {

    /** The seeded user as the server held it before the test (the server outlives a test). */
    private JsonObject savedUser;

    @Before
    public void saveUser() {
        synchronized (server.getData()) {
            savedUser = server.getData().user(PHONE).deepCopy();
        }
    }

    /** Puts the user back as it was, keeping the token the app holds. */
    @After
    public void restoreUser() {
        synchronized (server.getData()) {
            JsonObject user = server.getData().user(PHONE);
            JsonElement token = user.get("token");
            for (String key : new java.util.ArrayList<>(user.keySet())) {
                user.remove(key);
            }
            for (String key : savedUser.keySet()) {
                user.add(key, savedUser.get(key));
            }
            if (token != null) {
                user.add("token", token);
            }
        }
    }

    /** A signed-out user who has agreed to the privacy terms. */
    protected static void signOut() {
        AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
        prefs.setAppYinsiShow(true);
        prefs.setAppUserToken("");
        prefs.setAppAuthState(9);
    }

    protected static void tap(View view) {
        try {
            Thread.sleep(550);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        // the time a tap takes also passes on the main looper (screens post short delays)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /** Taps the shown text (or what holds it and takes the tap). */
    protected static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    protected static void tapText(android.app.Dialog dialog, String text) {
        tapText(dialog.getWindow().getDecorView(), text);
    }

    private static void tapText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        tap(clickableOf(view));
    }

    /** The view or its nearest ancestor a tap goes to (a click listener, else the list row). */
    protected static View clickableOf(View view) {
        for (View v = view; v != null && !(v instanceof RecyclerView); v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                return v;
            }
        }
        return rowOf(view);
    }

    /** The list row that holds the view, or the view itself when it is not in a list. */
    protected static View rowOf(View view) {
        View v = view;
        while (v.getParent() instanceof View) {
            if (v.getParent() instanceof RecyclerView) {
                return v;
            }
            v = (View) v.getParent();
        }
        return view;
    }

    /** Forgets the screens started so far. */
    protected static void drainStarted() {
        while (nextStarted() != null) {
            // skip
        }
    }

    /** The next screen the app started; fails when it is not of the class. */
    protected static Intent started(Class<? extends Activity> screen) {
        Intent intent = nextStarted();
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to open, got " + intent);
        }
        return intent;
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
