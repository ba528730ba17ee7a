/*
 * Lets the user pick one question category and submit text feedback. initView calls
 * loadQuestionTypes, which fetches the categories on a worker thread and, inside the runnable
 * passed to AppContext.post, stores them in questionTypes and builds one clickable chip per
 * category through addTypeViews. A chip click marks exactly one category as selected, and
 * getSelectedType reads it back for submitMessage, which checks the input and then posts the
 * feedback. After a successful submit, the home button posts a PageInfo event and returns result
 * 180 so the calling screen also closes.
 */
package com.norlazo.online.my.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.LeaveMessageBean;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.corlib.view.WarpLinearLayout;
import com.norlazo.online.my.MyResources;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 留言反馈
 */
public class LeaveMessageActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backRl;
    private TextView titleTv;
    private WarpLinearLayout descLayout;
    private RelativeLayout submitSuccessLayout;
    private TextView homeTv;
    private TextView sendTv;
    private EditText contentEt;

    /**
     * Holds the categories from the last load and carries the selection state; it stays null until
     * then, so getSelectedType returns -1 and submitting is refused.
     */
    private List<LeaveMessageBean.DatasBean> questionTypes;

    private View redPointView;
    private FrameLayout moreFl;

    @Override
    protected void initView() {
        setContentView(MyResources.layout.my_activity_leave_message);
        backRl = (RelativeLayout) findViewById(MyResources.id.common_back_rl);
        titleTv = (TextView) findViewById(MyResources.id.common_title_tv);
        titleTv.setText("留言反馈");
        setTitleStyle(titleTv);
        backRl.setOnClickListener(this);

        descLayout = (WarpLinearLayout) findViewById(MyResources.id.wl_desc);

        submitSuccessLayout = (RelativeLayout) findViewById(MyResources.id.rl_submit_success);
        homeTv = (TextView) findViewById(MyResources.id.tv_home);
        homeTv.setOnClickListener(this);

        sendTv = (TextView) findViewById(MyResources.id.tv_send);
        sendTv.setOnClickListener(this);

        contentEt = (EditText) findViewById(MyResources.id.et_content);

        redPointView = findViewById(MyResources.id.common_more_red_point_view);
        redPointView.setVisibility(View.GONE);
        moreFl = (FrameLayout) findViewById(MyResources.id.common_more_fl);
        moreFl.setOnClickListener(this);
        moreFl.setVisibility(View.VISIBLE);

        loadQuestionTypes();
        initRedPoint(redPointView);
    }

    /**
     * 加载问题类型
     */
    public void loadQuestionTypes() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult serverResult = ServerApi.getLeaveMessageList();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success here is decided only by whether itemList has items; otherwise
                        // the server's message is shown and the screen stays open with no chips.
                        if (serverResult.itemList != null && serverResult.itemList.size() > 0) {
                            LeaveMessageBean bean = (LeaveMessageBean) serverResult.itemList.get(0);
                            questionTypes = bean.getDatas();
                            if (questionTypes != null) {
                                addTypeViews();
                            }
                        } else {
                            ToastUtils.show(LeaveMessageActivity.this, serverResult.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 根据结果添加问题类型
     */
    public void addTypeViews() {
        for (int i = 0; i < questionTypes.size(); i++) {
            // Clearing the flag first means no category starts out selected, even if the server
            // returned one marked as selected.
            questionTypes.get(i).setSelected(false);
            final TextView tv = new TextView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins and padding are given in dp and converted to pixels, so chips keep the same
            // size across screen densities.
            layoutParams.rightMargin = DisplayUtils.dp2px(this, 10.0F);
            tv.setPadding(DisplayUtils.dp2px(this, 15.0F), DisplayUtils.dp2px(this, 6.0F), DisplayUtils.dp2px(this, 15.0F), DisplayUtils.dp2px(this, 6.0F));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            Drawable drawable = getResources().getDrawable(MyResources.drawable.evaluate_key_good_normal_bg);
            tv.setBackground(drawable);
            tv.setTextColor(Color.parseColor("#666666"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setLayoutParams(layoutParams);
            tv.setText(questionTypes.get(i).getVal1Desc());
            descLayout.addView(tv);
            // A final copy of the index is needed so the click listener can look up its own
            // category.
            final int position = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every chip is reset to grey first, which keeps the selection to one; for
                    // example, tapping chip 2 after chip 0 resets chip 0 and then highlights chip
                    // 2. This assumes descLayout's children line up by index with questionTypes,
                    // which holds because addTypeViews adds them in list order.
                    for (int j = 0; j < descLayout.getChildCount(); j++) {
                        final TextView tv = (TextView) descLayout.getChildAt(j);
                        questionTypes.get(j).setSelected(false);
                        tv.setTextColor(Color.parseColor("#666666"));
                        tv.setBackground(getResources().getDrawable(MyResources.drawable.evaluate_key_good_normal_bg));
                    }
                    // Here tv is the chip captured when it was created, not the loop variable
                    // above, so only the tapped chip gets the orange selected style.
                    questionTypes.get(position).setSelected(true);
                    if (questionTypes.get(position).isSelected()) {
                        tv.setTextColor(Color.parseColor("#FD940E"));
                        tv.setBackground(getResources().getDrawable(MyResources.drawable.evaluate_key_good_selected_bg));
                    }else{
                        tv.setTextColor(Color.parseColor("#666666"));
                        tv.setBackground(getResources().getDrawable(MyResources.drawable.evaluate_key_good_normal_bg));
                    }
                }
            });
        }
    }

    /**
     * 获取选中的问题类型
     */
    public int getSelectedType() {
        // Returns the val1 code of the first selected category, or -1 when the list is missing or
        // nothing is selected.
        if (questionTypes != null) {
            for (int i = 0; i < questionTypes.size(); i++) {
                if (questionTypes.get(i).isSelected()) {
                    return questionTypes.get(i).getVal1();
                }
            }
        }
        return -1;
    }

    /**
     * 提交留言
     */
    public void submitMessage() {
        final int selectedType = getSelectedType();
        // Because -1 is the value for "no selection", a category whose val1 were -1 would also be
        // refused here.
        if (selectedType == -1) {
            ToastUtils.show(LeaveMessageActivity.this, "请选择问题类型");
            return;
        }
        // isEmpty checks only the length, so text made only of spaces passes this check.
        if (TextUtils.isEmpty(contentEt.getText().toString())) {
            ToastUtils.show(LeaveMessageActivity.this, "请输入您要反馈问题");
            return;
        }
        // Send is disabled while the request runs so repeated taps can't submit twice; it is
        // enabled again on both success and failure.
        sendTv.setEnabled(false);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The text is URL-encoded with the platform's default charset before it is handed
                // to submitFeedback.
                final ServerResult serverResult = ServerApi.submitFeedback(selectedType, URLEncoder.encode(contentEt.getText().toString()));
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (serverResult.isRequestSuccess()) {
                            // Showing the success overlay exposes the home button, which is the
                            // only path that returns result 180.
                            submitSuccessLayout.setVisibility(View.VISIBLE);
                            ToastUtils.show(LeaveMessageActivity.this, "感谢您的宝贵意见！");
                        } else {
                            ToastUtils.show(LeaveMessageActivity.this, serverResult.getCsResult().getResultMessage());
                        }
                        sendTv.setEnabled(true);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isNotFastClick()) {
            if (v == backRl) {
                finish();
            } else if (v == sendTv) {
                submitMessage();
            } else if (v == homeTv) {
                // The navigation request is packed as JSON in PageInfo's title field (mainTabPos
                // 0, actionType 1) and posted on the default EventBus.
                PageInfo pageInfo = new PageInfo();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("mainTabPos", 0);
                jsonObject.addProperty("actionType", 1);
                pageInfo.setTitle(jsonObject.toString());
                EventBus.getDefault().post(pageInfo);
                // 180 is the result code KefuServiceActivity checks before finishing itself, so
                // the user leaves both screens.
                setResult(180);
                finish();
            } else if (v == moreFl) {
                new PopupBuilder.Builder(this)
                        .setContentView(new MorePopupView(this, unreadMessageCount))
                        .setOutsideTouchable(true)
                        .create()
                        .showAsDropDown(moreFl, 0, 0);
            }
        }
    }
}
