/*
 * A four-slot code entry widget. A single EditText receives each keystroke, and its text watcher
 * moves whatever was typed into the codes list, then empties the box, so the box never holds more
 * than one pending entry. The delete key listener removes the last entry. Both paths end in
 * refreshCodes, which copies the list into the four TextViews, moves the highlighted underline to
 * the next slot to fill, and reports to the listener: onSucess with the joined code once four
 * entries exist, onInput otherwise.
 */
package com.norlazo.online.logincomponent.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.logincomponent.LoginRes;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义输入验证码的控件
 */
public class PhoneCodeView extends RelativeLayout {

    /**
     * Entries in typing order, at most four; each entry is whatever string the edit box held when
     * it changed, so a paste becomes one entry.
     */
    private List<String> codes = new ArrayList<>();// 验证码
    private OnInputListener inputListener;
    /**
     * Fetched in init and used by showSoftKeyboard to raise the keyboard for codeEditText.
     */
    private InputMethodManager inputMethodManager;//软键盘管理类
    private Context context;

    /**
     * Receives keystrokes but is emptied after each one, so its own text is never the code.
     */
    private EditText codeEditText;//验证码输入框
    private TextView firstCodeView;//验证码显示框
    private TextView secondCodeView;//验证码显示框
    private TextView thirdCodeView;//验证码显示框
    private TextView fourthCodeView;//验证码显示框
    /**
     * The four underlines; updateLineColors colours one of them to mark the slot being filled.
     */
    private View firstLine;//验证码下划线
    private View secondLine;//验证码下划线
    private View thirdLine;//验证码下划线
    private View fourthLine;//验证码下划线


    public PhoneCodeView(Context context) {
        this(context, null);
    }

    public PhoneCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    /**
     * Inflates the layout into this view itself, then binds and wires the children; bindViews has
     * to finish before setupListeners, which uses codeEditText.
     */
    private void init() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //加载布局文件
        View rootView = LayoutInflater.from(context).inflate(LoginRes.layout.login_phone_code, this);
        //绑定子控件
        bindViews(rootView);
        //事件逻辑
        setupListeners();
    }

    /**
     * 绑定布局文件
     */
    private void bindViews(View rootView) {
        firstCodeView = (TextView) rootView.findViewById(LoginRes.id.tv_code1);
        secondCodeView = (TextView) rootView.findViewById(LoginRes.id.tv_code2);
        thirdCodeView = (TextView) rootView.findViewById(LoginRes.id.tv_code3);
        fourthCodeView = (TextView) rootView.findViewById(LoginRes.id.tv_code4);
        codeEditText = (EditText) rootView.findViewById(LoginRes.id.et_code);
        firstLine = rootView.findViewById(LoginRes.id.v1);
        secondLine = rootView.findViewById(LoginRes.id.v2);
        thirdLine = rootView.findViewById(LoginRes.id.v3);
        fourthLine = rootView.findViewById(LoginRes.id.v4);
    }

    /**
     * 事件逻辑
     */
    private void setupListeners() {
        //文本改变监听
        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //不需要处理
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //不需要处理
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box below calls this watcher again with empty text; the length
                // check stops that second call from adding an entry.
                if (s != null && s.length() > 0) {//有新输入的内容
                    codeEditText.setText("");//清空输入框
                    //检测最大输入值
                    if (codes.size() < 4) {//可以输入
                        codes.add(s.toString());
                        refreshCodes();//刷新数据
                    }
                }
            }
        });

        //按键监听
        codeEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN counts, so one press removes one entry and not two; with an
                // empty list the event is passed on.
                if (keyCode == KeyEvent.KEYCODE_DEL//按键为清除键
                        && event.getAction() == KeyEvent.ACTION_DOWN//按下按键
                        && codes.size() > 0) {//已有输入
                    //删除数组的最后一个
                    codes.remove(codes.size() - 1);
                    refreshCodes();//刷新
                    return true;//返回true代表这个监听已经被处理，其他地方不能再次处理
                }
                return false;//返回false代表这个监听没有被处理过，其他地方可以继续处理
            }
        });
    }

    /**
     * 根据最新的数据，刷新页面控件
     */
    private void refreshCodes() {
        //获取0号位上的数据（如果有的话）
        String code_1 = codes.size() >= 1 ? codes.get(0) : "";
        //获取1号位上的数据（如果有的话）
        String code_2 = codes.size() >= 2 ? codes.get(1) : "";
        //获取2号位上的数据（如果有的话）
        String code_3 = codes.size() >= 3 ? codes.get(2) : "";
        //获取3号位上的数据（如果有的话）
        String code_4 = codes.size() >= 4 ? codes.get(3) : "";
        //赋值
        firstCodeView.setText(code_1);
        secondCodeView.setText(code_2);
        thirdCodeView.setText(code_3);
        fourthCodeView.setText(code_4);
        //刷新下划线颜色
        updateLineColors();
        //通知监听
        notifyInputListener();
    }

    /**
     * 刷新四条线的颜色值，代表各自的输入状态
     */
    private void updateLineColors() {
        // The active line borrows the text colour of the first code view so it matches the digits;
        // all other lines get a fixed light grey.
        int grayColor = Color.parseColor("#FFDDDDDD");
        int highLightColor = firstCodeView.getCurrentTextColor();
        //先将四条线的颜色统一修改灰色
        firstLine.setBackgroundColor(grayColor);
        secondLine.setBackgroundColor(grayColor);
        thirdLine.setBackgroundColor(grayColor);
        fourthLine.setBackgroundColor(grayColor);
        // Worked through: with 0 entries the first line lights, with 1 the second, with 2 the
        // third, and with 3 or 4 the fourth, since the last check uses >= rather than ==.
        if (codes.size() == 0) {//如果没有输入值，那么第一条线颜色为high
            firstLine.setBackgroundColor(highLightColor);
        }
        if (codes.size() == 1) {//如果输入了一个值，那么第二条线颜色为high
            secondLine.setBackgroundColor(highLightColor);
        }
        if (codes.size() == 2) {//如果输入了两个值，那么第三条线颜色为high
            thirdLine.setBackgroundColor(highLightColor);
        }
        if (codes.size() >= 3) {//如果输入了三个值，那么第四条线颜色为high
            fourthLine.setBackgroundColor(highLightColor);
        }
    }

    /**
     * 通知当前的输入状态
     */
    private void notifyInputListener() {
        if (inputListener == null) {
            return;
        }
        // Example: entries 1, 2, 3, 4 give onSucess("1234"); after a deletion back to three,
        // onInput fires instead.
        if (codes.size() == 4) {//检测一下，如果已经输完了4位，那么代表输入已经结束
            inputListener.onSucess(getPhoneCode());
        } else {
            inputListener.onInput();
        }
    }

    /**
     * 获取验证的输入框
     */
    public View getEditText() {
        return codeEditText;
    }

    /**
     * 清空输入框的内容
     */
    public void clear() {
        // Empties the box, the four slots and the list directly, without going through
        // refreshCodes.
        try {
            codeEditText.setText("");
            firstCodeView.setText("");
            secondCodeView.setText("");
            thirdCodeView.setText("");
            fourthCodeView.setText("");
            codes.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 验证码输入监听接口
     */
    public interface OnInputListener {
        /**
         * Called with the joined four-entry code when the last slot is filled.
         */
        void onSucess(String code);

        /**
         * 表示输入发生了改变，提供给调用者
         */
        void onInput();
    }

    /**
     * 设置验证码输入监听接口
     */
    public void setOnInputListener(OnInputListener inputListener) {
        this.inputListener = inputListener;
    }

    /**
     * 打开软键盘
     */
    public void showSoftKeyboard() {
        // The show request is posted to codeEditText's queue to run 200 ms later rather than being
        // made at once.
        if (inputMethodManager != null && codeEditText != null) {
            //显示软键盘
            codeEditText.postDelayed(new Runnable() {
                public void run() {
                    inputMethodManager.showSoftInput(codeEditText, 0);
                }
            }, 200);
        }
    }

    /**
     * 获取输入内容
     */
    public String getPhoneCode() {
        // Joins the entries in order; with fewer than four it returns a partial code, and an empty
        // string when nothing was typed.
        StringBuilder code = new StringBuilder();
        for (String v : codes) {
            code.append(v);
        }
        return code.toString();
    }
}
