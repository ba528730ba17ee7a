/*
 * Shows the answer to one common question. The title and id extras come from the list screen, and
 * the detail is fetched by id on a worker. The returned HTML content is wrapped in a fixed page
 * template and loaded into a WebView. The title bar's back and "more" buttons work as on the other
 * screens.
 */
package com.norlazo.online.my.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.ProblemBeanDetail;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.my.MyResources;

/**
 * desc   : 常见问题详情
 */
public class HelpCenterDetail extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView titleView;
    private WebView webView;
    /**
     * Set when the fetch succeeds, and read by showContent.
     */
    private ProblemBeanDetail.DatasBean detail;
    private View redPointView;
    private FrameLayout moreLayout;

    @Override
    protected void initContent() {
        setContentView(MyResources.layout.my_activity_help_detail);
        backLayout = (RelativeLayout) findViewById(MyResources.id.common_back_rl);
        backLayout.setOnClickListener(this);
        titleView = (TextView) findViewById(MyResources.id.common_title_tv);
        moreRedPointView = findViewById(MyResources.id.common_more_red_point_view);
        setTitleStyle(titleView);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Defaults to -1 when missing. Only positive ids start a request, so a missing id or 0
        // leaves the page empty without any request.
        int id = intent.getIntExtra("id", -1);
        webView = (WebView) findViewById(MyResources.id.wb_content);
        // An empty title keeps the layout's default title text.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        if (id > 0) {
            loadDetail(id);
        }
        redPointView = findViewById(MyResources.id.common_more_red_point_view);
        // The same view as moreRedPointView. It is hidden here, and initRedPoint then decides what
        // it shows.
        redPointView.setVisibility(View.GONE);

        moreLayout = (FrameLayout) findViewById(MyResources.id.common_more_fl);
        moreLayout.setOnClickListener(this);
        moreLayout.setVisibility(View.VISIBLE);
        initRedPoint(moreRedPointView);
    }

    /**
     * 获取问题详情
     */
    public void loadDetail(final int problemId) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // A blocking call, run on the worker thread.
                final ServerResult result = ServerApi.getProblemDetail(problemId);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // The request status is not checked here: any non-empty item list counts
                        // as a result. Null data shows nothing and gives no toast.
                        if (result.itemList != null && result.itemList.size() > 0) {
                            detail = ((ProblemBeanDetail) result.itemList.get(0)).getDatas();
                            if (detail != null) {
                                showContent();
                            }
                        } else {
                            ToastUtils.show(HelpCenterDetail.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 显示内容
     */
    public void showContent() {
        // The server content goes directly inside the box div. The styles cap images and tables at
        // 330px, make the box 92% wide with a 4% left margin and use 14px text. The viewport tag
        // turns off zooming.
        String html = "  <!doctype html>                            <html lang=\"en\" style=\"font-size: 14px\">                                <head>                                    <meta charset=\"UTF-8\">                                    <meta name=\"viewport\" content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\">                                    <meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">                                       <style>                                    img{max-width: 330px}                                    table{max-width: 330px}                                    .box{width:92%;margin-left:4%;font-size: 14px}                                    </style>                                           </head>                                <body>                                      <div class=\"box\">"
                + detail.getContent() + "  </div>                                </body>                            </html>";
        // The charset is given in the MIME type, and the encoding argument is null.
        webView.loadData(html, "text/html; charset=utf-8", null);
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        } else if (v == moreLayout) {
            // Same drop-down popup as the other screens, anchored under the "more" button.
            new PopupBuilder.Builder(this)
                    .setContentView(new MorePopupView(this, unreadMessageCount))
                    .setFocusable(true)
                    .create()
                    .showAsDropDown(moreLayout, 0,0);

        }
    }
}
