/*
 * Shows a full-screen agreement prompt whose description contains two tappable titles. Each title
 * opens a web page through NavigationUtil, using a URL built by UrlConfig. initView builds the
 * text from two SpannableStrings appended into one builder; each carries a click span and a colour
 * span over its bracketed title. The two buttons report to an OnTakePhotoClickListener set through
 * setOnTakePhotoClickListener. The constructors only apply the dialog style, and the views and
 * spans are created in onCreate.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.corlib.R;
import com.norlazo.online.corlib.config.UrlConfig;
import com.norlazo.online.corlib.util.NavigationUtil;

/**
 * 用户注册协议与隐私政策提示弹框
 */
public class YinsiDialog extends Dialog {
   private Context context;
    private String  text1;
    private String  text2;
    private String  text3;
    private String  text4;
    private TextView descText;

    private LinearLayout bottomLayout;
    private TextView logoutButton;
    private TextView reloginButton;
    private TextView footerText;
    private OnTakePhotoClickListener listener;

    public YinsiDialog(Context context) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        initData();
    }
    public YinsiDialog(Context context, int id) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.corelib_yinsi_xieyi);
        initView();
    }
    private void initView() {
        descText = (TextView) findViewById(R.id.corelib_account_error_desc);
        logoutButton = (TextView) findViewById(R.id.corelib_account_error_logout);
        reloginButton = (TextView) findViewById(R.id.corelib_account_error_relogin);
        logoutButton.setOnClickListener(clickListener);
        reloginButton.setOnClickListener(clickListener);

        // The two parts keep their own span offsets: the second part's spans are set relative to
        // its own start before it is appended.
        SpannableStringBuilder sb = new SpannableStringBuilder();
        SpannableString spannableString = new SpannableString("请您务必审慎阅读，充分理解\"用户注册协议和隐私政策\"各条款，包括但不限于：为了向您提供配送位置、内容分享等服务，您可阅读《用户注册协议》");
        // 末尾的《用户注册协议》共 8 个字符，设为可点击链接
        LinkClickSpan span1 = new LinkClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.openWebViewWithIndex(context, "用户注册协议", UrlConfig.buildUrl(UrlConfig.agreementPath), -1, 2);

            }
        });
        // Both offsets come from the same literal: the end is its length and the start is length
        // minus 8. If the sentence is edited, the link stays correct only while the bracketed
        // title remains at the end.
        spannableString.setSpan(span1, "请您务必审慎阅读，充分理解\"用户注册协议和隐私政策\"各条款，包括但不限于：为了向您提供配送位置、内容分享等服务，您可阅读《用户注册协议》".length() - 8, "请您务必审慎阅读，充分理解\"用户注册协议和隐私政策\"各条款，包括但不限于：为了向您提供配送位置、内容分享等服务，您可阅读《用户注册协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour span covers the same range as the click span, which tints the link text.
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.download_state_progress_color2)), "请您务必审慎阅读，充分理解\"用户注册协议和隐私政策\"各条款，包括但不限于：为了向您提供配送位置、内容分享等服务，您可阅读《用户注册协议》".length() - 8, "请您务必审慎阅读，充分理解\"用户注册协议和隐私政策\"各条款，包括但不限于：为了向您提供配送位置、内容分享等服务，您可阅读《用户注册协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(spannableString);

        SpannableString spannableString1 = new SpannableString("《隐私政策》了解详细信息，如果您同意，请点击\"同意\"开始接受我们的服务");

        LinkClickSpan span2 = new LinkClickSpan(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtil.openWebViewWithIndex(getContext(), "隐私政策", UrlConfig.buildUrl(UrlConfig.privacyAgreementPath), -1, 2);

            }
        });
        // The range 0 to 6 covers 《隐私政策》, which is exactly 6 characters at the start of the second
        // part. Editing that title requires changing both offsets here and on the colour span.
        spannableString1.setSpan(span2, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.download_state_progress_color2)), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(spannableString1);
        descText.setText(sb);
        // A transparent highlight removes the default background flash when a link is pressed.
        descText.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
        descText.setClickable(true);
        // LinkMovementMethod routes touches on the text to each ClickableSpan's onClick; without
        // it the links would not respond.
        descText.setMovementMethod(LinkMovementMethod.getInstance());



    }

    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = v.getId();
            // The logout branch notifies the listener before dismissing. The relogin branch
            // dismisses first, so its listener runs after the dialog is closed.
            if (i == R.id.corelib_account_error_logout) {
                if (listener != null) {
                    listener.onLogout(v);
                }
                dismiss();

            } else if (i == R.id.corelib_account_error_relogin) {
                dismiss();
                if (listener != null) {
                    listener.onRelogin(v);
                }
            }
        }
    };
    public void setOnTakePhotoClickListener(OnTakePhotoClickListener listener) {
        this.listener = listener;
    }
    private void initData() {
    }

    public interface OnTakePhotoClickListener {
        void onLogout(View view);

        void onRelogin(View view);
    }

    /**
     * Wraps a View.OnClickListener as a ClickableSpan so a tap on the span calls it.
     * updateDrawState keeps the link colour and removes the default underline.
     */
    class LinkClickSpan extends ClickableSpan implements View.OnClickListener {
        private final View.OnClickListener listener;
        public LinkClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            listener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }
    }
}
