/*
 * Shows a full-screen dialog with a manager's name and phone number. Tapping the number opens the
 * system dialer with that number filled in and closes the dialog; the cancel view only closes it.
 * setManagerInfo must be called before the dialog is first shown, because onCreate reads phone and
 * managerName only once, through initView. Every constructor applies the same style and window
 * setup and keeps only the context.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.corlib.R;

import java.util.List;

/**
 * 商家经理人电话
 */
public class BusinessManagerTelDialog extends Dialog  {
    private Context context;
   private String phone;
   private String managerName;


    public BusinessManagerTelDialog(Context context) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        initWindow();
    }

    public BusinessManagerTelDialog(Context context, int id) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        initWindow();
    }

    public BusinessManagerTelDialog(Context context, String shareTitle, String shareContent, String shareImageUrl, String shareLinkUrl) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        initWindow();
    }
    public BusinessManagerTelDialog(Context context, List<RedPacketsBean> packets) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        initWindow();
    }

    /**
     * Window setup runs from the constructor, before onCreate. Outside-touch cancel and back-key
     * cancel are both disabled, so only the two views in the layout can close the dialog.
     */
    private void initWindow() {
        getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(R.color.black_alph_30));
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_dialog_business_manager_tel);
        initView();
    }

    private void initView() {
        TextView telTv = (TextView) findViewById(R.id.common_business_manager_tel_tv);
        TextView cancelTv=(TextView) findViewById(R.id.common_business_manager_cancel_tv);
        // If either value is empty, the layout's default text stays. Name M with phone 123 renders
        // as "M   123", with three spaces between them.
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(managerName)) {
            telTv.setText(managerName + "   " + phone);
        }
        telTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener reads the phone field at tap time. A setManagerInfo call made after
                // display therefore changes the number dialed but not the text shown.
                dialPhone(phone);
                dismiss();
            }
        });

        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    public void setManagerInfo(String phone, String managerName) {
        this.phone = phone;
        this.managerName = managerName;
    }




    //拨打电话
    public void dialPhone(String phone){
        // ACTION_DIAL only opens the dialer with the number filled in and does not place the call,
        // so the user still confirms it there.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:"+phone));
        getContext().startActivity(intent);

    }

}
