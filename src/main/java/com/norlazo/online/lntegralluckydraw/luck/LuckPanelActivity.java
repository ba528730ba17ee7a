/*
 * Runs a points lucky-draw wheel screen. initContent inflates the layout, then starts two
 * background loads: the draw activity (wheel images, colours, rules, winners list) and the user's
 * point balance. Each load posts its result to the main thread, which fills the views and stores
 * the data in activityData and customerMoney. A draw can start only after both have loaded. It
 * spins the panel, waits three seconds, asks the server for the result, stops the wheel on the won
 * prize or a no-prize slot, and shows a reusable result dialog 1800 ms later.
 */
package com.norlazo.online.lntegralluckydraw.luck;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.CustomerMoneyBean;
import com.norlazo.online.baselib.bean.DrawActivityBean;
import com.norlazo.online.baselib.bean.DrawSuccessBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.util.DialogUtils;
import com.norlazo.online.corlib.util.LoadingUtils;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.lntegralluckydraw.R;
import com.norlazo.online.lntegralluckydraw.adapter.MarqueeRecycleViewAdapter;
import com.norlazo.online.lntegralluckydraw.adapter.PrizeMarqueeAdapter;
import com.norlazo.online.lntegralluckydraw.view.LuckyMonkeyPanelView;
import com.luojilab.router.facade.annotation.RouteNode;
import com.stx.xmarqueeview.XMarqueeView;

import java.util.Random;

/**
 * Registered with the router under this path. Callers should pass the int extra "activityId" read
 * in initViews; without it the id stays -1.
 */
@RouteNode(path = "/luck/luckpanelactivity", desc = "")
public class LuckPanelActivity extends BaseActivity implements View.OnClickListener {
    private LuckyMonkeyPanelView luckyPanel;//大转盘View
    private RelativeLayout actionButton;//转盘启动按钮
    /**
     * Read once in initViews from AppPrefs and sent with every server request on this screen.
     */
    private String userToken;
    /**
     * Defaults to -1 when the starting Intent has no "activityId" extra. A non-positive id also
     * skips the point-balance check in requestDraw.
     */
    private int activityId;

    /**
     * Null until the first successful loadActivityData. loadRuleHtml, requestDraw and onStart all
     * read it after that.
     */
    private DrawActivityBean.DatasBean activityData;
    private ImageView activityPic;
    private View cornerLeft;
    private View cornerRight;
    private LinearLayout rootBg;
    private WebView ruleWebView;
    private TextView timeText;
    private TextView areaText;
    private XMarqueeView marqueeView;
    private TextView noPriceText;
    /**
     * Null until loadCustomerPoints succeeds. After each draw, requestDraw overwrites its points
     * with the server's remaining balance, so the next balance check uses the updated value.
     */
    private CustomerMoneyBean.DatasBean customerMoney;
    private TextView pointText;
    private TextView recordText;
    private RelativeLayout backLayout;
    private TextView needPointText;
    private View morePointView;
    private FrameLayout moreLayout;
    private RecyclerView marqueeRecycler;
    private TextView headerTitle;

    /**
     * Built lazily on the first showPrizeDialog call and reused for every later draw, together
     * with dialogView and the five child views below.
     */
    private Dialog priceDialog;
    private View dialogView;

    private ImageView headImage;
    private TextView titleText;
    private TextView contentText;
    private TextView backText;
    private TextView againText;

    /**
     * Kept across reloads so that a refreshed winners list updates the existing marquee adapter
     * instead of replacing it.
     */
    PrizeMarqueeAdapter marqueeAdapter;

    @Override
    protected void initContent() {
        // The layout must be set before initViews looks up views. initViews must run before the
        // loads because it fills in userToken and activityId.
        setContentView(R.layout.integral_activity_luck_panel);
        initViews();
        // The two loads run concurrently, and either may finish first. Each one only touches its
        // own views and fields.
        loadActivityData(true);
        loadCustomerPoints();
        initRedPoint(morePointView);
    }


    public void initViews() {
        luckyPanel = findViewById(R.id.lucky_panel);
        luckyPanel.setContext(this);
        actionButton = findViewById(R.id.btn_action);
        actionButton.setOnClickListener(this);
        userToken = AppPrefs.getInstance(this).getAppUserToken();
        // Taken from the launching Intent. The same value is forwarded to LuckDetailActivtity when
        // the record link is tapped.
        activityId = getIntent().getIntExtra("activityId", -1);
        activityPic = findViewById(R.id.iv_activity_pic);
        cornerLeft = findViewById(R.id.view_corner_left);
        cornerRight = findViewById(R.id.view_conner_right);
        rootBg = findViewById(R.id.ll_root_bg);
        ruleWebView = findViewById(R.id.wb_rule);
        timeText = findViewById(R.id.tv_ac_time);
        areaText = findViewById(R.id.tv_ac_area);
        marqueeView = findViewById(R.id.mq_list);
        noPriceText = findViewById(R.id.tv_no_price);
        pointText = findViewById(R.id.tv_point);
        recordText = findViewById(R.id.tv_my_record);
        recordText.setOnClickListener(this);
        backLayout = findViewById(R.id.common_back_rl);
        backLayout.setOnClickListener(this);
        needPointText = findViewById(R.id.tv_need_point);
        morePointView = findViewById(R.id.common_more_red_point_view);
        // The menu's red dot starts hidden; initRedPoint below is handed this view to manage it.
        morePointView.setVisibility(View.GONE);
        moreLayout = findViewById(R.id.common_more_fl);
        moreLayout.setOnClickListener(this);
        moreLayout.setVisibility(View.VISIBLE);
        marqueeRecycler = findViewById(R.id.rc_marquee);
        LinearLayoutManager layoutManager = new WrapWrongLinearLayoutManger(this);
        marqueeRecycler.setLayoutManager(layoutManager);
        headerTitle = findViewById(R.id.common_title_tv);
        headerTitle.setText("");
    }

    /**
     * 获取转盘需要的相关数据
     */
    public void loadActivityData(boolean showLoading) {
        // showLoading is true only for the first load from initContent. The refresh after a
        // winning draw passes false, so no spinner covers the wheel.
        if (showLoading) {
            LoadingUtils.showLoading (LuckPanelActivity.this);
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a ThreadUtil worker thread, so the network call does not block the UI.
                // All view work is posted back with AppContext.post.
                final ServerResult result = com.norlazo.online.corlib.network.ServerApi.getDrawActivity(userToken, activityId);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (showLoading) {
                            // The spinner is dismissed before any checks, so it also closes when
                            // the result is null or empty.
                            LoadingUtils.dismissLoading();
                        }
                        // A null result or empty item list is ignored without a toast. The screen
                        // then keeps whatever it showed before.
                        if (result!=null&&result.itemList != null && result.itemList.size() > 0) {
                            if (result.isRequestSuccess()) {
                                // Only the first item of itemList is used. Storing it here is what
                                // allows requestDraw and loadRuleHtml to proceed.
                                activityData = ((DrawActivityBean) result.itemList.get(0)).getDatas();
                                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(activityData.getPic(), activityPic);
                                luckyPanel.setImage(activityData);
                                // Any exception in colour parsing or drawable casting is
                                // swallowed. The remaining setup below (rules, time, area,
                                // winners) still runs.
                                try {
                                    if(activityData.getAreaBgColor()!=null) {
                                        rootBg.setBackgroundColor(com.norlazo.online.baselib.utils.CommonUtils.parseColor(activityData.getAreaBgColor()));
                                    }else{
                                        //如果后台没有对大转盘做颜色设置
                                        rootBg.setBackgroundColor(com.norlazo.online.baselib.utils.CommonUtils.parseColor(""));
                                    }
                                    // Shows the points one draw costs, formatted through
                                    // formatPrice. requestDraw compares this same consumePoint
                                    // against the user's balance.
                                    needPointText.setText(com.norlazo.online.baselib.utils.CommonUtils.formatPrice(activityData.getConsumePoint() + "") + "");
                                    //设置背景
                                    int color = com.norlazo.online.baselib.utils.CommonUtils.parseColor(activityData.getAreaBgColor());
                                    GradientDrawable myGrad = (GradientDrawable) getResources().getDrawable(R.drawable.common_cart_bg_circle_right_pink);
                                    myGrad.setColor(color);
                                    cornerLeft.setBackgroundDrawable(myGrad);
                                    GradientDrawable myGrad2 = (GradientDrawable) getResources().getDrawable(R.drawable.common_cart_bg_circle_left_pink);
                                    myGrad2.setColor(color);
                                    cornerRight.setBackgroundDrawable(myGrad2);
                                } catch (Exception e) {

                                }
                                // Must run after activityData is assigned, because it reads
                                // getRule() from it.
                                loadRuleHtml();

                                if (activityData.getBeginTime() != null) {
                                    // Keeps the first ten characters of the begin and end times
                                    // and joins them.
                                    timeText.setText(activityData.getBeginTime().substring(0, 10) + "" + activityData.getEndTime().substring(0, 10));
                                } else {
                                    timeText.setText("");
                                }
                                if (activityData.getCity() != null) {
                                    areaText.setText(activityData.getCity().getName());
                                } else {
                                    areaText.setText("");
                                }
                                // A null winners list hides both marquees' data and shows the
                                // no-prize text instead.
                                if (activityData.getPointDrawActivityCustomerList() != null) {
                                    // Fewer than three winners go into a plain RecyclerView; three
                                    // or more go into the flipping XMarqueeView. For example, two
                                    // winners use the RecyclerView and five use the marquee.
                                    if(activityData.getPointDrawActivityCustomerList().size()<3){
                                        marqueeRecycler.setVisibility(View.VISIBLE);
                                        marqueeView.setVisibility(View.GONE);
                                        MarqueeRecycleViewAdapter adapter=new MarqueeRecycleViewAdapter(activityData.getPointDrawActivityCustomerList(),LuckPanelActivity.this);
                                        marqueeRecycler.setAdapter(adapter);
                                    }else{
                                        marqueeView.setVisibility(View.VISIBLE);
                                        marqueeRecycler.setVisibility(View.GONE);
                                        // The first load creates the marquee adapter. A later
                                        // refresh, such as after a winning draw, only swaps its
                                        // data.
                                        if(marqueeAdapter==null){
                                            marqueeAdapter = new PrizeMarqueeAdapter(activityData.getPointDrawActivityCustomerList(), LuckPanelActivity.this);
                                            marqueeView.setAdapter(marqueeAdapter);
                                        }else{
                                            marqueeAdapter.updateData(activityData.getPointDrawActivityCustomerList());
                                        }

                                    }
                                    noPriceText.setVisibility(View.GONE);
                                } else {
                                    noPriceText.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // Shown only when the server answered with items but flagged the
                                // request as failed.
                                ToastUtils.show(LuckPanelActivity.this, result.getCsResult().getResultMessage());
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * 获取剩余积分
     */
    public void loadCustomerPoints() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = com.norlazo.online.corlib.network.ServerApi.getCustomerMoney(userToken);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // Follows the same pattern as loadActivityData: null or empty results are
                        // ignored, and a failed request shows the server message.
                        if (result!=null&&result.itemList != null && result.itemList.size() > 0) {
                            if (result.isRequestSuccess()) {
                                // Setting customerMoney here is the second condition requestDraw
                                // needs before a draw can start.
                                customerMoney = ((CustomerMoneyBean) result.itemList.get(0)).getDatas();
                                pointText.setText(com.norlazo.online.baselib.utils.CommonUtils.formatPrice(customerMoney.getPoints() + ""));
                            } else {
                                ToastUtils.show(LuckPanelActivity.this, result.getCsResult().getResultMessage());
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Flipping restarts only when the data has loaded and has more than three winners. onStart
        // also runs before the first load finishes, and at that point activityData is still null,
        // so nothing starts.
        if (marqueeView != null&&activityData!=null && activityData.getPointDrawActivityCustomerList() != null&&activityData.getPointDrawActivityCustomerList().size()>3) {
            marqueeView.startFlipping();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (marqueeView != null) {
            // Stops the marquee animation while the screen is not visible. onStart resumes it.
            marqueeView.stopFlipping();
        }
    }

    /**
     * 设置活动规则
     */
    public void loadRuleHtml() {
        // Wraps the server-supplied rule HTML in a fixed page. The page sets a 14px font and a
        // device-width viewport, and caps images and tables at 330px. The rule text is inserted as
        // is, without escaping.
        String html = "  <!doctype html>                            <html lang=\"en\" style=\"font-size: 14px\">                                <head>                                    <meta charset=\"UTF-8\">                                    <meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\">                                    <meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">                                       <style>                                    img{max-width: 330px}                                    table{max-width: 330px}                                    .box{width:92%;margin-left:4%;font-size: 14px}                                    </style>                                           </head>                                <body>                                      <div class=\"box\">" + activityData.getRule() + "  </div>                                </body>                            </html>";
        // The charset is part of the MIME type string, so the encoding argument is passed as null.
        ruleWebView.loadData(html, "text/html; charset=utf-8", null);

    }


    @Override
    public void onClick(View v) {
        // Every click is dropped while isNotFastClick reports a repeated tap, including back and
        // menu taps.
        boolean canOper = com.norlazo.online.baselib.utils.CommonUtils.isNotFastClick();
        if (canOper) {
            if (v.getId() == R.id.btn_action) {
                startDraw();
            } else if (v.getId() == R.id.tv_my_record) {
                Intent intent = new Intent(this, LuckDetailActivtity.class);
                intent.putExtra("activityId", activityId);
                startActivity(intent);
            } else if (v.getId() == R.id.common_back_rl) {
                finish();
            } else if (v == moreLayout) {//菜单
                new PopupBuilder.Builder(this).setContentView(new MorePopupView(LuckPanelActivity.this,unreadMessageCount)).
                        setOutsideTouchable(true).create().showAsDropDown(moreLayout, 0, 0);
            }
        }
    }


    /**
     * 开始抽奖
     */
    public void startDraw() {
        // A tap while the wheel is still spinning does nothing, so a second draw cannot overlap a
        // running one. The dialog's "again" button goes through this same check.
        if (!luckyPanel.isRolling()) {//转盘没有正在滚
            requestDraw();
        }
    }

    /**
     * 从服务器开始抽奖，获取值
     */
    public void requestDraw() {
        // Nothing to draw until the activity and the point balance have loaded.
        if (activityData == null || customerMoney == null) {
            // Both asynchronous loads must have finished. An early tap on the start button simply
            // returns.
            return;
        }
        // When the activity state is 2, a toast is shown and no draw is made.
        if (activityData.getState() == 2) {
            ToastUtils.show(LuckPanelActivity.this, "");
            return;
        }

        // Blocks the draw when the balance is below the cost. For example, 50 points against a
        // consumePoint of 100 returns here. The check only applies when activityId is positive.
        if ((activityId > 0 && customerMoney.getPoints() < activityData.getConsumePoint())) {
            ToastUtils.show(LuckPanelActivity.this, "");
            return;

        }
        // The wheel starts spinning before the request is sent, so the user sees motion during the
        // three-second wait below.
        luckyPanel.startRolling();
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                try {//睡眠三秒后再请求抽奖结果
                    // The worker sleeps 3000 ms before calling the server. Add the 1800 ms delay
                    // in showPrizeDialog, and the result dialog appears at least 4.8 s after the
                    // tap.
                    Thread.sleep(3000);
                    final ServerResult result = com.norlazo.online.corlib.network.ServerApi.getDrawSuccess(userToken, activityId);
                    AppContext.post(new Runnable() {
                        // Stays null when the server returned nothing. showPrizeDialog then shows
                        // the no-prize layout.
                        DrawSuccessBean.DatasBean drawnPrize = null;

                        @Override
                        public void run() {

                            if (result != null && result.itemList != null && result.itemList.size() > 0) {
                                drawnPrize = ((DrawSuccessBean) result.itemList.get(0)).getDatas();
                                // A prize id above zero means a win. Any other id, or a null
                                // prize, is handled like a miss.
                                if (drawnPrize != null && drawnPrize.getId() > 0) {
                                    //根据抽到的奖去相应大转盘位置停
                                    for (int i = 0; i < activityData.getPointDrawActivityPrizeList().size(); i++) {
                                        // The wheel is only stopped on the prize when the id
                                        // matches one of the activity's prize slots.
                                        if (drawnPrize.getId() == activityData.getPointDrawActivityPrizeList().get(i).getId()) {
                                            luckyPanel.setSelected(drawnPrize.getId());
                                            showPrizeDialog(drawnPrize);
                                            break;
                                        }
                                    }
                                    // After a win, activityData is reloaded without the spinner so
                                    // that the winners marquee picks up the new entry.
                                    loadActivityData(false);
                                } else {//没抽中奖处理
                                    // nextInt(2) returns 0 or 1, so the panel receives -2 or -1
                                    // with equal chance. Both values are below any real prize id,
                                    // which is positive.
                                    int j = new Random().nextInt(2);
                                    if (j == 0) {
                                        luckyPanel.setSelected(-2);
                                    } else if (j == 1) {
                                        luckyPanel.setSelected(-1);
                                    }
                                }

                                // Runs for both wins and misses on this branch. A null or
                                // non-positive prize shows the no-prize dialog layout.
                                showPrizeDialog(drawnPrize);
                                if (drawnPrize != null) {
                                    pointText.setText(com.norlazo.online.baselib.utils.CommonUtils.formatPrice(drawnPrize.getRemainPoint() + ""));
                                    // Keeps the local balance equal to the server's remaining
                                    // points, so the check in requestDraw stays accurate without a
                                    // reload.
                                    customerMoney.setPoints(drawnPrize.getRemainPoint());
                                }

                            } else {//没抽中奖处理
                                // Reached when the server returned nothing usable. The wheel still
                                // stops on one of the two negative slots, and drawnPrize stays
                                // null.
                                int j = new Random().nextInt(2);
                                if (j == 0) {
                                    luckyPanel.setSelected(-2);
                                } else if (j == 1) {
                                    luckyPanel.setSelected(-1);
                                }
                                showPrizeDialog(drawnPrize);
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    // An interrupted sleep skips the server call, and no dialog is shown.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 弹出中奖框
     */
    public void showPrizeDialog(final DrawSuccessBean.DatasBean prize) {
        // Posted to the main handler with an 1800 ms delay, which leaves the wheel time to stop
        // before the dialog covers it.
        AppContext.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // Inflation and listener setup happen only once. Later calls reuse the same
                    // views and just update their content.
                    if (priceDialog == null) {
                        dialogView = LayoutInflater.from(LuckPanelActivity.this).inflate(R.layout.integral_dialog_luck_price, null, false);
                        priceDialog = DialogUtils.showCenterDialog(LuckPanelActivity.this, dialogView, true, false);
                        // Not cancelable, so the dialog closes only through the back or "again"
                        // buttons.
                        priceDialog.setCancelable(false);
                        headImage = dialogView.findViewById(R.id.iv_head);
                        titleText = dialogView.findViewById(R.id.tv_title_desc);
                        contentText = dialogView.findViewById(R.id.tv_content_desc);
                        backText = dialogView.findViewById(R.id.tv_back);
                        againText = dialogView.findViewById(R.id.tv_again);
                        backText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                priceDialog.dismiss();
                            }
                        });
                        againText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                priceDialog.dismiss();
                                // Dismisses the dialog first, then starts a new draw through
                                // startDraw. That call is ignored if the wheel is still rolling.
                                startDraw();
                            }
                        });
                    }
                    if(prize!=null) {
                        contentText.setVisibility(View.VISIBLE);
                        // Win layout. Prize type 3 shows a name and delivery days, types 1 and 4
                        // show a formatted value, and type 2 shows formatted points with the
                        // content line hidden. Any other type leaves the title and content from
                        // the previous draw.
                        if (prize.getId() > 0) {
                            headImage.setBackground(getResources().getDrawable(R.drawable.integral_luck_price));
                            if (prize.getPrizeType() == 3) {
                                titleText.setText("" + prize.getName());
                                contentText.setText("" + prize.getDeliverDayNum() + "个工作日内送达");
                            } else if (prize.getPrizeType() == 1) {
                                titleText.setText("" + com.norlazo.online.baselib.utils.CommonUtils.formatPrice(prize.getValue() + "") + "");
                                contentText.setText("红包已放入账户");
                            } else if (prize.getPrizeType() == 4) {
                                titleText.setText("" + com.norlazo.online.baselib.utils.CommonUtils.formatPrice(prize.getValue() + "") + "");
                                contentText.setText("运费券已放入账户");
                            } else if (prize.getPrizeType() == 2) {
                                titleText.setText("" + com.norlazo.online.baselib.utils.CommonUtils.formatPrice(prize.getPoint() + "") + "");
                                contentText.setVisibility(View.INVISIBLE);

                            }
                        } else {
                            // A prize object with a non-positive id gets the same no-prize image
                            // and hidden content as a null prize.
                            headImage.setBackground(getResources().getDrawable(R.drawable.integral_luck_noprice));
                            titleText.setText("");
                            contentText.setVisibility(View.INVISIBLE);

                        }
                    }else{
                        headImage.setBackground(getResources().getDrawable(R.drawable.integral_luck_noprice));
                        titleText.setText("");
                        contentText.setVisibility(View.INVISIBLE);

                    }
                    // Any exception during setup or show is swallowed, and the dialog then does
                    // not appear.
                    priceDialog.show();
                } catch (Exception e) {

                }

            }
        }, 1800);
    }


}
