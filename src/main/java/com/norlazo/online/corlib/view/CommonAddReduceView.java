/*
 * A quantity stepper for one price unit of a goods item, which also serves as an arrival-reminder
 * toggle when that unit is out of stock. setGoods picks a price entry and calls bindPriceView,
 * which sets the buttons and installs their click handlers. A click sends the new absolute cart
 * count, or the flipped subscription, to the server through ThreadUtil.execute and applies the
 * result inside AppContext.post. After a success it rebinds the view and posts action events. When
 * fromType is 1 the view is registered with EventBus, and Event copies count and subscription
 * changes for the same goodsId and unitId into this view.
 */
package com.norlazo.online.corlib.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AddShopCarNumBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PriceListBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.CartDisplayHelper;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.view.dialog.InputGoodDialog;
import com.google.gson.JsonObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CommonAddReduceView extends RelativeLayout {
    private Button addButton;
    private Button reduceButton;
    private LinearLayout addReduceLayout;
    private TextView arrivalTipView;
    private EditText numberInput;
    /**
     * goodsId comes from the bound goods; priceIndex selects the price entry when setGoods is
     * called with isAuto false.
     */
    private int goodsId, priceIndex;
    private int unitId;
    /**
     * Position 0 together with isSpecialType 0 hides the stepper layout in setGoods; -1 never
     * matches.
     */
    protected int position = -1;
    private GoodsListBean goodsListBean;

    /**
     * The price entry currently shown. setGoods resets it to null, and it stays null when the
     * goods state is 0, viewType is not 1 or no entry index fits.
     */
    private PriceListBean priceListBean;
    private String goodsName;
    private int viewType;
    private boolean useFirstPrice;
    private int isSpecialType;

    /**
     * Called at the end of every bindPriceView with the cart count and goods, including rebinds
     * triggered by events.
     */
    private OnClickCallBack carNumberChangeCallBack;

    public CommonAddReduceView(Context context) {
        this(context, null);
    }

    public CommonAddReduceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonAddReduceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // The layout is inflated into this view itself; the arrival tip stays hidden until an
        // out-of-stock unit is bound.
        View v = inflate(getContext(), ResourceIds.LayoutRes2.activity_add_reduce_view, this);
        addButton = v.findViewById(ResourceIds.IdRes.btn_add);
        reduceButton = v.findViewById(ResourceIds.IdRes.btn_reduce);
        addReduceLayout = v.findViewById(ResourceIds.IdRes.ll_add_reduce);
        arrivalTipView = v.findViewById(ResourceIds.IdRes.tv_tip_good_arrival);

        numberInput = v.findViewById(ResourceIds.IdRes.et_num_input);
        numberInput.setTextColor(getContext().getResources().getColor(ResourceIds.ColorRes2.common_222));
        arrivalTipView.setVisibility(GONE);
    }

    /**
     * Only the value 1 turns on EventBus registration, here and in setGoods.
     */
    private int fromType;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again when the view is reattached, since it is unregistered on detach; no
        // goods bound means no registration.
        if (fromType == 1 && goodsListBean != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Registration happens only with fromType 1, in setGoods and on attach, so only that mode
        // unregisters here.
        if (fromType == 1) {
            if (EventBus.getDefault().isRegistered(this)) {
                LogUtils.debug("======", "====onDetachedFromWindow" + goodsName + "--unit:" + unitId + "--goodId:" + goodsId);
                EventBus.getDefault().unregister(this);
            }
        }
    }

    /**
     * The subscription is sticky, so when the view registers, EventBus also delivers the last
     * posted PageInfo. The title is JSON, and optInt returns 0 for a missing key, so an event
     * without goodsId matches no bound goods, whose id is checked to be positive.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)//在ui线程执行
    public void Event(PageInfo pageInfo) {//参数是事件
        try {
            String message = pageInfo.getTitle();
            if (!TextUtils.isEmpty(message)) {
                JSONObject jsonObject = new JSONObject(message);
                int actionType = jsonObject.optInt("actionType");
                int goodsIdFrom = jsonObject.optInt("goodsId");
                LogUtils.debug("======", "======Event_message_activity11" + "actionType:" + actionType + "-goodName:" + goodsName + "-goodsId:" + goodsId + "-unitId:" + unitId + "-message:" + message);
                if (actionType == EventUtils.actionTypeTwelve && goodsName != null && goodsId > 0) {
                    int num = jsonObject.optInt("num");
                    LogUtils.debug("======", "======Event_message_activity17777:" + "-goodName:" + goodsName + "-goodsId:" + goodsId + "-unitId:" + unitId + "-message:" + message + "-cartNumber:" + num);
                    int unitIdFrom = jsonObject.optInt("unitId");
                    if (goodsId == goodsIdFrom) {
                        LogUtils.debug("======", "======Event_message_activity18888:" + "-goodName:" + goodsName + "-goodsId:" + goodsId + "-unitId:" + unitId + "-message:" + message);
                        // Other units of the same goods are skipped. For example, with goodsId 5
                        // and unitId 2 bound, an event for goods 5 and unit 3 changes nothing.
                        if (priceListBean == null || unitId != unitIdFrom) {
                            return;
                        }
                        priceListBean.setCartNum(num);
                        // Rebinding does not post events, so syncing from another view's event
                        // does not echo back.
                        bindPriceView(addButton, reduceButton, numberInput, priceListBean);
                    }
                } else if (actionType == EventUtils.actionTypeSixteen) {
                    boolean subscribe = jsonObject.optBoolean("subscribe");
                    int unitIdFrom = jsonObject.optInt("unitId");
                    if (goodsId == goodsIdFrom && unitId == unitIdFrom) {
                        // needSend false only restyles the tip, without posting a new event.
                        updateSubscribe(false, subscribe);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the state of the add, reduce and input controls from the entry's unitSaleNum and
     * cartNum. For example, with unitSaleNum 10, a cartNum of 12 disables add and turns the count
     * red, 10 disables add, and 3 leaves add enabled. A cartNum of 0 shows only the add button,
     * enabled when unitSaleNum is at least 1. Click listeners are replaced on every call and
     * capture this entry and its ids.
     */
    private void bindPriceView(Button addBtn, Button reduceBtn, EditText inputBtn, PriceListBean priceListBean) {
        if (priceListBean == null) return;
        int unitSaleNum = priceListBean.getUnitSaleNum();
        int cartNum = priceListBean.getCartNum();
        int unitId = priceListBean.getUnitId();
        int goodsId = priceListBean.getGoodsId();
        // Reset to gray first, so a red count from an earlier bind does not carry over.
        inputBtn.setTextColor(getContext().getResources().getColor(ResourceIds.ColorRes2.common_price_color_gray));
        if (cartNum > 0) {
            if (cartNum > unitSaleNum) {
                addBtn.setEnabled(false);
                addBtn.setVisibility(VISIBLE);
                inputBtn.setTextColor(Color.RED);
            } else if (cartNum == unitSaleNum) {
                addBtn.setEnabled(false);
                addBtn.setVisibility(VISIBLE);
            } else {
                addBtn.setEnabled(true);
                addBtn.setVisibility(VISIBLE);
            }
            reduceBtn.setVisibility(VISIBLE);
            inputBtn.setVisibility(VISIBLE);
            inputBtn.setText(cartNum + "");
            // The count cannot be typed in directly; tapping it opens InputGoodDialog instead.
            inputBtn.setFocusable(false);
            inputBtn.setFocusableInTouchMode(false);
        } else {
            if (unitSaleNum < 1) {
                addBtn.setEnabled(false);
                addBtn.setVisibility(VISIBLE);
                reduceBtn.setVisibility(GONE);
                inputBtn.setVisibility(GONE);
            } else {
                addBtn.setEnabled(true);
                addBtn.setVisibility(VISIBLE);
                reduceBtn.setVisibility(GONE);
                inputBtn.setVisibility(GONE);
            }
        }

        // An out-of-stock unit, with unitSaleNum below 1, hides the whole stepper and shows the
        // reminder tip styled by its subscription state.
        if (priceListBean.getUnitSaleNum() < 1) {
            addReduceLayout.setVisibility(GONE);
            setGoodArrivalTipTvVisible(true);
            setSubScribeText(priceListBean.isSubscribe());
        } else {
            addReduceLayout.setVisibility(VISIBLE);
            setGoodArrivalTipTvVisible(false);
        }

        if (carNumberChangeCallBack != null) {
            LogUtils.debug("======", "======" + "goodsListBeanName2222:" + goodsListBean.getName());
            // Reads the goodsListBean field, so this relies on setGoods having bound non-null
            // goods.
            carNumberChangeCallBack.onClickCallBack(cartNum, goodsListBean.getName(), goodsListBean);
        }

        addBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count sent is an absolute target from CartDisplayHelper, not a delta; the
                // final 0 is passed as isPackOperator.
                int nextCount = CartDisplayHelper.getNextMultipleCount(priceListBean);
                requestCartNum(goodsId, unitId, nextCount, 0, priceListBean);
            }
        });
        reduceBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int prevCount = CartDisplayHelper.getPrevMultipleCount(priceListBean);
                // A negative previous count is clamped to 0, which requests the unit's full
                // removal count of zero.
                if (prevCount <= 0) prevCount = 0;
                requestCartNum(goodsId, unitId, prevCount, 0, priceListBean);
            }
        });
        inputBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Units bought in multiples refuse manual entry, so counts stay on the helper's
                // steps.
                if (CartDisplayHelper.isMultipleBuy(priceListBean)) {
                    ToastUtils.show(getContext(), "该商品的包单位不支持手动修改购买数量");
                    return;
                }
                int unitId = priceListBean.getUnitId();
                int goodsId = priceListBean.getGoodsId();
                InputGoodDialog dialog = new InputGoodDialog(getContext());
                dialog.setOnInputClickListener(new InputGoodDialog.OnInputClickListener() {
                    @Override
                    public void comfirm(int input) {
                        // The dialog's value is sent as the new absolute count, unchecked against
                        // unitSaleNum.
                        requestCartNum(goodsId, unitId, input, 0, priceListBean);
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The input is cleared after show so the dialog opens empty.
                dialog.clearInput();
            }
        });

        arrivalTipView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only while the tip is visible and the goods id is positive, and passes the
                // current state for requestSubscribe to flip.
                if (arrivalTipView.getVisibility() == VISIBLE && goodsListBean != null && goodsListBean.getId() > 0) {
                    if (priceListBean != null) {
                        requestSubscribe(goodsListBean.getId(), priceListBean.isSubscribe());
                    }
                }
            }
        });
    }

    public void setGoodArrivalTipTvVisible(boolean isShow) {
        if (isShow) {
            arrivalTipView.setVisibility(VISIBLE);
        } else {
            arrivalTipView.setVisibility(GONE);
        }
    }

    /**
     * needSend true only posts actionTypeSixteen with the new state for other views, leaving this
     * view's label to the caller; false only restyles the label.
     */
    private void updateSubscribe(boolean needSend, boolean subscribe) {
        if (needSend) {
            JsonObject p = new JsonObject();
            p.addProperty("subscribe", subscribe);
            p.addProperty("goodsId", goodsListBean.getId());
            p.addProperty("unitId", unitId);
            EventUtils.postActionWithParams(EventUtils.actionTypeSixteen, p);
        } else {
            setSubScribeText(subscribe);
        }
    }

    private void setSubScribeText(boolean subscribe) {
        if (subscribe) {
            arrivalTipView.setBackgroundResource(ResourceIds.DrawableRes.common_full_reduce_corner_border_20dip_gray);
            arrivalTipView.setTextColor(Color.parseColor("#9A9A9A"));
            arrivalTipView.setText("已订阅");
        } else {
            arrivalTipView.setBackgroundResource(ResourceIds.DrawableRes.common_full_reduce_corner_border_20dip_orange);
            arrivalTipView.setTextColor(Color.parseColor("#fffd651b"));
            arrivalTipView.setText("到货提醒");
        }
    }

    /**
     * The server is asked for the opposite of subscribe. On success the new state is broadcast,
     * the label and entry are updated, and a toast names the result; a failed or null result
     * changes nothing.
     */
    private void requestSubscribe(int goodsId, boolean subscribe) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult responseResult = ServerApi2.fetchSubscribeGoods(goodsId, unitId, !subscribe);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (responseResult != null && responseResult.isRequestSuccess()) {
                            updateSubscribe(true, !subscribe);
                            setSubScribeText(!subscribe);
                            if (priceListBean != null)
                                priceListBean.setSubscribe(!subscribe);
                            if (!subscribe) {
                                ToastUtils.show(getContext(), "订阅成功", 1, 17);
                            } else {
                                ToastUtils.show(getContext(), "已取消提醒", 1, 17);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends num as the unit's absolute cart count.
     */
    private void requestCartNum(int goodsId, int unitId, int num, int isPackOperator, PriceListBean priceListBean) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult responseResult = ServerApi2.addShopCarNum(goodsId, unitId, num, isPackOperator);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // On success with data, the entry takes num, not a value read back from
                        // the response. The view is rebound, actionTypeSix is posted, and
                        // actionTypeTwelve carries num, goodsId and unitId so other registered
                        // views can sync. A failure that returns a result shows its server
                        // message; a null result is silent.
                        if (responseResult != null && responseResult.isRequestSuccess()) {
                            AddShopCarNumBean addShopCarNumBean = (AddShopCarNumBean) responseResult.getResultBean();
                            if (addShopCarNumBean != null && addShopCarNumBean.getDatas() != null) {
                                if (priceListBean != null)
                                    priceListBean.setCartNum(num);
                                bindPriceView(addButton, reduceButton, numberInput, priceListBean);
                                EventUtils.postAction(EventUtils.actionTypeSix);
                                JsonObject param = new JsonObject();
                                param.addProperty("num", num);
                                param.addProperty("goodsId", goodsId);
                                param.addProperty("unitId", unitId);
                                EventUtils.postActionWithParams(EventUtils.actionTypeTwelve, param);
                                LogUtils.debug("======", "======Event_message_activity17777:00" + "-goodName:" + goodsName + "-goodsId:" + CommonAddReduceView.this.goodsId + "-unitId:" + unitId);
                            }
                        } else if (responseResult != null) {
                            ToastUtils.show(getContext(), responseResult.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }


    /**
     * 绑定商品数据
     *
     * @param goods      商品，为空时隐藏控件
     * @param viewType   1:按价格列表显示加减按钮；其他值：只显示不可用的加号
     * @param isAuto     true:使用getFirstPrice()指定的价格；false:使用priceIndex指定的价格
     * @param fromType   1:注册EventBus，接收购物车数量和订阅状态的变化
     */
    public void setGoods(GoodsListBean goods, int viewType, int position, int goodsType, boolean isAuto, int unitId, int priceIndex, int fromType) {
        // fromType is stored first so the attach and detach hooks see the newest mode, even when
        // goods is null.
        this.fromType = fromType;
        // Null goods hides the view and unregisters, but leaves the previous goods fields in
        // place.
        if (goods == null) {
            if (fromType == 1) {
                if (EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().unregister(this);
                }
            }
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        if (fromType == 1) {
            // Registration happens before the fields below are assigned, so a sticky event
            // delivered during register is compared with the previously bound goods values.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
                LogUtils.debug("======", "======goodId222:" + goodsId + "--name:" + goods.getName() + "--goodsListBean1:" + goods);
            }
        }
        LogUtils.debug("======", "======goodId:" + goodsId + "--name:" + goods.getName() + "--goodsListBean1:" + goods + "--fromType:" + fromType);
        this.goodsListBean = goods;
        this.goodsId = goods.getId();
        this.goodsName = goods.getName();
        this.viewType = viewType;
        this.position = position;
        this.priceIndex = priceIndex;
        this.isSpecialType = goodsType;
        this.unitId = unitId;
        this.useFirstPrice = isAuto;
        // Cleared so an entry from earlier goods is never reused; the final subscription sync runs
        // only when a new entry is picked.
        this.priceListBean = null;

        // Used as a list index when isAuto is true.
        int firstPrice = this.goodsListBean.getFirstPrice();
        // Any viewType other than 1 shows only a disabled add button and binds no entry.
        if (viewType != 1) {
            addButton.setVisibility(VISIBLE);
            addButton.setEnabled(false);
            reduceButton.setVisibility(GONE);
            numberInput.setVisibility(GONE);
        } else {
            // Goods state 0 shows a disabled add button with no entry and no reminder tip.
            if (this.goodsListBean.getGoodsState() == 0) {
                addButton.setVisibility(VISIBLE);
                addButton.setEnabled(false);
                reduceButton.setVisibility(GONE);
                numberInput.setVisibility(GONE);

                if (position == 0 && isSpecialType == 0) {
                    addReduceLayout.setVisibility(GONE);
                } else {
                    addReduceLayout.setVisibility(VISIBLE);
                }

                setGoodArrivalTipTvVisible(false);
            } else {
                List<PriceListBean> priceList;
                if (this.goodsListBean.getPriceList() != null && this.goodsListBean.getPriceList().size() > 0) {
                    priceList = this.goodsListBean.getPriceList();
                    if (useFirstPrice) {
                        // An index at or past the list size binds nothing, which leaves the view
                        // in its previous visual state.
                        if (priceList.size() > 0 && priceList.size() > firstPrice) {
                            this.priceListBean = priceList.get(firstPrice);
                            this.goodsListBean.setInputNum(priceListBean.getCartNum());
                            bindPriceView(addButton, reduceButton, numberInput, priceListBean);
                        }
                    } else {
                        // priceList.get throws IndexOutOfBoundsException if priceIndex is outside
                        // the list; the exception is not caught here.
                        if (priceList.size() > 0 && priceList.get(priceIndex) != null) {
                            this.priceListBean = priceList.get(priceIndex);
                            this.goodsListBean.setInputNum(priceListBean.getCartNum());
                            // Here the stepper is hidden without binding, so no click listeners or
                            // callback are set for this entry.
                            if (position == 0 && isSpecialType == 0) {
                                addReduceLayout.setVisibility(GONE);
                            } else {
                                addReduceLayout.setVisibility(VISIBLE);
                                LogUtils.debug("======", "======" + "goodsListBeanName0000:" + this.goodsListBean.getName());
                                bindPriceView(addButton, reduceButton, numberInput, priceListBean);
                            }
                        }
                    }
                }
            }
        }
        if (priceListBean != null) {
            // Restyles the tip from the chosen entry; it shows only if bindPriceView made it
            // visible.
            updateSubscribe(false, priceListBean.isSubscribe());
        }
    }

    public void setOnCarNumberChangeCallBack(OnClickCallBack carNumberChangeCallBack) {
        this.carNumberChangeCallBack = carNumberChangeCallBack;
    }


    public void setViewVisible(int i) {
        setVisibility(i);
    }

    public void setAddReduceAllLine(boolean addReduceAllLine) {
        LogUtils.debug("======", "addReduceAllLine" + addReduceAllLine);
    }

    public void setGoodsWithUnit(int viewType, int position, int goodsType, int unitId, int priceIndex) {
        // Rebinds the goods from the last setGoods call with the same fromType, which leaves
        // EventBus registration as it was; with no earlier goods the view is hidden.
        setGoods(goodsListBean, viewType, -1, -1, false, unitId, priceIndex, fromType);
    }

    private boolean showSubscribe = false;

    public void setShowSubScribe(boolean show) {
        showSubscribe = show;
    }
}
