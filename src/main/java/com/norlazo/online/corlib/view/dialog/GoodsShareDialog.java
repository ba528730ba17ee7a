/*
 * Offers a share sheet with two share targets and a cancel button, and reports the chosen target
 * to the listener as an int code. The window is styled in the constructors: full-screen size, a
 * translucent backdrop from black_alph_30, and cancellation by back key or outside touch. The
 * content layout and click wiring come later, in onCreate. Cancel reports through onCancle with
 * the view, while the two targets report through onSubmit with 1 or 2.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.corlib.ResourceIds;

/**
 * 商品分享dialog
 */
public class GoodsShareDialog extends Dialog {
    private TextView cancelView;
    private LinearLayout wxCircleLayout;
    private LinearLayout wxFriendLayout;

    private Context context;
    private onShareDialogClickListener listener;


    /**
     * The share targets dismiss first and then call onSubmit; cancel calls back first and then
     * dismisses.
     */
    final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == cancelView) {
                if (listener != null) {
                    listener.onCancle(v);
                }
                dismiss();
            } else if (v == wxCircleLayout) {
                dismiss();
                if (listener != null) {
                    // Code 1 for the circle layout, matching the note on onSubmit.
                    listener.onSubmit(1);
                }
            } else if (v == wxFriendLayout) {
                dismiss();
                if (listener != null) {
                    // Code 2 for the friend layout.
                    listener.onSubmit(2);
                }
            }
        }
    };

    public GoodsShareDialog(Context context) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        initWindow();
    }

    public GoodsShareDialog(Context context, int themeResId) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        initWindow();
    }

    private void initWindow() {
        // Runs from the constructor, before onCreate. A Dialog already has its window at that
        // point, so the backdrop colour and size set here hold when it is shown.
        getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(ResourceIds.ColorRes2.black_alph_30));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // With both set, an outside tap or the back key also closes the sheet. Those exits do not
        // reach the listener; only the cancel view calls onCancle.
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.LayoutRes2.corelib_goods_share_dialog);
        initViews();
    }

    private void initViews() {
        cancelView = findViewById(ResourceIds.IdRes.goods_share_cancle_tv);
        wxCircleLayout = findViewById(ResourceIds.IdRes.goods_share_wx_circle_ll);
        wxFriendLayout = findViewById(ResourceIds.IdRes.goods_share_wx_friend_ll);

        wxCircleLayout.setOnClickListener(clickListener);
        wxFriendLayout.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    /**
     * 设置监听事件
     *
     * @param listener
     */
    public void setOnShareDialogClickListener(onShareDialogClickListener listener) {
        this.listener = listener;
    }

    public interface onShareDialogClickListener {
        /**
         * @param type 1=朋友圈,2=微信联系人
         */
        void onSubmit(int type);

        /**
         * @param v 要执行的点击事件
         */
        void onCancle(View v);


    }
}
