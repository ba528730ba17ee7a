/*
 * Binds group-activity strategy rows, each showing a pair of goods with images, brand titles,
 * quantities, sell-out labels and a combined price. The constructor sizes the images once from the
 * screen width. `convert` either shows a coming-soon placeholder (`displayMode` 0) or the content,
 * then fills the pair when the strategy has at least two detail entries. Tapping a goods opens its
 * detail page through `UIRouter` when a user is logged in. The buy button hands a JSON array of
 * both goods ids and quantities, with the total price, to the callback from `setClickCallBack`.
 */
package com.norlazo.online.home_recommand.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.corlib.image.ImageOptions;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.GroupActivityBean;
import com.norlazo.online.baselib.bean.GroupActivityBean.DatasBean.GroupActivityVOBean.GroupActivityStrategListBean;
import com.norlazo.online.baselib.bean.GroupActivityBean.DatasBean.GroupActivityVOBean.GroupActivityStrategListBean.GroupActivityStrategyDetailListBean.GoodsBean;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.home_recommand.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupActivityTopRecommandAdapter extends BaseQuickAdapter<GroupActivityStrategListBean, BaseViewHolder> {
    /**
     * Side length in px of each goods image, fixed in the constructor and reused for every row.
     */
    private int imageSize = 0;
    private int addWidth = 0;
    private OnClickCallBack clickCallBack;
    /**
     * Starts at 0, so rows show the coming-soon placeholder until `setDisplayMode` sets a non-zero
     * value.
     */
    private int displayMode;
    private int comingSoonMargin;

    public GroupActivityTopRecommandAdapter(Context context, @Nullable List<GroupActivityBean.DatasBean.GroupActivityVOBean.GroupActivityStrategListBean> data) {
        super(R.layout.item_group_activity_top_recommand_view, data);
        if (imageSize == 0) {
            // Example: a 1080 px screen where 50 dp is 150 px gives 930. Then `imageSize` is
            // 930*7/21 = 310, `comingSoonMargin` is 930*5/21/2 = 221/2 = 110, `addWidth` is 930/21
            // = 44, and `imageSize` drops to 310 - 30 = 280 after removing 10 dp.
            int screenWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 50);
            imageSize = screenWidth * 7 / 21;
            comingSoonMargin = screenWidth * 5 / 21 / 2;
            addWidth = screenWidth / 21;
            imageSize = imageSize - DisplayUtils.dp2px(context, 10);
            LogUtils.e("======", "======widthAdd:" + addWidth + "--imageWidth:" + imageSize);
        }
    }

    /**
     * `goodsState` 0 shows "已下架" (off shelf). With a price list, "补货中" (restocking) appears only
     * when every entry has `unitSaleNum` below 1. For example, sale numbers [0, 3] count 1 of 2,
     * so the label hides. An empty list counts 0 of 0 and shows it. Each branch sets visibility so
     * a recycled label never keeps an old state.
     */
    private void updateSellOutState(final GoodsBean goodsBean, TextView sellOutStateTv) {
        if (goodsBean.getGoodsState() == 0) {
            sellOutStateTv.setVisibility(View.VISIBLE);
            sellOutStateTv.setText("已下架");
        } else if (goodsBean.getPriceList() != null) {
            int size = 0;
            for (int i = 0; i < goodsBean.getPriceList().size(); i++) {
                if (goodsBean.getPriceList().get(i).getUnitSaleNum() < 1) {
                    size++;
                }
            }
            if (size == goodsBean.getPriceList().size()) {
                sellOutStateTv.setVisibility(View.VISIBLE);
                sellOutStateTv.setText("补货中");
            } else {
                sellOutStateTv.setVisibility(View.GONE);
            }
        } else {
            sellOutStateTv.setVisibility(View.GONE);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, final GroupActivityStrategListBean item, final int position) {
        // Any exception, such as an empty price or picture list or a null brand, is printed and
        // leaves the row with whatever was bound before the failure.
        try {
            final LinearLayout llFirst = helper.getView(R.id.item_group_activity_top_recommand_ll1);
            final LinearLayout llSecond = helper.getView(R.id.item_group_activity_top_recommand_ll2);
            RelativeLayout rlThird = helper.getView(R.id.item_group_activity_top_recommand_rl3);
            ImageView ivFirst = helper.getView(R.id.item_group_activity_top_recommand_iv1);
            ImageView ivSecond = helper.getView(R.id.item_group_activity_top_recommand_iv2);
            TextView titleFirst = helper.getView(R.id.item_group_activity_top_recommand_title1);
            TextView titleSecond = helper.getView(R.id.item_group_activity_top_recommand_title2);
            TextView countFirst = helper.getView(R.id.item_group_activity_top_recommand_count1);
            TextView countSecond = helper.getView(R.id.item_group_activity_top_recommand_count2);
            final TextView priceFirst = helper.getView(R.id.item_group_activity_top_recommand_price1_tv);
            final TextView priceSecond = helper.getView(R.id.item_group_activity_top_recommand_price2_tv);
            ImageView addFirst = helper.getView(R.id.item_group_activity_top_recommand_add_iv);
            ImageView addSecond = helper.getView(R.id.item_group_activity_top_recommand_minute_iv);
            TextView tvBuy = helper.getView(R.id.item_group_activity_top_recommand_buy_tv);
            LinearLayout llAll = helper.getView(R.id.item_group_activity_top_recommand_ll);
            TextView tvComingSoon = helper.getView(R.id.item_group_activity_top_recommand_coming_soon);
            TextView sellOutState1 = helper.getView(R.id.item_sell_out1);
            TextView sellOutState2 = helper.getView(R.id.item_sell_out2);
            // The placeholder is a square half the image size, for example 140 px when `imageSize`
            // is 280.
            if (displayMode == 0) {
                llAll.setVisibility(View.GONE);
                tvComingSoon.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvComingSoon.getLayoutParams();
                layoutParams.width = imageSize / 2;
                layoutParams.height = imageSize / 2;
            } else {
                llAll.setVisibility(View.VISIBLE);
                tvComingSoon.setVisibility(View.GONE);
            }

            // Both goods images are forced to the same square size and centred in their
            // containers.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFirst.getLayoutParams();
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ivSecond.getLayoutParams();
            layoutParams2.width = imageSize;
            layoutParams2.height = imageSize;
            layoutParams2.addRule(RelativeLayout.CENTER_IN_PARENT);


            LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) rlThird.getLayoutParams();
            // The third container is the image height plus 31 dp.
            layoutParams3.height = imageSize + DisplayUtils.dp2px(mContext, 31);
            // These are final so the buy listener created below can read them.
            final double cutPrice = item.getCutAmount();
            double fullPrice = item.getFullAmount();
            final double totalPrice = item.getTotalAmount();
            List<GroupActivityBean.DatasBean.GroupActivityVOBean.GroupActivityStrategListBean.GroupActivityStrategyDetailListBean> list = item.getGroupActivityStrategyDetailList();
            // Each strategy is shown as a pair, so detail entries 0 and 1 are both read. Each
            // goods needs a non-empty price list for its unit and a non-empty picture list. A
            // row with fewer entries is hidden, so a recycled row shows or acts on no old pair.
            helper.itemView.setVisibility(list != null && list.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            if (list != null && list.size() > 1) {
                final GroupActivityStrategListBean.GroupActivityStrategyDetailListBean bean1 = list.get(0);
                final GroupActivityStrategListBean.GroupActivityStrategyDetailListBean bean2 = list.get(1);
                final GoodsBean goods1 = bean1.getGoods();
                final GoodsBean goods2 = bean2.getGoods();
                updateSellOutState(goods1, sellOutState1);
                updateSellOutState(goods2, sellOutState2);
                // The quantity label uses the unit of the first price entry only.
                String unit1 = goods1.getPriceList().get(0).getUnitName();
                String unit2 = goods2.getPriceList().get(0).getUnitName();
                // Listeners are reassigned on every bind so a recycled row opens the current
                // goods. Taps do nothing while logged out. The auth state is copied onto the goods
                // before it is serialized into the bundle.
                llFirst.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserSession.isLoggedIn()) {
                            goods1.setAuthState(UserSession.getAuthState());
                            Bundle bundle = new Bundle();
                            bundle.putInt("goodsId", goods1.getId());
                            bundle.putSerializable("goodBean", goods1);
                            UIRouter.getInstance().openUri(mContext, "JIMU://search/search/gooddetailactivity", bundle);
                        }
                    }
                });
                llSecond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (UserSession.isLoggedIn()) {

                            goods2.setAuthState(UserSession.getAuthState());
                            Bundle bundle = new Bundle();
                            bundle.putInt("goodsId", goods2.getId());
                            bundle.putSerializable("goodBean", goods2);
                            UIRouter.getInstance().openUri(mContext, "JIMU://search/search/gooddetailactivity", bundle);
                        }
                    }
                });
                View.OnClickListener buyListener;
                tvBuy.setOnClickListener(buyListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Does nothing until a callback is set. The callback is read at click
                        // time, so setting it later also affects rows already bound. Example
                        // payload: `[{"goodsId":11,"num":2},{"goodsId":12,"num":1}]` plus
                        // `totalPrice`.
                        if (clickCallBack != null) {
                            try {
                                JSONArray array = new JSONArray();
                                int goodsId1 = goods1.getId();
                                JSONObject object1 = new JSONObject();
                                object1.put("goodsId", goodsId1);
                                object1.put("num", bean1.getNum());
                                array.put(object1);
                                int goodsId2 = goods2.getId();
                                JSONObject object2 = new JSONObject();
                                object2.put("goodsId", goodsId2);
                                object2.put("num", bean2.getNum());
                                array.put(object2);
                                clickCallBack.onClickCallBack(array.toString(), totalPrice);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });

                // An image loads only when the first picture URL is non-empty. Otherwise the view
                // keeps its previous drawable.
                if (!TextUtils.isEmpty(goods1.getPicList().get(0))) {
                    ImageLoader.getInstance().displayImage(goods1.getPicList().get(0), ivFirst, ImageOptions.defaultOptions);
                }
                if (!TextUtils.isEmpty(goods2.getPicList().get(0))) {
                    ImageLoader.getInstance().displayImage(goods2.getPicList().get(0), ivSecond, ImageOptions.defaultOptions);
                }
                // Titles read as "[brand]name".
                titleFirst.setText("[" + goods1.getBrand().getName() + "]" + goods1.getName());
                titleSecond.setText("[" + goods2.getBrand().getName() + "]" + goods2.getName());
                // The number and unit are joined without a space, for example 2 and "kg" give
                // "2kg".
                countFirst.setText(bean1.getNum() + unit1);
                countSecond.setText(bean2.getNum() + unit2);
                // The first price shows total minus cut, labelled "组合价：" (combo price), and the
                // second shows the cut amount. For example, a total of 100 and a cut of 15 give
                // texts formatted from 85 and 15.
                priceFirst.setText("组合价：" + CommonUtils.formatPrice("" + CommonUtils.subtract(totalPrice, cutPrice)));
                priceSecond.setText(CommonUtils.formatPrice("" + cutPrice));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void setClickCallBack(OnClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Takes effect only when rows are bound again.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }
}
