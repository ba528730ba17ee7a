/*
 * Turns a list of order-detail groups into an expandable list: each group row can show a promotion
 * header, and each child row shows one order line with picture, name, activity tag, spec, price
 * and quantity. Group and child rows cache their looked-up subviews in holders stored as view
 * tags, so recycled views skip the lookups. The mode and status set through setModeAndStatus
 * decide which name, price and quantity formats child rows use. setModeAndStatus does not redraw,
 * so call it before the list is drawn or follow it with setGroups. Tapping a child row outside
 * mode 4 opens the goods detail page through the router.
 */
package com.norlazo.online.cartcomponent.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.bean.cart.DetailsBean;
import com.norlazo.online.baselib.bean.cart.OrderDetailBean;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.norlazo.online.corlib.util.UserSession;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class OrderDetailExpandableListViewAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean> groups;
    private LayoutInflater inflater;
    private OnClickCallBackListener callBackListener;
    /**
     * Starts at -1, which matches none of the checked values 2, 3 and 4, so until setModeAndStatus
     * is called, child rows take the default name, price and quantity branches.
     */
    private int mode = -1;
    /**
     * Read only in mode 4, where 1, 2, 21 and 22 each pick a quantity text; any other value,
     * including this default, leaves the recycled row's quantity views unchanged.
     */
    private int status = -1;
    private Boolean flag = false;

    public OrderDetailExpandableListViewAdapter(Context context, List<OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean> groups) {
        this.context = context;
        this.groups = groups;
        this.inflater = LayoutInflater.from(context);
    }

    public void setFlag(Boolean flag) {
        this.flag = flag;
    }

    public int getMode() {
        return mode;
    }

    public void setModeAndStatus(int mode, int status) {
        this.mode = mode;
        this.status = status;
    }

    public void setCallBackListener(OnClickCallBackListener listener) {
        this.callBackListener = listener;
    }

    /**
     * Replaces the backing list and redraws. The raw List is assigned unchecked, so its elements
     * must be GiveAndCutDetailGroupBean or the casts in getGroupView and getChildView fail.
     */
    public void setGroups(List groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null list reports zero groups, so the list view requests no group or child views.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int position) {
        // A null group or null details list counts as zero children, which keeps getChild and
        // getChildView from being called for that group.
        if (groups.get(position) != null && groups.get(position).getDetails() != null) {
            return groups.get(position).getDetails().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public Object getChild(int parentPosition, int position) {
        return groups.get(parentPosition).getDetails().get(position);
    }

    @Override
    public long getGroupId(int position) {
        // Ids are plain positions, which is why hasStableIds returns false: an id follows the
        // slot, not the bean, when the list changes.
        return position;
    }

    @Override
    public long getChildId(int parentPosition, int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int position, boolean isovre, View convertView, ViewGroup viewGroup) {

        OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean group = groups.get(position);

        int type = group.getActivityType();

        GroupViewHolder holder = null;
        // Inflate and look up subviews only for a fresh row; a recycled row brings its holder back
        // through the tag.
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(CartResources.LayoutIds.cart_item_header, viewGroup, false);

            holder.itemRoot = (LinearLayout) convertView.findViewById(CartResources.IdRes.ll_item_header_root);
            holder.headerLayout = (RelativeLayout) convertView.findViewById(CartResources.IdRes.ll_header);
            holder.rootLayout = (LinearLayout) convertView.findViewById(CartResources.IdRes.root);
            holder.activityTypeView = (TextView) convertView.findViewById(CartResources.IdRes.tv_activity_type);
            holder.reachView = (TextView) convertView.findViewById(CartResources.IdRes.tv_reach);
            holder.unreachView = (TextView) convertView.findViewById(CartResources.IdRes.tv_unreach);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // Padding is reset on every bind, with 15dp converted to pixels by dp2px for the top and
        // bottom of the item root.
        holder.rootLayout.setPadding(0, 0, 0, 0);
        holder.itemRoot.setPadding(0, DisplayUtils.dp2px(context, 15), 0, DisplayUtils.dp2px(context, 15));

        holder.unreachView.setVisibility(View.GONE);

        // Only activity types 2 (满返) and 8 (满减) show a header. Visibility is set in both branches
        // because a recycled row may come from a group of the other kind.
        if (type == 2 || type == 8) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            if (type == 2) {
                holder.activityTypeView.setText("满返");
                if (group.getActivityFullRule() != null) {
                    // Built from the rule's amount and the summed red-packets: an amount of 100
                    // with packets worth 5 and 10 gives 已满足[满100返15红包], with each number shaped by
                    // formatPrice.
                    holder.reachView.setText("已满足[满" + CommonUtils.formatPrice(group.getActivityFullRule().getAmount() + "") + "返" + CommonUtils.formatPrice(getRedPacketTotal(group.getActivityFullRule()) + "") + "红包]");

                } else {
                    // Clearing the text stops a recycled header from keeping an earlier group's
                    // rule.
                    holder.reachView.setText("");
                }
            } else if (type == 8) {
                holder.activityTypeView.setText("满减");
                if (group.getActivityFullRule() != null) {
                    // Same pattern as the 满返 header, but the second number is the rule's cut
                    // amount instead of a red-packet sum.
                    holder.reachView.setText("已满足[满" + CommonUtils.formatPrice(group.getActivityFullRule().getAmount() + "") + "减" + CommonUtils.formatPrice(group.getActivityFullRule().getCutAmountX() + "") + "]");
                } else {
                    holder.reachView.setText("");
                }
            }
        } else {
            holder.headerLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * 获取红包总金额
     */
    public double getRedPacketTotal(OrderDetailBean.DatasBean.GiveAndCutDetailGroupBean.ActivityFullRuleBean fullRule) {
        // Sums the packets' string values with Double.parseDouble: "5" and "10.5" give 15.5. A
        // null list gives 0. A value that is null or not a number throws instead of being skipped.
        double total = 0;
        List<RedPacketsBean> redpackets = fullRule.getActivityRedPacketList();

        if (redpackets != null) {
            for (int i = 0; i < fullRule.getActivityRedPacketList().size(); i++) {
                total = total + Double.parseDouble(fullRule.getActivityRedPacketList().get(i).getValue());
            }
        }
        return total;
    }

    @Override
    public View getChildView(int groupPosition, int pos, boolean b, View convertView, ViewGroup viewGroup) {
        ChildViewHolder holder = null;

        // The bean is read before the holder so both fresh and recycled rows bind the same data.
        final DetailsBean bean = groups.get(groupPosition).getDetails().get(pos);
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = inflater.inflate(CartResources.LayoutIds.cart_dialog_item_good_list, viewGroup, false);
            holder.rootLayout = (LinearLayout) convertView.findViewById(CartResources.IdRes.ll_item_root);
            holder.picView = (ImageView) convertView.findViewById(CartResources.IdRes.iv_good_pic);
            holder.nameView = (TextView) convertView.findViewById(CartResources.IdRes.tv_good_name);
            holder.seckillView = (TextView) convertView.findViewById(CartResources.IdRes.tv_miaosha);
            holder.redPacketView = (TextView) convertView.findViewById(CartResources.IdRes.tv_hongbao);
            holder.specView = (TextView) convertView.findViewById(CartResources.IdRes.tv_spec);
            holder.priceView = (TextView) convertView.findViewById(CartResources.IdRes.tv_price);
            holder.shifuView = (TextView) convertView.findViewById(CartResources.IdRes.tv_shifu);
            holder.countView = (TextView) convertView.findViewById(CartResources.IdRes.tv_count);
            holder.countFlagView = (TextView) convertView.findViewById(CartResources.IdRes.tv_count_flag);
            holder.lineView = convertView.findViewById(CartResources.IdRes.v_line);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        //最后一行没有分割线
        if (groups.get(groupPosition).getDetails().size() - 1 == pos) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        //商品图片
        if (bean.getGoodsPic() != null && !TextUtils.isEmpty(bean.getGoodsPic())) {
            holder.picView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(
                    bean.getGoodsPic(),
                    holder.picView);

        } else {
            holder.picView.setVisibility(View.INVISIBLE);
        }

        //商品名+品牌
        if (TextUtils.isEmpty(bean.getGoodsName()) || bean.getGoods() == null || bean.getGoods().getBrand() == null) {

            // Mode 4 uses the plain brand-name string. Standard 0 appends the weight in kg, so
            // brand A, name B and weight 2.5 give [A]B(2.5kg); other standards append the spec.
            if (mode == 4) {
                if (!TextUtils.isEmpty(bean.getGoodsName())) {
                    if (!TextUtils.isEmpty(bean.getBrandName())) {
                        if (bean.getStandard() == 0) {
                            holder.nameView.setText("[" + bean.getBrandName() + "]" + bean.getGoodsName() + "(" + bean.getWeight() + "kg)");
                        } else {
                            holder.nameView.setText("[" + bean.getBrandName() + "]" + bean.getGoodsName() + "(" + bean.getGoodsSpec() + ")");
                        }

                    } else {
                        holder.nameView.setText(bean.getGoodsName() + "(" + bean.getGoodsSpec() + ")");

                    }


                } else {
                    holder.nameView.setText("");
                }
            } else {
                // Outside mode 4 the fallback reads the bean's own brand object and clears the
                // name when either part is missing.
                if (!TextUtils.isEmpty(bean.getGoodsName()) && bean.getBrand() != null) {

                    if (bean.getStandard() == 0) {
                        holder.nameView.setText("[" + bean.getBrand().getName() + "]" + bean.getGoodsName() + "(" + bean.getWeight() + "kg)");
                    } else {
                        holder.nameView.setText("[" + bean.getBrand().getName() + "]" + bean.getGoodsName() + "(" + bean.getGoodsSpec() + ")");
                    }
                } else {
                    holder.nameView.setText("");
                }
            }


        } else {
            // Modes 2 and 3 add weight or spec in brackets; every other mode shows only
            // [brand]name.
            if (mode == 2 || mode == 3) {
                if (bean.getStandard() == 0) {
                    holder.nameView.setText("[" + bean.getGoods().getBrand().getName() + "]" + bean.getGoodsName() + "(" + bean.getWeight() + "kg)");
                } else {
                    holder.nameView.setText("[" + bean.getGoods().getBrand().getName() + "]" + bean.getGoodsName() + "(" + bean.getGoodsSpec() + ")");
                }
            } else {
                holder.nameView.setText("[" + bean.getGoods().getBrand().getName() + "]" + bean.getGoodsName());

            }
        }

        //商品活动（seckill）
        DetailsBean.GoodsBean g = bean.getGoods();

        // The activity tag needs goods, an activity and a positive activity goods id; otherwise it
        // is hidden.
        if (g != null && g.getActivity() != null && bean.getActivityGoodsId() > 0) {
            holder.seckillView.setVisibility(View.VISIBLE);

            int type = g.getActivity().getType();
            if (type == 0) {
                CartDisplayHelper.applyActivityTag(type, bean.getActivityGoodsId(),
                        holder.seckillView, context);
            } else if (type == 1) {
                CartDisplayHelper.applyActivityTag(type, bean.getActivityGoodsId(),
                        holder.seckillView, context);
            } else if (type == 2) {
                // Types 2 and 8 still call the helper but hide the view right after, so whatever
                // the helper did, these types end hidden.
                CartDisplayHelper.applyActivityTag(type, bean.getActivityGoodsId(),
                        holder.seckillView, context);
                holder.seckillView.setVisibility(View.GONE);
            } else if (type == 8) {
                CartDisplayHelper.applyActivityTag(type, bean.getActivityGoodsId(),
                        holder.seckillView, context);
                holder.seckillView.setVisibility(View.GONE);
            } else {
                holder.seckillView.setVisibility(View.GONE);
            }

        } else {
            holder.seckillView.setVisibility(View.GONE);
        }

        // This view is never made visible here: a single red-packet goods gets INVISIBLE, which
        // keeps its space, and every other row gets GONE.
        if (g != null && g.isSingleRedPacket()) {
            holder.redPacketView.setVisibility(View.INVISIBLE);
        } else {
            holder.redPacketView.setVisibility(View.GONE);
        }
        // Standard 0 builds the spec from weight and unit, so 2.5 and 箱 give 2.5kg/箱. Other
        // standards show spec/unit when a spec exists.
        if (bean.getStandard() == 0) {
            holder.specView.setVisibility(View.VISIBLE);
            holder.specView.setText(bean.getWeight() + "kg" + "/" + bean.getUnitName());
        } else {
            if (bean.getGoodsSpec() != null && bean.getGoodsSpec() != null) {
                holder.specView.setVisibility(View.VISIBLE);
                holder.specView.setText(bean.getGoodsSpec() + "/" + bean.getUnitName());
            } else {
                holder.specView.setVisibility(View.GONE);
            }
        }

        if (mode == 2 || mode == 3) {
            holder.shifuView.setVisibility(View.VISIBLE);

            // Per-unit paid price: the compensation refund is spread over the quantity. A discount
            // price of 20, a refund of 10 and a quantity of 4 give 20 − 2.5 = 17.5, then /unit.
            // The discount price wins when positive, the tax price is next, and otherwise the text
            // is cleared.
            if (bean.getStandard() == 0) {
                double discountTaxPrice = bean.getDiscountTaxPrice();
                double taxPrice = bean.getTaxPrice();
                int num = bean.getNum();
                double compensationRefundAmount = bean.getCompensationRefundAmount();
                if (discountTaxPrice > 0) {
                    holder.priceView.setText(CommonUtils.formatPrice(CommonUtils.subtract(discountTaxPrice, CommonUtils.divide(compensationRefundAmount, num)
                    )) + "/" + bean.getUnitName());
                } else if (taxPrice > 0) {
                    holder.priceView.setText(CommonUtils.formatPrice(CommonUtils.subtract(taxPrice, CommonUtils.divide(compensationRefundAmount, num)
                    )) + "/" + bean.getUnitName());
                } else {
                    holder.priceView.setText("");
                }

            } else {
                // Non-standard goods show the discount price as is, with no refund share or unit
                // suffix.
                holder.priceView.setText(CommonUtils.formatPrice(bean.getDiscountTaxPrice() + ""));

            }

        } else if (mode == 4) {
            double wTaxPrice = bean.getUnitWeightTaxPrice();


            // Shows twice the unit-weight tax price per kilogram: 3.5 becomes the string 7.0,
            // which formatPrice shapes before /kg is added.
            holder.priceView.setText(CommonUtils.formatPrice((wTaxPrice * 2.0) + "") + "/kg");

        } else {
            holder.shifuView.setVisibility(View.GONE);
            holder.priceView.setText(CommonUtils.formatPrice(bean.getTaxPrice() + ""));
        }

        if (mode == 4) {

            // Statuses 1 and 2 show a pending-weight text with no count flag. Status 21 shows sold
            // minus out-of-stock weight, so 10 and 8.5 give 1.5kg. Status 22 shows the quantity in
            // kg, and any non-positive quantity shows 0kg.
            if (status == 1 || status == 2) {
                holder.countFlagView.setVisibility(View.GONE);
                holder.countView.setText("待审核出库重量");
            } else if (status == 21) {
                holder.countFlagView.setVisibility(View.VISIBLE);
                holder.countView.setText(CommonUtils.subtract(bean.getSelledWeight(), bean.getActualOutstockWeight()) + "kg");
            } else if (status == 22) {
                holder.countFlagView.setVisibility(View.VISIBLE);
                if (bean.getNum() > 0) {
                    holder.countView.setText(bean.getNum() + "kg");

                } else {
                    holder.countView.setText("0kg");
                }
            }

        } else {
            holder.countFlagView.setVisibility(View.VISIBLE);
            // Outside mode 4 the quantity and unit name are joined directly, so 3 and 箱 give 3箱.
            holder.countView.setText(bean.getNum() + bean.getUnitName());

        }


        final DetailsBean detail = bean;
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive too soon after a previous one are dropped, so a double tap
                // does not open the page twice.
                if (!CommonUtils.isNotFastClick()) {
                    return;
                }

                // Mode 4 rows do not navigate, and a goods id of 0 or less never opens the detail
                // page.
                if (mode != 4) {
                    if (detail.getGoodsId() > 0) {
                        //设置跳转页面认证状态
                        detail.setAuthState(UserSession.getAuthState());

                        Bundle bundle = new Bundle();
                        bundle.putInt("goodsId", detail.getGoodsId());
                        // The detail page is opened by route string through UIRouter, with the
                        // goods id under the key goodsId.
                        UIRouter.getInstance().openUri(context, "JIMU://search/search/gooddetailactivity", bundle);

                    }
                }

            }
        });

        return convertView;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report as selectable so the list view lets taps through to child rows.
        return true;
    }

    /**
     * Caches a child row's subviews. Each bind sets visibility in both directions because the same
     * holder serves rows with different data.
     */
    private class ChildViewHolder {
        LinearLayout rootLayout;
        ImageView picView;
        TextView nameView;
        TextView seckillView;
        TextView redPacketView;
        TextView specView;
        TextView priceView;
        TextView shifuView;
        TextView countView;
        TextView countFlagView;
        View lineView;
    }

    /**
     * Caches a group row's subviews. The unreach text is kept here but always hidden during
     * binding.
     */
    private class GroupViewHolder {
        LinearLayout itemRoot;
        RelativeLayout headerLayout;
        LinearLayout rootLayout;
        TextView activityTypeView;
        TextView reachView;
        TextView unreachView;
    }

    /**
     * 修改购物车中的商品点击接口
     */
    public interface OnClickCallBackListener {
        //点击了头部布局中的checkbox后触发的回调
        void OnCheckedChangeListener(GoodsListBean bean);

        //点击了item之后触发的回调
        void OnSwipLayoutClickListener(int goodId, GoodsListBean bean);

        //点击了+号之后触发的回调
        void addGoodNum(GoodsListBean bean);

        //点击了-号之后触发的回调
        void deletGoodNum(GoodsListBean bean);
    }
}
