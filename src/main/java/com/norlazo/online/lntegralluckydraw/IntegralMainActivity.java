/*
 * Runs the points screen, which shows the user's point balance, an optional daily sign-in panel,
 * red-packet and freight coupons bought with points, and lucky-draw banners that open
 * LuckPanelActivity. Each loader calls ServerApi or ServerApi2 on a ThreadUtil worker and hands
 * the result back through AppContext.post, so results reach fields and views only inside those
 * posted runnables. initContent wires the views, then initData starts the sign-list, coupon and
 * draw loads, and onResume refreshes the balance. The cached balance in customerMoney gates both
 * coupon exchanges, and a successful sign-in chains into reloading sign-in info and the balance.
 */
package com.norlazo.online.lntegralluckydraw;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.CustomerMoneyBean;
import com.norlazo.online.baselib.bean.ExchangePointBean;
import com.norlazo.online.baselib.bean.PointDrawBean;
import com.norlazo.online.baselib.bean.PointListBean;
import com.norlazo.online.baselib.bean.SiginInfoBean;
import com.norlazo.online.baselib.bean.SiginSeccessBean;
import com.norlazo.online.baselib.bean.SignlistBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.LoadingUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.lntegralluckydraw.adapter.RedOnePacketAdapter;
import com.norlazo.online.lntegralluckydraw.adapter.YunfeiOnePacketAdapter;
import com.norlazo.online.lntegralluckydraw.dialog.RedPacketDialog;
import com.norlazo.online.lntegralluckydraw.dialog.SiginView;
import com.norlazo.online.lntegralluckydraw.integral.IntergralDetailActivtity;
import com.norlazo.online.lntegralluckydraw.luck.LuckPanelActivity;
import com.luojilab.router.facade.annotation.RouteNode;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 积分主页
 */
@RouteNode(path = "/integral/integralactivity", desc = "积分页面")
public class IntegralMainActivity extends BaseActivity implements View.OnClickListener, RedOnePacketAdapter.RedCallBack, YunfeiOnePacketAdapter.YunfeiCallbak, SiginView.OnSiginClickListener {

    private RelativeLayout backLayout;
    private TextView titleView;
    private RecyclerView redPacketGrid;
    private RecyclerView yunfeiGrid;
    private RedOnePacketAdapter redPacketAdapter;
    private YunfeiOnePacketAdapter yunfeiAdapter;
    private LinearLayout pointDetailContainer;
    private LinearLayout luckDrawContainer;
    private LinearLayout siginContainer;
    private LinearLayout pointDrawContainer;
    private LinearLayout redContainer;
    private LinearLayout yunfeiContainer;
    private TextView tvBalance;
    private TextView tvSiginLabel;
    /**
     * Null until loadCustomerMoney succeeds. Both exchange handlers return without a message while
     * it is null, and redeemPoint overwrites its points in place after an exchange.
     */
    private CustomerMoneyBean.DatasBean customerMoney;
    private List<PointDrawBean.DatasBean> pointDrawList;
    /**
     * Null until loadSiginInfo succeeds. The sign-in click passes it to siginView only once it is
     * set.
     */
    private SiginInfoBean.DatasBean siginInfo;
    private SiginSeccessBean.DatasBean siginSuccess;
    private PointListBean.DatasBean pointList;
    private SiginView siginView;
    private RedPacketDialog redPacketDialog;
    private View moreRedPointView;
    private FrameLayout moreFrameLayout;
    /**
     * Starts at -1, is replaced by the "siginId" intent extra in initViews and may be replaced
     * again by the first entry that loadSignList returns. It is sent with both the sign-info
     * request and the sign-in request.
     */
    private int siginId = -1;//签到组件id
    /**
     * Read from the "fromType" extra and -1 when that extra is absent. Only a negative value makes
     * initData fetch the sign list.
     */
    private int fromType;

    private ImageView icon;

    @Override
    protected void initContent() {
        setContentView(R.layout.integral_activity_main);
        initViews();
        initData();
        initRedPoint(moreRedPointView);
    }

    public void initViews() {
        tvBalance=findViewById(R.id.tv_balance);
        pointDetailContainer=findViewById(R.id.ll_point_detail);
        pointDetailContainer.setOnClickListener(this);
        luckDrawContainer=findViewById(R.id.ll_luck_draw);
        pointDrawContainer=findViewById(R.id.ll_point_draw_container);
        siginContainer=findViewById(R.id.ll_sigin);
        siginContainer.setOnClickListener(this);
        siginView=findViewById(R.id.ll_sigin_dialog);
        redPacketDialog=new RedPacketDialog(this);
        siginView.setOnGnClickListener(this);
        redPacketGrid=findViewById(R.id.gv_red_packet);
        yunfeiGrid=findViewById(R.id.gv_yunfei);
        titleView=findViewById(R.id.common_title_tv);
        setTitleStyle(titleView);
        backLayout=findViewById(R.id.common_back_rl);
        backLayout.setOnClickListener(this);
        Intent intent = getIntent();
        siginId=intent.getIntExtra("siginId",-1);
        fromType=intent.getIntExtra("fromType",-1);
        moreRedPointView=findViewById(R.id.common_more_red_point_view);
        // The more-menu red dot starts hidden here, before initRedPoint receives the view.
        moreRedPointView.setVisibility(View.GONE);//屏蔽小红点
        moreFrameLayout=findViewById(R.id.common_more_fl);
        moreFrameLayout.setOnClickListener(this);
        moreFrameLayout.setVisibility(View.VISIBLE);
        tvSiginLabel=findViewById(R.id.tv_sigin_lable);
        redContainer=findViewById(R.id.ll_red);
        yunfeiContainer=findViewById(R.id.ll_yunfei);
    }

    public void initData() {
        // With any fromType of 0 or more, the sign list is never fetched, so the sign-in container
        // keeps its layout visibility and the title is fixed at once.
        if(fromType<0){
            loadSignList();
        }else{
            titleView.setText("积分专享");
        }
        loadPointTemplates();
        loadPointDraw();
    }

    public void loadSignList(){
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Only the first entry's id is used, and only an id above 0 enables sign-in. For
                // example, a first id of 7 shows the sign-in container, loads info in mode 0 and
                // sets the sign-in title, while an id of 0 or an empty list sets the points title.
                // A failed or null result leaves the title untouched.
                final ServerResult result = ServerApi2.fetchSignList();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if(result!=null&&result.isRequestSuccess()){
                            List<SignlistBean.DatasBean> datas = ((SignlistBean) result.getResultBean()).getDatas();
                            if(datas!=null&&datas.size()>0){
                                siginId=datas.get(0).getId();
                                if(siginId>0){
                                    siginContainer.setVisibility(View.VISIBLE);
                                    loadSiginInfo(0);
                                    titleView.setText("签到有礼");
                                }else{
                                    titleView.setText("积分专享");
                                }
                            }else{
                                titleView.setText("积分专享");
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(UserSession.getToken())) {
            loadCustomerMoney();
        }
    }

    //加载积分金额
    public void loadCustomerMoney(){
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getCustomerMoney(UserSession.getToken());
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // A result with an empty item list is ignored, even when it failed, so no
                        // error toast appears in that case.
                        if(result!=null&&result.itemList!=null&&result.itemList.size()>0){
                            if(result.isRequestSuccess()){
                                customerMoney=((CustomerMoneyBean)result.itemList.get(0)).getDatas();
                                tvBalance.setText(CommonUtils.formatPrice(""+customerMoney.getPoints()));
                            }else{
                                ToastUtils.show(IntegralMainActivity.this, result.getCsResult().getResultMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    //加载签到信息
    public void loadSiginInfo(int mode){
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getSignInfo(UserSession.getToken(),siginId);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if(result!=null&&result.itemList!=null&&result.itemList.size()>0){
                            if(result.isRequestSuccess()){
                                siginInfo=((SiginInfoBean)result.itemList.get(0)).getDatas();
                                if(siginInfo.isSignToday()){
                                    tvSiginLabel.setText("今日已签到");
                                }
                                if(!siginInfo.isSignToday()&&mode==0){
                                    //未签到，则显示签到按钮
                                    siginView.setVisibility(View.VISIBLE);
                                    siginView.setSiginDatasBean(siginInfo);
                                }else if(mode==1){
                                    siginView.setSiginDatasBean(siginInfo);
                                }
                            }else{
                                ToastUtils.show(IntegralMainActivity.this, result.getCsResult().getResultMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    //加载兑换积分所需模板
    public void loadPointTemplates(){
        // The loading indicator is shown before the worker starts and dismissed at the top of the
        // posted runnable, so it closes whether the request succeeds, fails or returns null.
        LoadingUtils.showLoading(this);
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getPointList(UserSession.getToken());
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        LoadingUtils.dismissLoading();
                        if(result!=null&&result.itemList!=null&&result.itemList.size()>0){
                            if(result.isRequestSuccess()){
                                pointList=((PointListBean)result.itemList.get(0)).getDatas();
                                //加载红包券
                                if(redPacketAdapter==null){
                                    redPacketAdapter=new RedOnePacketAdapter(pointList.getRedPacketTemplateList(),IntegralMainActivity.this);
                                    redPacketGrid.setLayoutManager(new LinearLayoutManager(IntegralMainActivity.this));
                                    redPacketGrid.setAdapter(redPacketAdapter);
                                    // Nested scrolling is turned off on both lists, so they do not
                                    // scroll inside the page on their own.
                                    redPacketGrid.setNestedScrollingEnabled(false);
                                    redPacketAdapter.setCallBack(IntegralMainActivity.this);
                                }else{
                                    redPacketAdapter.setPackets(pointList.getRedPacketTemplateList());
                                    redPacketAdapter.notifyDataSetChanged();
                                }
                                // Each section's container is hidden whenever its template list is
                                // empty according to CommonUtils.isEmpty, so a section with no
                                // coupons takes no space.
                                if(CommonUtils.isEmpty(pointList.getRedPacketTemplateList())){
                                    redContainer.setVisibility(View.GONE);
                                }else{
                                    redContainer.setVisibility(View.VISIBLE);
                                }
                                //加载运费券
                                if(yunfeiAdapter==null){
                                    yunfeiAdapter=new YunfeiOnePacketAdapter(IntegralMainActivity.this,pointList.getFreightTemplateList());
                                    yunfeiGrid.setLayoutManager(new LinearLayoutManager(IntegralMainActivity.this));
                                    yunfeiGrid.setAdapter(yunfeiAdapter);
                                    yunfeiGrid.setNestedScrollingEnabled(false);
                                    yunfeiAdapter.setCallback(IntegralMainActivity.this);
                                }else{
                                    yunfeiAdapter.setFreightTemplates(pointList.getFreightTemplateList());
                                    yunfeiAdapter.notifyDataSetChanged();
                                }
                                if(CommonUtils.isEmpty(pointList.getFreightTemplateList())){
                                    yunfeiContainer.setVisibility(View.GONE);
                                }else{
                                    yunfeiContainer.setVisibility(View.VISIBLE);
                                }
                            }else{
                                ToastUtils.show(IntegralMainActivity.this, result.getCsResult().getResultMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    //加载积分抽奖模型
    public void loadPointDraw(){
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // This request sends the city id as well as the token. A failed request shows no
                // toast and leaves the draw section as it was.
                final ServerResult result = ServerApi.getPointDraw(UserSession.getToken(),UserSession.getCityId());
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if(result!=null&&result.itemList!=null&&result.itemList.size()>0){
                            if(result.isRequestSuccess()){
                                pointDrawList=((PointDrawBean)result.itemList.get(0)).getDatas();
                                if(pointDrawList!=null&&pointDrawList.size()>0){
                                    luckDrawContainer.setVisibility(View.VISIBLE);
                                    // The old banners are removed first, so a repeat load replaces
                                    // the banners rather than adding a second set.
                                    pointDrawContainer.removeAllViews();
                                    for(int i=0;i<pointDrawList.size();i++){
                                        ImageView view=new ImageView(IntegralMainActivity.this);

                                        // Each entry is 66dp tall and full width, with 15dp side
                                        // margins and 10dp top spacing; dp2px converts these to
                                        // pixels for the screen density.
                                        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(IntegralMainActivity.this,66));
                                        mParams.leftMargin=DisplayUtils.dp2px(IntegralMainActivity.this,15);
                                        mParams.rightMargin=DisplayUtils.dp2px(IntegralMainActivity.this,15);
                                        mParams.topMargin=DisplayUtils.dp2px(IntegralMainActivity.this,10);

                                        view.setLayoutParams(mParams);
                                        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        ImageLoader.getInstance().displayImage(pointDrawList.get(i).getPic(),view);
                                        // A copy of the loop index is taken for the click
                                        // listener. When tapped, the banner sends the id of its
                                        // own entry as "activityId", read from pointDrawList at
                                        // the time of the tap.
                                        final int finalI1 = i;
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                //跳抽奖界面
                                                Intent intent=new Intent(getApplicationContext(),LuckPanelActivity.class);
                                                intent.putExtra("activityId",pointDrawList.get(finalI1).getId());
                                                startActivity(intent);
                                            }
                                        });
                                        pointDrawContainer.addView(view);
                                    }

                                }else{
                                    luckDrawContainer.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
            }
        });
    }



    @Override
    public void onClick(View v) {
        // Every click goes through CommonUtils.isNotFastClick, and the click is dropped when it
        // returns false.
        if(CommonUtils.isNotFastClick()){
            if(R.id.ll_point_detail==v.getId()){
                startActivity(new Intent(this, IntergralDetailActivtity.class));
            }else if(R.id.ll_sigin==v.getId()){
                //签到
                siginView.setVisibility(View.VISIBLE);
                // The sign-in view is shown even before the info has loaded, and it is only given
                // data when siginInfo is already set.
                if(siginInfo!=null)siginView.setSiginDatasBean(siginInfo);
            }else if(R.id.common_back_rl==v.getId()){
                finish();
            }else if(v==moreFrameLayout){
                new PopupBuilder.Builder(this)
                        .setContentView(new MorePopupView(this, unreadMessageCount))
                        .setOutsideTouchable(true)
                        .create()
                        .showAsDropDown(moreFrameLayout, 0, 0);
            }
        }
    }

    @Override
    public void sigin(View view) {
        //去签到
        doSigin();
    }

    //签到
    public void doSigin(){
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.signIn(UserSession.getToken(), siginId);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success here depends on the returned data being non-null, not on
                        // isRequestSuccess. A null result or an empty item list shows nothing at
                        // all.
                        if(result!=null&&result.itemList!=null&&result.itemList.size()>0){
                            siginSuccess=((SiginSeccessBean)result.itemList.get(0)).getDatas();
                            if(siginSuccess!=null){
                                //加载签到信息
                                loadSiginInfo(1);
                                loadCustomerMoney();
                                //关闭当前弹框
                                siginView.setVisibility(View.GONE);
                                // Prize type 2 means a points reward, shown in a toast with the
                                // formatted points. Every other prize type opens the red-packet
                                // dialog, which is shown before its data is set.
                                if(siginSuccess.getPrizeType()==2){
                                    ToastUtils.show(IntegralMainActivity.this,"签到成功，获得"+CommonUtils.formatPrice(""+siginSuccess.getPoint())+"积分");
                                }else{
                                    //展示红包弹框
                                    redPacketDialog.show();
                                    redPacketDialog.setRedPacketData(siginSuccess);
                                }
                            }else{
                                ToastUtils.show(IntegralMainActivity.this,result.getCsResult().getResultMessage());
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    public void exchangePoint(PointListBean.DatasBean.RedPacketTemplateListBean item) {
        //兑换红包
        if(customerMoney==null){
            return;
        }
        // An exchange is refused only when the balance is strictly lower than the cost. For
        // example, 80 points against a cost of 100 shows the not-enough-points toast, while 100
        // against 100 goes ahead.
        if(customerMoney.getPoints()<item.getNeedPoints()){
            ToastUtils.show(this, "呃～积分不足");
            return;
        }
        redeemPoint(item.getId());
    }

    //兑换积分
    public void redeemPoint(int id){
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result=ServerApi.exchangePoint(UserSession.getToken(), id);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if(result!=null&&result.isRequestSuccess()&&result.itemList!=null&&result.itemList.size()>0&&((ExchangePointBean)result.itemList.get(0)).getDatas()!=null){
                            ToastUtils.show(IntegralMainActivity.this, "兑换成功");
                            //结余积分改变
                            customerMoney.setPoints(((ExchangePointBean)result.itemList.get(0)).getDatas().getRemainPoint());
                            tvBalance.setText(CommonUtils.formatPrice(""+customerMoney.getPoints()));
                        }else if(result!=null){
                            ToastUtils.show(IntegralMainActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    public void yunfeiExchangePotin(PointListBean.DatasBean.FreightTemplateListBean item) {
        //兑换运费
        if(customerMoney==null){
            return;
        }
        if(customerMoney.getPoints()<item.getNeedPoints()){
            ToastUtils.show(this, "呃～积分不足");
            return;
        }
        redeemPoint(item.getId());
    }
}
