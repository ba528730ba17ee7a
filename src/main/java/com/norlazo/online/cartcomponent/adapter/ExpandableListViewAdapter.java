/*
 * Binds a shopping cart, stored as a list of promotion groups that each hold goods, to an
 * ExpandableListView. For the rule-based activity types 2 and 8, group rows show which threshold
 * rule the group meets and how much more buying is needed; getReachedRules and getRedPacketTotal
 * compute this from the group's rule list. Child rows render each goods item's picture, name,
 * spec, price, stock state and quantity controls, and pass every button tap to the
 * OnClickCallBackListener set by the host. The shared fields mode and editable decide which
 * controls appear, so the host sets them and then rebinds the rows. Tapping off-shelf goods opens
 * a tip dialog that showTip builds lazily.
 */
package com.norlazo.online.cartcomponent.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.cart.ActivityFullRuleBean;
import com.norlazo.online.baselib.bean.cart.ActivityListUseInCartBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.cartcomponent.R;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.norlazo.online.corlib.util.DialogUtils;
import com.norlazo.online.corlib.view.SwipeLayout;
import com.norlazo.online.corlib.view.dialog.InputGoodDialog;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListViewAdapter.java : <br>
 * 购物车适配器Expandablelist显示适配
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    /**
     * Display mode, read at every bind. In mode 0 the rows show promotion hints, header navigation
     * and quantity controls. In mode 1 they hide the next-tier hint, header click, check box and
     * quantity controls, and show the stored cart quantity instead. Some checks test mode == 0 and
     * others test mode == 1, so any other value lands in different branches in different places.
     */
    private int mode = 0;
    private Context context;
    /**
     * Backing list of groups, where each group's goods list supplies its child rows. Only the
     * reference is stored, so the caller's later changes appear after the next
     * notifyDataSetChanged.
     */
    private List<ActivityListUseInCartBean> data;
    private LayoutInflater inflater;
    private OnClickCallBackListener callBackListener;
    /**
     * Passed unchanged to CartDisplayHelper whenever a row's promotion tip or stock status line is
     * drawn.
     */
    private int sourceType;
    /**
     * When true, tapping a child row no longer opens the detail page, and the row enters the first
     * check-box branch of getChildView. The stock-state block further down sets the check box
     * visibility again.
     */
    private boolean editable = false;
    /**
     * Created on the first showTip call and reused afterwards; tipTextView points into this
     * dialog's content view.
     */
    private Dialog tipDialog;
    private TextView tipTextView;
    private InputGoodDialog goodInputDialog;
    /**
     * Copied onto a goods bean just before that bean is sent to the detail page.
     */
    private int authState;

    /**
     * Only stores the value; rows pick it up the next time they are bound.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }


    public void setOnClickCallBackListener(OnClickCallBackListener listener) {
        this.callBackListener = listener;
    }

    /**
     * The inflater is created once from this context and reused for every row. showTip casts the
     * same context to Activity, so an Activity must be passed here if that path can be reached.
     */
    public ExpandableListViewAdapter(Context context, List<ActivityListUseInCartBean> maplist, int sourceType,int authState) {
        this.context = context;
        this.data = maplist;
        inflater = LayoutInflater.from(this.context);
        this.sourceType = sourceType;
        this.authState=authState;
    }

    /**
     * 设置数据并刷新
     *
     * @param data
     */
    public void setData(List data) {
        // Replaces the list reference and rebinds every visible row. A null list gives zero groups
        // through getGroupCount.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 设置是否显示选中框
     *
     * @param editable
     */
    public void setEditable(boolean editable) {
        // Unlike setData, this does not refresh the list, so the new flag takes effect only when
        // rows are next bound.
        this.editable = editable;
    }


    /**
     * 返回父条目数目
     */
    @Override
    public int getGroupCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * 返回子条目数目
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A null group entry or a null goods list counts as zero children, so that group renders
        // only its header.
        if (this.data.get(groupPosition) != null && this.data.get(groupPosition).getGoodsList() != null)
            return data.get(groupPosition).getGoodsList().size();
        else
            return 0;
    }

    /**
     * 查看组
     */
    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    /**
     * 返回对应组具体项
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getGoodsList().get(childPosition);
    }

    /**
     * 返回组id
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Positions are used as ids, which matches hasStableIds returning false: an item's id
        // changes whenever the list order changes.
        return groupPosition;
    }

    /**
     * 返回子条目id
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Caches the header's views in the row's tag, so a recycled header row does not repeat the
     * findViewById lookups.
     */
    private class GroupViewHolder {
        LinearLayout llItemHeaderRoot;
        RelativeLayout llHeader;
        LinearLayout root;
        TextView tvActivityType, tvReach, tvUnreach;
    }

    /**
     * 得到一个组的视图
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final ActivityListUseInCartBean groupBean = data.get(groupPosition);
        GroupViewHolder groupViewHolder = null;
        int type= groupBean.getType();
        // Views are inflated and looked up only for a fresh row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.cart_item_header, parent, false);
            groupViewHolder.llItemHeaderRoot = convertView.findViewById(R.id.ll_item_header_root);
            groupViewHolder.llHeader = convertView.findViewById(R.id.ll_header);
            groupViewHolder.root = convertView.findViewById(R.id.root);
            groupViewHolder.tvActivityType = convertView.findViewById(R.id.tv_activity_type);
            groupViewHolder.tvReach = convertView.findViewById(R.id.tv_reach);
            groupViewHolder.tvUnreach = convertView.findViewById(R.id.tv_unreach);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // The first group sits flush at the top; each later group gets an 11 dp gap above it.
        if (groupPosition == 0) {
            groupViewHolder.root.setPadding(0, 0, 0, 0);
        } else {
            groupViewHolder.root.setPadding(0, DisplayUtils.dp2px(context, 11), 0, 0);
        }
        // Both texts are reset to the neutral colour on every bind, because a recycled header may
        // still carry the highlight colour that the branches below set for another group.
        groupViewHolder.tvReach.setTextColor(context.getResources().getColor(R.color.common_666));
        groupViewHolder.tvUnreach.setTextColor(context.getResources().getColor(R.color.common_666));
        // Only types 2 and 8 with at least one goods item get the rule header. Every other group
        // hides it, but still gets the click handling further down.
        if ((type == 2 || type == 8) && (groupBean.getGoodsList() != null && groupBean.getGoodsList().size() > 0)) {
            groupViewHolder.llHeader.setVisibility(View.VISIBLE);
            if (type == 2) {
                groupViewHolder.tvActivityType.setText("满返");
            } else if (type == 8) {
                groupViewHolder.tvActivityType.setText("满减");
            }

            // For these two types the result is null only when the rule list is null or empty.
            // Otherwise it holds zero, one or two rules, as described at getReachedRules.
            List<ActivityFullRuleBean> reached = getReachedRules(groupBean);

            // This branch runs when at least one rule is reached. An empty list falls to the else
            // branch, which advertises the last rule in the list instead.
            if (reached != null && (reached == null || reached.size() != 0)) {//判断是否满足满返/满减规则

                // Index 0 is the first rule in list order whose reach flag is set.
                ActivityFullRuleBean highestReachRule = reached.get(0);
                // Size 1 means the reached rule is at index 0 of the rule list. No earlier rule
                // exists to advertise, so only the met rule is shown.
                if (reached.size() == 1) {
                    groupViewHolder.tvUnreach.setVisibility(View.GONE);
                    groupViewHolder.tvReach.setVisibility(View.VISIBLE);
                    if (type == 2) {//满返
                        // The type 2 text shows the rule amount and the sum of its red-packet
                        // values. For example, packets of 5 and 10 give a double of 15, which is
                        // turned into the string "15.0" before formatPrice.
                        groupViewHolder.tvReach.setText("已满足" + "[满" + CommonUtils.formatPrice(highestReachRule.getAmount()) + "返" + CommonUtils.formatPrice(getRedPacketTotal(highestReachRule) + "") + "红包]");
                    } else {//满减
                        groupViewHolder.tvReach.setText("已满足" + "[满" + CommonUtils.formatPrice(highestReachRule.getAmount()) + "减" + CommonUtils.formatPrice(highestReachRule.getCutAmount()) + "]");
                    }
                } else {
                    // Index 1 is the rule just before the reached one in list order. Its reach
                    // flag is false, because getReachedRules stops at the first reached rule, so
                    // its remaining amount is what the hint advertises.
                    ActivityFullRuleBean highestFailRule = reached.get(1);

                    groupViewHolder.tvUnreach.setVisibility(View.VISIBLE);
                    groupViewHolder.tvReach.setVisibility(View.VISIBLE);
                    if (type == 2) {//满返
                        groupViewHolder.tvReach.setText("已满足" + "[满" + CommonUtils.formatPrice(highestReachRule.getAmount()) + "返" + CommonUtils.formatPrice(getRedPacketTotal(highestReachRule) + "") + "红包]");
                        // The extra-purchase hint appears only in mode 0; any other mode shows
                        // just the met rule.
                        if (mode == 0) {
                            groupViewHolder.tvUnreach.setText(",再购" + CommonUtils.formatPrice(highestFailRule.getRemainAmount()) + "元可返" + CommonUtils.formatPrice(getRedPacketTotal(highestFailRule) + "") + "红包");
                        } else {
                            groupViewHolder.tvUnreach.setVisibility(View.GONE);
                        }

                        groupViewHolder.tvUnreach.setTextColor(context.getResources().getColor(R.color.common_tejia));
                    } else {//满减
                        groupViewHolder.tvReach.setText("已满足" + "[满" + CommonUtils.formatPrice(highestReachRule.getAmount()) + "减" + CommonUtils.formatPrice(highestReachRule.getCutAmount()) + "]");
                        if (mode == 0) {
                            groupViewHolder.tvUnreach.setText(",再购" + CommonUtils.formatPrice(highestFailRule.getRemainAmount()) + "元可减" + CommonUtils.formatPrice(highestFailRule.getCutAmount()));
                        } else {
                            groupViewHolder.tvUnreach.setVisibility(View.GONE);
                        }

                        groupViewHolder.tvUnreach.setTextColor(context.getResources().getColor(R.color.common_tejia));
                    }
                }

            } else {
                groupViewHolder.tvUnreach.setVisibility(View.GONE);
                groupViewHolder.tvReach.setVisibility(View.VISIBLE);
                if (groupBean.getActivityFullRuleList() != null && groupBean.getActivityFullRuleList().size() > 0) {
                    // With no rule reached, the last rule in the list is advertised together with
                    // the amount still needed to meet it.
                    ActivityFullRuleBean fullRuleBean = groupBean.getActivityFullRuleList().get(groupBean.getActivityFullRuleList().size() - 1);
                    if (type == 2) {
                        groupViewHolder.tvReach.setText("再购" + CommonUtils.formatPrice(fullRuleBean.getRemainAmount()) + "元立享" + "[满" + CommonUtils.formatPrice(fullRuleBean.getAmount()) + "返" + CommonUtils.formatPrice(getRedPacketTotal(fullRuleBean) + "") + "红包]");
                        groupViewHolder.tvReach.setTextColor(context.getResources().getColor(R.color.common_tejia));
                    } else {
                        groupViewHolder.tvReach.setText("再购" + CommonUtils.formatPrice(fullRuleBean.getRemainAmount()) + "元立享" + "[满" + CommonUtils.formatPrice(fullRuleBean.getAmount()) + "减" + CommonUtils.formatPrice(fullRuleBean.getCutAmount()) + "]");
                        groupViewHolder.tvReach.setTextColor(context.getResources().getColor(R.color.common_tejia));
                    }

                }
            }


        } else {
            groupViewHolder.llHeader.setVisibility(View.GONE);
        }
        // Header taps navigate only in mode 0. Otherwise the listener is cleared, so a recycled
        // header cannot keep a handler from an earlier bind.
        if (mode == 0) {
            groupViewHolder.llItemHeaderRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Bundle bundle = new Bundle();
                    // The type is read from the bean at click time. Types map to tab indexes 0→1,
                    // 1→2, 8→3 and 2→4, each with a matching tab name; any other type sends only
                    // the activity id.
                    int type = groupBean.getType();
                    if (type == 0) {
                        bundle.putInt("tab_index", 1);
                        bundle.putString("tab_name", "秒杀专区");
                    } else if (type == 1) {
                        bundle.putInt("tab_index", 2);
                        bundle.putString("tab_name", "特价专区");
                    } else if (type == 8) {
                        bundle.putInt("tab_index", 3);
                        bundle.putString("tab_name", "满减专区");
                    } else if (type == 2) {
                        bundle.putInt("tab_index", 4);
                        bundle.putString("tab_name", "满返专区");
                    }
                    bundle.putInt("activityId", groupBean.getId());
                    UIRouter.getInstance().openUri(context, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);

                }
            });
        } else {
            groupViewHolder.llItemHeaderRoot.setOnClickListener(null);
        }
        return convertView;
    }

    /**
     * Scans the rule list in order and stops at the first rule whose reach flag is true. It
     * returns that rule plus, unless it is the first rule, the rule just before it. For example,
     * flags [false, false, true, true] return [rule 2, rule 1], [true, false] returns [rule 0],
     * and all false returns an empty list. It returns null for other types or for a null or empty
     * rule list, so callers must check for both null and empty.
     */
    public List getReachedRules(ActivityListUseInCartBean groupBean) {
        if ((groupBean.getType() == 2 || groupBean.getType() == 8) && groupBean.getActivityFullRuleList() != null && groupBean.getActivityFullRuleList().size() > 0) {
            List<ActivityFullRuleBean> reachedList = new ArrayList<>();  //满返/满减
            for (int i = 0; i < groupBean.getActivityFullRuleList().size(); i++) {
                ActivityFullRuleBean fullRuleBean = groupBean.getActivityFullRuleList().get(i);
                if (fullRuleBean.getReach()) {
                    reachedList.add(fullRuleBean);
                    if (i != 0) {
                        reachedList.add(groupBean.getActivityFullRuleList().get(i - 1));
                    }
                    return reachedList;
                }
            }

            return reachedList;
        } else {
            return null;
        }
    }

    /**
     * Sums each red packet's value parsed as a double, and a rule with no packet list totals 0.
     * Double.parseDouble throws for a value that is not a number, and nothing here catches it, so
     * the exception reaches getGroupView.
     */
    public double getRedPacketTotal(ActivityFullRuleBean fullRuleBean) {
        double total = 0;
        if (fullRuleBean.getActivityRedPacketList() != null) {
            for (int i = 0; i < fullRuleBean.getActivityRedPacketList().size(); i++) {
                total = total + Double.parseDouble(fullRuleBean.getActivityRedPacketList().get(i).getValue());
            }
        }

        return total;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is reported selectable, whatever its stock state.
        return true;
    }

    /**
     * Caches the child row's views. The holder is reused across binds, so it must keep no
     * per-goods state; all such state is read from the bean on each bind.
     */
    private class GoodsViewHolder {
        CheckBox checkBox;
        LinearLayout llCell;
        LinearLayout llItemRoot;
        ImageView ivGoodPic;
        LinearLayout llSellOut;
        TextView tvSellOut;
        TextView tvGoodName;
        TextView tvActivityTag;
        TextView tvRedPacket;
        TextView tvSpec;
        TextView tvPrice;
        Button btnReduce, btnAdd;
        EditText etNumInput;
        TextView tvDiscount;
        TextView tvAddCollect;
        TextView tvDelete;
        LinearLayout llAddReduce;
        TextView tvTip, tvInvalid, tvNew, tvRecommend;
        SwipeLayout swipeLayout;
        LinearLayout llCartNum;
        TextView tvCartNum;
        TextView tvCartNumSign;
        View vLine;
        TextView tvPriceLabel;
    }

    /**
     * @param groupPosition
     * @param childPosition
     * @param isLastChild
     * @param convertView
     * @param parent        得到子View
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Each bind fully resets the recycled row from the goods bean, and the order matters. The
        // check box is first set by the editable/state test, then overridden by the stock-state
        // block, and finally by mode 1.
        final GoodsListBean goods = data.get(groupPosition).getGoodsList().get(childPosition);
        GoodsViewHolder goodsViewHolder = null;
        if (convertView == null) {
            goodsViewHolder = new GoodsViewHolder();
            convertView = inflater.inflate(R.layout.cart_item_goodlist, parent, false);
            goodsViewHolder.llItemRoot = (LinearLayout) convertView.findViewById(R.id.ll_item_root);
            goodsViewHolder.llCell = (LinearLayout) convertView.findViewById(R.id.ll_cell);
            goodsViewHolder.checkBox = convertView.findViewById(R.id.checkbox1);
            goodsViewHolder.ivGoodPic = (ImageView) convertView.findViewById(R.id.iv_good_pic);
            goodsViewHolder.llSellOut = (LinearLayout) convertView.findViewById(R.id.ll_sell_out);
            goodsViewHolder.tvSellOut = (TextView) convertView.findViewById(R.id.tv_sell_out);
            goodsViewHolder.tvGoodName = (TextView) convertView.findViewById(R.id.tv_good_name);
            goodsViewHolder.tvActivityTag = (TextView) convertView.findViewById(R.id.tv_miaosha);
            goodsViewHolder.tvRedPacket = (TextView) convertView.findViewById(R.id.tv_hongbao);
            goodsViewHolder.tvSpec = (TextView) convertView.findViewById(R.id.tv_spec);
            goodsViewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            goodsViewHolder.btnReduce = (Button) convertView.findViewById(R.id.btn_reduce);
            goodsViewHolder.btnAdd = (Button) convertView.findViewById(R.id.btn_add);
            goodsViewHolder.etNumInput = (EditText) convertView.findViewById(R.id.et_num_input);
            goodsViewHolder.tvDiscount = convertView.findViewById(R.id.tv_youhui);
            goodsViewHolder.tvAddCollect = (TextView) convertView.findViewById(R.id.tv_add_collect);
            goodsViewHolder.tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
            goodsViewHolder.llAddReduce = (LinearLayout) convertView.findViewById(R.id.ll_add_reduce);
            goodsViewHolder.tvTip = (TextView) convertView.findViewById(R.id.tv_tip);
            goodsViewHolder.tvInvalid = convertView.findViewById(R.id.tv_shixiao);
            goodsViewHolder.tvNew = convertView.findViewById(R.id.iv_xinpin);
            goodsViewHolder.tvRecommend = convertView.findViewById(R.id.iv_youxuan);
            goodsViewHolder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_out);
            goodsViewHolder.llCartNum = (LinearLayout) convertView.findViewById(R.id.ll_cart_num);
            goodsViewHolder.tvCartNum = convertView.findViewById(R.id.tv_cart_num);
            goodsViewHolder.tvCartNumSign = convertView.findViewById(R.id.tv_cart_num_sigin);
            goodsViewHolder.vLine = convertView.findViewById(R.id.v_line);
            goodsViewHolder.tvPriceLabel = convertView.findViewById(R.id.tv_price_lable);

            convertView.setTag(goodsViewHolder);
        } else {
            goodsViewHolder = (GoodsViewHolder) convertView.getTag();
        }
        // A final copy of the holder, so the swipe-button listeners below can close this row's
        // SwipeLayout.
        final GoodsViewHolder holderRef=goodsViewHolder;
        goodsViewHolder.llItemRoot.setBackground(null);
        // The divider under a group's last child is hidden but keeps its space, so all rows keep
        // the same height.
        if (data.get(groupPosition).getGoodsList().size() - 1 == childPosition) {
            goodsViewHolder.vLine.setVisibility(View.INVISIBLE);
        } else {
            goodsViewHolder.vLine.setVisibility(View.VISIBLE);
        }
        // Operator precedence groups this as (state not 0 and price list present) or editable. The
        // check box visibility and background chosen here can be replaced by the stock-state block
        // below.
        if (goods.getGoodsState() != 0 && goods.getPriceList() != null || editable) {
            goodsViewHolder.checkBox.setVisibility(View.VISIBLE);
            goodsViewHolder.tvInvalid.setVisibility(View.GONE);
            // Both branches end up copying the bean's checked flag onto the box. The host is told
            // about changes only through the click listener attached later.
            if (!goods.isChecked()) {
                goodsViewHolder.checkBox.setChecked(false);
            } else {
                goodsViewHolder.checkBox.setChecked(goods.isChecked());

            }
            goodsViewHolder.llCell.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            goodsViewHolder.checkBox.setChecked(false);
            goodsViewHolder.checkBox.setVisibility(View.GONE);
            goodsViewHolder.tvInvalid.setVisibility(View.VISIBLE);
            goodsViewHolder.llCell.setBackgroundColor(Color.parseColor("#f8f8f8"));
        }

        // The first picture is loaded only when it is a non-empty string; otherwise the image view
        // is hidden but keeps its space.
        if (goods.getPicList() != null && !goods.getPicList().isEmpty() && !TextUtils.isEmpty(goods.getPicList().get(0))) {
            goodsViewHolder.ivGoodPic.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(goods.getPicList().get(0), goodsViewHolder.ivGoodPic);
        } else {
            goodsViewHolder.ivGoodPic.setVisibility(View.INVISIBLE);
        }
        // The brand name goes in square brackets before the goods name, so brand X and name Y give
        // "[X]Y". A missing brand or an empty name clears the text.
        if (!TextUtils.isEmpty(goods.getName()) && goods.getBrand() != null) {
            goodsViewHolder.tvGoodName.setText("[" + goods.getBrand().getName() + "]" + goods.getName());
        } else {
            goodsViewHolder.tvGoodName.setText("");

        }


        // Both badges depend only on whether the recommendation object exists, not on what it
        // contains.
        if (goods.getGoodsNewRecommend() != null) {
            goodsViewHolder.tvNew.setVisibility(View.VISIBLE);
        } else {
            goodsViewHolder.tvNew.setVisibility(View.GONE);
        }

        if (goods.getGoodsRecommend() != null) {
            goodsViewHolder.tvRecommend.setVisibility(View.VISIBLE);
            // The city name from preferences is cut to at most its first two characters, so "ABCD"
            // becomes "AB". An empty name leaves the badge text as it was.
            String cityName= AppPrefs.getInstance(context).getCityRecommandName();
            if(!TextUtils.isEmpty(cityName)){
                cityName=cityName.substring(0,Math.min(2,cityName.length()));
                if(!TextUtils.isEmpty(cityName)){
                    goodsViewHolder.tvRecommend.setText(""+cityName);
                }
            }

        } else {
            goodsViewHolder.tvRecommend.setVisibility(View.GONE);
        }


        if (goods.getActivity() != null) {
            goodsViewHolder.tvActivityTag.setVisibility(View.VISIBLE);
            int type = goods.getActivity().getType();
            // Types 0 and 1 are tagged only when the first price entry has an activity goods id
            // above 0. Types 2 and 8 still call applyActivityTag but then hide the tag, and any
            // other type hides it.
            if (type == 0 && goods.getPriceList() != null && !goods.getPriceList().isEmpty() && goods.getPriceList().get(0).getActivityGoodsId() > 0) {//秒杀
                CartDisplayHelper.applyActivityTag(goods.getActivity().getType(), goods.getActivity().getId(), goodsViewHolder.tvActivityTag, context);
            } else if (type == 1 && goods.getPriceList() != null && !goods.getPriceList().isEmpty() && goods.getPriceList().get(0).getActivityGoodsId() > 0) {//特惠
                CartDisplayHelper.applyActivityTag(goods.getActivity().getType(), goods.getActivity().getId(), goodsViewHolder.tvActivityTag, context);
            } else if (type == 2) {
                CartDisplayHelper.applyActivityTag(goods.getActivity().getType(), goods.getActivity().getId(), goodsViewHolder.tvActivityTag, context);
                goodsViewHolder.tvActivityTag.setVisibility(View.GONE);

            } else if (type == 8) {
                CartDisplayHelper.applyActivityTag(goods.getActivity().getType(), goods.getActivity().getId(), goodsViewHolder.tvActivityTag, context);
                goodsViewHolder.tvActivityTag.setVisibility(View.GONE);
            } else {
                goodsViewHolder.tvActivityTag.setVisibility(View.GONE);
            }
        } else {
            goodsViewHolder.tvActivityTag.setVisibility(View.GONE);
        }

        if (goods.isSingleRedPacket()) {
            goodsViewHolder.tvRedPacket.setVisibility(View.VISIBLE);

        } else {
            goodsViewHolder.tvRedPacket.setVisibility(View.GONE);

        }


        // The spec line uses the first price entry. Standard 0 shows weight in kg per unit and any
        // other value shows the spec text per unit; for example, weight 2.5 and unit U give
        // "2.5kg/U".
        if (goods.getPriceList() != null && !goods.getPriceList().isEmpty() && goods.getPriceList().get(0) != null) {
            goodsViewHolder.tvSpec.setVisibility(View.VISIBLE);
            if (goods.getStandard() == 0) {
                goodsViewHolder.tvSpec.setText(goods.getPriceList().get(0).getWeight() + "kg/" + goods.getPriceList().get(0).getUnitName());

            } else {
                goodsViewHolder.tvSpec.setText(goods.getPriceList().get(0).getSpec() + "/" + goods.getPriceList().get(0).getUnitName());
            }

        } else {
            goodsViewHolder.tvSpec.setVisibility(View.GONE);
        }

        // formatPrice is tried first; if it throws on the display string, the raw string is shown
        // unformatted.
        try {
            goodsViewHolder.tvPrice.setText(CommonUtils.formatPrice(CartDisplayHelper.getDisplayPrice(goods)));
        } catch (Exception e) {
            goodsViewHolder.tvPrice.setText(CartDisplayHelper.getDisplayPrice(goods));
        }
        // The style depends on the exact text set above. When the text equals this placeholder,
        // the label is hidden and the price is drawn at 14 sp in grey; any other text gets 16 sp
        // in the accent colour.
        if ("暂无报价".equals(goodsViewHolder.tvPrice.getText().toString())) {
            goodsViewHolder.tvPriceLabel.setVisibility(View.GONE);
            goodsViewHolder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            goodsViewHolder.tvPrice.setTextColor(Color.parseColor("#999999"));
        } else {
            goodsViewHolder.tvPriceLabel.setVisibility(View.VISIBLE);
            goodsViewHolder.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            goodsViewHolder.tvPrice.setTextColor(Color.parseColor("#FF5722"));

        }

        // In this stock-state block, off-shelf goods are checked first. Otherwise a row counts as
        // restocking only when every price entry has a unit sale number below 1: entries of 0 and
        // 3 leave the row selectable, while 0 and 0 mark it. An empty price list gives 0 == 0, so
        // it is marked restocking too.
        if (goods.getGoodsState() == 0) {//已下架
            goodsViewHolder.llSellOut.setVisibility(View.VISIBLE);
            goodsViewHolder.tvSellOut.setText("已下架");
            goodsViewHolder.checkBox.setVisibility(View.GONE);
            goodsViewHolder.tvInvalid.setVisibility(View.VISIBLE);
            goodsViewHolder.llCell.setBackgroundColor(Color.parseColor("#f8f8f8"));
        } else if (goods.getPriceList() != null) {
            int shouqing = 0;
            for (int j = 0; j < goods.getPriceList().size(); j++) {
                if (goods.getPriceList().get(j).getUnitSaleNum() < 1) {
                    shouqing++;
                }
            }
            if (shouqing == goods.getPriceList().size()) {
                goodsViewHolder.llSellOut.setVisibility(View.VISIBLE);
                goodsViewHolder.tvSellOut.setText("补货中");
                goodsViewHolder.checkBox.setVisibility(View.GONE);
                goodsViewHolder.tvInvalid.setVisibility(View.VISIBLE);
                goodsViewHolder.llCell.setBackgroundColor(Color.parseColor("#f8f8f8"));
            } else {
                goodsViewHolder.llSellOut.setVisibility(View.GONE);
                goodsViewHolder.checkBox.setVisibility(View.VISIBLE);
                goodsViewHolder.tvInvalid.setVisibility(View.GONE);
                goodsViewHolder.llCell.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        } else {
            // With no price list the check box is shown, and the cell background keeps whatever
            // the first check-box branch chose.
            goodsViewHolder.llSellOut.setVisibility(View.GONE);
            goodsViewHolder.checkBox.setVisibility(View.VISIBLE);
            goodsViewHolder.tvInvalid.setVisibility(View.GONE);
        }


        // This test reads the sold-out overlay's visibility, so it must run after the stock-state
        // block. Promotion text appears only in mode 0 for goods not marked off-shelf or
        // restocking; every other case shows the stock status in red.
        if (mode == 0 && goodsViewHolder.llSellOut.getVisibility() == View.GONE) {
            CartDisplayHelper.showPromotionTip(context, goodsViewHolder.tvDiscount, goods, sourceType, 1);
        } else {
            goodsViewHolder.tvDiscount.setTextColor(Color.parseColor("#d7101e"));
            CartDisplayHelper.showStockStatus(context, goodsViewHolder.tvDiscount, goods, sourceType);

        }
        // The quantity controls use a narrower check: only the first price entry's sale number
        // decides. Goods whose first entry is below 1 lose the controls even if a later entry has
        // stock. In mode 1 the tip is hidden again.
        if (goods.getGoodsState() == 0) {
            goodsViewHolder.llAddReduce.setVisibility(View.GONE);
            goodsViewHolder.tvTip.setVisibility(View.VISIBLE);
            goodsViewHolder.tvTip.setText("已下架");
            if (mode == 1) {
                goodsViewHolder.tvTip.setVisibility(View.GONE);
            } else {
                goodsViewHolder.tvTip.setVisibility(View.VISIBLE);
            }
        } else if (goods.getPriceList() != null && !goods.getPriceList().isEmpty() && goods.getPriceList().get(0) != null && goods.getPriceList().get(0).getUnitSaleNum() < 1) {
            goodsViewHolder.llAddReduce.setVisibility(View.GONE);
            goodsViewHolder.tvTip.setVisibility(View.VISIBLE);
            goodsViewHolder.tvTip.setText("售罄,补货中");
            if (mode == 1) {
                goodsViewHolder.tvTip.setVisibility(View.GONE);
            } else {
                goodsViewHolder.tvTip.setVisibility(View.VISIBLE);
            }
        } else {
            goodsViewHolder.llAddReduce.setVisibility(View.VISIBLE);
            goodsViewHolder.tvTip.setVisibility(View.GONE);
            // The add button is enabled only when CartDisplayHelper.isPurchasable agrees; nothing
            // here disables the minus button.
            goodsViewHolder.btnAdd.setEnabled(CartDisplayHelper.isPurchasable(goods));

        }
        goodsViewHolder.etNumInput.setText(goods.getInputNum() + "");

        // Precedence gives: (price list non-empty and input above the first entry's sale number)
        // or the low-stock flag. For example, an input of 5 against a sale number of 3 turns the
        // number red.
        if (goods.getPriceList() != null && !goods.getPriceList().isEmpty() && goods.getInputNum() > goods.getPriceList().get(0).getUnitSaleNum() || goods.isLowStockRed()) {
            goodsViewHolder.etNumInput.setTextColor(Color.parseColor("#ff0000"));
        } else {
            goodsViewHolder.etNumInput.setTextColor(Color.parseColor("#222222"));
        }
        // Listeners are reattached on every bind, so each closure captures the goods at the
        // current position rather than the row's previous occupant. None of them edit the bean's
        // quantity or checked flag; those changes are left to the host callback.
        goodsViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackListener != null) {
                    // This fires on click rather than on check change, so the setChecked calls
                    // above never reach the host.
                    callBackListener.OnCheckedChangeListener(goods);
                }
            }
        });
        goodsViewHolder.llItemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Off-shelf goods show a tip instead of opening details. Taps are ignored in edit
                // mode and when CommonUtils.isNotFastClick refuses. The auth state is copied onto
                // the bean before it is passed to the detail page.
                if (goods.getGoodsState() == 0) {//已下架
                    showTip("商品已下架");
                    return;
                }
                if (editable) {
                    return;
                }
                if(!CommonUtils.isNotFastClick()){
                    return;
                }
                goods.setAuthState(authState);
                Bundle bundle = new Bundle();
                bundle.putInt("goodsId", goods.getId());
                // The bean is passed whole as a Serializable next to its id, so it carries the
                // auth state set just above.
                bundle.putSerializable("goodBean", goods);
                UIRouter.getInstance().openUri(context, "JIMU://search/search/gooddetailactivity", bundle);
            }
        });
        goodsViewHolder.tvAddCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackListener != null) {
                    // Action code 0 is sent by the collect button and 1 by the delete button. The
                    // swipe panel closes only when a listener is set.
                    callBackListener.OnSwipLayoutClickListener(0, goods);
                    holderRef.swipeLayout.close();
                }
            }
        });
        // The label follows isInCollect on each bind, so it changes only after the host updates
        // the bean and the row is rebound.
        if (goods.isInCollect()) {
            goodsViewHolder.tvAddCollect.setText("取消常用");
        } else {
            goodsViewHolder.tvAddCollect.setText("移入常用");
        }
        goodsViewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackListener != null) {
                    callBackListener.OnSwipLayoutClickListener(1, goods);
                    holderRef.swipeLayout.close();
                }
            }
        });
        goodsViewHolder.btnReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackListener != null) {
                    callBackListener.deletGoodNum(goods);
                }
            }
        });
        goodsViewHolder.etNumInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackListener != null) {
                    callBackListener.editGoodNum(goods);
                }
            }
        });

        goodsViewHolder.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBackListener != null) {
                    callBackListener.addGoodNum(goods);
                }
            }
        });

        // Mode 1 runs last, so it overrides the visibility chosen above. The check box, invalid
        // marker, swipe and quantity editing go away, the stored cart number appears, and the
        // discount line gets a 100 dp left margin.
        if (mode == 1) {
            goodsViewHolder.checkBox.setVisibility(View.GONE);
            goodsViewHolder.tvInvalid.setVisibility(View.GONE);
            goodsViewHolder.swipeLayout.setSwipeEnable(false);
            goodsViewHolder.btnReduce.setVisibility(View.GONE);
            goodsViewHolder.btnAdd.setVisibility(View.GONE);
            goodsViewHolder.etNumInput.setVisibility(View.GONE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) goodsViewHolder.tvDiscount.getLayoutParams();
            params.leftMargin = DisplayUtils.dp2px(context, 100);
            goodsViewHolder.tvDiscount.setLayoutParams(params);

            goodsViewHolder.llCartNum.setVisibility(View.VISIBLE);
            if (goods.getPriceList() != null && !goods.getPriceList().isEmpty()) {
                goodsViewHolder.tvCartNum.setText(goods.getPriceList().get(0).getCartNum() + goods.getPriceList().get(0).getUnitName());
                // The cart number and its sign turn red when the number exceeds the first entry's
                // sale number, for example 6 against 4; equal values stay grey.
                if (goods.getPriceList().get(0).getCartNum() > goods.getPriceList().get(0).getUnitSaleNum()) {
                    goodsViewHolder.tvCartNum.setTextColor(Color.parseColor("#d7101e"));
                    goodsViewHolder.tvCartNumSign.setTextColor(Color.parseColor("#d7101e"));
                } else {
                    goodsViewHolder.tvCartNum.setTextColor(Color.parseColor("#999999"));
                    goodsViewHolder.tvCartNumSign.setTextColor(Color.parseColor("#999999"));

                }
            } else {
                goodsViewHolder.tvCartNum.setText("");
            }

        }

        return convertView;
    }


    /**
     * Callbacks to the host. Every call passes the goods bean of the tapped row, and the adapter
     * itself never changes quantities or checked state.
     */
    public interface OnClickCallBackListener {
        void deletGoodNum(GoodsListBean goods);

        void addGoodNum(GoodsListBean goods);

        void editGoodNum(GoodsListBean goods);

        void OnCheckedChangeListener(GoodsListBean goods);

        /**
         * The first argument is 0 for the collect button and 1 for the delete button.
         */
        void OnSwipLayoutClickListener(int poition, GoodsListBean goods);
    }

    /**
     * Builds the tip dialog on first use and afterwards only swaps its message, so repeated calls
     * reuse one dialog. The context is cast to Activity, so this works only when the adapter was
     * created with an Activity. The confirm button just dismisses the dialog.
     */
    public void showTip(String s) {
        if (tipDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.cart_dialog_good_info_change, null, false);
            tipDialog = DialogUtils.showNoAnimDialog((Activity) context, view, true, false);
            tipTextView = view.findViewById(R.id.tv_msg_tip);
            TextView confirm = view.findViewById(R.id.tv_confirm);

            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                    }
                }
            });
        }
        tipTextView.setText(s);
        tipDialog.show();

    }
}
