/*
 * Shows a list of qualification images fetched from the server, each under a bold heading.
 * initView binds the shared title bar views and then starts loadQualifications. That method
 * fetches on a worker thread through ThreadUtil and hands the result to the main thread through
 * AppContext.post before touching any view. Only the first item of the result list is read, and
 * each of its entries becomes one heading-and-image block appended to rootLayout. Tapping an image
 * opens an image viewer route with every image URL and the tapped index, while a failed request
 * shows the server message and closes the screen.
 */
package com.norlazo.online.my.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.QualificationBran;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.my.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/***
 * 资质展示
 */
public class QualificationActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView titleView;
    private FrameLayout moreLayout;
    /**
     * Receives one vertical heading-and-image block per entry, in server order; blocks are only
     * appended here and never cleared, so each load adds to what is already shown.
     */
    private LinearLayout rootLayout;
    /**
     * Made visible when the server returns a null or empty entry list; otherwise it keeps whatever
     * visibility the layout gives it.
     */
    private TextView emptyView;

    @Override
    protected void initView() {
        // The layout must be set before any of the findViewById calls below, or they would find
        // nothing.
        setContentView(R.layout.my_activity_qualification);

        backLayout = (RelativeLayout) findViewById(R.id.common_back_rl);
        titleView = (TextView) findViewById(R.id.common_title_tv);
        titleView.setText("资质说明");
        setTitleStyle(titleView);
        moreLayout = (FrameLayout) findViewById(R.id.common_more_fl);
        // Stores the badge view in the redPointView field inherited from BaseActivity.
        redPointView = findViewById(R.id.common_more_red_point_view);

        backLayout.setOnClickListener(this);
        moreLayout.setOnClickListener(this);
        // The listener is attached, but the button starts hidden, so the popup branch in onClick
        // cannot fire while it stays GONE.
        moreLayout.setVisibility(View.GONE);
        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        emptyView = (TextView) findViewById(R.id.tv_nothing);
        // Called last so that rootLayout and emptyView are already bound when the posted callback
        // uses them.
        loadQualifications();
    }


    private void loadQualifications() {
        // The request runs off the main thread; its result is then posted back because views may
        // only be changed on the main thread.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchQualifications();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // All three checks must pass; a successful response with a null or empty
                        // itemList goes to the else branch exactly like a failed request.
                        if (result.isRequestSuccess() && result.itemList != null && result.itemList.size() > 0) {
                            // The cast assumes the first element is a QualificationBran; any
                            // further items in itemList are ignored.
                            QualificationBran qualificationBran = (QualificationBran) result.itemList.get(0);
                            final List<QualificationBran.DatasBean> datas = qualificationBran.getDatas();
                            // A null list and an empty list both end with the empty view shown and
                            // nothing added to rootLayout.
                            if (datas != null) {
                                if (datas.size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                } else {
                                    // Each entry yields a wrapper holding its type as a heading
                                    // with its image below; for example, three entries give three
                                    // wrappers in the same order.
                                    for (int i = 0; i < datas.size(); i++) {
                                        LinearLayout linearLayout = new LinearLayout(QualificationActivity.this);
                                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                                        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                        TextView textView = new TextView(QualificationActivity.this);
                                        textView.setText(datas.get(i).getType());
                                        textView.setTextColor(Color.parseColor("#222222"));
                                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                                        // The size is given in sp, so the heading scales with the
                                        // user's font size setting.
                                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                        linearLayout.addView(textView);
                                        final ImageView imageView = new ImageView(QualificationActivity.this);
                                        // The image takes its loaded bitmap's size, with 15 dp
                                        // above and 24 dp below, which DisplayUtils converts to
                                        // pixels for the device density.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        params.topMargin = DisplayUtils.dp2px(QualificationActivity.this, 15);
                                        params.bottomMargin = DisplayUtils.dp2px(QualificationActivity.this, 24);
                                        imageView.setLayoutParams(params);
                                        // ImageLoader fills the view asynchronously, so the block
                                        // first lays out without the picture and grows once it
                                        // arrives.
                                        ImageLoader.getInstance().displayImage(datas.get(i).getUrl(), imageView);
                                        linearLayout.addView(imageView);
                                        rootLayout.addView(linearLayout);
                                        // The loop index is copied into a final local so each
                                        // click listener keeps its own entry's index rather than
                                        // the changing loop variable.
                                        final int position = i;
                                        imageView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The URL list is rebuilt on each tap from the same
                                                // datas list, so its order matches the order of the
                                                // blocks; for example, tapping the second image
                                                // sends all URLs with position 1.
                                                ArrayList<String> mPictures = new ArrayList<>();
                                                for (int i = 0; i < datas.size(); i++) {
                                                    mPictures.add(datas.get(i).getUrl());
                                                }
                                                Bundle bundle = new Bundle();
                                                bundle.putStringArrayList("picList", mPictures);
                                                bundle.putInt("position", position);
                                                UIRouter.getInstance().openUri(QualificationActivity.this, "JIMU://search/search/imagelookactivity", bundle);
                                            }
                                        });
                                    }
                                }
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Reached on a failed request or an empty item list; the server
                            // message is shown and the screen closes rather than staying blank.
                            ToastUtils.show(getApplicationContext(), result.getCsResult().getResultMessage());
                            finish();
                        }

                    }
                });


            }
        });
    }
    @Override
    public void onClick(View v) {
        // Compares the clicked view against the bound view fields; a click from any other view
        // does nothing.
        if (v == backLayout) {
            finish();
        } else if (v == moreLayout) {
            PopupBuilder.Builder popupBuilder = new PopupBuilder.Builder(this);
            // The popup gets unreadMessageCount from BaseActivity, drops directly below the more
            // button with no offset, and closes on an outside touch.
            popupBuilder.setContentView(new MorePopupView(this, unreadMessageCount)).setOutsideTouchable(true).create().showAsDropDown(moreLayout, 0, 0);
        }
        }

}
