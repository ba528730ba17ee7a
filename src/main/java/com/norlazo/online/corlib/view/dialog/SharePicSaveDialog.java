/*
 * Shows a full-screen prompt with a transparent backdrop about saving a share picture. The save
 * view passes an empty string to the OnClickItemCallBack set through setCallback and does not
 * dismiss the dialog. The cancel view and a tap on the root layout both dismiss it. setShareInfo
 * only stores a title and content in fields.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.corlib.R;
import com.norlazo.online.corlib.interfa.OnClickItemCallBack;

import java.util.List;

/**
 * 保存分享图片提示弹框
 */
public class SharePicSaveDialog extends Dialog  {
    private Context context;
    private String shareTitle;
    private String shareContent;
    private OnClickItemCallBack callback;

    public SharePicSaveDialog(Context context) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        initWindow();
    }
    public SharePicSaveDialog(Context context, int id) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        initWindow();
    }

    public SharePicSaveDialog(Context context, String shareTitle, String shareContent, String shareImageUrl, String shareLinkUrl) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        initWindow();
    }
    public SharePicSaveDialog(Context context, List<RedPacketsBean> packets) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        initWindow();
    }

    /**
     * Both outside touches and the back key cancel this dialog, so closing it does not depend on
     * the layout's own views.
     */
    private void initWindow() {
        getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(R.color.transparent));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(true);
        setCancelable(true);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_share_save_pic_tip);
        initView();
    }

    private void initView() {
        RelativeLayout rl = (RelativeLayout) findViewById(R.id.share_save_pic_rl);
        TextView saveTv=(TextView) findViewById(R.id.share_save_pic_save_tv);
        TextView cancelTv=(TextView) findViewById(R.id.share_save_pic_cancle_tv);
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback field is read at tap time, so it may be set before or after the
                // dialog is shown. With no callback set, the save tap does nothing and the dialog
                // stays open.
                if (callback !=null){
                    callback.onClickCallBack("");
                }
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap on the container that no child consumes dismisses the dialog, the same as the
        // cancel view.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setCallback(OnClickItemCallBack callback) {
        this.callback = callback;
    }

    public void setShareInfo(String shareTitle, String shareContent) {
        this.shareTitle = shareTitle;
        this.shareContent = shareContent;

    }



}
