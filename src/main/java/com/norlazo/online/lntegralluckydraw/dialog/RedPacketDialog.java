/*
 * Shows a non-cancelable prize popup after a sign-in draw, in one of two layouts: a red packet
 * card when the prize type is 1, or a freight-coupon card for any other type. Views are looked up
 * in onCreate, so setRedPacketData, which stores the prize bean and fills the texts through
 * updateView, needs the dialog to have been created first, for example by show. The stored bean is
 * shared with the arrow toggle, which keeps its expanded flag on the bean, and with the use
 * button, which routes to goods detail or search depending on the customer red packet's limit
 * type.
 */
package com.norlazo.online.lntegralluckydraw.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.bean.SiginSeccessBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.norlazo.online.lntegralluckydraw.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;

public class RedPacketDialog extends Dialog implements View.OnClickListener {

    private OnInputClickListener listener;

    private TextView priceText;
    private TextView valueText;
    private TextView leadText;
    private TextView limitText;//商品限定
    private TextView themeText;
    private TextView dateLabelText;
    private TextView dateText;
    private TextView useButton;
    private TextView useDescText;
    private TextView closeText;
    private ImageView closeIcon;
    private LinearLayout redPacketLayout;
    private LinearLayout yunfeiLayout;

    private Context context;
    private ImageView iv_limit_more;
    /**
     * Prize data from the last setRedPacketData call; null until then, which the arrow toggle
     * checks but updateView and the use button do not.
     */
    private SiginSeccessBean.DatasBean datasBean;
    private LinearLayout ll_tip;
    private TextView tv_limit_brand;
    private LinearLayout ll_brand_desc;
    private TextView tv_yf_money;
    private TextView tv_yunfei_theme;
    private TextView tv_yunfei_date_lable;
    private TextView tv_validay_date;

    /**
     * Must run after onCreate has bound the views, since updateView writes straight into the view
     * fields.
     */
    public void setRedPacketData(SiginSeccessBean.DatasBean datasBean) {
        this.datasBean = datasBean;
        updateView();
    }

    public void updateView() {
        // Prize type 1 fills the red packet card and returns; every other value falls through to
        // the freight-coupon card below.
        if (datasBean.getPrizeType() == 1) {
            redPacketLayout.setVisibility(View.VISIBLE);
            yunfeiLayout.setVisibility(View.GONE);

            // The value is turned into a string before formatPrice, and the same formatted amount
            // feeds both the headline and the large value text.
            priceText.setText("恭喜, 获得" + CommonUtils.formatPrice("" + datasBean.getRedPacketTemplate().getValue()) + "元红包!");
            valueText.setText(CommonUtils.formatPrice("" + datasBean.getRedPacketTemplate().getValue()));
            // Minimum order amount needed before the red packet applies.
            leadText.setText("满" + CommonUtils.formatPrice("" + datasBean.getRedPacketTemplate().getOrderAmount()) + "可用");
            themeText.setText(datasBean.getRedPacketTemplate().getTypeDesc());
            limitText.setText(CartDisplayHelper.getLimitTypeName(datasBean.getRedPacketTemplate().getLimitType()));
            // Without a customer red packet the date text is cleared so dates from a previous
            // prize do not linger; the label view is handed to the helper along with the dates.
            if(datasBean.getCustomerRedPacket()!=null){
                String date = CartDisplayHelper.getValidityRangeText(datasBean.getCustomerRedPacket().getBeginDate(),
                        datasBean.getCustomerRedPacket().getEndDate(),
                        datasBean.getCustomerRedPacket().getValidDays(), dateLabelText);
                dateText.setText(date);
            }else {
                dateText.setText("");
            }
            // Limit type 0 hides the description row; any other limit type shows it, and the rule
            // text is set on the next step either way.
            if(datasBean.getRedPacketTemplate().getLimitType()==0){
                ll_brand_desc.setVisibility(View.GONE);
            }else {
                ll_brand_desc.setVisibility(View.VISIBLE);
            }
            tv_limit_brand.setText(CartDisplayHelper.getRedPacketRuleText(datasBean.getRedPacketTemplate(),true,9));
            // Returning here keeps the freight branch from overwriting the red packet texts.
            return;
        }

        // Any exception here is swallowed, and the steps before it keep their effect. The layout
        // and texts are reset first, so a null template or customer red packet leaves them blank.
        yunfeiLayout.setVisibility(View.VISIBLE);
        redPacketLayout.setVisibility(View.GONE);
        priceText.setText("");
        tv_yunfei_theme.setText("");
        tv_yf_money.setText("");
        tv_validay_date.setText("");
        try {
            tv_yunfei_theme.setText(datasBean.getRedPacketTemplate().getTypeDesc());
            priceText.setText("恭喜, 获得" + CommonUtils.formatPrice("" + datasBean.getRedPacketTemplate().getValue()) + "元运费券!");
            tv_yf_money.setText(CommonUtils.formatPrice("" + datasBean.getRedPacketTemplate().getValue()));

            if (datasBean.getCustomerRedPacket() != null) {
                String date = CartDisplayHelper.getValidityRangeText(datasBean.getCustomerRedPacket().getBeginDate(), datasBean.getCustomerRedPacket().getEndDate(), datasBean.getCustomerRedPacket().getValidDays(), tv_yunfei_date_lable);
                tv_validay_date.setText(date);
            }
        } catch (Exception e) {
        }
    }


    /**
     * Both constructors apply the no-animation dialog style and lock cancelation through
     * configure.
     */
    public RedPacketDialog(Context context) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        configure();
    }

    public RedPacketDialog(Context context, int theme) {
        super(context, R.style.corelib_Dialog_No_Anim);
        this.context = context;
        configure();
    }

    /**
     * Whatever value callers pass, touches outside the window never close this dialog.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        super.setCanceledOnTouchOutside(false);
    }

    private void configure() {
        setCanceledOnTouchOutside(false);
        // With the back key also blocked, the close controls and the use button are the only ways
        // this class dismisses the dialog.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after this inflation, so initViews must follow setContentView.
        setContentView(R.layout.integral_dialog_red_packet);
        initViews();

    }

    private void initViews() {
        priceText = findViewById(R.id.tv_price);
        valueText = findViewById(R.id.tv_value);
        leadText = findViewById(R.id.tv_leade);
        limitText = findViewById(R.id.tv_limit);
        themeText = findViewById(R.id.tv_theme);
        dateLabelText = findViewById(R.id.tv_date_lable);
        dateText = findViewById(R.id.tv_date);
        useButton = findViewById(R.id.tv_use);
        useButton.setOnClickListener(this);
        useDescText = findViewById(R.id.tv_use_desc);

        tv_yf_money = findViewById(R.id.tv_yf_money);
        tv_yunfei_theme = findViewById(R.id.tv_yunfei_theme);
        tv_yunfei_date_lable = findViewById(R.id.tv_yunfei_date_lable);
        tv_validay_date = findViewById(R.id.tv_validay_date);
        redPacketLayout = findViewById(R.id.ll_rp);
        yunfeiLayout = findViewById(R.id.ll_fy);

        closeIcon = findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);
        closeText = findViewById(R.id.tv_close);
        closeText.setOnClickListener(this);

        iv_limit_more = findViewById(R.id.iv_limit_more);
        ll_brand_desc = findViewById(R.id.ll_brand_desc);
        ll_tip = findViewById(R.id.ll_tip);
        tv_limit_brand = findViewById(R.id.tv_limit_brand);

        // Toggles the bean's expand flag and shows or hides the tip row to match; with no bean set
        // yet the tap does nothing.
        iv_limit_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datasBean != null) {
                    datasBean.setExpand(!datasBean.isExpand());
                    //箭头发生偏移动画
                    float startDegree, endDegree;
                    if (datasBean.isExpand()) {
                        ll_tip.setVisibility(View.VISIBLE);
                        //最后箭头是朝上
                        startDegree = 0;
                        endDegree = 180;
                    } else {
                        ll_tip.setVisibility(View.GONE);
                        //最后箭头是朝下
                        startDegree = 180;
                        endDegree = 0;
                    }
                    // Rotation pivots on the arrow's center; for example, expanding turns it from
                    // 0 to 180 degrees in 100 ms, and fillAfter holds the final angle so it stays
                    // pointing up after the animation ends.
                    RotateAnimation animation = new RotateAnimation(startDegree, endDegree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    iv_limit_more.startAnimation(animation);
                }
            }
        });
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show, once the window is showing; clearing the
        // decor view padding lets MATCH_PARENT reach the screen edges.
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    public void setOnInputClickListener(OnInputClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {

        // Close icon and close text only dismiss; the use-button check below still runs but cannot
        // match them.
        if (view.getId() == R.id.iv_close || view.getId() == R.id.tv_close) {
            dismiss();
        }

        //使用
        if (view == useButton) {

            // Without a customer red packet there is nothing to open, so the dialog just closes.
            RedPacketsBean item = datasBean.getCustomerRedPacket();
            if (item == null) {
                dismiss();
                return;
            }
            // Here limitType comes from the customer red packet, while updateView reads it from
            // the template.
            int customerRedPackageId = item.getId();
            int limitType = item.getLimitType();

            Bundle bundle = new Bundle();

            // Limit type 4 opens the goods detail page for the first rule's goods id, so the
            // template's rule list must have at least one entry; any other type opens search with
            // the red packet id and the whole bean passed as a serializable extra.
            if (limitType == 4) {
                bundle.putInt("goodsId", datasBean.getRedPacketTemplate().getRedPacketRuleList().get(0).getGoodsId());
                UIRouter.getInstance().openUri(context, "JIMU://search/search/gooddetailactivity", bundle);
            } else {
                bundle.putInt("redPackageId", customerRedPackageId);
                bundle.putSerializable("RedPackageParentBean", item);
                UIRouter.getInstance().openUri(context, "JIMU://search/search/seachmainactivity", bundle);
            }
            dismiss();
        }


    }

    public interface OnInputClickListener {
        void comfirm(View view);
    }

}
