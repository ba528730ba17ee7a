/*
 * Runs Robolectric tests of the points screen, each starting from a signed-in user with 100 points
 * and an empty sign-in history. The first test signs in for the day's points and checks both the
 * shown balance and the server record. It then opens the detail screen from the intent the points
 * screen started, and spends points on exchanges until the balance runs short. The second test
 * opens two screens before any sign-in, so the second's tap reaches the server after the day is
 * done and is refused. The third test seeds yesterday's sign-in so that today's prize is a red
 * packet instead of points.
 */
package com.norlazo.online.lntegralluckydraw;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norlazo.online.ShopTestBase;
import com.norlazo.online.lntegralluckydraw.integral.IntergralDetailActivtity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The points screen (balance, daily sign-in, points detail, exchanging points).
 */
public class IntegralTest extends ShopTestBase {

    /** The seeded user with 100 points who has not signed in yet. */
    private static void givenUnsignedUserWith100Points() {
        signIn();
        // Overwrites the server's points and clears signDays, so today's sign-in is offered
        // whatever the seed data held.
        user().addProperty("points", 100);
        user().add("signDays", new JsonArray());
    }

    private static IntegralMainActivity openPoints() {
        return openRoute("JIMU://integral/integral/integralactivity", IntegralMainActivity.class);
    }

    /**
     * Returns null while the row is not yet laid out or bound, so callers poll until it is
     * non-null instead of dereferencing at once.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    @Test
    public void signingInAddsTheDaysPointsWhichTheDetailListsAndExchangesSpendThem() {
        givenUnsignedUserWith100Points();
        final IntegralMainActivity activity = openPoints();
        final View signPanel = activity.findViewById(R.id.ll_sigin_dialog);
        // the seeded balance, and the sign-in panel offering today's points
        waitUntil(() -> showsText(activity, "今日签到可领5积分") && ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString().equals("100"));
        assertEquals(View.VISIBLE, signPanel.getVisibility());

        // Signing in for the day adds 5 points, 100 to 105, on the screen and on the server.
        tap(activity.findViewById(R.id.fl_no_sigin));
        waitUntil(() -> toastIs("签到成功，获得5积分") && showsText(activity, "今日已签到")
                && ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString().equals("105"));
        assertEquals(View.GONE, signPanel.getVisibility());
        // Reading with getAsDouble and casting to int accepts the points whether the JSON holds an
        // integer or a decimal.
        assertEquals(105, (int) user().get("points").getAsDouble());

        // the detail lists the sign-in reward
        tap(activity.findViewById(R.id.ll_point_detail));
        // Robolectric only records the started intent, so the detail activity is built by hand
        // from it.
        Intent detailStart = nextStarted();
        assertEquals(IntergralDetailActivtity.class.getName(), detailStart.getComponent().getClassName());
        final IntergralDetailActivtity detail = Robolectric.buildActivity(IntergralDetailActivtity.class, detailStart).setup().get();
        waitUntil(() -> showsText(detail, "[签到奖励]") && showsText(detail, "+5"));

        // the freight coupon costs 50 points, the red packets 100 each
        final RecyclerView freight = activity.findViewById(R.id.gv_yunfei);
        final RecyclerView packets = activity.findViewById(R.id.gv_red_packet);
        waitUntil(() -> row(freight, 0) != null && row(packets, 0) != null);
        // The freight coupon costs 50 points: 105 - 50 = 55.
        tap(row(freight, 0).findViewById(R.id.tv_exchange));
        waitUntil(() -> toastIs("兑换成功") && ((TextView) activity.findViewById(R.id.tv_balance)).getText().toString().equals("55"));
        assertEquals(55, (int) user().get("points").getAsDouble());

        // A red packet costs 100, more than the 55 left, so it is refused and the balance stays
        // unchanged.
        tap(row(packets, 0).findViewById(R.id.tv_red_coudan));
        waitUntil(() -> toastIs("呃～积分不足"));
        assertEquals(55, (int) user().get("points").getAsDouble());
    }

    @Test
    public void aSecondSignInTheSameDayIsRefused() {
        givenUnsignedUserWith100Points();
        final IntegralMainActivity first = openPoints();
        // Both screens load before either signs in, so both still offer sign-in.
        final IntegralMainActivity second = openPoints();
        waitUntil(() -> showsText(first, "今日签到可领") && showsText(second, "今日签到可领"));

        tap(first.findViewById(R.id.fl_no_sigin));
        waitUntil(() -> showsText(first, "今日已签到"));
        double points = user().get("points").getAsDouble();

        // the second screen still offers the sign-in; the server answers that today is done
        tap(second.findViewById(R.id.fl_no_sigin));
        waitUntil(() -> toastIs("今天已经签到过了"));
        assertEquals(points, user().get("points").getAsDouble(), 0.001);
        // Only the first sign-in is recorded, so exactly one day is stored.
        assertEquals(1, user().getAsJsonArray("signDays").size());
    }

    @Test
    public void signingInOnARedPacketDayGivesThePacketWhichTheDialogShows() {
        givenUnsignedUserWith100Points();
        // signed yesterday, so today is the second day, whose prize is the seed's 5 yuan city red packet
        user().getAsJsonArray("signDays").add(new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)));
        final IntegralMainActivity activity = openPoints();
        waitUntil(() -> showsText(activity, "今日签到可领5元红包"));

        tap(activity.findViewById(R.id.fl_no_sigin));
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "恭喜, 获得5元红包!") != null);
        JsonArray packets = user().getAsJsonArray("redPackets");
        // Takes the last packet on the assumption that the new one is appended at the end.
        JsonObject given = packets.get(packets.size() - 1).getAsJsonObject();
        assertEquals(2, given.get("templateId").getAsInt());
        assertEquals("5", given.get("value").getAsString());
        // The packet replaces the points prize, so the balance stays at the seeded 100.
        assertEquals(100, (int) user().get("points").getAsDouble());
    }
}
