/*
 * Binds red packet beans into a BaseQuickAdapter list, with every row using one layout. Callers
 * can set adapter-wide state before binding: setStateFlags supplies the disabled flag and a state
 * value, setBackgroundRes overrides the dash backgrounds, and setCouponType chooses which coupon
 * button shows. convert casts each item and hands it to convertRedPacket. That method fills the
 * amount, theme, validity and rule text, sets colours and visibilities, wires both coupon buttons
 * to the OnClickCallBack, and turns the rule area into a one-line/all-lines toggle. State changed
 * after binding only shows once rows are rebound.
 */
package com.norlazo.online.corlib.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.util.CartDisplayHelper;

import java.util.List;

public class MainRedPackageListAdapter extends BaseQuickAdapter {

    /**
     * The list passed in becomes the adapter's data.
     */
    public MainRedPackageListAdapter(List datas) {
        super(ResourceIds.LayoutRes2.common_main_item_red_packet_enable_list,datas);
    }


    /**
     * Read in convertRedPacket only when disabled is false; 0 and 1 each set colours and threshold
     * visibility, and other values skip that step.
     */
    private int state;
    /**
     * When true, convertRedPacket takes the grey branch and ignores state.
     */
    private boolean disabled;

    public void setStateFlags(int state, boolean disabled) {
        this.state = state;
        this.disabled = disabled;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object item, int index) {
        // Every item must be a RedPacketsBean, or this cast throws ClassCastException.
        RedPacketsBean redPacketsBean = (RedPacketsBean) item;
        convertRedPacket(baseViewHolder,redPacketsBean,index);
    }

    protected void convertRedPacket(final BaseViewHolder baseViewHolder, final RedPacketsBean redPackageListBean, int index) {

        final ImageView mIvState = (ImageView) baseViewHolder.getView(ResourceIds.IdRes.common_red_state_iv);
        TextView tvValidDate = (TextView) baseViewHolder.getView(ResourceIds.IdRes.tv_validay_date);
        TextView tv_date_lable = (TextView) baseViewHolder.getView(ResourceIds.IdRes.tv_date_lable);
        TextView limitTv = (TextView) baseViewHolder.getView(ResourceIds.IdRes.tv_limit);
        TextView couponTv = (TextView) baseViewHolder.getView(ResourceIds.IdRes.ll_red_coudan_tv);
        TextView couponTv2 = (TextView) baseViewHolder.getView(ResourceIds.IdRes.ll_red_coudan_tv2);

        final View limitDashRight = baseViewHolder.getView(ResourceIds.IdRes.ll_limit_dash_right);
        View limitDashLeft = baseViewHolder.getView(ResourceIds.IdRes.ll_limit_dash_left);

        LinearLayout ll_limit_line = (LinearLayout) baseViewHolder.getView(ResourceIds.IdRes.ll_limit_line);

        //规则
        RelativeLayout limitMoreLl = (RelativeLayout) baseViewHolder.getView(ResourceIds.IdRes.ll_limit_more);
        final TextView tv_limit_type_desc = (TextView) baseViewHolder.getView(ResourceIds.IdRes.tv_limit_type_desc);
        RelativeLayout iv_limit_more_rl = (RelativeLayout) baseViewHolder.getView(ResourceIds.IdRes.iv_limit_more_rl);

        // -1 means "not set", so the layout's own dash backgrounds stay unless setBackgroundRes
        // supplied a resource for that side.
        if (leftBackgroundRes != -1) {
            limitDashLeft.setBackgroundResource(leftBackgroundRes);
        }
        if (rightBackgroundRes != -1) {
            limitDashRight.setBackgroundResource(rightBackgroundRes);
        }

        int typeBut = redPackageListBean.getType();
        // Appending "" turns the numeric value and order amount into strings for formatPrice. The
        // threshold line wraps the formatted order amount in fixed text.
        baseViewHolder.setText(ResourceIds.IdRes.tv_rp_value, CommonUtils.formatPrice(redPackageListBean.getValue() + ""));
        baseViewHolder.setText(ResourceIds.IdRes.tv_rp_reach, "满" + CommonUtils.formatPrice(redPackageListBean.getOrderAmount() + "") + "可用");

        // Type 0 gets a fixed theme text. Other types use redPacketTheme, then typeDesc, then an
        // empty string. The explicit empty string clears text left over from a recycled row.
        if (typeBut == 0) {
            baseViewHolder.setText(ResourceIds.IdRes.tv_theme, "运费券");
        } else {
            if (redPackageListBean.getRedPacketTheme() != null && !TextUtils.isEmpty(redPackageListBean.getRedPacketTheme())) {
                baseViewHolder.setText(ResourceIds.IdRes.tv_theme, redPackageListBean.getRedPacketTheme());
            } else {
                if (redPackageListBean.getTypeDesc() != null) {
                    baseViewHolder.setText(ResourceIds.IdRes.tv_theme, redPackageListBean.getTypeDesc());
                } else {
                    baseViewHolder.setText(ResourceIds.IdRes.tv_theme, "");
                }

            }
        }
        limitTv.setText(CartDisplayHelper.getLimitTypeName(redPackageListBean.getLimitType()));
        // The date label view is handed to the helper together with the dates. An empty result
        // hides the date line entirely.
        String validRange = CartDisplayHelper.getValidityRangeText(
                redPackageListBean.getBeginDate(),
                redPackageListBean.getEndDate(),
                redPackageListBean.getValidDays(),
                tv_date_lable);
        if (!TextUtils.isEmpty(validRange)) {
            tvValidDate.setVisibility(View.VISIBLE);
            tvValidDate.setText(validRange);
        } else {
            tvValidDate.setVisibility(View.GONE);
        }

        int limit = redPackageListBean.getLimitType();
        // couponType 0 shows the first coupon button and 1 shows the second. Other values leave
        // both as the recycled view had them. The type block further down can still hide them.
        if (couponType == 0) {
            couponTv.setVisibility(View.VISIBLE);
            couponTv2.setVisibility(View.GONE);
        } else if (couponType == 1) {
            couponTv.setVisibility(View.GONE);
            couponTv2.setVisibility(View.VISIBLE);
        }

        // Disabled rows get grey amounts, a grey border on the limit tag and a dashed line, and
        // they hide the threshold and the first coupon button. A stamp is then shown only for bean
        // state 1 or 2, each with its own drawable; any other state hides it.
        if (disabled) {
            ((TextView) baseViewHolder.getView(ResourceIds.IdRes.tv_amount_symbol)).setTextColor(Color.parseColor("#BBBBBB"));
            ((TextView) baseViewHolder.getView(ResourceIds.IdRes.tv_rp_value)).setTextColor(Color.parseColor("#BBBBBB"));

            limitTv.setBackgroundDrawable(mContext.getResources().getDrawable(ResourceIds.DrawableRes.common_corner_border_8dip_gray_package));
            baseViewHolder.getView(ResourceIds.IdRes.ll_limit_dash_line).setBackgroundDrawable(mContext.getResources().getDrawable(ResourceIds.DrawableRes.common_dash_line));

            baseViewHolder.setGone(ResourceIds.IdRes.tv_rp_reach, false);
            baseViewHolder.setGone(ResourceIds.IdRes.ll_red_coudan_tv, false);

            // 使用状态 过期状态 未过期
            if (redPackageListBean.getState() == 1) {
                mIvState.setVisibility(View.VISIBLE);
                mIvState.setBackgroundResource(ResourceIds.DrawableRes.common_used);
            } else if (redPackageListBean.getState() == 2) {
                mIvState.setVisibility(View.VISIBLE);
                mIvState.setBackgroundResource(ResourceIds.DrawableRes.common_time_out);
            } else {
                mIvState.setVisibility(View.GONE);
            }
        } else {
            if (state == 0) {
                ((TextView) baseViewHolder.getView(ResourceIds.IdRes.tv_amount_symbol)).setTextColor(Color.parseColor("#FF3C4A"));
                ((TextView) baseViewHolder.getView(ResourceIds.IdRes.tv_rp_value)).setTextColor(Color.parseColor("#FF3C4A"));
                baseViewHolder.setGone(ResourceIds.IdRes.tv_rp_reach, true);
            } else if (state == 1) {
                ((TextView) baseViewHolder.getView(ResourceIds.IdRes.tv_amount_symbol)).setTextColor(Color.parseColor("#42BFDB"));
                ((TextView) baseViewHolder.getView(ResourceIds.IdRes.tv_rp_value)).setTextColor(Color.parseColor("#42BFDB"));
                baseViewHolder.setGone(ResourceIds.IdRes.tv_rp_reach, false);
            }
        }
        // Type 0 rows show the fixed general text in the rule area. They hide the expand arrow,
        // limit tag, threshold and both coupon buttons, and use blue amounts.
        if (typeBut == 0) {
            iv_limit_more_rl.setVisibility(View.GONE);
            tv_limit_type_desc.setText("通用");
            limitMoreLl.setVisibility(View.VISIBLE);
            limitTv.setVisibility(View.GONE);
            couponTv.setVisibility(View.GONE);
            baseViewHolder.setGone(ResourceIds.IdRes.tv_rp_reach, false);
            ((TextView) baseViewHolder.getView(ResourceIds.IdRes.tv_amount_symbol)).setTextColor(Color.parseColor("#42BFDB"));
            ((TextView) baseViewHolder.getView(ResourceIds.IdRes.tv_rp_value)).setTextColor(Color.parseColor("#42BFDB"));
            couponTv2.setVisibility(View.GONE);
        } else {
            // Other types show the expand arrow, limit tag and threshold. The rule text is
            // formatted into a string resource from buildRuleText's output plus a fixed
            // restriction notice.
            iv_limit_more_rl.setVisibility(View.VISIBLE);
            //自营商品使用限制文案
            String descrbZy = "";
            descrbZy = "仅限自营商品使用";
            tv_limit_type_desc.setText(mContext.getString(ResourceIds.StringRes.redpackage_more_tip2,
                    CartDisplayHelper.buildRuleText(redPackageListBean.getLimitType(),
                            redPackageListBean.getRedPacketRuleDescList(), false, 9), descrbZy));
            limitMoreLl.setVisibility(View.VISIBLE);
            limitTv.setVisibility(View.VISIBLE);
            baseViewHolder.setGone(ResourceIds.IdRes.tv_rp_reach, true);
            ((TextView) baseViewHolder.getView(ResourceIds.IdRes.tv_amount_symbol)).setTextColor(Color.parseColor("#F43048"));
            ((TextView) baseViewHolder.getView(ResourceIds.IdRes.tv_rp_value)).setTextColor(Color.parseColor("#F43048"));
            // Only the second button is touched here, shown for any couponType other than 0. The
            // first button keeps whatever the couponType and disabled steps gave it.
            if (couponType != 0) {
                couponTv2.setVisibility(View.VISIBLE);
            }
        }

        // Both buttons report the same bean. The callback field is read at tap time.
        couponTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(redPackageListBean);
                }
            }
        });

        couponTv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallBack != null) {
                    onClickCallBack.onClickCallBack(redPackageListBean);
                }
            }
        });

        // The tag records what the next tap does: true expands to all lines, false returns to one
        // line. It is reset to true, with the text back on one line, on every bind.
        tv_limit_type_desc.setTag(true);
        tv_limit_type_desc.setSingleLine(true);
        final TextView finalTv_limit_type_desc = tv_limit_type_desc;
        iv_limit_more_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is always set as a Boolean earlier in this bind, so the unboxing cast
                // does not meet null.
                boolean flag = (Boolean) finalTv_limit_type_desc.getTag();
                if (flag) {
                    finalTv_limit_type_desc.setTag(false);
                    finalTv_limit_type_desc.setSingleLine(false);

                } else {
                    finalTv_limit_type_desc.setTag(true);
                    finalTv_limit_type_desc.setSingleLine(true);

                }
            }
        });
    }

    private OnClickCallBack onClickCallBack;

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    private int leftBackgroundRes = -1;
    private int rightBackgroundRes = -1;


    /**
     * Pass -1 for a side to keep that side's layout default. The values apply to every row bound
     * afterwards.
     */
    public void setBackgroundRes(int left, int right) {
        this.leftBackgroundRes = left;
        this.rightBackgroundRes = right;
    }

    /**
     * 0 by default, which makes the first coupon button the visible one for non-type-0 rows.
     */
    private int couponType = 0;


    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }
}
