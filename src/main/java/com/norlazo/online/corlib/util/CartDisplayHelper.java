/*
 * Static helpers that turn cart beans into display text and view state. They pick a price from a
 * goods item's price entries, its activity type and any ladder tiers. They set stock and promotion
 * tips on TextViews, decide whether more can be added, and step quantities by a required multiple.
 * They also format red-packet validity and scope text and show activity tags. The class holds no
 * fields and, besides its arguments, reads only AppConfig.stockShortageThreshold and app
 * resources. The price methods defer to getLadderPrice, the showPromotionTip overloads pick an
 * entry and delegate to showPromotionText, scope text goes through buildRuleText and joinItems,
 * and each stepping method checks isMultipleBuy first.
 */
package com.norlazo.online.corlib.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.bean.cart.Activity;
import com.norlazo.online.baselib.bean.cart.ActivityFullRuleBean;
import com.norlazo.online.baselib.bean.cart.ActivityListUseInCartBean;
import com.norlazo.online.baselib.bean.cart.LadderPrice;
import com.norlazo.online.baselib.bean.cart.SubmitCartBean;
import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.corlib.ResourceIds;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartDisplayHelper {
    /**
     * 获取 价格
     */
    public static String getDisplayPrice(GoodsListBean bean, int priceIndex) {
        // A goods state of 0 short-circuits to the no-quote text before the price list is touched,
        // so such items never reach the activity or ladder logic.
        if (bean.getGoodsState() == 0) {
            return "暂无报价";
        }
        // Only the first price entry is read here; priceIndex never selects an entry and only
        // decides whether the full-reduction discount is applied.
        if (bean.getPriceList() != null && !bean.getPriceList().isEmpty()) {
            PriceListBean priceListBean = bean.getPriceList().get(0);
            // A positive activityGoodsId marks the entry as priced by an activity, so the activity
            // type chooses which price field is shown.
            if (priceListBean.getActivityGoodsId() > 0) {
                Activity activity = bean.getActivity();
                if (activity != null) {
                    int type = activity.getType();
                    // For types 0 and 1, a sold-out entry (isSaleout 1) falls back to
                    // taxSalePrice, otherwise the activity price taxPrice is shown.
                    if (type == 0 || type == 1) {
                        if (priceListBean.getIsSaleout() == 1) {//售罄
                            return priceListBean.getTaxSalePrice();
                        } else {
                            return priceListBean.getTaxPrice();
                        }
                    } else if (type == 8) {//满减
                        // The per-unit reduced price is taxSalePrice minus cutAmount spread over
                        // cartNum. Example: taxSalePrice "10", cutAmount 6, cartNum 3 gives 10 - 2
                        // = 8, then 8.00 after two-place half-up scaling. This relies on cartNum
                        // being nonzero.
                        if (priceListBean.getCutAmount() > 0) {
                            if (priceIndex == 0) {
                                // The subtraction runs in double before BigDecimal, so the half-up
                                // rounding applies to the double result, not to exact decimal
                                // arithmetic.
                                BigDecimal price = new BigDecimal(Double.parseDouble(priceListBean.getTaxSalePrice()) -
                                        priceListBean.getCutAmount() / priceListBean.getCartNum()).setScale
                                        (2, BigDecimal.ROUND_HALF_UP);
                                return CommonUtils.formatPrice("" + price);
                            }
                        }
                        // With no usable cut, or when priceIndex is not 0, the type-8 entry is
                        // priced like any other: by ladder tier if present, else taxSalePrice.
                        if (priceListBean.getLadderPriceList() != null) {
                            return getLadderPrice(bean, priceListBean);
                        }
                        return priceListBean.getTaxSalePrice();
                    } else {
                        if (priceListBean.getLadderPriceList() != null) {
                            return getLadderPrice(bean, priceListBean);
                        }
                        return priceListBean.getTaxSalePrice();
                    }
                }
                // An activity-linked entry whose bean carries no activity is shown at
                // taxSalePrice, skipping ladder tiers.
                return priceListBean.getTaxSalePrice();
            }
            //处理阶梯
            if (priceListBean.getLadderPriceList() != null) {
                return getLadderPrice(bean, priceListBean);
            }
            return priceListBean.getTaxSalePrice();
        } else {
            return "暂无报价";
        }
    }

    /**
     * 获取 价格
     */
    public static String getDisplayPrice(GoodsListBean bean) {
        if (bean.getGoodsState() == 0) {
            return "暂无报价";
        }
        // Unlike the two-argument version there is no type-8 branch, so a full-reduction item
        // shows its ladder or sale price here and never the reduced per-unit price.
        if (bean.getPriceList() != null && !bean.getPriceList().isEmpty()) {//兼容商品没有报价
            PriceListBean priceListBean = bean.getPriceList().get(0);
            if (priceListBean.getActivityGoodsId() > 0) {
                Activity activity = bean.getActivity();
                if (activity != null) {
                    int type = activity.getType();
                    if (type == 0 || type == 1) {
                        if (priceListBean.getIsSaleout() == 1) {//售罄
                            return priceListBean.getTaxSalePrice();
                        } else {
                            return priceListBean.getTaxPrice();
                        }
                    } else {
                        // Every activity type other than 0 and 1, including 8, takes this
                        // ladder-or-sale-price path.
                        if (priceListBean.getLadderPriceList() != null) {
                            return getLadderPrice(bean, priceListBean);
                        }
                        return priceListBean.getTaxSalePrice();
                    }
                }
                return priceListBean.getTaxSalePrice();
            }
            //处理阶梯
            if (priceListBean.getLadderPriceList() != null) {
                return getLadderPrice(bean, priceListBean);
            }
            return priceListBean.getTaxSalePrice();
        } else {
            return "暂无报价";
        }
    }

    /**
     * 获取 价格
     */
    public static String getDisplayPriceAt(GoodsListBean bean, int priceIndex) {
        if (bean.getGoodsState() == 0) {
            return "暂无报价";
        }
        // Only null is guarded, so priceIndex must lie inside the list; an empty list or an
        // out-of-range index makes get throw.
        if (bean.getPriceList() != null) {//兼容商品没有报价
            // The chosen entry goes through the same activity and ladder rules as the first entry
            // does in getDisplayPrice(bean).
            PriceListBean priceListBean = bean.getPriceList().get(priceIndex);
            if (priceListBean.getActivityGoodsId() > 0) {
                Activity activity = bean.getActivity();
                if (activity != null) {
                    int type = activity.getType();
                    if (type == 0 || type == 1) {
                        if (priceListBean.getIsSaleout() == 1) {//售罄
                            return priceListBean.getTaxSalePrice();
                        } else {
                            return priceListBean.getTaxPrice();
                        }
                    } else {
                        if (priceListBean.getLadderPriceList() != null) {
                            return getLadderPrice(bean, priceListBean);
                        }
                        return priceListBean.getTaxSalePrice();
                    }
                }
                return priceListBean.getTaxSalePrice();
            }
            //处理阶梯
            if (priceListBean.getLadderPriceList() != null) {
                return getLadderPrice(bean, priceListBean);
            }
            return priceListBean.getTaxSalePrice();
        } else {
            return "暂无报价";
        }
    }

    /**
     * 处理阶梯商品价格
     */
    public static String getLadderPrice(GoodsListBean bean, PriceListBean priceListBean) {
        // Every tier is scanned and the last one in list order whose wholesaleNum is at most
        // inputNum wins. Example: tiers 1, 10, 50 with inputNum 12 select index 1. An input below
        // every tier leaves -1, so the entry's own taxSalePrice is returned.
        int priceIndex = -1;
        for (int i = 0; i < priceListBean.getLadderPriceList().size(); i++) {
            // wholesaleNum is a string parsed on each pass; a non-numeric value throws
            // NumberFormatException to the caller.
            if (bean.getInputNum() >= Integer.parseInt(priceListBean.getLadderPriceList().get(i).getWholesaleNum())) {
                priceIndex = i;
            }
        }
        if (priceIndex > -1) {
            return priceListBean.getLadderPriceList().get(priceIndex).getTaxSalePrice();
        }
        return priceListBean.getTaxSalePrice();
    }

    public static void showStockStatus(Context context, TextView textView, GoodsListBean bean, int currentLocation) {
        PriceListBean priceListBean = null;
        if (bean != null && bean.getPriceList() != null && !bean.getPriceList().isEmpty()) {
            priceListBean = bean.getPriceList().get(0);
        }
        // The bean null check above only guards entry lookup; bean itself is dereferenced here, so
        // callers must pass a non-null bean.
        if (bean.getGoodsState() == 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        if (priceListBean != null) {
            // A unitSaleNum below 1 means nothing is left, shown in grey as sold out and
            // restocking.
            if (priceListBean.getUnitSaleNum() < 1) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("售罄,补货中");
                textView.setTextColor(Color.parseColor("#999999"));
                return;
            }
            // When the cart holds more than the stock, currentLocation picks the message. Example:
            // unitSaleNum 3, cartNum 5, currentLocation 10 shows "仅剩3" plus the unit name, while
            // currentLocation 4 shows the shortage text. Neither branch sets a color, so the view
            // keeps its current one.
            if (priceListBean.getCartNum() > priceListBean.getUnitSaleNum()) {
                if (priceListBean.getCartNum() > currentLocation) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("库存不足");
                    return;
                }
                textView.setVisibility(View.VISIBLE);
                textView.setText("仅剩" + priceListBean.getUnitSaleNum() +
                        priceListBean.getUnitName());
                return;
            } else if (bean.isLowStockRed()) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("库存不足");
                return;
            }
            // Entries with enough stock and no low-stock flag hide the tip; so do beans with no
            // price entry, in the else below.
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * 处理 优惠信息
     */
    public static void showPromotionTip(Context context, TextView textView, GoodsListBean items, int locationInput,
                                        int type) {
        // Only a null list is guarded, so a non-null price list must hold at least one entry or
        // get(0) throws.
        PriceListBean priceListBean = null;
        if (items.getPriceList() != null) {
            priceListBean = items.getPriceList().get(0);
        }
        // The goods-state check comes after the entry lookup, so a state-0 item with an empty list
        // still throws above.
        if (items.getGoodsState() == 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        showPromotionText(context, textView, priceListBean, items, locationInput, type);
    }

    /**
     * Same as the first overload but reads the entry at priceIndex, which must be inside the list.
     */
    public static void showPromotionTip(Context context, TextView textView, GoodsListBean items, int priceIndex, int locationInput, int type) {
        PriceListBean priceListBean = null;
        if (items != null && items.getPriceList() != null) {
            priceListBean = items.getPriceList().get(priceIndex);
        }
        if (items.getGoodsState() == 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        showPromotionText(context, textView, priceListBean, items, locationInput, type);
    }

    public static void showPromotionText(Context context, TextView textView, PriceListBean priceListBean, GoodsListBean items,
                                         int locationInput, int type) {
        // 处理库存信息
        if (priceListBean != null) {
            // The checks run in a fixed order and the first match sets the text and returns: sold
            // out, promo quota used up, sale-out flag, cart over stock, low-stock flag, then
            // limited promo, then ladder text.
            if (priceListBean.getUnitSaleNum() < 1) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("售罄,补货中");
                textView.setTextColor(Color.parseColor("#999999"));
                return;
            }

            // num and selledNum are promo quota strings; their difference is the remaining quota,
            // and below 1 the promo is over and the original price applies.
            if (priceListBean.getNum() != null && priceListBean.getSelledNum() != null) {
                if (Integer.parseInt(priceListBean.getNum()) - Integer.parseInt(priceListBean.getSelledNum()) < 1) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("抢光了,恢复原价");
                    textView.setTextColor(Color.parseColor("#999999"));
                    return;
                }
            }
            if (priceListBean.getIsSaleout() == 1) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("抢光了,恢复原价");
                textView.setTextColor(Color.parseColor("#999999"));
                return;
            }

            // Over-stock carts show red shortage text once cartNum exceeds
            // AppConfig.stockShortageThreshold, otherwise the remaining count with no color
            // change.
            if (priceListBean.getCartNum() > priceListBean.getUnitSaleNum()) {
                if (priceListBean.getCartNum() > AppConfig.stockShortageThreshold) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText("库存不足");
                    textView.setTextColor(Color.parseColor("#ff0000"));
                    return;
                }
                textView.setVisibility(View.VISIBLE);
                textView.setText("仅剩" + priceListBean.getUnitSaleNum() + priceListBean.getUnitName());
                return;
            } else if (items.isLowStockRed()) {
                textView.setVisibility(View.VISIBLE);
                textView.setText("库存不足");
                textView.setTextColor(Color.parseColor("#ff0000"));
                return;
            }
        }
        // A positive limitNum means only a limited number of units get the promo price. The view
        // is made visible before the try, so an exception inside falls through to the ladder or
        // hidden case below.
        if (priceListBean != null && priceListBean.getLimitNum() > 0) {
            textView.setVisibility(View.VISIBLE);
            try {
                // For type 1 the text names the first unit charged at taxSalePrice: remaining
                // quota + 1 when the limit exceeds what remains, else limitNum + 1. Example: num
                // 100, selledNum 95 leaves 5; limit 10 gives "第6", limit 3 gives "第4".
                if (type == 1) {
                    if (priceListBean.getLimitNum() > Integer.parseInt(priceListBean.getNum()) - Integer.parseInt
                            (priceListBean.getSelledNum())) {
                        textView.setText("第" + (Integer.parseInt(priceListBean.getNum()) - Integer.parseInt
                                (priceListBean.getSelledNum()) + 1) + priceListBean.getUnitName() + "起按¥" + CommonUtils.formatPrice
                                (priceListBean.getTaxSalePrice()) + "/" + priceListBean.getUnitName());
                    } else {
                        textView.setText("第" + (priceListBean.getLimitNum() + 1) + priceListBean.getUnitName
                                () + "起按¥" + CommonUtils.formatPrice(priceListBean.getTaxSalePrice()) + "/" + priceListBean.getUnitName());
                    }
                    //切换成橙色
                    if (items.getInputNum() < priceListBean.getLimitNum() + 1 && items
                            .getInputNum() < Integer.parseInt(priceListBean.getNum()) - Integer.parseInt(priceListBean.getSelledNum()) + 1) {
                        textView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes2.common_orange_normal));
                    } else {
                        textView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes2.common_orange_highted));
                    }
                } else {
                    // Other types also state the remaining or limited promo quantity. Example:
                    // remaining 5, limit 10 gives "优惠剩5…,第6…起按¥…"; limit 3 gives "优惠限3…,第4…".
                    if (priceListBean.getLimitNum() > Integer.parseInt(priceListBean.getNum()) - Integer.parseInt
                            (priceListBean.getSelledNum())) {
                        textView.setText("优惠剩" + (Integer.parseInt(priceListBean.getNum()) - Integer.parseInt
                                (priceListBean.getSelledNum())) + priceListBean.getUnitName() + ",第" +
                                (Integer.parseInt(priceListBean.getNum()) - Integer.parseInt
                                        (priceListBean.getSelledNum()) + 1) + priceListBean.getUnitName() + "起按¥"
                                + CommonUtils.formatPrice(priceListBean.getTaxSalePrice()) + "/" + priceListBean.getUnitName());
                    } else {
                        textView.setText("优惠限" + priceListBean.getLimitNum() + priceListBean.getUnitName() +
                                ",第" + (priceListBean.getLimitNum() + 1) + priceListBean.getUnitName() + "起按¥" +
                                CommonUtils.formatPrice(priceListBean.getTaxSalePrice()) + "/" + priceListBean.getUnitName());
                    }
                    // Highlighting here also needs an activity state other than 0. A missing
                    // activity throws inside the try, leaving the text set but skipping the color
                    // and the return.
                    if (items.getActivity().getState() != 0 && (items.getInputNum() >= priceListBean.getLimitNum() + 1 ||
                            items.getInputNum() >= (Integer.parseInt(priceListBean.getNum()) - Integer.parseInt
                                    (priceListBean.getSelledNum()) + 1))) {
                        textView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes2.common_orange_highted));
                    } else {
                        textView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes2.common_orange_normal));
                    }
                }
                // Returning here keeps the ladder text below from replacing the limited-promo
                // text.
                return;
            } catch (Exception e) {

            }
        }
        // Ladder tiers are advertised only for type 0, and only when no earlier condition matched.
        if (type == 0 && priceListBean != null && priceListBean.getLadderPriceList() != null) {
            String ladderText = buildLadderText(priceListBean.getLadderPriceList());
            textView.setVisibility(View.VISIBLE);
            textView.setText(ladderText);
            textView.setTextColor(context.getResources().getColor(ResourceIds.ColorRes2.common_fbb44b));
            return;
        }
        textView.setVisibility(View.GONE);
    }

    public static String buildLadderText(List<LadderPrice> list) {
        String ladderText = "";
        // Only tiers with wholesaleNum above 1 are written, each as "N" + unit + "起¥" + formatted
        // price + File.separator + unit. An empty list yields "".
        for (int i = 0; i < list.size(); i++) {
            LadderPrice ladderPrice = list.get(i);
            if (Integer.parseInt(ladderPrice.getWholesaleNum()) > 1) {
                // The comma is added after every tier except the list's last, whether or not later
                // tiers are skipped by the check above.
                if (i != list.size() - 1) {
                    ladderText = ladderText + ladderPrice.getWholesaleNum() + ladderPrice.getUnitName() +
                            "起" + "¥" + CommonUtils.formatPrice(ladderPrice.getTaxSalePrice()) + File.separator +
                            ladderPrice.getUnitName() + ",";
                } else {
                    ladderText = ladderText + ladderPrice.getWholesaleNum() + ladderPrice.getUnitName() + "起"
                            + "¥" + CommonUtils.formatPrice(ladderPrice.getTaxSalePrice()) + File.separator + ladderPrice.getUnitName();
                }
            }
        }
        return ladderText;
    }

    public static Boolean isPurchasable(GoodsListBean items) {
        // A goods state of 0 is never purchasable, whatever its prices.
        if (items.getGoodsState() == 0) {
            return false;
        }
        // An on-sale item (state 1) with no price entries cannot be bought.
        if ((items.getPriceList() == null || items.getPriceList().isEmpty()) && items.getGoodsState() == 1) {
            return false;
        }
        // With state 1, a first entry whose unitSaleNum is below 1 is sold out.
        if (items.getGoodsState() == 1 && items.getPriceList() != null && items.getPriceList().get(0) != null &&
                items.getPriceList().get(0).getUnitSaleNum() < 1) {//售罄
            return false;
        }
        // Reaching the stock blocks further purchase. Example: unitSaleNum 5 with inputNum 5
        // returns false, while inputNum 4 returns true. States other than 0 and 1 with no prices
        // pass every check and return true.
        if (items.getPriceList() != null && !items.getPriceList().isEmpty() && items.getPriceList().get(0) != null && items.getInputNum() >= items.getPriceList()
                .get(0).getUnitSaleNum()) {
            return false;
        }
        return true;
    }

    public static String getValidityText(RedPacketsBean redPacketsBean, TextView date) {
        String result;
        // The label TextView is set as a side effect: a non-empty begin date gives a shortened
        // begin-end range, otherwise the valid-day count.
        if (!TextUtils.isEmpty(redPacketsBean.getBeginDate())) {
            date.setText("有效期:");
            result = formatDateShort(redPacketsBean.getBeginDate()) + "-" + formatDateShort(redPacketsBean.getEndDate());
        } else {
            date.setText("有效天数:");
            result = redPacketsBean.getValidDays() + "";
        }
        return result;
    }

    /**
     * Same as the bean version, but takes the dates and day count directly.
     */
    public static String getValidityRangeText(String beginDate, String endDate, int validDays, TextView validityLabel) {
        if (!TextUtils.isEmpty(beginDate)) {
            validityLabel.setText("有效期:");
            return formatDateShort(beginDate) + "-" + formatDateShort(endDate);
        }
        validityLabel.setText("有效天数:");
        return validDays + "";
    }

    public static String getValidityRangeText(String beginDate, String endDate, TextView validityLabel) {
        // With no begin date the label is left unchanged and an empty string is returned.
        if (!TextUtils.isEmpty(beginDate)) {
            validityLabel.setText("有效期:");
            return formatDateShort(beginDate) + "-" + formatDateShort(endDate);
        }
        return "";
    }

    public static String getValidityText(SubmitCartBean.DatasBean.UsableFreightRedPacketListBean bean, TextView validityLabel) {
        // Only null counts as missing here, so an empty begin date still takes the range branch;
        // formatDateShort then returns the empty text unchanged.
        if (bean.getBeginDate() != null) {
            validityLabel.setText("有效期:");
            return formatDateShort(bean.getBeginDate()) + "-" + formatDateShort(bean.getEndDate());
        } else if (bean.getValidDays() > 0) {
            validityLabel.setText("有效天数:");
            return bean.getValidDays() + "";
        } else {
            // beginDate is known to be null in this branch, so this always ends in the days label
            // with the non-positive validDays.
            if (bean.getBeginDate() != null) {
                validityLabel.setText("有效期:");
                return formatDateShort(bean.getBeginDate()) + "-" + formatDateShort(bean.getEndDate());
            } else {
                validityLabel.setText("有效天数:");
                return bean.getValidDays() + "";
            }
        }
    }


    //判断红包的使用范围
    public static String getRedPacketRuleText(RedPacketsBean redPacketsBean, boolean isChoose, int isAllStore) {
        // isChoose is passed as isAll, so a chosen red packet lists every rule without truncation.
        return buildRuleText(redPacketsBean.getLimitType(), redPacketsBean.getRedPacketRuleDescList(), isChoose, isAllStore);
    }

    public static String buildRuleText(int limitType, List<String> ruleDescList, boolean isAll, int isAllStore) {
        String text = "";
        // limitType picks the scope: 0 gives no text, 1 brands, 2 categories, 3 and 4 goods; any
        // other value also gives no text.
        switch (limitType) {
            case 0://限自营
                break;
            case 1://限品牌
                if (ruleDescList != null) {
                    String ruleText = joinItems(ruleDescList);
                    // A single brand or isAll shows the full joined list.
                    if (ruleDescList.size() < 2 || isAll) {
                        text = "限用品牌:" + ruleText;
                    } else {
                        // With several brands, isAllStore above 1 is the number of characters of
                        // the joined list to keep. Example: "A、B、C" with isAllStore 3 gives
                        // "限用品牌:A、B等品牌可用". Values of 1 or less show the full list.
                        if (isAllStore > 1) {
                            text = "限用品牌:" + ruleText.substring(0, isAllStore >= ruleText.length() ? ruleText.length() : isAllStore) + "等品牌可用";
                        } else {
                            text = "限用品牌:" + ruleText;
                        }
                    }
                }
                break;
            case 2://限品类
                if (ruleDescList != null) {
                    String ruleText = "限用品类:" + joinItems(ruleDescList);
                    // Categories keep the full list but add the "等品类可用" suffix when there are
                    // several and isAll is false.
                    if (ruleDescList.size() < 2 || isAll) {
                        text = ruleText;
                    } else {
                        text = ruleText + "等品类可用";
                    }
                }
                break;
            case 3://限商品
            case 4://限SKU
                if (ruleDescList != null) {
                    String ruleText = "限用商品:" + joinItems(ruleDescList);
                    text = ruleText;
                }
                break;
            default:
                break;
        }
        // The final text, prefix included, is capped at 100 characters plus "...". Example: 130
        // characters become the first 100 followed by the ellipsis.
        if (!TextUtils.isEmpty(text) && text.length() > 100) {
            text = text.substring(0, 100) + "...";
        }
        return text;
    }

    public static String joinItems(List ruleDescList) {
        String text = "";
        // Items are joined with "、" through string concatenation, so each element's toString is
        // used. An empty list gives "".
        for (int i = 0; i < ruleDescList.size(); i++) {
            if (i != ruleDescList.size() - 1) {
                text = text + ruleDescList.get(i) + "、";
            } else {
                text = text + ruleDescList.get(i);
            }
        }
        return text;
    }

    public static String formatDateShort(String dateText) {
        try {
            // Text laid out as a four-digit year, separator, two-digit month, separator, two-digit
            // day becomes "month.day". Text shorter than 10 characters throws inside the try and
            // is returned unchanged, as are null and empty input.
            if (!TextUtils.isEmpty(dateText)) {
                return dateText.substring(5, 7) + "." + dateText.substring(8, 10);
            }
            return dateText;
        } catch (Exception e) {
        }
        return dateText;
    }

    public static TextView createTextView(Context context, String text, int size, String color) {
        TextView textView = new TextView(context);
        // Color.parseColor throws IllegalArgumentException on an unrecognised color string; the
        // plain float setTextSize treats size as scaled pixels.
        textView.setTextColor(Color.parseColor(color));
        textView.setTextSize(size);
        textView.setText(text);
        return textView;
    }

    public static void applyActivityTag(int type, int num, TextView activityOneTip, Context ctx) {
        // A tag is shown only when num is positive. Types 0 and 1 share one look, 2 and 8 another.
        // The branches never set VISIBLE, so a view hidden by an earlier call stays hidden unless
        // the caller shows it.
        if (type == 0 && num > 0) {//秒杀
            activityOneTip.setText("秒杀");
            activityOneTip.setTextColor(Color.parseColor("#FF5722"));
            activityOneTip.setBackground(ctx.getResources().getDrawable(ResourceIds.DrawableRes.cart_bg_corner_border_activty_miaosha_tip));
        } else if (type == 1 && num > 0) {//特价
            activityOneTip.setText("特价");
            activityOneTip.setTextColor(Color.parseColor("#FF5722"));
            activityOneTip.setBackground(ctx.getResources().getDrawable(ResourceIds.DrawableRes.cart_bg_corner_border_activty_miaosha_tip));
        } else if (type == 2 && num > 0) {//满返
            activityOneTip.setText("满返");
            activityOneTip.setTextColor(Color.parseColor("#E51C23"));
            activityOneTip.setBackground(ctx.getResources().getDrawable(ResourceIds.DrawableRes.cart_bg_corner_border_activty_miaosha_tip2));
        } else if (type == 8 && num > 0) {//满减
            activityOneTip.setText("满减");
            activityOneTip.setTextColor(Color.parseColor("#E51C23"));
            activityOneTip.setBackground(ctx.getResources().getDrawable(ResourceIds.DrawableRes.cart_bg_corner_border_activty_miaosha_tip2));

        } else {
            // Any other type, or a num of 0 or less, hides the tag.
            activityOneTip.setVisibility(View.GONE);
        }
    }

    public static List getReachedFullRules(ActivityListUseInCartBean bean) {
        // Only full-return (2) and full-reduction (8) activities with at least one rule are
        // scanned; anything else returns null rather than an empty list.
        if ((bean.getType() == 2 || bean.getType() == 8) && bean.getActivityFullRuleList() != null && bean
                .getActivityFullRuleList().size() > 0) {
            List<ActivityFullRuleBean> fullRuleBeans = new ArrayList<>();
            for (int i = 0; i < bean.getActivityFullRuleList().size(); i++) {
                ActivityFullRuleBean activityFullRule = bean.getActivityFullRuleList().get(i);
                // The first reached rule in list order is returned, followed by the rule just
                // before it. Example: rules A, B, C with B first reached give [B, A]; A reached
                // gives [A]; none reached gives an empty list.
                if (activityFullRule.getReach()) {
                    fullRuleBeans.add(activityFullRule);
                    //同时加入前一条规则
                    if (i != 0) {
                        fullRuleBeans.add(bean.getActivityFullRuleList().get(i - 1));
                    }
                    return fullRuleBeans;
                }
            }
            return fullRuleBeans;
        } else {
            return null;
        }
    }

    public static double sumRedPacketValue(ActivityFullRuleBean activityFullRule) {
        double value = 0;
        // Each red packet's value string is parsed as a double and summed; a null list gives 0,
        // and an unparsable value throws to the caller.
        if (activityFullRule.getActivityRedPacketList() != null) {
            for (int j = 0; j < activityFullRule.getActivityRedPacketList().size(); j++) {
                value = value + Double.parseDouble(activityFullRule.getActivityRedPacketList().get(j).getValue());
            }
        }
        return value;
    }

    /**
     * 判断是否按倍数购买
     */
    public static boolean isMultipleBuy(GoodsListBean items, int index) {
        // Multiple-buy means the entry's multipleNum exceeds 1. A bad index or null list is caught
        // as false.
        try {
            if (items != null) {
                if (items.getPriceList() != null && items.getPriceList().size() > 0) {
                    if (items.getPriceList().get(index) != null) {
                        if (items.getPriceList().get(index).getMultipleNum() > 1)
                            return true;
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static int getNextMultipleInput(GoodsListBean items, int index) {
        try {
            // Without a multiple, the step is plain +1 on inputNum. A null items passes this check
            // and fails on inputNum, and the outer catch turns that into 0.
            if (!isMultipleBuy(items, index)) {
                return items.getInputNum() + 1;
            }
            // With a step of 6, input 0 goes to 6, 12 goes to 18, and 8 rounds up by ceil(8/6) = 2
            // to 12, so the result is always a multiple of the step.
            int satisfyCount = items.getPriceList().get(index).getMultipleNum();
            if (items.getInputNum() == 0) {
                return 0 + satisfyCount;
            } else {
                if (items.getInputNum() % satisfyCount == 0) {
                    return items.getInputNum() + satisfyCount;
                } else {
                    double inputs = items.getInputNum();
                    double satisfys = satisfyCount;
                    try {
                        double xs = Math.ceil(inputs / (satisfys * 1.0));
                        return (int) (satisfyCount * xs);
                    } catch (Exception e) {
                        return 0;
                    }
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    public static int getPrevMultipleInput(GoodsListBean items, int index) {
        try {
            // Without a multiple, the step is plain -1, so an input of 0 returns -1.
            if (!isMultipleBuy(items, index)) {
                return items.getInputNum() - 1;
            }
            int satisfyCount = items.getPriceList().get(index).getMultipleNum();
            // With a step of 6, inputs up to 6 go to 0, 18 goes to 12, and 14 rounds down by
            // floor(14/6) = 2 to 12.
            if (items.getInputNum() - satisfyCount <= 0) {
                return 0;
            } else {
                if (items.getInputNum() % satisfyCount == 0) {
                    return items.getInputNum() - satisfyCount;
                } else {
                    double inputs = items.getInputNum();
                    double satisfys = satisfyCount;
                    try {
                        double xs = Math.floor(inputs / (satisfys * 1.0));
                        return (int) (satisfyCount * xs);
                    } catch (Exception e) {
                        return 0;
                    }
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }


    public static boolean isMultipleBuy(PriceListBean bean) {
        try {
            if (bean != null) {
                // Same multiple test applied to a single price entry; a null entry returns false.
                if (bean.getMultipleNum() > 1)
                    return true;

            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static int getNextMultipleCount(PriceListBean priceListBean) {
        try {
            if (!isMultipleBuy(priceListBean)) {
                // Mirrors getNextMultipleInput but steps cartNum instead of inputNum. Example with
                // step 6: 8 becomes 12, 12 becomes 18.
                return priceListBean.getCartNum() + 1;
            }
            int satisfyCount = priceListBean.getMultipleNum();
            if (priceListBean.getCartNum() == 0) {
                return 0 + satisfyCount;
            } else {
                if (priceListBean.getCartNum() % satisfyCount == 0) {
                    return priceListBean.getCartNum() + satisfyCount;
                } else {
                    double inputs = priceListBean.getCartNum();
                    double satisfys = satisfyCount;
                    try {
                        double xs = Math.ceil(inputs / (satisfys * 1.0));
                        return (int) (satisfyCount * xs);
                    } catch (Exception e) {
                        return 0;
                    }
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    public static int getPrevMultipleCount(PriceListBean priceListBean) {
        try {
            if (!isMultipleBuy(priceListBean)) {
                // Mirrors getPrevMultipleInput on cartNum: without a multiple it returns cartNum -
                // 1, and with a step it rounds down or drops to 0.
                return priceListBean.getCartNum() - 1;
            }
            int satisfyCount = priceListBean.getMultipleNum();
            if (priceListBean.getCartNum() - satisfyCount <= 0) {
                return 0;
            } else {
                if (priceListBean.getCartNum() % satisfyCount == 0) {
                    return priceListBean.getCartNum() - satisfyCount;
                } else {
                    double inputs = priceListBean.getCartNum();
                    double satisfys = satisfyCount;
                    try {
                        double xs = Math.floor(inputs / (satisfys * 1.0));
                        return (int) (satisfyCount * xs);
                    } catch (Exception e) {
                        return 0;
                    }
                }
            }
        } catch (Exception e) {

        }
        return 0;
    }

    public static String getLimitTypeName(int limitType) {
        // The labels follow the same numbering buildRuleText uses for limitType, except that 4
        // gets its own label here. Any other value gives "".
        if (limitType == 0) {
            return "限自营";
        } else if (limitType == 1) {
            return "限品牌";
        } else if (limitType == 2) {
            return "限品类";
        } else if (limitType == 3) {
            return "限商品";
        } else if (limitType == 4) {
            return "限单品";
        } else {
            return "";
        }
    }

}
