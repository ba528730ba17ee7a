/*
 * Broadcasts app actions over the default EventBus and applies incoming goods updates to a list
 * adapter. Every post wraps its data in a PageInfo whose title is a JSON string carrying at least
 * an actionType member. The numeric fields give names to some action type values. The two update
 * methods find a goods entry by id, change the matching price unit on it, and ask the adapter to
 * redraw that one row, shifting the position by the header count.
 */
package com.norlazo.online.corlib.util;

import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.corlib.adapter.BaseAdapter;
import com.norlazo.online.corlib.bean.PageInfo;
import com.google.gson.JsonObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EventUtils {
    /**
     * Action type values that callers pass as actionType; the fields are not final, so any code
     * can reassign them.
     */
    public static int actionTypeSix = 6;
    public static int actionTypeSeven = 7;
    public static int actionTypeEight = 8;
    public static int actionTypeEleven = 11;
    public static int actionTypeTwelve = 12;
    public static int actionTypeThirteen = 13;
    public static int actionTypeFourteen = 14;
    public static int actionTypeFifteen = 15;
    public static int actionTypeSixteen = 16;


    /**
     * 发送一般操作事件消息 只需要知道操作的类型
     */
    public static void postAction(int actionType) {
        postAction(new PageInfo(), actionType);
    }

    /** Posts the event (a PageInfo or a subclass of it) with only the action type as its JSON title. */
    public static void postAction(PageInfo event, int actionType) {
        // Any title already on the event is replaced by this JSON, for example {"actionType":6}.
        JsonObject json = new JsonObject();
        json.addProperty("actionType", actionType);
        event.setTitle(json.toString());
        EventBus.getDefault().post(event);
    }

    /**
     * 发送携带参数的操作事件，发送前把actionType拼到传入的json里面
     */
    public static void postActionWithParams(int actionType, JsonObject jsonObjectConst) {
        PageInfo pageInfo = new PageInfo();
        // The caller's JsonObject is changed in place, and Gson's addProperty replaces an existing
        // actionType member, so the value passed here always wins.
        jsonObjectConst.addProperty("actionType", actionType);
        pageInfo.setTitle(jsonObjectConst.toString());
        EventBus.getDefault().post(pageInfo);
    }

    public static void postActionSimple(int actionType) {
        PageInfo pageInfo = new PageInfo();
        JsonObject json = new JsonObject();
        json.addProperty("actionType", actionType);
        pageInfo.setTitle(json.toString());
        EventBus.getDefault().post(pageInfo);
    }

    public static void postMainTabAction(int actionType, int pos, int activityId) {
        PageInfo pageInfo = new PageInfo();
        JsonObject json = new JsonObject();
        json.addProperty("actionType", actionType);
        json.addProperty("mainTabPos", pos);
        // activityId is left out of the JSON unless it is positive, so for 0 or a negative id the
        // title has no such member.
        if (activityId > 0) {
            json.addProperty("activityId", activityId);
        }
        pageInfo.setTitle(json.toString());
        EventBus.getDefault().post(pageInfo);
    }

    /**
     * 设置商品关注
     */
    public static void updateGoodsSubscribe(JSONObject jsonObject, BaseAdapter adapter) {
        if (adapter == null) {
            return;
        }
        List<GoodsListBean> mData = adapter.getData();
        if (mData != null && mData.size() > 0) {
            // optInt and optBoolean return 0 and false for missing or unconvertible keys, so a
            // payload without goodsId matches only a bean whose id is 0.
            int goodsId = jsonObject.optInt("goodsId");
            boolean isSub = jsonObject.optBoolean("subscribe");
            int unitId = jsonObject.optInt("unitId");
            int size = mData.size();
            for (int i = 0; i < size; i++) {
                GoodsListBean bean = mData.get(i);
                if (goodsId == bean.getId()) {
                    // Only the first price entry with the given unitId changes, and the row is
                    // redrawn even when no unit matched.
                    if (bean.getPriceList() != null && bean.getPriceList().size() > 0) {
                        for (int j = 0; j < bean.getPriceList().size(); j++) {
                            PriceListBean priceListBean = bean.getPriceList().get(j);
                            if (priceListBean.getUnitId() == unitId) {
                                priceListBean.setSubscribe(isSub);
                                break;
                            }
                        }
                    }
                    // Adapter positions count header views before data rows: with 2 headers, the
                    // data row at index 3 is notified at position 5; with no headers the index is
                    // used as is.
                    if (adapter.getHeaderLayoutCount() >= 1) {
                        adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                    } else {
                        adapter.notifyItemChanged(i);
                    }
                    // Only the first bean with this id is updated.
                    break;
                }
            }
        }
    }

    /**
     * 更新购物车数量
     */
    public static void updateGoodsCartNum(JSONObject jsonObject, BaseAdapter adapter) {
        if (adapter == null) {
            return;
        }
        int count = jsonObject.optInt("num");
        int goodsId = jsonObject.optInt("goodsId");
        int unitId = jsonObject.optInt("unitId");
        // Unlike updateGoodsSubscribe, a missing or non-positive goodsId stops here before the
        // list is scanned.
        if (goodsId <= 0) {
            return;
        }
        List<GoodsListBean> beans = adapter.getData();
        if (beans == null || beans.size() <= 0) {
            return;
        }
        int size = beans.size();
        for (int i = 0; i < size; i++) {
            GoodsListBean bean = beans.get(i);
            if (bean.getId() == goodsId) {
                List<PriceListBean> priceList = bean.getPriceList();
                if (priceList != null && priceList.size() > 0) {
                    for (int j = 0; j < priceList.size(); j++) {
                        PriceListBean priceListBean = priceList.get(j);
                        if (priceListBean.getUnitId() == unitId) {
                            // num defaults to 0 when absent, which sets the cart count to zero.
                            priceListBean.setCartNum(count);
                            break;
                        }
                    }
                }
                if (adapter.getHeaderLayoutCount() >= 1) {
                    adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                } else {
                    adapter.notifyItemChanged(i);
                }
                // Returns after the first matching bean, as the break does in
                // updateGoodsSubscribe.
                return;
            }
        }
    }
}
