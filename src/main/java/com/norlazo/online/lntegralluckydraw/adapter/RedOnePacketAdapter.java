/*
 * Binds red-packet templates that can be exchanged for points, showing value, order threshold,
 * point cost, limit type with rule text, validity days, a theme label, an exchange button and an
 * expandable tip. convert casts each item and passes it to bindPacket. bindPacket reads most
 * fields from the packets list by position but the limit fields from the passed item, so both must
 * point at the same entries. Exchange taps go to the RedCallBack set through setCallBack. Arrow
 * taps flip the packet's expand flag, which bindPacket reads on every bind to restore the tip and
 * arrow.
 */
package com.norlazo.online.lntegralluckydraw.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.PointListBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources.IdRes;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources.LayoutRes2;

import java.util.List;

public class RedOnePacketAdapter extends BaseQuickAdapter {

    /**
     * Indexed by position in bindPacket, so setPackets must be given the same list whenever the
     * adapter's data is replaced.
     */
    private List<PointListBean.DatasBean.RedPacketTemplateListBean> packets;
    private Context context;

    /**
     * Null until setCallBack is called; exchange taps do nothing while it is null.
     */
    private RedCallBack callBack;

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o, int i) {
        bindPacket(baseViewHolder, (PointListBean.DatasBean.RedPacketTemplateListBean) o, i);
    }

    public RedOnePacketAdapter(@Nullable List<PointListBean.DatasBean.RedPacketTemplateListBean> data, Context context) {
        super(LayoutRes2.integral_item_red_one_packet_list, data);
        this.context = context;
        this.packets = data;
    }

    public RedCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(RedCallBack callBack) {
        this.callBack = callBack;
    }

    public void setPackets(List<PointListBean.DatasBean.RedPacketTemplateListBean> packets) {
        this.packets = packets;
    }

    protected void bindPacket(BaseViewHolder holder, PointListBean.DatasBean.RedPacketTemplateListBean data, int position) {
        PointListBean.DatasBean.RedPacketTemplateListBean packet = packets.get(position);
        TextView value = (TextView) holder.getView(IdRes.tv_rp_value);
        value.setText(CommonUtils.formatPrice(packet.getValue() + ""));
        TextView limit = (TextView) holder.getView(IdRes.tv_limit);
        TextView cou = (TextView) holder.getView(IdRes.tv_red_coudan);
        TextView theme = (TextView) holder.getView(IdRes.tv_theme);
        TextView use = (TextView) holder.getView(IdRes.tv_use_point);
        TextView limitBrand = (TextView) holder.getView(IdRes.tv_limit_brand);
        TextView date = (TextView) holder.getView(IdRes.tv_date);
        ImageView imageView = (ImageView) holder.getView(IdRes.iv_limit_more);
        LinearLayout ll_tip = (LinearLayout) holder.getView(IdRes.ll_tip);

        TextView type = (TextView) holder.getView(IdRes.tv_redp_type);

        // The type label and rule text both come from CartDisplayHelper, keyed by the item's limit
        // type.
        String typeText = CartDisplayHelper.getLimitTypeName(data.getLimitType());
        type.setText(typeText);
        limit.setText("满" + CommonUtils.formatPrice(packet.getOrderAmount() + "") + "可用");
        use.setText(CommonUtils.formatPrice(packet.getNeedPoints() + "") + "积分兑换");

        LinearLayout ll_brand = (LinearLayout) holder.getView(IdRes.ll_brand_desc);

        // Limit type 0 hides the brand/rule description block; any other value shows it.
        if (data.getLimitType() == 0) {
            ll_brand.setVisibility(View.GONE);
        } else {
            ll_brand.setVisibility(View.VISIBLE);
        }


        limitBrand.setText(CartDisplayHelper.buildRuleText(data.getLimitType(), data.getRedPacketRuleDescList(), true, 0));
        date.setText("有效期：" + packet.getValidDays() + "天");

        // The theme comes from redPacketTheme if non-empty, otherwise from typeDesc if non-empty,
        // otherwise from the fixed text 红包. TextUtils.isEmpty already treats null as empty.
        if (packet.getRedPacketTheme() != null && !TextUtils.isEmpty(packet.getRedPacketTheme())) {
            holder.setText(ResourceIds.IdRes.tv_theme, packet.getRedPacketTheme());
        } else if (packet.getTypeDesc() != null && !TextUtils.isEmpty(packet.getTypeDesc())) {
            if (packet.getTypeDesc() != null) {
                holder.setText(ResourceIds.IdRes.tv_theme, packet.getTypeDesc());
            } else {
                holder.setText(ResourceIds.IdRes.tv_theme, "");
            }
        }else {
            holder.setText(ResourceIds.IdRes.tv_theme, "红包");
        }

        // The listener is replaced on every bind so it captures this row's packet. isNotFastClick
        // drops rapid repeat taps before exchangePoint is called.
        cou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null && CommonUtils.isNotFastClick()) {
                    callBack.exchangePoint(packet);
                }
            }
        });

        // Restores the saved state on rebind. clearAnimation drops any fill-after animation left
        // on a recycled view. The static rotation is then set to 180 when expanded and 0 when
        // collapsed.
        ll_tip.setVisibility(packet.isExpand() ? View.VISIBLE : View.GONE);
        imageView.clearAnimation();
        imageView.setRotation(packet.isExpand() ? 180 : 0);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag on the model first, so the new state survives recycling and is
                // picked up by the next bind.
                packet.setExpand(!packet.isExpand());
                float from;
                float to;
                if (packet.isExpand()) {
                    ll_tip.setVisibility(View.VISIBLE);
                    from = 0;
                    to = 180;
                } else {
                    ll_tip.setVisibility(View.GONE);
                    from = 180;
                    to = 0;
                }
                // Rotates about the view's centre from the old angle to the new one over 100 ms.
                // setFillAfter keeps the end angle after the animation finishes.
                RotateAnimation anim = new RotateAnimation(from, to,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF,
                        0.5f);
                anim.setDuration(100);// 设置动画持续时间
                anim.setFillAfter(true);
                // The static rotation is reset to 0 because the animation transform adds to the
                // view's rotation property. Without the reset, collapsing from a stored 180 would
                // animate from 360 down to 180 instead of from 180 to 0.
                imageView.setRotation(0);
                imageView.startAnimation(anim);
            }
        });

    }


    /**
     * Receives the template whose exchange text was tapped.
     */
    public interface RedCallBack {
        void exchangePoint(PointListBean.DatasBean.RedPacketTemplateListBean redPacket);
    }
}
