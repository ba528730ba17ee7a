/*
 * Shows the screen after an order is paid: a header with the expected delivery time, a banner
 * carousel, links to the order list and home, and a list of related goods below it. initContent
 * sets the layout, then initView inflates the header and registers with EventBus, then loadData
 * reads the paid order ids from the Intent, fetches related goods and fills the header and list.
 * The header views are shared fields that loadData writes into, so initView must run first. Banner
 * taps are routed to other screens by link text or by activity type, and back navigation depends
 * on the fromType extra.
 */
package com.norlazo.online.cartcomponent.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.ComBineDataBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.PaySuccessRelaGoodBean;
import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.cartcomponent.CartResources;
import com.norlazo.online.corlib.adapter.GoodListAdapter;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.config.UrlConfig;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.RecyclerViewBannerBase;
import com.norlazo.online.corlib.view.RecyclerViewBannerNormal;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as its own click listener, so one onClick handles the title-bar back area, the title-bar
 * finish text and the two header links.
 */
public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Both links live inside headerView, not the activity layout, and are looked up and bound in
     * initView.
     */
    private TextView orderListView, homeView;
    private RelativeLayout backLayout;
    private RecyclerView goodListView;
    /**
     * Created on the first successful response in loadData; later responses reuse it through
     * setNewData instead of building a new one.
     */
    private GoodListAdapter goodListAdapter;
    /**
     * Inflated once in initView and attached to the adapter as its header, so the header content
     * appears only after the adapter is set on goodListView.
     */
    private View headerView;
    private RecyclerViewBannerNormal bannerView;
    private ImageView activityImage;

    /**
     * The no-more-data footer; it is added at most once, and only when the first goods list is
     * non-empty.
     */
    private View footerView;
    /**
     * Replaced by the Intent extra in loadData, which can set it to null when the extra is absent.
     */
    ArrayList<String> saleOrderIds =  new ArrayList<>();
    /**
     * Read from the "fromType" extra with a default of 0; goBack only checks it for the value 1.
     */
    private int fromType = 0;
    // banner 宽高比
    private float bannerRatio =2.628788f;
    /**
     * editView is the title-bar text that is relabelled as a finish action; timeView and
     * listTitleView sit inside the header.
     */
    private TextView timeView,editView,listTitleView;

    private View moreLineView;

    @Override
    protected void initContent() {
        setContentView(CartResources.LayoutIds.cart_activity_pay_success);
        initView();
        loadData();
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PageInfo event) {
        try{
            String receiverData =  event.getTitle();
            if(!TextUtils.isEmpty(receiverData)){
                JSONObject data = new JSONObject(receiverData);
                // optInt returns 0 for a missing or non-numeric key instead of throwing, so such
                // events fall through to no action unless that value matches.
                int actionType =  data.optInt("actionType");
                if (actionType == EventUtils.actionTypeSixteen) {
                    EventUtils.updateGoodsSubscribe(data,goodListAdapter);
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the paid order ids and fromType from the Intent, requests related goods for those ids,
     * then fills the delivery time, banner, list title and goods list from the first result item.
     */
    private void loadData() {
        Intent intent = getIntent();
        // Unchecked cast: the extra must be an ArrayList of strings. A missing extra yields null
        // and the method returns before any request, leaving the adapter unset.
        saleOrderIds = (ArrayList<String>) intent.getSerializableExtra("saleOrderIdList") ;
        fromType = intent.getIntExtra("fromType",0) ;
        if(saleOrderIds==null){
            return;
        }
        // The blocking ServerApi request runs inside the Runnable given to ThreadUtil.execute; no
        // view is touched in that Runnable.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
               final  ServerResult serverResult =  ServerApi.getPaySuccessRelatedGoods(saleOrderIds);
                // All view updates are made inside the Runnable handed to AppContext.post, after
                // the request has returned.
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the first element of itemList is used; a null result or an empty
                        // list takes the toast branch instead.
                        if (serverResult != null && serverResult.itemList != null && serverResult.itemList.size() > 0) {
                               PaySuccessRelaGoodBean paySuccessRelaGoodBean =    (PaySuccessRelaGoodBean) serverResult.itemList.get(0);
                              // The same first item is cast again to read its datas object; the
                              // outer bean is kept for authState and stockThreshold.
                              PaySuccessRelaGoodBean.DatasBean datasBean =   ((PaySuccessRelaGoodBean) serverResult.itemList.get(0)).getDatas();
                              if(datasBean!=null){
                                  // 显示时间
                                  try{
                                      if(!TextUtils.isEmpty(datasBean.getPreReachTime())){
                                          String timeV = datasBean.getPreReachTime() ;
                                          // The prefix "您的订单预计" is 6 characters, so for a time
                                          // string "14:00" (5 characters) the colored span covers
                                          // indexes 6 to 11 of the 13-character text, leaving the
                                          // prefix and suffix uncolored.
                                          SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("您的订单预计"+timeV+"送达");
                                          spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA800")),"您的订单预计".length(),"您的订单预计".length()+timeV.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                          // A transparent highlight color stops a selection
                                          // highlight being drawn over the spanned text.
                                          timeView.setHighlightColor(Color.TRANSPARENT);
                                          timeView.setText(spannableStringBuilder);
                                      }else{
                                          // Cleared rather than hidden, so the header keeps its
                                          // layout while showing no time.
                                          timeView.setText("");
                                      }

                                      ///显示banner图片
                                      if(datasBean.getLoopPicConfigList()!=null&&datasBean.getLoopPicConfigList().size()>0){
                                          bannerView.setVisibility(View.VISIBLE);
                                          int screenWidth = DisplayUtils.getScreenWidth((Context) PaySuccessActivity.this);
                                          // Height is the screen width divided by bannerRatio,
                                          // cast down; for example a 1080 px wide screen gives
                                          // 1080 / 2.628788 ≈ 410.8, so 410 px.
                                          int screenheight = (int) (screenWidth / bannerRatio);
                                          // This cast requires the banner's parent in the header
                                          // layout to be a LinearLayout, or it throws
                                          // ClassCastException, which the surrounding catch
                                          // swallows.
                                          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) bannerView.getLayoutParams();
                                          params.width = screenWidth;
                                          params.height = screenheight;
                                          bannerView.setLayoutParams(params);
                                          // Auto-play is switched off before setDataWithNormal receives
                                          // the list.
                                          bannerView.setBannerPlay(false);
                                          // The click listener decides where a banner tap goes,
                                          // first by its linkUrl text and, when that is empty, by
                                          // its activityType.
                                          bannerView.setDataWithNormal(bannerView, datasBean.getLoopPicConfigList(),new RecyclerViewBannerBase.OnBannerItemClickListener() {
                                              @Override
                                              public void onItemClick(ComBineDataBean.DatasBean.LoopPicConfigModelListBean bean, int position) {



                                                  // With a non-empty linkUrl, the branches test
                                                  // substrings with indexOf in this order and the
                                                  // first match wins; for example a URL containing
                                                  // both "type=new" and "type=caipu" opens the
                                                  // new-goods tab.
                                                  if (!TextUtils.isEmpty(bean.getLinkUrl())) {
                                                      if (bean.getLinkUrl().indexOf("type=zhibo") >= 0) {
                                                          Bundle bundle = new Bundle();
                                                          // The bundle is empty here; no activity id is
                                                          // forwarded to this route.
                                                          UIRouter.getInstance().openUri(PaySuccessActivity.this, "JIMU://integral/integral/liveClientctivity", bundle);
                                                      }else if(bean.getLinkUrl().indexOf("type=new")>=0){
                                                              Bundle bundle =new Bundle();
                                                              // activityId is forwarded only when positive, while
                                                              // tab_index and tab_name are always set; the same
                                                              // rule holds in the next two branches.
                                                              if(bean.getActivityId()>0) {
                                                                  bundle.putInt("activityId", bean.getActivityId());
                                                              }
                                                              bundle.putInt("tab_index",6);
                                                              bundle.putString("tab_name","新品推荐");
                                                              UIRouter.getInstance().openUri(PaySuccessActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);//新品
                                                          }else if(bean.getLinkUrl().indexOf("type=quality")>=0){
                                                          //品质推荐
                                                          Bundle bundle =new Bundle();
                                                          if(bean.getActivityId()>0) {
                                                              bundle.putInt("activityId", bean.getActivityId());
                                                          }
                                                          bundle.putInt("tab_index",7);
                                                          // The tab name comes from the city recommend name
                                                          // saved in AppPrefs rather than a fixed string.
                                                          bundle.putString("tab_name",""+AppPrefs.getInstance(PaySuccessActivity.this).getCityRecommandName());
                                                          UIRouter.getInstance().openUri(PaySuccessActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);//品质推荐
                                                      } else if (bean.getLinkUrl().indexOf("type=caipu") >= 0) {
                                                              Bundle bundle =new Bundle();
                                                              if(bean.getActivityId()>0) {
                                                                  bundle.putInt("activityId", bean.getActivityId());
                                                              }
                                                              bundle.putInt("tab_index",5);
                                                              bundle.putString("tab_name","预制菜");
                                                              UIRouter.getInstance().openUri(PaySuccessActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);//预制菜
                                                          }else if (bean.getLinkUrl().indexOf("type=partner") >= 0) {
                                                              // Only auth state 1 opens the partner page; any
                                                              // other state shows the auth dialog instead.
                                                              if (UserSession.getAuthState() == 1) {
                                                                  UIRouter.getInstance().openUri(PaySuccessActivity.this, "JIMU://my/my/memberpartneractivity", null);
                                                              } else {
                                                                  showAuthDialog();
                                                              }
                                                          } else {
                                                              // Any other non-empty link is handed to the system
                                                              // as an ACTION_VIEW intent on the parsed URI.
                                                              Uri uri = Uri.parse(bean.getLinkUrl());
                                                              Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                                              startActivity(intent);
                                                          }
                                                      } else {
                                                          // With an empty linkUrl, routing falls back to
                                                          // activityType. Types 0, 1, 2 and 8 each record a
                                                          // tracker event and open the same prefecture screen,
                                                          // differing only in tab_index, tab_name and event
                                                          // name. Types not listed in any branch do nothing.
                                                          if (bean.getActivityType() == 0 || bean.getActivityType() == 1 || bean.getActivityType() == 2 || bean.getActivityType() == 8) {
                                                              int activityId = bean.getActivityId();
                                                              if (bean.getActivityType() == 0) {
                                                                  UmengTracker.recordEvent(PaySuccessActivity.this, "ms_page");
                                                                  Bundle bundle = new Bundle();
                                                                  bundle.putInt("tab_index",1);
                                                                  bundle.putString("tab_name","秒杀专区");
                                                                  bundle.putInt("activityId", activityId);
                                                                  UIRouter.getInstance().openUri(PaySuccessActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                                                              } else if (bean.getActivityType() == 1) { //特价
                                                                  UmengTracker.recordEvent(PaySuccessActivity.this, "tj_page");
                                                                  Bundle bundle = new Bundle();
                                                                  bundle.putInt("tab_index",2);
                                                                  bundle.putString("tab_name","特价专区");
                                                                  bundle.putInt("activityId", activityId);
                                                                  UIRouter.getInstance().openUri(PaySuccessActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                                                              } else if (bean.getActivityType() == 2) {   ///满返
                                                                  UmengTracker.recordEvent(PaySuccessActivity.this, "mz_page");
                                                                  Bundle bundle = new Bundle();
                                                                  bundle.putInt("tab_index",4);
                                                                  bundle.putString("tab_name","满返专区");
                                                                  bundle.putInt("activityId", activityId);
                                                                  UIRouter.getInstance().openUri(PaySuccessActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                                                              }else if (bean.getActivityType() == 8) {   //满减
                                                                  UmengTracker.recordEvent(PaySuccessActivity.this, "mj_page");
                                                                  Bundle bundle = new Bundle();
                                                                  bundle.putInt("tab_index",3);
                                                                  bundle.putString("tab_name","满减专区");
                                                                  bundle.putInt("activityId", activityId);
                                                                  UIRouter.getInstance().openUri(PaySuccessActivity.this, "JIMU://home_recommand/home_recommand/prefectureactivity", bundle);
                                                              }
                                                          } else if (bean.getActivityType() == 3) {
                                                              // Types 3, 6, 7 and 9 go ahead only when
                                                              // NavigationUtil.checkLogin returns true, while
                                                              // types 4 and 5 open web pages without that check.
                                                              if (NavigationUtil.checkLogin(PaySuccessActivity.this)) {
                                                                  Bundle bundle = new Bundle();
                                                                  bundle.putInt("activityId", bean.getActivityId());
                                                                  UIRouter.getInstance().openUri(PaySuccessActivity.this, "JIMU://my/my/mywalletactivity", bundle);
                                                              }
                                                          } else if (bean.getActivityType() == 4) {
                                                              // 支付奖励入口
                                                              NavigationUtil.openWebView(PaySuccessActivity.this, "支付奖励", UrlConfig.buildUrl(UrlConfig.paymentAwardPath));
                                                          } else if (bean.getActivityType() == 5) {
                                                              // 进货奖励
                                                              NavigationUtil.openWebView(PaySuccessActivity.this, "进货奖励", UrlConfig.buildUrl(UrlConfig.purchaseRewardPath));
                                                          } else if (bean.getActivityType() == 6) {
                                                              // 邀请有奖
                                                              if (NavigationUtil.checkLogin(PaySuccessActivity.this)) {
                                                                  Bundle bundle = new Bundle();
                                                                  bundle.putInt("activityId", bean.getActivityId());
                                                                  UIRouter.getInstance().openUri(PaySuccessActivity.this, "JIMU://invite/invite/inviteactivity", bundle);
                                                              }
                                                          } else if (bean.getActivityType() == 7) {
                                                              // 幸运大转盘
                                                              if (NavigationUtil.checkLogin(PaySuccessActivity.this)) {
                                                                  Bundle bundle = new Bundle();
                                                                  bundle.putInt("activityId", bean.getActivityId());
                                                                  UIRouter.getInstance().openUri(PaySuccessActivity.this, "JIMU://integral/luck/luckpanelactivity", bundle);
                                                              }
                                                          } else if (bean.getActivityType() == 9) {
                                                              if (NavigationUtil.checkLogin(PaySuccessActivity.this)) {
                                                                  Bundle bundle = new Bundle();
                                                                  // This route receives the id under the key
                                                                  // "siginId", not "activityId".
                                                                  bundle.putInt("siginId", bean.getActivityId());
                                                                  UIRouter.getInstance().openUri(PaySuccessActivity.this, "JIMU://integral/integral/integralactivity", bundle);
                                                              }
                                                          }
                                                      }
                                                  }
                                          });
                                      }else{
                                          bannerView.setVisibility(View.GONE);
                                      }
                                      // The list title follows the goods list: it is visible only
                                      // when the list is non-null and non-empty.
                                      if(datasBean.getGoodsList()!=null&&datasBean.getGoodsList().size()>0){
                                          listTitleView.setVisibility(View.VISIBLE);
                                      }else{
                                          listTitleView.setVisibility(View.GONE);
                                      }
                                      // 显示 商品列表
                                      if(goodListAdapter==null){
                                          goodListAdapter = new GoodListAdapter(datasBean.getGoodsList());
                                          goodListAdapter.addHeaderView(headerView);
                                          // authState and stockThreshold come from the outer bean,
                                          // not from the datas object.
                                          goodListAdapter.setPaging(paySuccessRelaGoodBean.getAuthState(),paySuccessRelaGoodBean.getStockThreshold());
                                          //添加尾布局
                                          if(footerView ==null&&datasBean.getGoodsList()!=null&&datasBean.getGoodsList().size()>0){

                                              final View nomoreView = LayoutInflater.from(PaySuccessActivity.this).inflate(CartResources.LayoutIds.common_layout_recycler_nodata_view,null);
                                              TextView no_more = (TextView) nomoreView.findViewById(CartResources.IdRes.tv_nomore_data);
                                              no_more.setText("没有更多数据了");
                                              footerView = nomoreView;
                                              goodListAdapter.addFooterView(footerView);
                                          }
                                          goodListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                                              @Override
                                              public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                  // Drops a tap that comes too soon after the previous
                                                  // one, so fast repeated taps open the detail page
                                                  // only once.
                                                  if (!CommonUtils.isNotFastClick()) {
                                                      return;
                                                  }
                                                  List<GoodsListBean> existingItems = adapter.getData();
                                                  if (existingItems != null && existingItems.size() > 0) {
                                                      // position is used as an index into
                                                      // adapter.getData(), the goods list backing the
                                                      // adapter.
                                                      GoodsListBean shelfgoodsModel = existingItems.get(position);
                                                      // Stamps the user's current auth state onto the item
                                                      // before it is serialized into the bundle for the
                                                      // detail screen.
                                                      shelfgoodsModel.setAuthState(UserSession.getAuthState());
                                                      Bundle bundle = new Bundle();
                                                      bundle.putInt("goodsId", shelfgoodsModel.getId());
                                                      bundle.putSerializable("goodBean", shelfgoodsModel);
                                                      UIRouter.getInstance().openUri(PaySuccessActivity.this, "JIMU://search/search/gooddetailactivity", bundle);
                                                  }
                                              }
                                          });
                                          goodListView.setAdapter(goodListAdapter);
                                      }else {
                                          // The paging values are updated before setNewData
                                          // replaces the list.
                                          goodListAdapter.setPaging(paySuccessRelaGoodBean.getAuthState(),paySuccessRelaGoodBean.getStockThreshold());
                                          goodListAdapter.setNewData(datasBean.getGoodsList());
                                      }
                                  }catch (Exception e){
                                  }
                              }else{
                                  // Without a datas object, the time text is cleared and the
                                  // banner and list title are hidden; the goods list is left as it
                                  // was.
                                  bannerView.setVisibility(View.GONE);
                                  timeView.setText("");
                                  listTitleView.setVisibility(View.GONE);
                              }

                        }else {
                            // Shows the message from the server result when no items came back.
                            ToastUtils.show(PaySuccessActivity.this,serverResult.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }


    /**
     * Registers with EventBus, binds the title bar, inflates the header and its child views, and
     * sets a vertical layout manager on the goods list.
     */
    public void initView() {
        // This registration pairs with the guarded unregister in onDestroy.
        EventBus.getDefault().register(this);
        backLayout = (RelativeLayout) findViewById(CartResources.IdRes.common_back_rl);
        editView = (TextView) findViewById(CartResources.IdRes.tv_cart_edit);
        goodListView = (RecyclerView) findViewById(CartResources.IdRes.rc_good_list);
        moreLineView  = findViewById(CartResources.IdRes.common_more_line);
        moreLineView.setVisibility(View.GONE);
        // The title-bar edit text is reused as a finish action; onClick handles it the same way as
        // the home link.
        editView.setText("完成");
        editView.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(this);
        editView.setOnClickListener(this);
        // The null check keeps header inflation and header listener binding to once per activity
        // instance.
        if(headerView == null){
            headerView = View.inflate(this,CartResources.LayoutIds.cart_activity_pay_success_head,null);
            orderListView = (TextView) headerView.findViewById(CartResources.IdRes.tv_order_list);
            homeView = (TextView) headerView.findViewById(CartResources.IdRes.tv_home);
            activityImage = (ImageView) headerView.findViewById(CartResources.IdRes.iv_activity);
            listTitleView = (TextView) headerView.findViewById(CartResources.IdRes.tv_list_title);
            bannerView = (RecyclerViewBannerNormal) headerView.findViewById(CartResources.IdRes.home_recommand_banner);
            timeView = (TextView) headerView.findViewById(CartResources.IdRes.tv_time);

            orderListView.setOnClickListener(this);
            homeView.setOnClickListener(this);
        }

        goodListView.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The isRegistered check means unregister is skipped when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Back runs goBack; the order-list link opens the order list and finishes; home and finish
        // open the main activity.
        if (v.getId() ==  CartResources.IdRes.common_back_rl) {
           goBack();

        } else if (CartResources.IdRes.tv_order_list == v.getId()) {
            Intent intent = new Intent(this, OrderListActivity.class);
            // Tells OrderListActivity it was opened from this page, and this page is then finished
            // so it is not kept below it.
            intent.putExtra("fromType", AppConfig.FROM_TYPE_PAY_SUCCESS);
            startActivity(intent);
            finish();
        } else if (CartResources.IdRes.tv_home == v.getId()||CartResources.IdRes.tv_cart_edit == v.getId()) {
            // Home and finish open the main activity at tab position 0 with actionTypeFourteen;
            // unlike the other branches, this activity is not finished here.
            Bundle bundle = new Bundle();
            bundle.putInt("mainTabPos", 0);
            bundle.putInt("actionType",EventUtils.actionTypeFourteen);
            bundle.putInt("bottomMainTabPos", 0);
            UIRouter.getInstance().openUri(this, "JIMU://app/app/mainactivity", bundle);
        }
    }

    @Override
    public void onBackPressed() {
        // System back follows the same rule as the title-bar back area.
        goBack();
    }

    public  void goBack(){
        // fromType 1 only closes this page; any other value, including the default 0, first opens
        // OrderListActivity without extras and then closes.
        if(fromType ==1){
            finish();
        }else{
            Intent intent = new Intent(this,OrderListActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Empty; click listeners are set in initView instead.
     */
    public void initListener() {}
}
