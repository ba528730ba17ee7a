/*
 * Renders the payment methods of a pay dialog, one row each. A row shows the method name (with its
 * balance for balance and credit rows), the joined discount tags, a check mark for the selected
 * row, and one or two icons loaded with Glide that are grayed out when the method is unusable.
 * Selection has two modes: a positive initialSelectedIndex from setInitialSelection overrides
 * selectedIndex, and selectPosition or selectPayWay switch back to selectedIndex. currentPayWay,
 * read by the dialog through getCurrentPayWay, is updated by selectPosition or when the initial
 * row is bound. The recharge, note and promo setters only store state that convert reads on the
 * next bind.
 */
package com.norlazo.online.corlib.adapter;

import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.corlib.resources.generated.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.PayActivityInfo;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.util.OnStringCallBack;
import com.norlazo.online.corlib.view.dialog.PayDialog;

import java.math.BigDecimal;
import java.util.List;

public class PayDialogPayListAdapter extends BaseAdapter<PayActivityInfo.DatasBean, BaseViewHolder> {

    /**
     * Row showing the check mark. It is used only while initialSelectedIndex is 0 or below.
     */
    private int selectedIndex = 0;
    /**
     * Only values above 0 switch to initial mode, so row 0 can only be selected through
     * selectedIndex, whose default is already 0.
     */
    private int initialSelectedIndex = -1; // 初始选中位置
    /**
     * Holds a pay way, not a row index. It is copied into currentPayWay when the initial row is
     * bound.
     */
    private int defaultSelectedIndex = 1; // 初始选中项对应的支付方式
    /**
     * Starts at 1 and changes only in selectPosition or when convert binds the initial row, so in
     * initial mode it is correct only after that row has been drawn.
     */
    private int currentPayWay = 1; // 当前选中的支付方式
    private String rechargeAmount;
    private String giftAmount;
    private boolean balanceEnabled;
    private String promoText;
    /**
     * Text shown under the balance row when that row is unusable; empty by default.
     */
    private String balanceNote = "";
    private OnStringCallBack itemClickListener;

    private int defaultPayWay;
    public PayDialogPayListAdapter(@Nullable List<PayActivityInfo.DatasBean> data) {
        super(R.layout.pay_dialog_pay_list_item, data);
    }

    /**
     *
     * @param drawable
     * @param availavble true:可用 false:不可用[置灰处理]
     */
    private Drawable applyGrayscale(Drawable drawable, boolean availavble){
        // With availavble true the drawable is returned untouched. Otherwise a saturation-0 matrix
        // maps each pixel to gray, and the same drawable object is returned.
        if(!availavble){
            drawable.mutate();// 只作用于该drawable，避免污染其他共享状态的图片
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            drawable.setColorFilter(new ColorMatrixColorFilter(matrix));
        }
        return drawable;
    }

    private int findIndexByPayWay(int payWay){
        // Linear scan that returns the first row with a matching pay way, or -1 when none matches
        // or the list is empty.
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getPayWay() == payWay) {
                return i;
            }
        }
        return -1; // 没有找到
    }

    private int findIndexByPayWayOrDefault(int payWay){
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getPayWay() == payWay) {
                return i;
            }
        }
        // Falls back to the balance row, then to row 0. For example, pay way 3 missing with the
        // balance row at index 2 gives 2. On an empty list the result is 0, which selectPosition
        // then fails to read and handles in its catch.
        int balanceIndex = findIndexByPayWay(PayDialog.PAY_WAY_BALANCE);
        return balanceIndex >= 0 ? balanceIndex : 0;
    }

    private void clearPendingLoad(View view) {
        // Rows are recycled, so a Glide load started for an earlier bind is kept under this tag
        // key and cancelled here. Its late image then cannot land in a view now showing another
        // method.
        Object pending = view.getTag(R.id.logo1_iv);
        if (pending instanceof Target) {
            Glide.clear((Target<?>) pending);
        }
        view.setTag(R.id.logo1_iv, null);
    }

    public void updateBalancePayWay(int payWay, boolean isAdd, double balance){
        // Nothing happens on an empty list. A matching row is removed only when isAdd is false. A
        // fixed credit row (pay way 7, type 4, usable, visible, with the given balance) is
        // appended only when no row matches and isAdd is true. The other two combinations change
        // nothing.
        if(getData().size() > 0){
            int index = findIndexByPayWay(payWay);
            if(index >= 0){
                if(!isAdd){
                    getData().remove(index);
                    // The same list object is passed back to setNewData to trigger the refresh.
                    this.setNewData(getData());
                }
            }else{
                if(isAdd){
                    PayActivityInfo.DatasBean bean = new PayActivityInfo.DatasBean();
                    bean.setName("信用支付");
                    bean.setPayWay(7);
                    bean.setType(4);
                    bean.setIsUseable(1);
                    bean.setIsVisible(1);
                    bean.setBalance(balance);
                    bean.setIcon("https://img.paycdn.example/img/5311682149506_.pic.jpg");
                    getData().add(bean);
                    this.setNewData(getData());
                }
            }
        }
    }

    public void setOnItemClickListener(OnStringCallBack listener) {
        // This listener is fired only by a tap on the recharge tip text, always with an empty
        // string.
        this.itemClickListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final PayActivityInfo.DatasBean item, final int position) {
        // 获取视图控件
        final ImageView logo1 = helper.getView(R.id.logo1_iv);
        final ImageView logo2 = helper.getView(R.id.logo2_iv);
        final TextView titleTv = helper.getView(R.id.title_tv);
        final TextView actionTipTv = helper.getView(R.id.action_tip_tv);
        final TextView tipTv = helper.getView(R.id.tip_tv);
        final TextView tv_disable_yuer = helper.getView(R.id.tv_disable_yuer);
        final ImageView selectIv = helper.getView(R.id.select_iv);
        final View v_modal = helper.getView(R.id.v_modal);
        // Image callbacks treat only 1 as usable; the balance row's disabled overlay appears only
        // for exactly 0.
        final int useable = item.getIsUseable();
        //默认可用
        v_modal.setVisibility(View.GONE);
        tv_disable_yuer.setVisibility(View.GONE);
        // 设置特殊提示点击事件
        actionTipTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClickCallBack("");
                }
            }
        });

        // 默认隐藏特殊提示
        actionTipTv.setVisibility(View.GONE);

        // 根据支付方式类型设置标题
        if (item.getPayWay() == PayDialog.PAY_WAY_BALANCE || item.getPayWay() == PayDialog.PAY_WAY_CREDIT) {
            // Going through Double.toString gives the short decimal form, so a balance of 12.5
            // prints as 12.5 rather than a long binary expansion.
            BigDecimal b = new BigDecimal(Double.toString(item.getBalance()));
            titleTv.setText(item.getName() + "（￥" + b.toString() + "）");
        } else {
            titleTv.setText(item.getName());
        }

        // 默认隐藏第二个logo
        logo2.setVisibility(View.GONE);

        // 设置折扣/优惠标签
        String text = joinDiscountTexts(item.getPayTextModelList());
        if(!TextUtils.isEmpty(text)){
            tipTv.setVisibility(View.VISIBLE);
            tipTv.setText(text);
        }else {
            tipTv.setVisibility(View.GONE);
        }


        // 设置选中状态
        if (initialSelectedIndex > 0) {
            // 如果有初始选中位置，使用初始选中位置
            if (position == initialSelectedIndex) {
                selectIv.setVisibility(View.VISIBLE);
                // Binding this row is what sets currentPayWay to the stored pay way; a refresh
                // before the row is drawn leaves the old value.
                currentPayWay = defaultSelectedIndex;
            } else {
                selectIv.setVisibility(View.INVISIBLE);
            }
        } else {
            // 使用 selectedIndex 判断
            if (position == selectedIndex) {
                selectIv.setVisibility(View.VISIBLE);
            } else {
                selectIv.setVisibility(View.INVISIBLE);
            }
        }

        // 加载图标
        clearPendingLoad(logo1);
        clearPendingLoad(logo2);
        if (item.getIcon() != null) {
            // The icon field may hold two URLs separated by a semicolon. The first goes to logo1
            // and the second to logo2; any further parts are ignored.
            String[] path = item.getIcon().split(";");
            // 加载主图标
            logo1.setTag(R.id.logo1_iv, Glide.with(mContext)
                    .load(path[0])
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            // The balance row's icon is never grayed. When that row is unusable it
                            // shows the note text and the modal overlay instead.
                            if(item.getPayWay() != PayDialog.PAY_WAY_BALANCE){
                                applyGrayscale(resource, useable == 1? true:false);
                            }
                            logo1.setImageDrawable(resource);
                            if(item.getPayWay() == PayDialog.PAY_WAY_BALANCE && useable == 0){
                                tv_disable_yuer.setVisibility(View.VISIBLE);
                                tv_disable_yuer.setText(balanceNote);
                                v_modal.setVisibility(View.VISIBLE);
                            }
                            // Title color is set only once the main icon is ready, so until then a
                            // recycled row keeps its previous title color; credit rows also set it
                            // below without waiting.
                            if(useable == 1){
                                titleTv.setTextColor(Color.parseColor("#222222"));
                            }else{
                                titleTv.setTextColor(Color.parseColor("#bbbbbb"));
                            }
                        }
                    }));

            // 如果有两个图标，加载第二个
            if (path.length > 1) {
                logo2.setTag(R.id.logo1_iv, Glide.with(mContext)
                        .load(path[1])
                        .into(new SimpleTarget<GlideDrawable>() {
                            @Override
                            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                applyGrayscale(resource, useable == 1? true:false);
                                // logo2 stays hidden until its image has actually loaded.
                                logo2.setVisibility(View.VISIBLE);
                                logo2.setImageDrawable(resource);
                            }
                        }));
            }
        }

        // 充值优惠与余额提示
        if(item.getPayWay()  == PayDialog.PAY_WAY_BALANCE){
            // The recharge tip appears only when a recharge amount has been set, and the gift
            // amount is formatted alongside it.
            if(!TextUtils.isEmpty(rechargeAmount)){
                actionTipTv.setVisibility(View.VISIBLE);
                actionTipTv.setText("充值￥" + CommonUtils.formatPrice(rechargeAmount) + "即送\u00a5" + CommonUtils.formatPrice(giftAmount) + "红包 ");
            }else{
                actionTipTv.setVisibility(View.GONE);
            }
            // A non-empty promoText replaces the balance figure in the title set above.
            if(!TextUtils.isEmpty(promoText)){
                titleTv.setText(item.getName() + "（￥" + promoText + "）");
            }


        }else if(item.getPayWay()  == PayDialog.PAY_WAY_CREDIT){
            // For the credit row the color is set here without waiting for the image; while
            // balanceEnabled is false it follows the row's useable flag.
            if(balanceEnabled){
                titleTv.setTextColor(Color.parseColor("#222222"));
            }else{
                if(useable == 1){
                    titleTv.setTextColor(Color.parseColor("#222222"));
                }else{
                    titleTv.setTextColor(Color.parseColor("#bbbbbb"));
                }
            }
        }

    }

    //支付标签以逗号连接
    public String joinDiscountTexts(List<PayActivityInfo.DatasBean.PayTextModelListBean> list){
        // Empty and null discount texts are skipped and the rest are joined with bare commas; for
        // example A, empty, B gives "A,B", and a null list gives "".
        String result = "";
        String comma = ",";
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if(!TextUtils.isEmpty(list.get(i).getDiscountText())){
                    if(!TextUtils.isEmpty(result)){
                        result = result + comma;
                    }
                    result = result + list.get(i).getDiscountText();
                }
            }
        }
        return result;
    }

    public PayDialogPayListAdapter(@Nullable List<PayActivityInfo.DatasBean> data, int defaultSelectedIndex) {
        super(R.layout.pay_dialog_pay_list_item, data);

    }

    public boolean isUseable(int position){
        // Only a flag of exactly 1 counts as usable; an index outside the list throws.
        return getData().get(position).getIsUseable() == 1? true:false;
    }

    public int getCurrentPayWay() {
        // Starts at 1 until a selection or the binding of the initial row changes it.
        return currentPayWay;
    }

    public int getTypeAt(int position){
        return getData().get(position).getType();
    }

    /**
     * 设置充值信息
     */
    public void setRechargeInfo(String amount, String giveAmount) {
        // Stored without a refresh, so the tip changes on the next bind; a null or empty amount
        // hides it.
        this.rechargeAmount = amount;
        this.giftAmount = giveAmount;
    }

    //设置余额备注
    public void setBalanceNote(String promoText){
        // Stored without a refresh; it is read only when the balance row is unusable and its icon
        // has loaded.
        this.balanceNote = promoText;
    }

    /**
     * 设置第一项的可用状态及标题文字
     */
    public void setPromoText(String text, int balanceEnabled) {
        // Row 0's usable flag becomes 1 only when balanceEnabled is 1, and 0 for any other value,
        // whatever pay way that row holds. An empty list throws here.
        getData().get(0).setIsUseable(balanceEnabled == 1? 1:0);
        this.promoText = text;
        this.notifyDataSetChanged();

    }

    public void setBalanceUseable(boolean useable) {

        // Only the first credit row is changed and only that row is rebound; the loop stops after
        // it.
        for(int i = 0; i < getData().size(); i++){
            if (getData().get(i).getPayWay() == PayDialog.PAY_WAY_CREDIT) {
                getData().get(i).setIsUseable((useable == true? 1:0));
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * 选中指定位置
     */
    public void selectPosition(int position) {
        try {
            // Leaving initial mode first lets selectedIndex decide the check mark again.
            this.initialSelectedIndex = -1;
            this.selectedIndex = position;
            // For an index outside the list this read throws after selectedIndex is already set.
            // The refresh below still runs, so no row shows a check and currentPayWay keeps its
            // old value.
            this.currentPayWay = getData().get(position).getPayWay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.notifyDataSetChanged();
    }

    /**
     * 根据支付方式选中
     */
    public void selectPayWay(int payWay) {
        // An unknown pay way selects the balance row, or row 0 when there is none.
        int position = findIndexByPayWayOrDefault(payWay);
        selectPosition(position);
    }

    /**
     * 设置初始选中位置
     * @param initialPosition 初始选中位置
     * @param defaultPosition 初始选中项对应的支付方式
     */
    public void setInitialSelection(int initialPosition, int defaultPosition) {
        // No refresh happens here, so the new selection shows on the next bind. An initialPosition
        // of 0 or below keeps selectedIndex mode, and a defaultPosition of 0 or below keeps the
        // earlier pay way.
        this.initialSelectedIndex = initialPosition;
        if (defaultPosition > 0) {
            this.defaultSelectedIndex = defaultPosition;
        }
    }

}
