/*
 * Displays an order's existing driver-delivery evaluation in read-only form. It shows the star
 * score, a description of that score, the written comment, the deliverer's name and arrival time,
 * and the chosen keywords as styled chips. initViews disables the star bar and edit box and hides
 * the submit row. loadOrderDetail then fetches the order on a background thread and posts the UI
 * update to the main thread. addKeywordViews runs from that posted callback, after orderDetail is
 * set. submitEvaluate is reachable only through the submit row that initViews hides.
 */
package com.norlazo.online.evaluate.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.EvaluateBean;
import com.norlazo.online.baselib.bean.EvaluateSubmitBean;
import com.norlazo.online.baselib.bean.cart.OrderDetailBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.view.WarpLinearLayout;
import com.norlazo.online.evaluate.R;
import com.norlazo.online.evaluate.view.StarBar;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/evaluate/EvaluatedetailActivity", desc = "评价详情")
public class EvaluateDetailActivity extends BaseActivity implements View.OnClickListener, StarBar.OnStarChangeListener {

    private TextView titleText, pointText;
    private RelativeLayout backLayout;
    private int type = -1;
    private LinearLayout submitLayout;
    private StarBar starBar;
    private int orderId = -1;
    private EditText contentEdit;
    private TextView keyText;
    private WarpLinearLayout keywordLayout;
    private String userToken;
    private EvaluateBean.DatasBean evaluateData;
    private List<EvaluateBean.DatasBean.EvaluateKeywordListBean> goodKeywordList = new ArrayList<>();
    private List<EvaluateBean.DatasBean.EvaluateKeywordListBean> badKeywordList = new ArrayList<>();
    private LinearLayout editLayout;
    /**
     * This is the score sent by submitEvaluate. The score shown on load is held in a local
     * variable in the load callback, not in this field.
     */
    private int score;
    private TextView deliverNameText, deliverDateText, scoreDescText;
    private OrderDetailBean.DatasBean orderDetail;

    @Override
    protected void initContentView() {
        setContentView(R.layout.evaluate_activity);
        initViews();
    }

    public void initViews() {
        submitLayout = findViewById(R.id.ll_submit);
        starBar = findViewById(R.id.starBar);
        starBar.setIntegerMark(true);   //设置星星只能整星
        starBar.setClickAble(false); // 默认不可点击
        starBar.setOnStarChangeListener(this);
        submitLayout.setOnClickListener(this);
        // The token is read once here and reused by both the load and the submit requests.
        userToken = AppPrefs.getInstance(this).getAppUserToken();
        Bundle bundle = getIntent().getExtras();
        // getExtras() must be non-null, or this line throws. Missing keys read as 0.
        type = bundle.getInt("type");
        orderId = bundle.getInt("orderId");
        backLayout = findViewById(R.id.common_back_rl);
        titleText = findViewById(R.id.common_title_tv);
        titleText.setText("评价详情");
        setTitleStyle(titleText);
        deliverNameText = findViewById(R.id.tv_deliver_name);
        backLayout.setOnClickListener(this);
        deliverDateText = findViewById(R.id.tv_deliver_date);
        scoreDescText = findViewById(R.id.tv_deliver_title);
        keywordLayout = findViewById(R.id.ll_key_content);
        contentEdit = findViewById(R.id.et_content);
        pointText = findViewById(R.id.tv_point);
        editLayout = findViewById(R.id.ll_edit);
        // Hiding the submit row and disabling the edit box make the screen view-only. The load
        // callback only fills in content.
        submitLayout.setVisibility(View.GONE);
        contentEdit.setEnabled(false);
        // 加载订单的信息、然后在显示
        loadOrderDetail();
    }

    public void loadOrderDetail() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getOrderDetail(userToken, orderId, 1);
                // Needs a non-empty itemList. Otherwise nothing is posted, no message appears and
                // the views keep their layout defaults.
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    // Assigned on the worker thread before the post, so the main-thread callback
                    // and addKeywordViews read it already set.
                    orderDetail = ((OrderDetailBean) result.itemList.get(0)).getDatas();
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            // Success is checked on the main thread. On failure the server message
                            // from getCsResult is shown and no fields are filled.
                            if (result.isRequestSuccess()) {
                                // If the order has no evaluation attached, the stars, texts and
                                // chips stay as laid out.
                                if (orderDetail.getSaleOrderEvaluate() != null) {
                                    int score = orderDetail.getSaleOrderEvaluate().getScore();
                                    starBar.setRating(score);
                                    // Scores 0 to 5 each map to one description. Any other value
                                    // still sets the stars but leaves the layout's default title
                                    // text.
                                    if (score == 0) {
                                        scoreDescText.setText("评价司机配送服务");
                                    } else if (score == 1) {
                                        scoreDescText.setText("司机服务太差");
                                    } else if (score == 2) {
                                        scoreDescText.setText("司机服务较差");
                                    } else if (score == 3) {
                                        scoreDescText.setText("司机服务一般");
                                    } else if (score == 4) {
                                        scoreDescText.setText("司机服务较好");
                                    } else if (score == 5) {
                                        scoreDescText.setText("司机服务非常好");
                                    }
                                    if (!TextUtils.isEmpty(orderDetail.getSaleOrderEvaluate().getEvaluate())) {
                                        editLayout.setVisibility(View.VISIBLE);
                                        contentEdit.setText(orderDetail.getSaleOrderEvaluate().getEvaluate());
                                    }
                                    deliverNameText.setText(orderDetail.getDeliverManName());
                                    if (orderDetail.getReachTime() != null) {
                                        // Keeps only the first 16 characters of the arrival time,
                                        // so the string must be at least 16 characters long.
                                        deliverDateText.setText(orderDetail.getReachTime().substring(0, 16));
                                    } else {
                                        deliverDateText.setText("");
                                    }
                                    // The same score decides the chip colors, so the chips match
                                    // the stars.
                                    addKeywordViews(score);
                                }
                            } else {
                                ToastUtils.show(EvaluateDetailActivity.this, result.getCsResult().getResultMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Adds one TextView chip per stored keyword to keywordLayout, each with a 10dp right margin
     * and 15dp by 6dp padding. Nothing clears the layout first, so each call appends to chips
     * already present.
     */
    public void addKeywordViews(int score) {
        if (orderDetail.getSaleOrderEvaluate().getKeywordList() != null) {
            for (int i = 0; i < orderDetail.getSaleOrderEvaluate().getKeywordList().size(); i++) {
                TextView keywordItem = new TextView(this);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.rightMargin = DisplayUtils.dp2px(this, 10);
                keywordItem.setPadding(DisplayUtils.dp2px(this, 15), DisplayUtils.dp2px(this, 6), DisplayUtils.dp2px(this, 15), DisplayUtils.dp2px(this, 6));
                // The neutral background and grey text set here are replaced below, because both
                // branches set their own color and background.
                keywordItem.setBackground(getResources().getDrawable(R.drawable.evaluate_key_good_normal_bg));
                keywordItem.setTextColor(Color.parseColor("#666666"));
                keywordItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                keywordItem.setLayoutParams(layoutParams);
                keywordItem.setText(orderDetail.getSaleOrderEvaluate().getKeywordList().get(i));
                keywordLayout.addView(keywordItem);
                // A score of 4 or 5 uses the orange good-keyword style with #FD940E text. Scores
                // of 3 or less use the blue bad-keyword style with #7B9DD4 text.
                if (score >= 4) {
                    keywordItem.setTextColor(Color.parseColor("#FD940E"));
                    keywordItem.setBackground(getResources().getDrawable(R.drawable.evaluate_key_good_selected_bg));
                } else {
                    keywordItem.setTextColor(Color.parseColor("#7B9DD4"));
                    keywordItem.setBackground(getResources().getDrawable(R.drawable.evaluate_key_bad_selected_bg));
                }
            }
        }
    }

    /**
     * Needed by StarBar.OnStarChangeListener. Star changes are ignored here, and the score field
     * is not updated from them.
     */
    @Override
    public void onStarChange(float starCount) {

    }

    /**
     * Requires a positive score; otherwise only a toast is shown. It then collects the IDs of the
     * selected keywords in list order, submits them with the content and score on a background
     * thread, and shows the outcome on the main thread.
     */
    public void submitEvaluate() {
        // 校验一下数据然后提交
        if (score <= 0) {
            ToastUtils.show(this, "请先为司机评分!");
            return;
        }
        final String content = contentEdit.getText().toString();
        final List keywordIds = new ArrayList();
        if (evaluateData.getEvaluateKeywordList() != null) {
            for (int i = 0; i < evaluateData.getEvaluateKeywordList().size(); i++) {
                if (evaluateData.getEvaluateKeywordList().get(i).getSelected()) {
                    keywordIds.add(evaluateData.getEvaluateKeywordList().get(i).getId());
                }
            }
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.submitEvaluate(userToken, orderId, keywordIds, content, score);
                // As in the load path, a null or empty response posts nothing and shows no
                // message.
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    // The points awarded. A positive value is shown in the toast; for example, 5.0
                    // yields a message containing 5.0. Zero or less gives the plain success text.
                    final double point = ((EvaluateSubmitBean) result.itemList.get(0)).getDatas();
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) {
                                if (point > 0) {
                                    ToastUtils.show(EvaluateDetailActivity.this, "评价成功，获得" + point + "积分");
                                } else {
                                    ToastUtils.show(EvaluateDetailActivity.this, "评价成功");
                                }
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 2000);
                            } else {
                                // Shows the server's failure message while the screen stays open.
                                ToastUtils.show(EvaluateDetailActivity.this, result.getCsResult().getResultMessage());
                            }
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (R.id.ll_submit == v.getId()) {
            submitEvaluate();
        } else if (R.id.common_back_rl == v.getId()) {
            this.finish();
        }
    }
}
