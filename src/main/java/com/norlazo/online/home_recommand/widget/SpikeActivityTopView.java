/*
 * A header view for an activity-list screen. It inflates its own layout once. On each setData call
 * it chooses which sections to show from the fragment index and loads the header image. It then
 * fills the status title and highlight text from the bean's state and type, restarts the
 * countdown, and builds a highlighted rule sentence from the bean's rule list. setData stores the
 * index in a field before refreshView reads it, and the timer's finish callback later reads that
 * same field to post an event.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.ActivityListBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.corlib.image.ImageOptions;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.timer.SecondDownTimerView3;
import com.norlazo.online.corlib.timer.base.OnCountDownTimerListener;
import com.norlazo.online.corlib.util.DateUtil;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.Highlighter;
import com.norlazo.online.home_recommand.R;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SpikeActivityTopView extends RelativeLayout {

    private SecondDownTimerView3 countDownView;
    private TextView tipText;
    private LinearLayout tipLayout;        //活动提示整个布局
    private ImageView bigImage;            //活动大图
    private TextView countDownTitle;    //顶部倒计时title
    private TextView specText;            //顶部倒计时重点提示
    private RelativeLayout countDownLayout; //倒计时整个布局
    private ImageView flagImage;        //活动切换图标
    private View activityView;

    private int pendingState = 0;
    /**
     * Set only through setData; read by refreshView and by the countdown finish callback.
     */
    private int fragmentIndex = 0;     //fragment的index
    private OnClickCallBack countDownListener;

    /**
     * The other two constructors chain here, so initViews runs exactly once per instance whichever
     * constructor the inflater uses.
     */
    public SpikeActivityTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public SpikeActivityTopView(Context context) {
        this(context, null);
    }

    public SpikeActivityTopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // Attaches the layout's children directly under this RelativeLayout; every findViewById
        // below depends on this and must come after it.
        inflate(getContext(), R.layout.home_activity_top_view, this);

        countDownView = (SecondDownTimerView3) this.findViewById(R.id.second_view);
        tipText = (TextView) this.findViewById(R.id.home_spike_activity_tip_tv);
        tipLayout = this.findViewById(R.id.home_spike_activity_tip_ll);
        bigImage = (ImageView) this.findViewById(R.id.home_spike_big_imageview);

        countDownTitle = (TextView) this.findViewById(R.id.home_recommand_spike_count_down_title);
        specText = (TextView) this.findViewById(R.id.home_spike_spec_tv);
        countDownLayout = this.findViewById(R.id.home_spike_activity_count_down_rl);
        flagImage = this.findViewById(R.id.home_spike_activity_flag_iv);
        activityView = this.findViewById(R.id.home_spike_activity_view);
    }

    /**
     * Works in three stages: section visibility from fragmentIndex, then the header image, then
     * (except for indexes 6 and 7) status text, countdown and rule tip from spikeBean. isStartTime
     * selects the countdown length: false keeps the bean's offset time, true uses the span from
     * begin time to end time.
     */
    private void refreshView(ActivityListBean.DatasBean spikeBean, String pendingBigPic, boolean isStartTime) {
        if (fragmentIndex == 4 || fragmentIndex == 3) {     //表示要展示活动提示了（满减、满返活动）
            tipLayout.setVisibility(View.VISIBLE);
            bigImage.setVisibility(View.VISIBLE);
            // The cast requires the big image's parent in the inflated layout to be a
            // LinearLayout. This branch sets a 5dp top margin and the 5–7 branch resets it to 0,
            // so switching indexes never leaves a stale margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bigImage.getLayoutParams();
            params.topMargin = DisplayUtils.dp2px(getContext(), 5.0f);
            bigImage.setLayoutParams(params);

            countDownLayout.setVisibility(View.VISIBLE);
            activityView.setVisibility(GONE);
            if (fragmentIndex == 3) {    //满减活动的图标
                flagImage.setBackgroundResource(R.drawable.icon_activity_01);
            } else if (fragmentIndex == 4) {  //满返活动
                flagImage.setBackgroundResource(R.drawable.icon_activity_02);
            }
        } else if (fragmentIndex == 5 || fragmentIndex == 6 || fragmentIndex == 7) { //隐藏提示layout，只显示大图
            tipLayout.setVisibility(View.GONE);
            bigImage.setVisibility(View.VISIBLE);

            countDownLayout.setVisibility(View.GONE);
            activityView.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bigImage.getLayoutParams();
            params.topMargin = 0;
            bigImage.setLayoutParams(params);
        } else { //其余类型活动显示倒计时等内容
            tipLayout.setVisibility(View.GONE);
            bigImage.setVisibility(View.GONE);
            countDownLayout.setVisibility(View.VISIBLE);
            activityView.setVisibility(View.VISIBLE);
        }

        //显示活动的头图
        if (!TextUtils.isEmpty(pendingBigPic)) { //优先加载传入的图片
            ImageLoader.getInstance().displayImage(pendingBigPic, bigImage, ImageOptions.loadingOptions);
        } else { //传入图片为空时，展示活动的头图
            if (spikeBean != null) {  //表示正常活动图片展示
                String topPic = spikeBean.getPic();
                if (!TextUtils.isEmpty(topPic)) {
                    ImageLoader.getInstance().displayImage(topPic, bigImage);
                }
            }
        }

        LogUtils.log("======", "======visible:" + bigImage.getVisibility() + "--fragment_index:" + fragmentIndex);
        //显示重点提示
        if (fragmentIndex != 6 && fragmentIndex != 7) {
            // With no bean, the status text, timer and tip text stay as an earlier call left them.
            if (spikeBean == null) {
                return;
            }
            int status = spikeBean.getState();
            long cancleTime = spikeBean.getOffsetTime();
            int type = spikeBean.getType();
            String name = spikeBean.getName();
            // setData passes false, so from the public entry point the countdown runs from the
            // bean's offset time.
            if (isStartTime) {
                //活动的开始到结束的时间差
                cancleTime = DateUtil.getTimeDifference(spikeBean.getBeginTime(), spikeBean.getEndTime());
            }
            countDownTitle.setVisibility(View.VISIBLE);
            countDownView.setVisibility(VISIBLE);
            countDownView.setmState(status);
            // State 0 shows the bean name as highlight text. State 1 picks fixed text for types 0
            // and 1 and falls back to the name. Any other state shows ended text by type and hides
            // the title and timer, which makes the visibility check below stop the timer.
            if (status == 0) {    //未开始
                countDownTitle.setText("距开始");
                specText.setText(name);
            } else if (status == 1) {    //进行中
                countDownTitle.setText("距结束");
                if (type == 0) { //重点提示的内容
                    specText.setText("限量秒杀抢购中");
                } else if (type == 1) {
                    specText.setText("超值特价抢购中");
                } else {
                    specText.setText(name);
                }
            } else {    //已结束-->不展示剩余时间
                if (type == 0) { //重点提示的内容
                    specText.setText("限量秒杀已结束");
                } else if (type == 1) {
                    specText.setText("超值特价已结束");
                } else {
                    specText.setText("已结束");
                }
                countDownTitle.setVisibility(View.GONE);
                countDownView.setVisibility(View.GONE);
            }

            //倒计时可见时启动倒计时，结束时发送事件
            if (countDownView.getVisibility() == VISIBLE) {
                // The listener reads the fragmentIndex field when the countdown finishes, not when
                // it is attached, so a later setData with a new index changes the value that is
                // posted.
                countDownView.setDownTimerListener(new OnCountDownTimerListener() {
                    @Override
                    public void onFinish() {
                        JsonObject params = new JsonObject();
                        params.addProperty("fragment_index", fragmentIndex);
                        EventUtils.postActionWithParams(EventUtils.actionTypeThirteen, params);
                    }
                });

                if (countDownView != null) {
                    // Stopping first discards any countdown from an earlier refresh before the new
                    // duration is applied and started.
                    countDownView.stop();    //先清除一遍
                }
                LogUtils.log("======", "======000cancleTime：" + cancleTime);
                countDownView.setDownTime(cancleTime);
                countDownView.start();
            } else {
                countDownView.stop();
            }

            //显示满减/满返活动的提示信息
            List<ActivityListBean.DatasBean.ActivityFullRuleListBean> activityFullRuleList = spikeBean.getActivityFullRuleList();
            // Builds one clause per rule, joined by commas. For example, two rules at index 3 give
            // 满A减B,满C减D, with the amounts taken after CommonUtils.formatPrice. When the list is
            // null or empty, the previous tip text stays.
            if (activityFullRuleList != null && activityFullRuleList.size() > 0) {
                String appendtip = "";
                for (int j = 0; j < activityFullRuleList.size(); j++) {
                    ActivityListBean.DatasBean.ActivityFullRuleListBean activityFullRuleListBean = activityFullRuleList.get(j);
                    String ruleAmount = CommonUtils.formatPrice(activityFullRuleListBean.getAmount() + "");
                    String ruleReduceAmount = CommonUtils.formatPrice(activityFullRuleListBean.getCutAmount() + "");
                    List<RedPacketsBean> redPackets = activityFullRuleListBean.getActivityRedPacketList();
                    // When the rule carries red packets, each packet value is parsed with
                    // Double.parseDouble and accumulated via CommonUtils.add. The result replaces
                    // the rule's cut amount in the clause. A non-numeric value throws
                    // NumberFormatException.
                    if (redPackets != null && redPackets.size() > 0) {
                        double packetAmount = 0.00f;
                        for (int k = 0; k < redPackets.size(); k++) {
                            String amout = redPackets.get(k).getValue();
                            packetAmount = CommonUtils.add(Double.parseDouble(amout), packetAmount);
                        }
                        ruleReduceAmount = CommonUtils.formatPrice(packetAmount + "");
                    }
                    // Index 4 uses the 返 wording and index 3 the 减 wording; other indexes add
                    // nothing to appendtip.
                    if (fragmentIndex == 4) {          //满返
                        if (j == 0) {
                            if (!TextUtils.isEmpty(ruleReduceAmount)) {
                                appendtip += ("满" + ruleAmount + "返" + ruleReduceAmount);     //按照多少钱返多少钱的计算
                            } else {
                                appendtip += ("满" + ruleAmount + "-" + ruleReduceAmount);
                            }
                        } else {
                            if (!TextUtils.isEmpty(ruleReduceAmount)) {
                                appendtip += (",满" + ruleAmount + "返" + ruleReduceAmount);     //按照多少钱返多少钱的计算
                            } else {
                                appendtip += (",满" + ruleAmount + "-" + ruleReduceAmount);
                            }
                        }
                    } else if (fragmentIndex == 3) {  //满减活动
                        if (j == 0) {
                            appendtip += ("满" + ruleAmount + "减" + ruleReduceAmount);
                        } else {
                            appendtip += (",满" + ruleAmount + "减" + ruleReduceAmount);
                        }
                    }
                }
                //拼接其余的部分
                String ruleTip = "";
                if (fragmentIndex == 3) {//满减
                    ruleTip = "专区商品满额立减，" + appendtip + ",叠加红包下单更优惠。";
                } else if (fragmentIndex == 4) {//满返
                    ruleTip = "专区商品满额即返红包，" + appendtip + ",红包在确认收货后派发，下次下单可抵扣货款。";
                } else {//其余的
                    ruleTip = "专区商品，" + appendtip + ",叠加红包下单更优惠。";
                }
                // Every branch puts a comma right after appendtip, so the highlighted substring
                // appendtip + "," always occurs in ruleTip.
                SpannableString spannableString = Highlighter.highlight(Color.parseColor("#FF3C4A"), ruleTip, appendtip + ",");

                tipText.setText(spannableString);
            }
        }
    }

    /**
     * Public entry point. The index must be stored before refreshView runs, because every stage
     * reads the field.
     */
    public void setData(ActivityListBean.DatasBean spikeBean, int fragmentIndex, String pendingBigPic){
        this.fragmentIndex = fragmentIndex;
        refreshView(spikeBean, pendingBigPic, false);
    }

    public void setOnCountDownListener(OnClickCallBack countDownListener) {
        this.countDownListener = countDownListener;
    }
}
