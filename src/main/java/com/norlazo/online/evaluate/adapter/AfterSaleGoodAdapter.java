/*
 * Binds each after-sale goods row to its image, branded name, spec, price, unit and quantity
 * controls, and forwards the row's clicks to an AfterSaleCallback. Rendering depends on two
 * inputs: the row's standard (0 is labelled by weight, 1 is labelled FBP) and the adapter-wide
 * afterSaleType that setAfterSaleType stores (1 is labelled return, 2 exchange). convert first
 * fills the text fields, then shows or hides the tip button and the add/reduce blocks from those
 * two values and the row's inputNum. Last, it wires the listeners, which capture the row's item
 * and bind position. The host should call setCallback and setAfterSaleType before rows are bound,
 * since convert reads both and clicks do nothing while the callback is null.
 */
package com.norlazo.online.evaluate.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.cart.DetailsBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.evaluate.EvaluateResources;
import com.norlazo.online.evaluate.viewholder.AfterSaleGoodViewHolder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Adapter over DetailsBean rows, inflated from evaluate_item_after_sale_good_list and held by
 * AfterSaleGoodViewHolder.
 */
public class AfterSaleGoodAdapter extends BaseQuickAdapter<DetailsBean, AfterSaleGoodViewHolder> {

    private Context context;
    /**
     * Read on every bind. A value other than 1 or 2 matches none of the branches, so the spec,
     * button and count views keep whatever state the recycled view already had.
     */
    private int afterSaleType;
    /**
     * This is one field for the whole adapter, not one per row. Only the tip and reduce buttons
     * set it, from the clicked item's standard. The add button and the number field take the
     * clicked item's own standard instead.
     */
    private boolean byWeight = false;

    /**
     * The context is kept for loading the add button's drawables at the end of convert.
     */
    public AfterSaleGoodAdapter(Context context, @Nullable List<DetailsBean> data) {
        super(EvaluateResources.layout.evaluate_item_after_sale_good_list, data);
        this.context = context;
    }

    private AfterSaleCallback callback;

    /**
     * Implemented by the host screen to change a row's quantity. The adapter only reports clicks;
     * the host is expected to update inputNum and rebind, because convert reads inputNum to choose
     * the visible controls.
     */
    public interface AfterSaleCallback {
        void add(DetailsBean good, int position, boolean byWeight);

        void editGoodNum(DetailsBean good, int position);

        void reduce(DetailsBean good, int position, boolean byWeight);
    }

    public void setCallback(AfterSaleCallback callback) {
        this.callback = callback;
    }

    public void setAfterSaleType(int afterSaleType) {
        this.afterSaleType = afterSaleType;
    }

    /**
     * Every view is set again on each call, because row views are recycled and would otherwise
     * keep state from an earlier item.
     */
    @Override
    protected void convert(AfterSaleGoodViewHolder holder, DetailsBean s, int position) {
        DetailsBean item = s;
        ImageLoader.getInstance().displayImage(
                item.getGoodsPic()
                , (ImageView) holder.getView(EvaluateResources.id.iv_pic));

        //商品名
        //三种给法
        if (!TextUtils.isEmpty(item.getGoodsName()) &&
                item.getGoods() != null && item.getGoods().getBrand() != null) {
            // The brand nested under getGoods() is tried first, then the row's own brand. The name
            // is cleared if neither is present or the goods name is empty, so a stale name never
            // survives recycling.
            holder.setText(EvaluateResources.id.tv_good_name,
                    "[" + item.getGoods().getBrand().getName() + "]" + item.getGoodsName());
        } else if (!TextUtils.isEmpty(item.getGoodsName()) && item.getBrand() != null && item.getBrand().getName() != null) {
            holder.setText(EvaluateResources.id.tv_good_name,
                    "[" + item.getBrand().getName() + "]" + item.getGoodsName());
        } else {
            holder.setText(EvaluateResources.id.tv_good_name, "");
        }

        //规格
        final TextView tvSpec = holder.getView(EvaluateResources.id.tv_spec);
        // Both afterSaleType branches print the same weight-per-unit text. For example, weight 2.5
        // and unit "box" gives "2.5kg/box".
        if (item.getStandard() == 0) {//按重量
            tvSpec.setVisibility(View.VISIBLE);
            if (afterSaleType == 1) {
                //只显示重量
                tvSpec.setText(item.getWeight() + "kg/" + item.getUnitName());
            } else if (afterSaleType == 2) {
                tvSpec.setText(item.getWeight() + "kg/" + item.getUnitName());
            }

        } else if (item.getStandard() == 1) {
            //后台提供规格值
            if (item.getGoodsSpec() != null && item.getUnitName() != null) {
                // Shown only when both spec and unit are present; otherwise hidden. A standard
                // other than 0 or 1 leaves this view untouched.
                tvSpec.setVisibility(View.VISIBLE);
                tvSpec.setText(item.getGoodsSpec() + "/" + item.getUnitName());
            } else {
                tvSpec.setVisibility(View.GONE);
            }
        }

        //价格
        holder.setVisible(EvaluateResources.id.tv_unint, true);

        //后台提供售价
        if (item.getStandard() == 0) {//依重量计算价格,加点就扣点
            // For weight-priced rows, the refund amount per unit times num is subtracted from the
            // discounted price through CommonUtils, then formatted. For example, price 10, refund
            // amount 2 and num 3 give 10 − 6 = 4. All other rows show the raw discounted price.
            holder.setText(EvaluateResources.id.tv_money, "" +
                    CommonUtils.formatPrice(CommonUtils.subtract(item.getDiscountTaxPrice(), CommonUtils.multiply(item.getStandardRefundAmount(), item.getNum()))));
        } else {
            holder.setText(EvaluateResources.id.tv_money, "" + item.getDiscountTaxPrice());
        }

        //单位
        //实际单位
        holder.setText(EvaluateResources.id.tv_unint, "/" + item.getUnitName());

        //退货额
        final TextView tvReturnLable = holder.getView(EvaluateResources.id.tv_return_lable);
        //退货按钮
        final TextView tvBtnTip = holder.getView(EvaluateResources.id.tv_btn_tip);
        final LinearLayout llBtnAddReduce = holder.getView(EvaluateResources.id.ll_btn_add_reduce);
        final LinearLayout llAddReduce = holder.getView(EvaluateResources.id.ll_add_reduce);
        //换货提示文本
        final TextView tvReplaceTip = holder.getView(EvaluateResources.id.tv_fbp_tip);
        final TextView tvReturnLableTip = holder.getView(EvaluateResources.id.tv_fbp_tip_bottom);
        //商品数量控制
        final TextView btnReduce = holder.getView(EvaluateResources.id.btn_reduce);
        final TextView btnAdd = holder.getView(EvaluateResources.id.btn_add);
        final EditText etNum = holder.getView(EvaluateResources.id.et_num_input);

        // A non-positive inputNum swaps the add/reduce block for a single tip button. The first
        // tap on that button goes through callback.add and starts the count.
        if (item.getStandard() == 1) {//FBP
            tvReturnLableTip.setVisibility(View.GONE);
            tvReturnLable.setVisibility(View.VISIBLE);
            tvBtnTip.setVisibility(View.VISIBLE);
            tvReplaceTip.setVisibility(View.GONE);

            if (afterSaleType == 1) {//退货
                tvReturnLable.setText("最多可退");
                if (item.getInputNum() <= 0) {//减到没有，变退货符号，可点push
                    tvBtnTip.setVisibility(View.VISIBLE);
                    llBtnAddReduce.setVisibility(View.GONE);
                    llAddReduce.setVisibility(View.GONE);
                    tvBtnTip.setText("退货");

                } else {
                    tvBtnTip.setVisibility(View.GONE);
                    llBtnAddReduce.setVisibility(View.VISIBLE);
                    llAddReduce.setVisibility(View.VISIBLE);
                }
            } else if (afterSaleType == 2) {//换货
                tvReturnLable.setText("最多可换");
                if (item.getInputNum() <= 0) {//减到没有，变换货符号，可点push
                    tvBtnTip.setVisibility(View.VISIBLE);
                    llBtnAddReduce.setVisibility(View.GONE);
                    // In the exchange case only ll_btn_add_reduce is toggled; ll_add_reduce keeps
                    // its earlier visibility.
                    tvBtnTip.setText("换货");

                } else {
                    tvBtnTip.setVisibility(View.GONE);
                    llBtnAddReduce.setVisibility(View.VISIBLE);
                }
            }

        } else {//SBP
            // Every other standard, including 0, takes this branch.
            if (afterSaleType == 1) {//退货
                tvReplaceTip.setVisibility(View.GONE);
                tvReturnLable.setVisibility(View.VISIBLE);
                tvReturnLable.setText("可退:");
                if (item.getInputNum() > 0) {//显示加减
                    llAddReduce.setVisibility(View.VISIBLE);
                    tvBtnTip.setVisibility(View.GONE);
                    tvReturnLableTip.setVisibility(View.VISIBLE);
                    llBtnAddReduce.setVisibility(View.VISIBLE);
                } else {//显示退货按钮
                    llBtnAddReduce.setVisibility(View.GONE);
                    llAddReduce.setVisibility(View.GONE);
                    tvBtnTip.setVisibility(View.VISIBLE);
                    tvBtnTip.setText("退货");
                    tvReturnLableTip.setVisibility(View.GONE);
                }
            } else if (afterSaleType == 2) {//只有换货才显示，默认实际购买件数
                tvReplaceTip.setVisibility(View.VISIBLE);
                tvReturnLable.setVisibility(View.GONE);
                tvBtnTip.setVisibility(View.GONE);
                llBtnAddReduce.setVisibility(View.VISIBLE);
                llAddReduce.setVisibility(View.GONE);
                tvReturnLableTip.setVisibility(View.GONE);
            }
        }
        //商品件数单位
        final TextView tvGoodNum = holder.getView(EvaluateResources.id.tv_good_num);

        // Exchange rows that are not FBP hide the purchased count, and every other combination
        // shows num followed by the unit name.
        if (item.getStandard() == 1) {//FBP
            tvGoodNum.setVisibility(View.VISIBLE);
            tvGoodNum.setText(item.getNum() + item.getUnitName());
        } else {//SBP
            if (afterSaleType == 1) {//退货
                tvGoodNum.setVisibility(View.VISIBLE);
                tvGoodNum.setText(item.getNum() + item.getUnitName());
            } else if (afterSaleType == 2) {//换货不显示件数
                tvGoodNum.setVisibility(View.GONE);
            }
        }

        //需要重新绘制按钮,方便计算退货或换货
        tvBtnTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    if (item.getStandard() == 0) {
                        byWeight = true;
                    } else {
                        byWeight = false;
                    }
                    callback.add(item, position, byWeight);
                }
            }
        });

        etNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // The editor opens only for a row that is not priced by weight.
                    if (item.getStandard() != 0) {
                        callback.editGoodNum(item, position);
                    }
                }
            }
        });
        // Sets the shared byWeight field from this row before reporting, so the callback receives
        // this row's standard.
        btnReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    if (item.getStandard() == 0) {
                        byWeight = true;
                    } else {
                        byWeight = false;
                    }
                    callback.reduce(item, position, byWeight);
                }
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // byWeight is taken from this row's own standard.
                    callback.add(item, position, item.getStandard() == 0);
                }
            }
        });
        // The editor always shows inputNum. The add button gets the normal drawable once inputNum
        // equals num, and the highlighted one below that. For example, with 3 bought, inputNum 3
        // gives normal and inputNum 2 gives highlighted.
        etNum.setText(item.getInputNum() + "");
        if (item.getInputNum() == item.getNum()) {
            btnAdd.setBackground(context.getResources().getDrawable(EvaluateResources.drawable.cart_add_nomal));
        } else {
            btnAdd.setBackground(context.getResources().getDrawable(EvaluateResources.drawable.cart_add_highted));
        }


    }

}
