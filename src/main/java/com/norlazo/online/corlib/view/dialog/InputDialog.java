/*
 * Shows a centred, full-width dialog with a text field and drives the soft keyboard for it. show()
 * fixes the window layout, makes the dialog non-cancelable and schedules a keyboard request 200 ms
 * later on a Timer, which hands the work back to the main thread through MainThreadExecutor;
 * onStop cancels that timer. The back view dismisses. Confirm makes itself unclickable and passes
 * the view to the listener, so a retry needs the caller to make it clickable again through
 * getConfirmView().
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norlazo.online.baselib.config.MainThreadExecutor;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.ResourceIds;

import java.util.Timer;
import java.util.TimerTask;

public class InputDialog extends Dialog {
    private TextView tipView;
    private EditText inputView;
    private TextView confirmView, backView;


    private Context context;
    private OnInputClickListener listener;

    public TextView getConfirmView() {
        return confirmView;
    }

    public EditText getInputView() {
        return inputView;
    }

    /**
     * Works only after onCreate, since tipView is null before. The color goes to Color.parseColor,
     * for example "#FF0000", and a string it cannot parse throws.
     */
    public void setTipText(String text, String color) {
        tipView.setText(text);
        tipView.setTextColor(Color.parseColor(color));
    }

    public InputDialog(Context context) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        initData();
    }

    public InputDialog(Context context, int themeResId) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        initData();
    }

    /**
     * Whatever value is passed, outside taps never cancel this dialog.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.LayoutRes2.cart_dialog_order_pay);
        initViews();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Taps only take effect when CommonUtils.isNotFastClick() allows them.
            if (CommonUtils.isNotFastClick()) {

                int ids = v.getId();
                if (ids == ResourceIds.IdRes.tv_back) {
                    dismiss();
                } else if (ids == ResourceIds.IdRes.tv_comfrim) {
                    // With no listener set, a confirm tap does nothing and the button stays
                    // clickable.
                    if (listener != null) {
                        // Turned off before the callback so a second tap cannot confirm again
                        // while the listener works. Nothing in this class turns it back on; the
                        // caller has to call getConfirmView().setClickable(true) to allow another
                        // attempt.
                        confirmView.setClickable(false);
                        listener.comfirm(v);
                    }
                }
            }
        }
    };

    private void initViews() {
        tipView = findViewById(ResourceIds.IdRes.tv_zhifu_tip);
        inputView = findViewById(ResourceIds.IdRes.et_zhifu_pw);
        backView = findViewById(ResourceIds.IdRes.tv_back);
        confirmView = findViewById(ResourceIds.IdRes.tv_comfrim);
        confirmView.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
    }

    private void initData() {
    }

    @Override
    public void show() {
        super.show();

        // Applied after super.show() so these values replace the ones the window got when it was
        // attached.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        // The back key no longer closes the dialog, so it closes only through the back view or a
        // dismiss() call from outside.
        setCancelable(false);
        // Clearing these flags lets the window take focus and connect to the input method, which
        // the keyboard request below needs.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // ADJUST_RESIZE shrinks the window while the keyboard is up. STATE_HIDDEN stops the system
        // from opening the keyboard on its own, leaving that to showKeyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //显示软键盘
        try {
            // Cancels a timer left by an earlier show(), so repeated shows keep only one pending
            // request.
            if (timer != null) {
                timer.cancel();
            }
            timer = new Timer();
            // Waits 200 ms after showing before asking for the keyboard, which the views take on
            // the main thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    MainThreadExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            showKeyboard();
                        }
                    });
                }
            }, 200);
        } catch (Exception e) {

        }

    }

    /**
     * Created on each show() and cancelled by onStop or by the next show(). A Timer runs its task
     * on its own background thread, which is why the task posts to the main thread.
     */
    private Timer timer;

    public void showKeyboard() {
        // Returns without doing anything if called before onCreate has found the field.
        if (inputView == null) return;
        inputView.setFocusable(true);
        inputView.setFocusableInTouchMode(true);
        inputView.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) inputView.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(inputView, 0);
    }

    /**
     * 设置监听事件
     *
     * @param listener
     */
    public void setOnInputClickListener(OnInputClickListener listener) {
        this.listener = listener;
    }

    public interface OnInputClickListener {

        void comfirm(View v);
    }

    /**
     * Cancels a keyboard request that is still pending when the dialog stops within the 200 ms
     * delay.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (timer != null) {
            timer.cancel();
        }
    }
}
