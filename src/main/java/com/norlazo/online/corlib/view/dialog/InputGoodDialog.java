/*
 * Asks for a positive whole number and hands it to the listener as an int. show() lays the window
 * out centred and full-width and, 500 ms later, focuses the field and raises the keyboard. On
 * confirm the text is checked with a regex and then parsed; on either failure a toast asks for a
 * positive integer and the dialog stays open. A valid confirm does not close the dialog either, so
 * the listener or the caller has to dismiss it.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.ResourceIds;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputGoodDialog extends Dialog {
    private TextView tipView;
    private EditText inputView;
    private TextView confirmView, backView;


    private OnInputClickListener listener;
    private Context context;

    public TextView getConfirmView() {
        return confirmView;
    }

    public EditText getInputView() {
        return inputView;
    }

    /**
     * Usable only after onCreate. Lets the caller reset the field, for example after rejecting a
     * value.
     */
    public void clearInput() {
        inputView.setText("");
    }

    public InputGoodDialog(Context context) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
    }

    public InputGoodDialog(Context context, int themeResId) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.LayoutRes2.common_dialog_good_input);
        initViews();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {

            int ids = v.getId();
            if (ids == ResourceIds.IdRes.tv_back) {
                dismiss();
            } else if (ids == ResourceIds.IdRes.tv_comfrim) {
                // A first digit from 1 to 9 followed by any digits: "12" and "100" pass, while
                // "0", "012", "-3" and "1.5" fail.
                String regex = "^[1-9]{1}[\\d]*$";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(inputView.getText().toString());
                // Empty text also fails the regex, so both conditions lead to the same toast.
                if (TextUtils.isEmpty(inputView.getText().toString()) || !matcher.matches()) {
                    ToastUtils.show(context, "请输入正整数");
                    return;
                }
                int value;
                // The regex allows digit strings of any length. A value above Integer.MAX_VALUE
                // (2147483647), such as "3000000000", throws here and gets the same toast.
                try {
                    value = Integer.parseInt(inputView.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.show(context, "请输入正整数");
                    return;
                }
                // Passes the valid number on without dismissing. With no listener set, a valid
                // confirm does nothing.
                if (listener != null) {
                    listener.comfirm(value);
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


    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
        // postDelayed runs the runnable on the main thread 500 ms later, after the window has been
        // laid out, and only then asks for focus and the keyboard.
        inputView.postDelayed(new Runnable() {
            @Override
            public void run() {
                inputView.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_IMPLICIT asks for the keyboard as an implicit request, which the system may
                // decline.
                imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);
    }


    /**
     * Focuses the number field and raises the keyboard at once (show() also does so 500 ms
     * later). Only valid after show().
     */
    public void showSoftInput() {
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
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

        void comfirm(int v);
    }


}
