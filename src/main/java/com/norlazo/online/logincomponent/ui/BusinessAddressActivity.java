/*
 * Lets the user pick a business region one level at a time (province, city, district, then street)
 * and returns the chosen street to the caller through setResult. initView loads the province, city
 * and district tree in one request on a worker thread. Back on the main thread, it turns each
 * level into SSQBaseBean rows in the shared items list, which one adapter shows. The adapter's
 * click callback moves down a level, and the street level is fetched separately by loadStreets for
 * the chosen district. Each level list keeps its beans in row order, so a clicked position maps
 * straight back to its bean.
 */
package com.norlazo.online.logincomponent.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.BusinessAddressBean;
import com.norlazo.online.baselib.bean.BusinessAddressChildrenBean;
import com.norlazo.online.baselib.bean.SSQBaseBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.logincomponent.LoginRes;
import com.norlazo.online.logincomponent.adapter.LoginRegisterBusinessAddreeItemViewAdapter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

//商户信息，区域选择界面
@RouteNode(path = "/login/businessaddressactivity", desc = "区域选择页面")
public class BusinessAddressActivity extends BaseActivity {

    /**
     * Result extra keys the caller reads after RESULT_OK; all six are filled only in the street
     * branch of the click callback.
     */
    public static final String EXTRA_ADDRESS_NAME = "business_address_name";
    public static final String EXTRA_ADDRESS_CITY_NAME = "business_address_city_name";
    public static final String EXTRA_ADDRESS_ID = "business_address_id";
    public static final String EXTRA_CITY_ID = "business_city_id";
    public static final String EXTRA_CITY_NAME = "business_city_name";
    public static final String EXTRA_STREET_ID = "business_street_id";


    private RelativeLayout backRl;
    private TextView moreRightTv;
    private RecyclerView addressRv;
    private TextView titleTv;

    /**
     * Rows currently on screen; this one list is cleared and refilled for each level and handed to
     * the adapter, so its order must match the level list it was built from.
     */
    private List<SSQBaseBean> items = new ArrayList<>();

    private LoginRegisterBusinessAddreeItemViewAdapter addressAdapter;
    /**
     * Source beans for each level, kept in the same order as the rows built from them so a clicked
     * position indexes straight into them; provinces, cities and districts come from the first
     * request, streets from loadStreets.
     */
    private List<BusinessAddressBean.DatasBean> provinceList = new ArrayList<>();
    private List<BusinessAddressBean.DatasBean.ChildrenBeanX> cityList = new ArrayList<>();
    private List<BusinessAddressBean.DatasBean.ChildrenBeanX.ChildrenBean> districtList = new ArrayList<>();
    private List<BusinessAddressChildrenBean.DatasBean> streetList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(LoginRes.LayoutRes2.login_register_business_address);
        //返回
        backRl = findViewById(LoginRes.IdRes.common_back_rl);
        //取消
        moreRightTv = findViewById(LoginRes.IdRes.common_more_right_tv);
        //标题
        titleTv = findViewById(LoginRes.IdRes.common_title_tv);
        titleTv.setText("区域选择");
        setTitleStyle(titleTv);
        moreRightTv.setText("取消");
        moreRightTv.setVisibility(View.VISIBLE);

        //返回事件监听
        backRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //取消事件监听
        moreRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        addressRv = findViewById(LoginRes.IdRes.login_register_business_address_rv);
        addressRv.setLayoutManager(new WrapWrongLinearLayoutManger(getApplicationContext()));

        // The network call runs off the main thread, and everything that touches views or the
        // lists is posted back with AppContext.post. If the result is null or has no items,
        // nothing is posted, so the page stays open with an empty list and no message.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult serverResult = ServerApi2.fetchBusinessAddresses();
                if (serverResult != null && serverResult.itemList != null && serverResult.itemList.size() > 0) {

                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            // The first item is cast to BusinessAddressBean, the full tree with
                            // cities nested in each province and districts nested in each city.
                            BusinessAddressBean businessAddressBean = (BusinessAddressBean) serverResult.itemList.get(0);
                            if (serverResult.isRequestSuccess() && businessAddressBean != null) {


                                //加载全国省份
                                provinceList.addAll(businessAddressBean.getDatas());
                                // Each province becomes a row of id, name and short name, in
                                // provinceList order.
                                for (int i = 0; i < provinceList.size(); i++) {

                                    BusinessAddressBean.DatasBean itemDataBean = provinceList.get(i);
                                    String name = itemDataBean.getName();
                                    String shortName = itemDataBean.getShortName();
                                    int parentId = itemDataBean.getId();


                                    SSQBaseBean ssqBaseBean = new SSQBaseBean(parentId, name, shortName);
                                    items.add(ssqBaseBean);
                                }

                                //添加省份
                                addressAdapter = new LoginRegisterBusinessAddreeItemViewAdapter(items);
                                addressRv.setAdapter(addressAdapter);

                                // Callback params are [0] the click level, [1] parentId, [2] the
                                // clicked position, and optionally [3] a city id and [4] a city
                                // name. A wrong type or an out-of-range position throws, and the
                                // catch below logs it and closes the page.
                                addressAdapter.setCallBack(new OnClickCallBack() {
                                    @Override
                                    public void onClickCallBack(Object... params) {
                                        try {

                                            int type = (int) params[0];
                                            int parentId = (int) params[1];
                                            int selectPosition = (int) params[2];

                                            // Defaults used when the adapter passes fewer than
                                            // four or five values; with only three params the
                                            // result carries city id -1 and an empty city name.
                                            int cityId = -1;
                                            String cityName = "";
                                            if (params.length >= 4) {
                                                cityId = (int) params[3];
                                            }
                                            if (params.length >= 5) {
                                                cityName = (String) params[4];
                                            }
                                            if (type == LoginRegisterBusinessAddreeItemViewAdapter.CLICK_FIRST) {

                                                //添加城市
                                                cityList.addAll(provinceList.get(selectPosition).getChildren());
                                                items.clear();
                                                for (int i = 0; i < cityList.size(); i++) {

                                                    BusinessAddressBean.DatasBean.ChildrenBeanX itemDataBean = cityList.get(i);
                                                    String name = itemDataBean.getName();
                                                    String shortName = itemDataBean.getShortName();
                                                    int parentId2 = itemDataBean.getId();


                                                    SSQBaseBean ssqBaseBean = new SSQBaseBean(parentId2, name, shortName);
                                                    items.add(ssqBaseBean);
                                                }


                                            } else if (type == LoginRegisterBusinessAddreeItemViewAdapter.CLICK_SECOND) {

                                                //添加区县
                                                districtList.addAll(cityList.get(selectPosition).getChildren());

                                                items.clear();
                                                for (int i = 0; i < districtList.size(); i++) {
                                                    BusinessAddressBean.DatasBean.ChildrenBeanX.ChildrenBean itemDataBean = districtList.get(i);
                                                    String name = itemDataBean.getName();
                                                    int parentId2 = itemDataBean.getId();
                                                    String shortName = itemDataBean.getShortName();

                                                    SSQBaseBean ssqBaseBean = new SSQBaseBean(parentId2, name, shortName);
                                                    items.add(ssqBaseBean);
                                                }


                                            } else if (type == LoginRegisterBusinessAddreeItemViewAdapter.CLICK_THIRD) {

                                                //加载由parentId 指定的子类街道信息
                                                loadStreets(parentId);

                                            } else {
                                                //街道选择
                                                BusinessAddressChildrenBean.DatasBean itemDataBean = streetList.get(selectPosition);

                                                // Any other level counts as a street pick: the bean
                                                // comes from streetList by position, and both
                                                // EXTRA_ADDRESS_ID and EXTRA_STREET_ID carry the
                                                // parentId sent with the click.
                                                Intent data = new Intent();
                                                data.putExtra(EXTRA_ADDRESS_NAME, itemDataBean.getMergerName());
                                                data.putExtra(EXTRA_ADDRESS_CITY_NAME, itemDataBean.getShortName());
                                                data.putExtra(EXTRA_ADDRESS_ID, parentId);
                                                data.putExtra(EXTRA_CITY_ID, cityId);
                                                data.putExtra(EXTRA_CITY_NAME, cityName);
                                                data.putExtra(EXTRA_STREET_ID, parentId);


                                                setResult(RESULT_OK, data);

                                                finish();

                                                // Returning here skips the adapter refresh below,
                                                // since the page is already finishing.
                                                return;

                                            }
                                            // The refresh is skipped when the chosen entry has no
                                            // children, so no empty level is pushed to the
                                            // adapter.
                                            if (items.size() > 0) {
                                                addressAdapter.setNewData(items);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            LogUtils.log("======", "======exception:" + e.toString());

                                            // Any failure while handling a click closes the page
                                            // without setting a result.
                                            finish();
                                        }
                                    }
                                });
                            } else {
                                // Reached when the request reports failure or the bean is null.
                                // Appending an empty string turns a null message into the text
                                // "null" instead of passing null, and the page then closes.
                                ToastUtils.show(getApplicationContext(), serverResult.getCsResult().getResultMessage() + "");
                                finish();
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * Fetches the streets under district parentId on a worker thread. On the main thread it
     * replaces streetList and the shown rows with them in the same order, so the street branch of
     * the click callback can index streetList by position. A null or empty result posts nothing
     * and leaves the district rows on screen; a failed request shows the server message and closes
     * the page.
     */
    private void loadStreets(final int parentId) {

        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult serverResult = ServerApi2.fetchBusinessAddressChildren(parentId);
                if (serverResult != null && serverResult.itemList != null && serverResult.itemList.size() > 0) {

                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            BusinessAddressChildrenBean businessAddressBean = (BusinessAddressChildrenBean) serverResult.itemList.get(0);
                            if (serverResult.isRequestSuccess() && businessAddressBean != null) {

                                //加载街道
                                streetList.clear();
                                // streetList is cleared first so streets from an earlier district
                                // are dropped, and positions 0 to n-1 then match the rows built
                                // below.
                                streetList.addAll(businessAddressBean.getDatas());

                                //清除数据
                                items.clear();

                                for (int i = 0; i < streetList.size(); i++) {

                                    BusinessAddressChildrenBean.DatasBean itemDataBean = streetList.get(i);
                                    String name = itemDataBean.getName();
                                    int id = itemDataBean.getId();
                                    String shortName = itemDataBean.getShortName();


                                    SSQBaseBean ssqBaseBean = new SSQBaseBean(id, name, shortName);
                                    items.add(ssqBaseBean);
                                }

                                if (items.size() > 0) {
                                    addressAdapter.setNewData(items);
                                }

                            } else {
                                ToastUtils.show(getApplicationContext(), serverResult.getCsResult().getResultMessage() + "");
                                finish();
                            }
                        }
                    });
                }
            }
        });
    }
}
