/*
 * ListView adapter for red-packet templates that shows value, order threshold, a limit
 * description, and point cost with validity. It reuses inflated rows through a ViewHolder stored
 * in each view's tag. getView inflates the item layout only when no recycled view is given, then
 * fills the cached text views from packets. buildLimitText composes the limit sentence. Taps on
 * the point text are passed to the RedCallBack, if one is set, after the fast-click filter.
 */
package com.norlazo.online.lntegralluckydraw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.PointListBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources.IdRes;
import com.norlazo.online.lntegralluckydraw.LuckyDrawResources.LayoutRes2;

import java.util.Collections;
import java.util.List;

public class RedPacketAdapter extends BaseAdapter {

    /**
     * May be null for getCount, which then reports 0, but getItem and getView index it without a
     * check.
     */
    private List<PointListBean.DatasBean.RedPacketTemplateListBean> packets;
    private Context context;

    private RedCallBack callBack;

    public RedCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(RedCallBack callBack) {
        this.callBack = callBack;
    }

    public RedPacketAdapter(Context context, List<PointListBean.DatasBean.RedPacketTemplateListBean> datas) {
        this.context = context;
        this.packets = datas;
    }

    public void setPackets(List<PointListBean.DatasBean.RedPacketTemplateListBean> packets) {
        this.packets = packets;
    }

    @Override
    public int getCount() {
        return packets != null ? packets.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return packets.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates against the parent with attachToRoot false, so the row gets the parent's layout
        // params while the ListView adds it itself.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(LayoutRes2.integral_item_red_packet, viewGroup, false);
            holder = new ViewHolder();
            holder.valueText = view.findViewById(IdRes.tv_value);
            holder.leadText = view.findViewById(IdRes.tv_leade);
            holder.limitTypeText = view.findViewById(IdRes.tv_limit_type);
            holder.pointDescText = view.findViewById(IdRes.tv_point_desc);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final PointListBean.DatasBean.RedPacketTemplateListBean packet = packets.get(i);
        holder.valueText.setText(CommonUtils.formatPrice(packet.getValue() + ""));
        holder.leadText.setText("满" + CommonUtils.formatPrice(packet.getOrderAmount() + "") + "可用");
        holder.limitTypeText.setText(buildLimitText(packet));
        // For example, needPoints 200 and validDays 30 give formatPrice("200") followed by
        // "积分兑换,30天有效".
        holder.pointDescText.setText(CommonUtils.formatPrice(packet.getNeedPoints() + "") + "积分兑换," + packet.getValidDays() + "天有效");
        // Set on every call so a reused row reports the packet now shown, not the one it was first
        // built for.
        holder.pointDescText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null && CommonUtils.isNotFastClick()) {
                    callBack.exchangePoint(packet);
                }
            }
        });
        return view;
    }

    /**
     * Limit type 0 returns a fixed self-operated sentence. Other types join all rule descriptions,
     * cut the result to 9 characters plus "..." when longer, then add a suffix chosen by type and
     * by whether there are two or more rules. For example, type 1 with rules of 4 and 6 characters
     * joins to 10 characters and yields the first 9, "...", then 等品牌可用. Types outside 0 to 4 get
     * the joined text with no suffix.
     */
    public String buildLimitText(PointListBean.DatasBean.RedPacketTemplateListBean data) {
        String text = "";
        int itype = data.getLimitType();
        List<String> ruleDescList = data.getRedPacketRuleDescList();
        // A null rule list becomes an empty list so the size checks below cannot throw. An empty
        // list then yields just the suffix, such as 品牌可用 for type 1.
        if (ruleDescList == null) {
            ruleDescList = Collections.emptyList();
        }
        if (itype == 0) {//自营
            return "仅限自营商品使用";
        } else {
            if (ruleDescList != null) {
                for (int i = 0; i < ruleDescList.size(); i++) {
                    text += ruleDescList.get(i);
                }
            }
            // length counts UTF-16 units, so the cut falls after 9 chars, not 9 visible glyphs.
            if (text.length() > 9) {
                text = text.substring(0, 9) + "...";
            }
            if (itype == 1) {
                if (ruleDescList.size() >= 2) {
                    text += "等品牌可用";
                } else {
                    text += "品牌可用";
                }
            } else if (itype == 2) {
                if (ruleDescList.size() >= 2) {
                    text += "等品类可用";
                } else {
                    text += "可用";
                }
            } else if (itype == 3) {
                if (ruleDescList.size() >= 2) {
                    text += "等商品可用";
                } else {
                    text += "商品可用";
                }
            }else if (itype == 4) {
                if (ruleDescList.size() >= 2) {
                    text += "等商品可用";
                } else {
                    text += "商品可用";
                }
            }
            return text;

        }
    }

    /**
     * Caches the row's four text views so getView avoids repeated findViewById calls on reused
     * rows.
     */
    public class ViewHolder {
        //额度
        TextView valueText;
        //头部说明
        TextView leadText;
        //限制类型说明
        TextView limitTypeText;
        //兑换说明
        TextView pointDescText;
    }

    /**
     * Receives the template whose point text was tapped.
     */
    public interface RedCallBack {
        void exchangePoint(PointListBean.DatasBean.RedPacketTemplateListBean redPacket);
    }
}
