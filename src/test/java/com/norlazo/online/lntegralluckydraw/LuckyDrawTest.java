/*
 * Runs Robolectric tests of the lucky draw, reached as a user would: router to the points screen,
 * then its first draw entry. The first test resets points and draw history, then spins the board.
 * It checks that the board stops, the prize dialog and balance update, and that the winners list
 * and the user's records show the draw. The other two tests tap with too few points, and with no
 * signed-in user, and expect the board not to start.
 */
package com.norlazo.online.lntegralluckydraw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.norlazo.online.ShopTestBase;
import com.norlazo.online.lntegralluckydraw.luck.LuckDetailActivtity;
import com.norlazo.online.lntegralluckydraw.luck.LuckPanelActivity;
import com.norlazo.online.lntegralluckydraw.view.LuckyMonkeyPanelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The lucky draw reached from the points screen.
 */
public class LuckyDrawTest extends ShopTestBase {

    /** The draw screen, opened as a user does: points screen, then the draw's picture. */
    private static LuckPanelActivity openDraw() {
        // A bare activity hosts openUri, and each started intent is taken with nextStarted and
        // built by hand, because Robolectric does not launch it.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIRouter.getInstance().openUri(host, "JIMU://integral/integral/integralactivity", null);
        final IntegralMainActivity points = Robolectric.buildActivity(IntegralMainActivity.class, nextStarted()).setup().get();
        final ViewGroup draws = points.findViewById(R.id.ll_point_draw_container);
        // Draw entries are added after the screen loads, so the test waits for at least one before
        // tapping.
        waitUntil(() -> draws.getChildCount() > 0);
        tap(draws.getChildAt(0));
        Intent start = nextStarted();
        assertEquals(LuckPanelActivity.class.getName(), start.getComponent().getClassName());
        // The default of -1 makes a missing activityId extra fail the comparison rather than pass
        // by accident.
        assertEquals(1, start.getIntExtra("activityId", -1));
        return Robolectric.buildActivity(LuckPanelActivity.class, start).setup().get();
    }

    @Test
    public void theBoardStopsOnTheDrawnPrizeWhichTheWinnersAndRecordsShow() {
        signIn();
        // Resets points, draw count and draw log, so the cost, the drawn prize and the resulting
        // balance are predictable.
        user().addProperty("points", 100);
        user().addProperty("drawCount", 0);
        user().add("drawLog", new JsonArray());
        final LuckPanelActivity activity = openDraw();
        final LuckyMonkeyPanelView board = activity.findViewById(R.id.lucky_panel);
        final TextView points = activity.findViewById(R.id.tv_point);
        // the server's prizes are on the board, with the balance and the price of a draw
        waitUntil(() -> showsText(activity, "5积分") && showsText(activity, "5元红包") && points.getText().toString().equals("100")
                && ((TextView) activity.findViewById(R.id.tv_need_point)).getText().toString().equals("20"));

        tap(activity.findViewById(R.id.btn_action));
        // Checked right after the tap, before the server's answer, so rolling starts locally.
        assertTrue(board.isRolling());
        // the server draws its first prize, 5 points: 100 - 20 + 5
        waitRunning(() -> !board.isRolling() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's description view holds the prize value alone.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.tv_title_desc);
        assertEquals("5", ((TextView) dialog).getText().toString());
        assertEquals("85", points.getText().toString());
        assertEquals(85, (int) user().get("points").getAsDouble());
        // the winners list now holds the draw
        waitUntil(() -> showsText(activity, "138****0001") && showsText(activity, "抽中了5积分"));

        tap(activity.findViewById(R.id.tv_my_record));
        // The records screen is built from the intent the record tap started.
        final LuckDetailActivtity records = Robolectric.buildActivity(LuckDetailActivtity.class, nextStarted()).setup().get();
        waitUntil(() -> showsText(records, "抽中5积分!"));
    }

    @Test
    public void withTooFewPointsForADrawTheBoardDoesNotStart() {
        signIn();
        user().addProperty("points", 10);
        final LuckPanelActivity activity = openDraw();
        final LuckyMonkeyPanelView board = activity.findViewById(R.id.lucky_panel);
        waitUntil(() -> ((TextView) activity.findViewById(R.id.tv_point)).getText().toString().equals("10"));
        // Counts toasts before the tap, so any new toast passes, whatever its text.
        int toasts = ShadowToast.shownToastCount();

        tap(activity.findViewById(R.id.btn_action));
        waitUntil(() -> ShadowToast.shownToastCount() > toasts);
        assertFalse(board.isRolling());
        // Nothing is charged on the server.
        assertEquals(10, (int) user().get("points").getAsDouble());
    }

    @Test
    public void aTapWhileThePointBalanceIsMissingDoesNotStartTheBoard() throws Exception {
        // not signed in: the draw loads, the point balance request is refused
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LuckPanelActivity.class).putExtra("activityId", 1);
        final LuckPanelActivity activity = Robolectric.buildActivity(LuckPanelActivity.class, start).setup().get();
        // Lets the background requests finish before the tap, so the tap meets a screen with no
        // balance loaded.
        drainWorkers();
        tap(activity.findViewById(R.id.btn_action));
        assertFalse(((LuckyMonkeyPanelView) activity.findViewById(R.id.lucky_panel)).isRolling());
    }
}
