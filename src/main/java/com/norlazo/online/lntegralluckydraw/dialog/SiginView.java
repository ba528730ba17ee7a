/*
 * A sign-in panel that fills itself from a SiginInfoBean.DatasBean: setSiginDatasBean stores the
 * bean, then updateSignStatus switches between a not-yet-signed prompt and a three-digit streak
 * counter with a prize tip, and updateGiftList feeds the day list to a horizontal recycler.
 * Tapping the not-signed area forwards to an optional OnSiginClickListener, and the close row
 * hides the whole view. The view consumes every touch its children do not take, so nothing behind
 * it receives taps while it is visible.
 */
package com.norlazo.online.lntegralluckydraw.dialog;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.SiginInfoBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.lntegralluckydraw.R;
import com.norlazo.online.lntegralluckydraw.adapter.SiginGiftAdapter;

public class SiginView extends LinearLayout implements View.OnClickListener {

    private Context context;

    // 每日签到
    private LinearLayout llClose;
    private FrameLayout noSiginLayout;
    private LinearLayout dateLayout;
    private TextView signTip1Text;
    private TextView signTip2Text;

    private RecyclerView signRecycler;
    private LinearLayout rootLayout;
    private SiginGiftAdapter giftAdapter;
    /**
     * Last bean from setSiginDatasBean; both update methods dereference it, so they must not run
     * before a non-null bean is set.
     */
    private SiginInfoBean.DatasBean signDataBean;

    //签到日期
    private TextView dayOneText;
    private TextView dayTwoText;
    private TextView dayThreeText;

    private SiginView.OnSiginClickListener onSiginClickListener;


    public void setSiginDatasBean(SiginInfoBean.DatasBean signDataBean) {
        this.signDataBean = signDataBean;
        updateSignStatus();
        updateGiftList();
    }

    //更新签到日期文案
    public void updateSignStatus() {

        // Not signed today shows the tappable prompt area and hides the digit row; once signed,
        // the digits show instead.
        if (!signDataBean.isSignToday()) {
            dateLayout.setVisibility(GONE);
            noSiginLayout.setVisibility(VISIBLE);
            // Prize types 1 and 3 read an amount from the red packet template, which must then be
            // non-null; type 2 shows points; any other type leaves the tip empty but still
            // visible. Without a next rule the tip becomes INVISIBLE, keeping its space in the
            // layout.
            if(signDataBean.getNextSignActivityRule()!=null) {
                int type = signDataBean.getNextSignActivityRule().getPrizeType();
                String tip = "";
                if (type == 1) {
                    // Html.fromHtml colors the amount red and the surrounding words dark gray.
                    tip = "<font color='#222'>今日签到可领</font><font color='#ff0000'>" + CommonUtils.formatPrice(signDataBean.getNextSignActivityRule().getRedPacketTemplate().getValue()) + "元</font><font color='#222'>红包</font>";
                } else if (type == 2) {
                    tip = "<font color='#222'>今日签到可领</font><font color='#ff0000'>" + CommonUtils.formatPrice(signDataBean.getNextSignActivityRule().getPoint() + "") + "</font><font color='#222'>积分</font>";
                } else if (type == 3) {
                    tip = "<font color='#222'>今日签到可领</font><font color='#ff0000'>" + CommonUtils.formatPrice(signDataBean.getNextSignActivityRule().getRedPacketTemplate().getValue()) + "元</font><font color='#222'>运费券</font>";
                }
                signTip1Text.setText(Html.fromHtml(tip));
                signTip1Text.setVisibility(View.VISIBLE);
            }else {
                signTip1Text.setVisibility(View.INVISIBLE);
            }
            signTip2Text.setText("连续签到有更多惊喜哦");
        } else {

            noSiginLayout.setVisibility(GONE);
            dateLayout.setVisibility(VISIBLE);

            // The streak is split into hundreds, tens and units: 27 days gives 0, 2, 7. Past 999
            // the first box holds more than one digit, so 1234 gives 12, 3, 4. The parseInt round
            // trip only converts the int to a string.
            dayOneText.setText(Integer.parseInt(signDataBean.getSignDays() / 100 + "") + "");
            dayTwoText.setText(Integer.parseInt(signDataBean.getSignDays() / 10 % 10 + "") + "");
            dayThreeText.setText(Integer.parseInt(signDataBean.getSignDays() % 10 + "") + "");
            // Same prize-type rules as above, worded for tomorrow's sign-in.
            if(signDataBean.getNextSignActivityRule()!=null) {
                int type = signDataBean.getNextSignActivityRule().getPrizeType();
                String tip = "";
                if (type == 1) {
                    tip = "<font color='#222'>明日签到可领</font><font color='#ff0000'>" + CommonUtils.formatPrice(signDataBean.getNextSignActivityRule().getRedPacketTemplate().getValue()) + "元</font><font color='#222'>红包</font>";
                } else if (type == 2) {
                    tip = "<font color='#222'>明日签到可领</font><font color='#ff0000'>" + CommonUtils.formatPrice(signDataBean.getNextSignActivityRule().getPoint() + "") + "</font><font color='#222'>积分</font>";
                } else if (type == 3) {
                    tip = "<font color='#222'>明日签到可领</font><font color='#ff0000'>" + CommonUtils.formatPrice(signDataBean.getNextSignActivityRule().getRedPacketTemplate().getValue()) + "元</font><font color='#222'>运费券</font>";
                }
                signTip1Text.setText(Html.fromHtml(tip));
                signTip1Text.setVisibility(View.VISIBLE);
            }else {
                signTip1Text.setVisibility(View.INVISIBLE);
            }
            signTip2Text.setText("已连续签到" + signDataBean.getSignDays() + "天，坚持签到有更多惊喜哦");
        }
    }

    public void updateGiftList() {
        // The adapter is created once with the first bean's day list; later calls reuse it.
        if (giftAdapter == null) {
            giftAdapter = new SiginGiftAdapter(context, signDataBean.getSignDayList());
            giftAdapter.setDayIndex(signDataBean.getSignDays());
            signRecycler.setAdapter(giftAdapter);
        } else {
            // The day index is updated before the list, so any refresh that setNewData triggers
            // already uses the new index.
            giftAdapter.setDayIndex(signDataBean.getSignDays());
            giftAdapter.setNewData(signDataBean.getSignDayList());
        }
    }

    public SiginView(Context context) {
        this(context, null);
    }

    public SiginView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the layout is inflated and the views are bound at
     * construction, before any data is set.
     */
    public SiginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflateLayout();
    }

    private void inflateLayout() {
        // Inflates with this view as parent, attaching the layout's root as its child.
        View.inflate(getContext(), R.layout.integral_dialog_sigin_layout, this);
        initViews();
    }

    private void initViews() {
        llClose = findViewById(R.id.ll_close);
        llClose.setOnClickListener(this);

        noSiginLayout = findViewById(R.id.fl_no_sigin);
        dateLayout = findViewById(R.id.ll_date);
        signTip1Text = findViewById(R.id.tv_sigin_tip1);
        signTip2Text = findViewById(R.id.tv_sigin_tip2);
        noSiginLayout.setOnClickListener(this);

        signRecycler = findViewById(R.id.rc_sigin);
        rootLayout = findViewById(R.id.ll_root);
        WrapWrongLinearLayoutManger mManager =new WrapWrongLinearLayoutManger(context);
        mManager.setOrientation(RecyclerView.HORIZONTAL);
        signRecycler.setLayoutManager(mManager);

        dayOneText = findViewById(R.id.tv_day1);
        dayTwoText = findViewById(R.id.tv_day2);
        dayThreeText = findViewById(R.id.tv_day3);
    }

    public void setOnGnClickListener(SiginView.OnSiginClickListener listener) {
        onSiginClickListener = listener;
    }


    @Override
    public void onClick(View view) {
        // Clicks that CommonUtils.isNotFastClick rejects are dropped, covering both close and
        // sign-in.
        if (!CommonUtils.isNotFastClick()) return;
        //关闭
        if (view.getId() == R.id.ll_close) {
            // Closing only hides the view; it stays attached and can be shown again by changing
            // its visibility.
            setVisibility(View.GONE);
            return;
        }
        //立即签到
        if (view.getId() == R.id.fl_no_sigin) {
            // Without a listener the tap is consumed and nothing happens.
            if (onSiginClickListener != null) {
                onSiginClickListener.sigin(view);
            }
            return;
        }

    }

    /**
     * Returning true consumes every touch no child takes, so taps never pass through the panel to
     * views beneath it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }


    public interface OnSiginClickListener {
        void sigin(View view);
    }
}
