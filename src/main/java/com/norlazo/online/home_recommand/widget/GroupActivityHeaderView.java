/*
 * Builds a vertical header in code, made of a picture, a time line, a rule line and a horizontal
 * row of recommended pairs, followed by a required-goods title. setRuleList stores the activity id
 * and writes the rules lowest first, and setData fills the picture, the time and the pairs.
 * Tapping a pair runs buyPair. It checks the pair with the server on a worker thread, then on the
 * main thread either shows the server's message or opens order confirmation. That call uses the
 * stored id and the current rule text. The static addLine also builds the footer's text lines.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.ActivityListBean;
import com.norlazo.online.baselib.bean.GroupActivityBean;
import com.norlazo.online.baselib.config.MainThreadExecutor;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.image.ImageOptions;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ApiService;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.home_recommand.adapter.GroupActivityTopRecommandAdapter;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Header of a group (combination) activity list: the activity picture, its time and
 * full-reduction rules, and the recommended pairs, each of which can be bought in one tap. The
 * required goods follow under the "必选商品" title.
 */
public class GroupActivityHeaderView extends LinearLayout {

    /**
     * Router path of the order confirmation page that opens once a pair passes the check.
     */
    private static final String CONFIRM_ORDER_URI = "JIMU://cart/order/newcorfirmorderactivity";

    private final ImageView mainImage;
    private final TextView timeText;
    private final TextView ruleText;
    private final TextView pairTitle;
    private final RecyclerView pairRecycler;
    private final GroupActivityTopRecommandAdapter pairAdapter;
    /**
     * Set by setRuleList and read by buyPair when the tap happens; it is 0 until setRuleList runs.
     */
    private int groupActivityId;

    public GroupActivityHeaderView(Context context) {
        this(context, null);
    }

    public GroupActivityHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupActivityHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        mainImage = new ImageView(context);
        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Picture height is two fifths of the screen width, e.g. 432 px on a 1080 px wide screen.
        addView(mainImage, new LayoutParams(LayoutParams.MATCH_PARENT, width * 2 / 5));

        // Lines appear in the order they are added: time, rules, pair title, then the pair row.
        timeText = addLine(13, "#666666");
        ruleText = addLine(13, "#FFA800");
        pairTitle = addLine(15, "#333333");
        pairTitle.setText("超值组合");

        pairRecycler = new RecyclerView(context);
        // A horizontal row; with nested scrolling off, vertical scrolling goes to the outer list.
        pairRecycler.setLayoutManager(new WrapWrongLinearLayoutManger(context, RecyclerView.HORIZONTAL, false));
        pairRecycler.setNestedScrollingEnabled(false);
        addView(pairRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        pairAdapter = new GroupActivityTopRecommandAdapter(context, null);
        pairRecycler.setAdapter(pairAdapter);
        pairAdapter.setClickCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objects) {
                // The adapter passes the tapped pair's checked goods as a JSON string in
                // objects[0].
                buyPair((String) objects[0]);
            }
        });

        // Added last, so it is the final line of the header.
        TextView requiredTitle = addLine(15, "#333333");
        requiredTitle.setText("必选商品");
    }

    private TextView addLine(int sizeSp, String color) {
        return addLine(this, sizeSp, color);
    }

    /** Adds a full-width line of text to the parent, as the header and the footer draw theirs. */
    static TextView addLine(LinearLayout parent, int sizeSp, String color) {
        TextView textView = new TextView(parent.getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(Color.parseColor(color));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, parent.getResources().getDisplayMetrics());
        // With 10 dp at density 2 (20 px), the padding is 30 on the left, 10 on top, 20 on the
        // right and 10 at the bottom.
        textView.setPadding(padding + padding / 2, padding / 2, padding, padding / 2);
        parent.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    /**
     * Shows the rules as "满100减10,满200减30", from the lowest threshold up (the list comes
     * highest first). No rules hide the line.
     */
    public void setRuleList(int groupActivityId, List<ActivityListBean.DatasBean.ActivityFullRuleListBean> rules) {
        // The id is stored even when there are no rules.
        this.groupActivityId = groupActivityId;
        if (rules == null || rules.isEmpty()) {
            // The text is cleared as well as hidden, because buyPair sends ruleText's text as the
            // order tip.
            ruleText.setText("");
            ruleText.setVisibility(GONE);
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Walks the list backwards, so [200 less 30, 100 less 10] becomes "满100减10,满200减30".
        for (int i = rules.size() - 1; i >= 0; i--) {
            ActivityListBean.DatasBean.ActivityFullRuleListBean rule = rules.get(i);
            // A comma only between entries, never first.
            if (builder.length() > 0) {
                builder.append(",");
            }
            // Adding "" turns each amount into a string for formatPrice.
            builder.append("满").append(CommonUtils.formatPrice(rule.getAmount() + ""))
                    .append("减").append(CommonUtils.formatPrice(rule.getCutAmount() + ""));
        }
        ruleText.setText(builder.toString());
        ruleText.setVisibility(VISIBLE);
    }

    /**
     * goodsType is the activity state; 0 (not started) shows the pairs as "coming soon". The pair
     * block is hidden when there are no pairs.
     */
    public void setData(boolean showImage, int goodsType, GroupActivityBean.DatasBean.GroupActivityVOBean activity,
                        List<GroupActivityBean.DatasBean.GroupActivityVOBean.GroupActivityStrategListBean> pairs,
                        String imageUrl) {
        // The picture shows only when it is asked for and the URL is not empty.
        if (showImage && !TextUtils.isEmpty(imageUrl)) {
            mainImage.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage(imageUrl, mainImage, ImageOptions.defaultOptions);
        } else {
            mainImage.setVisibility(GONE);
        }
        // The start time alone decides whether the line shows.
        if (activity != null && !TextUtils.isEmpty(activity.getStartTime())) {
            timeText.setText("活动时间：" + activity.getStartTime() + " 至 " + activity.getEndTime());
            timeText.setVisibility(VISIBLE);
        } else {
            timeText.setVisibility(GONE);
        }
        boolean hasPairs = pairs != null && !pairs.isEmpty();
        pairTitle.setVisibility(hasPairs ? VISIBLE : GONE);
        pairRecycler.setVisibility(hasPairs ? VISIBLE : GONE);
        // The display mode is set before setNewData, so the new rows bind in that mode.
        pairAdapter.setDisplayMode(goodsType);
        // Set even when the list is empty, so the hidden row holds no old pairs.
        pairAdapter.setNewData(pairs);
    }

    /**
     * Checks the pair with the server like the list's checkout does, then opens order
     * confirmation for it; a refused check shows the server's message.
     */
    private void buyPair(final String checkedJson) {
        // Repeated fast taps are dropped before any request.
        if (!CommonUtils.isNotFastClick()) {
            return;
        }
        // The id is taken at tap time, so a later setRuleList does not change this request.
        final int activityId = groupActivityId;
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The network call runs off the main thread, and only the result handling is
                // posted back to the main thread.
                final ServerResult serverResult = ApiService.checkGroupActivityGoods(checkedJson, activityId);
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        // With no result the tap ends silently; with a failed result or an empty
                        // bean, the server's message is shown.
                        if (serverResult == null || !serverResult.isRequestSuccess() || serverResult.getResultBean() == null) {
                            if (serverResult != null) {
                                ToastUtils.show(getContext(), serverResult.getCsResult().getResultMessage());
                            }
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("groupActivityId", activityId);
                        // The same JSON that passed the check tells the confirmation page which
                        // goods to order.
                        bundle.putString("checkedGoodsList", checkedJson);
                        bundle.putBoolean("showGoOrder", true);
                        // The rules as now shown, or an empty string when there are none.
                        bundle.putString("delevefeeTip", ruleText.getText().toString());
                        UIRouter.getInstance().openUri(getContext(), CONFIRM_ORDER_URI, bundle);
                    }
                });
            }
        });
    }
}
