/*
 * Screen where the user rates the delivery driver of one order. It reads type and orderId from the
 * launching intent, then fetches the driver name, arrival time, keyword list and reward points on
 * a worker thread and posts the UI updates back through AppContext.post. Each star change sets a
 * title sentence and shows negative keywords (below 4 stars) or positive ones (4 and above).
 * Tapping a keyword toggles the selected flag on its bean. submitEvaluate collects the ids of
 * selected beans from the full fetched list, sends them with the text and star level, and opens
 * the detail screen one second after success.
 */
package com.norlazo.online.evaluate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.EvaluateBean;
import com.norlazo.online.baselib.bean.EvaluateSubmitBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.LoadingUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.WarpLinearLayout;
import com.norlazo.online.evaluate.ui.EvaluateDetailActivity;
import com.norlazo.online.evaluate.view.StarBar;
import com.gyf.immersionbar.ImmersionBar;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/evaluate/evaluateactivity", desc = "评价页面")
public class EvaluateMainActivity extends BaseActivity implements View.OnClickListener, StarBar.OnStarChangeListener {

    private RelativeLayout backLayout;
    private TextView titleText;
    private TextView deliverNameText;
    private TextView deliverDateText;
    private TextView deliverTitleText;
    private LinearLayout submitLayout;
    private int type = -1;
    /**
     * Both fields are overwritten from intent extras in initViews; orderId is sent with both the
     * fetch and the submit request.
     */
    private int orderId = -1;
    private TextView pointText;
    /**
     * Integer part of the latest star mark. Zero means not rated yet, and submitEvaluate refuses
     * to send. The load callback also reads it, so a rating given before the data arrives still
     * gets its keywords shown.
     */
    private int starLevel;
    private LinearLayout editLayout;
    private TextView titleView;
    private StarBar starBar;
    private EditText contentEdit;
    private WarpLinearLayout keywordContainer;
    /**
     * Split of the fetched keyword list: type 0 goes to negativeKeywords, any other type to
     * positiveKeywords. They hold the same bean objects as evaluateData's list, so selections made
     * through rendered views are seen when submitting.
     */
    private List<EvaluateBean.DatasBean.EvaluateKeywordListBean> positiveKeywords = new ArrayList<>();
    private List<EvaluateBean.DatasBean.EvaluateKeywordListBean> negativeKeywords = new ArrayList<>();
    /**
     * Assigned on the worker thread before the UI runnable is posted; stays null until a non-empty
     * result arrives.
     */
    private EvaluateBean.DatasBean evaluateData;

    @Override
    protected void initContent() {
        setContentView(R.layout.evaluate_activity);
        initViews();
        ImmersionBar.with(this).fitsSystemWindows(true).init();
    }

    public void initViews() {
        submitLayout = (LinearLayout) findViewById(R.id.ll_submit);
        starBar = (StarBar) findViewById(R.id.starBar);
        // Integer marks keep the mark passed to onStarChange a whole number, so the (int) cast
        // there loses nothing.
        starBar.setIntegerMark(true);
        starBar.setRating(0);
        starBar.setOnStarChangeListener(this);
        submitLayout.setOnClickListener(this);

        // Extras must be present or the next line throws; Bundle.getInt gives 0 for a missing key.
        Bundle extras = getIntent().getExtras();
        type = extras.getInt("type");
        orderId = extras.getInt("orderId");
        backLayout = (RelativeLayout) findViewById(R.id.common_back_rl);
        titleText = (TextView) findViewById(R.id.common_title_tv);
        titleText.setText("评价");
        setTitleStyle(titleText);
        deliverNameText = (TextView) findViewById(R.id.tv_deliver_name);
        backLayout.setOnClickListener(this);
        deliverDateText = (TextView) findViewById(R.id.tv_deliver_date);
        deliverTitleText = (TextView) findViewById(R.id.tv_deliver_title);
        keywordContainer = (WarpLinearLayout) findViewById(R.id.ll_key_content);
        contentEdit = (EditText) findViewById(R.id.et_content);
        pointText = (TextView) findViewById(R.id.tv_point);
        editLayout = (LinearLayout) findViewById(R.id.ll_edit);
        // Called last because the posted callback writes into the views found above and uses
        // orderId.
        loadEvaluateData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.log("====", "AAAAAA");
    }

    public void loadEvaluateData() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getEvaluate(UserSession.getToken(), orderId);
                // A null or empty result leaves the screen unchanged, with no message.
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    evaluateData = ((EvaluateBean) result.itemList.get(0)).getDatas();
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.isRequestSuccess()) {
                                deliverNameText.setText(evaluateData.getDeliverManName());
                                if (evaluateData.getReachTime()!=null){
                                    // Keeps the first 16 characters, e.g. "yyyy-MM-dd HH:mm:ss"
                                    // becomes "yyyy-MM-dd HH:mm"; a shorter string makes substring
                                    // throw.
                                    deliverDateText.setText(evaluateData.getReachTime().substring(0, 16));
                                }else {
                                    deliverDateText.setText("");
                                }
                                // The container and both lists are emptied first, so running this
                                // again does not duplicate keywords.
                                keywordContainer.removeAllViews();
                                negativeKeywords.clear();
                                positiveKeywords.clear();

                                if (evaluateData.getEvaluateKeywordList() != null) {
                                    for (int i = 0; i < evaluateData.getEvaluateKeywordList().size(); i++) {
                                        evaluateData.getEvaluateKeywordList().get(i).setSelected(false);
                                        if (evaluateData.getEvaluateKeywordList().get(i).getType() == 0) {
                                            negativeKeywords.add(evaluateData.getEvaluateKeywordList().get(i));
                                        } else {
                                            positiveKeywords.add(evaluateData.getEvaluateKeywordList().get(i));
                                        }
                                    }
                                }

                                // Same threshold as onStarChange: 1 to 3 stars show negative
                                // keywords, 4 and 5 positive ones; with no rating nothing is
                                // shown.
                                if (starLevel > 0) {
                                    if (starLevel < 4) {
                                        renderKeywords(negativeKeywords, 0);
                                    } else {
                                        renderKeywords(positiveKeywords, 1);
                                    }
                                }

                                // A positive point count is shown in the button label, e.g. 5
                                // gives "提交评价送(5积分)".
                                if (evaluateData.getEvaluatePoint() > 0) {
                                    pointText.setText("提交评价送(" + evaluateData.getEvaluatePoint() + "积分)");
                                } else {
                                    pointText.setText("提交评价");
                                }
                            } else {
                                ToastUtils.show(EvaluateMainActivity.this,result.getCsResult().getResultMessage());
                            }
                        }
                    });

                }
            }
        });
    }

    /**
     * Appends one styled TextView per keyword to keywordContainer without clearing it, so callers
     * empty the container first. Every listed bean starts unselected; type 0 picks the blue
     * bad-selected look and any other value picks the orange good-selected look.
     */
    public void renderKeywords(final List<EvaluateBean.DatasBean.EvaluateKeywordListBean> keywords, final int type) {
        for (int i = 0; i < keywords.size(); i++) {
            // Copied into a final local so each click listener refers to its own list index.
            final int selectPos = i;
            keywords.get(i).setSelected(false);
            final TextView keywordView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DisplayUtils.dp2px(this, 10);
            keywordView.setPadding(DisplayUtils.dp2px(this, 15), DisplayUtils.dp2px(this, 6), DisplayUtils.dp2px(this, 15), DisplayUtils.dp2px(this, 6));
            keywordView.setBackground(getResources().getDrawable(R.drawable.evaluate_key_good_normal_bg));
            keywordView.setTextColor(Color.parseColor("#666666"));
            keywordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            keywordView.setLayoutParams(params);
            keywordView.setText(keywords.get(i).getKeyword());
            keywordContainer.addView(keywordView);
            keywordView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The style follows the current flag before flipping it: the first tap styles
                    // and selects, the second restores grey and deselects.
                    if (type == 0) {
                        if (keywords.get(selectPos).getSelected() == false) {
                            keywordView.setTextColor(Color.parseColor("#7B9DD4"));
                            keywordView.setBackground(getResources().getDrawable(R.drawable.evaluate_key_bad_selected_bg));
                        } else {
                            keywordView.setTextColor(Color.parseColor("#666666"));
                            keywordView.setBackground(getResources().getDrawable(R.drawable.evaluate_key_good_normal_bg));
                        }
                        keywords.get(selectPos).setSelected(!keywords.get(selectPos).getSelected());
                    } else {
                        if (keywords.get(selectPos).getSelected() == false) {
                            keywordView.setTextColor(Color.parseColor("#FD940E"));
                            keywordView.setBackground(getResources().getDrawable(R.drawable.evaluate_key_good_selected_bg));
                        } else {
                            keywordView.setTextColor(Color.parseColor("#666666"));
                            keywordView.setBackground(getResources().getDrawable(R.drawable.evaluate_key_good_normal_bg));
                        }
                        keywords.get(selectPos).setSelected(!keywords.get(selectPos).getSelected());
                    }
                }
            });
        }
    }

    /**
     * The float mark is cast to an int, so 4.0 becomes starLevel 4. Levels 0 to 5 each set their
     * own title, and the edit area becomes visible on any change.
     */
    @Override
    public void onStarChange(float mark) {
        keywordContainer.removeAllViews();
        starLevel = (int) mark;
        editLayout.setVisibility(View.VISIBLE);
        if (starLevel == 0) {
            deliverTitleText.setText("评价司机配送服务");
        } else if (starLevel == 1) {
            deliverTitleText.setText("司机服务太差");
        } else if (starLevel == 2) {
            deliverTitleText.setText("司机服务较差");
        } else if (starLevel == 3) {
            deliverTitleText.setText("司机服务一般");
        } else if (starLevel == 4) {
            deliverTitleText.setText("司机服务较好");
        } else if (starLevel == 5) {
            deliverTitleText.setText("司机服务非常好");
        }

        // The comparison uses the float mark; with integer marks it agrees with the starLevel
        // checks in the load callback.
        if (mark < 4) {
            // The list being hidden is cleared, and renderKeywords clears the list being shown, so
            // a rating change drops every earlier selection and no hidden keyword is submitted.
            deselectKeywords(positiveKeywords);
            renderKeywords(negativeKeywords, 0);
        } else {
            deselectKeywords(negativeKeywords);
            renderKeywords(positiveKeywords, 1);
        }
    }

    /**
     * Sets selected to false on each bean in the given list; an empty list does nothing.
     */
    public void deselectKeywords(List<EvaluateBean.DatasBean.EvaluateKeywordListBean> keywords) {
        for (int i = 0; i < keywords.size(); i++) {
            keywords.get(i).setSelected(false);
        }
    }

    /**
     * Validates the rating, collects selected keyword ids and content on the main thread, then
     * sends the request on a worker thread and handles the reply on the main thread.
     */
    public void submitEvaluate() {
        if (starLevel <= 0) {
            ToastUtils.show(EvaluateMainActivity.this,"请先为司机评分!");
            return;
        }
        final String content = contentEdit.getText().toString();

        final List<Integer> keywordIds = new ArrayList<>();
        // Walks the full fetched list rather than the split lists; because they share beans, this
        // picks up every keyword toggled in the views.
        if (evaluateData != null && evaluateData.getEvaluateKeywordList() != null) {
            for (int i = 0; i < evaluateData.getEvaluateKeywordList().size(); i++) {
                if (evaluateData.getEvaluateKeywordList().get(i).getSelected() == true) {
                    keywordIds.add(evaluateData.getEvaluateKeywordList().get(i).getId());
                }
            }
        }

        // Every path of the worker below posts a runnable that dismisses this loading indicator.
        LoadingUtils.showLoading(this);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.submitEvaluate(UserSession.getToken(), orderId, keywordIds, content, starLevel);
                if (result != null && result.itemList != null && result.itemList.size() > 0) {
                    // The first item carries the awarded points as a double, e.g. 5.0 leads to the
                    // "获得…积分" toast.
                    final double point = ((EvaluateSubmitBean) result.itemList.get(0)).getDatas();
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingUtils.dismissLoading();
                            if (result.isRequestSuccess()) {
                                if (point > 0) {
                                    ToastUtils.show(EvaluateMainActivity.this,"评价成功，获得" + CommonUtils.formatPrice("" + point) + "积分");
                                } else {
                                    ToastUtils.show(EvaluateMainActivity.this,"评价成功");
                                }

                                // The Handler is created inside the posted runnable, so it runs on
                                // the main thread; after 1000 ms it opens the detail screen for
                                // the same order, sets result 1001 and finishes this screen.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(EvaluateMainActivity.this, EvaluateDetailActivity.class);
                                        intent.putExtra("orderId", orderId);
                                        startActivity(intent);
                                        setResult(1001);
                                        finish();
                                    }
                                }, 1000);

                            } else {
                                ToastUtils.show(EvaluateMainActivity.this,result.getCsResult().getResultMessage());
                            }
                        }
                    });
                } else {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingUtils.dismissLoading();
                            ToastUtils.show(EvaluateMainActivity.this, "评价提交失败");
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that CommonUtils.isNotFastClick rejects are dropped.
        if (!CommonUtils.isNotFastClick()) {
            return;
        }
        // Only the submit layout and the back layout register this listener.
        if (R.id.ll_submit == v.getId()) {
            submitEvaluate();
        } else if (R.id.common_back_rl == v.getId()) {
            finish();
        }
    }
}
