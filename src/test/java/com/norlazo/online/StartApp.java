/*
 * Runs under Robolectric as a single test. launch builds each activity from its intent and idles
 * the main looper once, and the loop launches whatever the app starts next. The walk ends when
 * nextStartedOrNull sees no new start within waitUntil's ten seconds, so a normal run always ends
 * with that wait. The last activity launched is the one printed.
 */
package com.norlazo.online;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: launches the app's launcher activity against the shop server
 * stand-in, agrees to the first-run privacy dialog as a user would, follows the screens the app
 * opens and prints each screen reached with its visible texts.
 */
public class StartApp extends ShopTestBase {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = launch(launch);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog on " + activity.getClass().getName(), dialog.getWindow().getDecorView());
            ArrayList<View> agree = new ArrayList<>();
            // findViewsWithText also returns views whose text merely contains the word, so the
            // check below clicks only a view whose whole text is exactly it.
            dialog.getWindow().getDecorView().findViewsWithText(agree, "同意", View.FIND_VIEWS_WITH_TEXT);
            for (View button : agree) {
                if ("同意".contentEquals(((TextView) button).getText())) {
                    button.performClick();
                }
            }
        }
        Intent next;
        while ((next = nextStartedOrNull()) != null) {
            // An intent with no component names no app class to build, so it is only printed and
            // the walk waits for the next start.
            if (next.getComponent() == null) {
                System.out.println("== started outside the app: " + next);
                continue;
            }
            activity = launch(next);
        }
        print("screen reached: " + activity.getClass().getName(), activity.getWindow().getDecorView());
    }

    private Intent nextStartedOrNull() {
        // A one-slot array lets the lambda hand out the intent it consumed; calling nextStarted
        // again afterwards would take the following one instead.
        final Intent[] next = new Intent[1];
        try {
            waitUntil(() -> (next[0] = nextStarted()) != null);
        } catch (AssertionError e) {
            // The timeout is the normal end of the walk: nothing more was started.
            return null;
        }
        return next[0];
    }

    @SuppressWarnings("unchecked")
    private Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // An always-true condition makes waitUntil idle the main looper once and return, running
        // what the new screen posted.
        waitUntil(() -> true);
        return activity;
    }

    private static void print(String title, View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("== " + title);
        for (String text : texts) {
            System.out.println("   " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view's whole subtree is skipped, and views with empty text are left out below.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
