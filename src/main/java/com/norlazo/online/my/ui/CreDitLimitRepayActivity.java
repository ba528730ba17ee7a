/*
 * Lets the user enter a repayment amount against their used credit and choose how to pay. The used
 * amount comes from the starting intent and is shown on entry, and AmountInputFilter limits what
 * can be typed into the amount field. Pressing repay checks the text and shows a PayWayDialog;
 * once a pay way is picked, CreDitLimitRepayIncashActivity starts with request code 1999. A
 * RESULT_OK reply for that code closes the dialog, shows the new used amount and clears the field.
 */
package com.norlazo.online.my.ui;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.res.my.R;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.util.OnStringCallBack;
import com.norlazo.online.corlib.view.dialog.PayWayDialog;

public class CreDitLimitRepayActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView titleTv;
    private TextView rightTv;

    private TextView usedLimitTv;
    private EditText repayEditText;
    private TextView repayTv;
    /**
     * Used credit shown on screen. It is 0 when the intent lacks the extra, and the value returned
     * by the payment screen replaces it.
     */
    private double usedLimit;

    @Override
    protected void initView() {
        setContentView(R.layout.my_activity_credit_limit_repay);

        backLayout = findViewById(R.id.common_back_rl);
        rightTv = findViewById(R.id.common_more_right_tv);
        titleTv = findViewById(R.id.common_title_tv);
        titleTv.setText("信用还款");
        setTitleStyle(titleTv);

        rightTv.setVisibility(View.VISIBLE);
        rightTv.setText("还款记录");
        usedLimitTv = findViewById(R.id.usedLimit);
        repayEditText = findViewById(R.id.tv_repay);
        // Allows amounts from 1 to 99999999.99 with at most two decimals. Typing 5 after "12.3"
        // gives "12.35", which is accepted, while "0" typed into an empty field parses to 0, which
        // is below 1 and is refused.
        repayEditText.setFilters(new InputFilter[]{new AmountInputFilter(1f, 99999999.99, 2)});
        repayTv = findViewById(R.id.my_credit_limit_repay_tv);

        backLayout.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        repayTv.setOnClickListener(this);


        if (getIntent() != null) {
            usedLimit = getIntent().getDoubleExtra("usedLimit", 0);
            usedLimitTv.setText(CommonUtils.formatPrice(usedLimit + ""));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // 1999 matches the request code used in onClick when starting the payment screen.
        if (requestCode == 1999 && resultCode == RESULT_OK) {
            if (payWayDialog != null) {
                payWayDialog.dismissDialog();
            }
            // -1 marks a reply without the extra, and the label is then left as it was.
            usedLimit = data.getDoubleExtra("usedLimit", -1);
            if (usedLimit >= 0) {
                usedLimitTv.setText(CommonUtils.formatPrice(usedLimit + ""));
            }
            repayEditText.setText("");
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        } else if (v == repayTv) {
            try {
                if (TextUtils.isEmpty(repayEditText.getText().toString())){
                    ToastUtils.show(CreDitLimitRepayActivity.this, "请输入还款金额");
                    return;
                }
                final String repayAmount = repayEditText.getText().toString();
                // The filter lets a trailing dot through because "12." parses as 12, so that case
                // is caught here instead.
                if (repayAmount.contains(".") && repayAmount.endsWith(".")){
                    ToastUtils.show(CreDitLimitRepayActivity.this, "格式输入错误");
                    return;
                }
                // One dialog is reused across clicks; onActivityResult and onDestroy dismiss this
                // same instance.
                if (payWayDialog == null) {
                    payWayDialog = new PayWayDialog(CreDitLimitRepayActivity.this);
                }
                payWayDialog.showDialog();
                payWayDialog.setRepayAmount(repayEditText.getText().toString());
                payWayDialog.setCallBack(new OnStringCallBack() {
                    @Override
                    public void onClickCallBack(String... argus) {
                        // The first callback argument is the chosen pay way. It is passed on
                        // together with the amount read when repay was pressed.
                        String paywayStr = argus[0];
                        Intent intent = new Intent(CreDitLimitRepayActivity.this, CreDitLimitRepayIncashActivity.class);
                        intent.putExtra("repayStr", repayAmount);
                        intent.putExtra("payway", paywayStr);
                        startActivityForResult(intent, 1999);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v == rightTv) {
            Intent repayRecord = new Intent(this, CreDitLimitRepayRecordActivity.class);
            startActivity(repayRecord);
        }
    }

    /**
     * Created on the first repay click and null until then, which is why onActivityResult and
     * onDestroy check for null before dismissing.
     */
    private PayWayDialog payWayDialog;

    @Override
    protected void onDestroy() {
        if (payWayDialog != null) {
            payWayDialog.dismissDialog();
        }
        super.onDestroy();
    }

    /**
     * 自定义的筛选器
     */
    public class AmountInputFilter implements InputFilter {

        /**
         * Bounds for the parsed value; isInRange accepts them in either order.
         */
        private double minValue;
        private double maxValue;
        /**
         * The largest number of digits allowed after the dot.
         */
        private int decimalDigits;

        public AmountInputFilter(double minValue, double maxValue, int decimalDigits) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.decimalDigits = decimalDigits;
        }

        /**
         * This constructor leaves decimalDigits at 0, so a dot is still accepted but no digit
         * after it; "1." passes the digit check and "1.5" does not.
         */
        public AmountInputFilter(String min, String max) {
            this.minValue = Double.parseDouble(min);
            this.maxValue = Double.parseDouble(max);
        }

        /**
         * 输入规则
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // A lone dot typed into an empty field becomes "0." and is returned before the
                // range check.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                // Deletions are kept so the field can always be cleared or edited.
                if (start == end) {
                    return null;
                }
                // The candidate text is the old text with the replaced range swapped for the new
                // text.
                String result = dest.toString().substring(0, dstart)
                        + source.subSequence(start, end) + dest.toString().substring(dend);
                // Input that would leave more than decimalDigits digits after the dot is dropped.
                // With 2 digits, "12.34" refuses a further digit at the end.
                if (result.contains(".")) {
                    int index = result.indexOf(".");
                    String minusStr = result.substring(index);
                    if (minusStr.length() > decimalDigits + 1) {
                        return "";
                    }
                }
                // E.g. "12.3" with "4" typed at the end gives 12.34. Input that does not parse
                // throws and is dropped.
                Double inputResult = Double.parseDouble(result);
                // Returning null keeps the typed text as it is, and returning the empty string
                // discards it. A parse error or an out-of-range value falls through to the empty
                // string.
                if (isInRange(minValue, maxValue, inputResult)) {
                    return null;
                }
            } catch (Exception e) {
            }
            return "";
        }

        /**
         * 判断数字是否在范围内
         */
        private boolean isInRange(double a, double b, double c) {
            // Accepts the bounds in either order and includes both ends: isInRange(1, 5, 3) and
            // isInRange(5, 1, 3) are both true, and so is isInRange(1, 5, 5).
            return b > a ? c >= a && c <= b : c >= b && c <= a;
        }
    }
}
