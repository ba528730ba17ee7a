/*
 * Container for the home page's header sections. It inflates one layout holding ten section views,
 * hides them all, and exposes one setter per section. Each setter shows its section and passes the
 * data on when data is present, and hides the section otherwise, so callers can push data in any
 * order. Scroll control, countdown control, cart count updates and subscription updates are fanned
 * out to the sections that support them.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.norlazo.online.baselib.bean.ComBineDataBean;
import com.norlazo.online.baselib.bean.CookbookModelListBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.baselib.bean.RecommandGoodIndexBean;
import com.norlazo.online.baselib.bean.SecActivityBean;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.home_recommand.R;

import java.util.List;

public class HRecommandHeadView extends RelativeLayout {

    /**
     * Each field is found in initView by its view id; the casts fail if the layout holds a
     * different view type at that id.
     */
    private HRecommandBannerView bannerView;
    private HRecommandThemeRedPackageView themeRedPackageView;
    private HRecommandUnstartModeListView unstartModeListView;
    private HRecommandLimitSpikeView limitSpikeView;    //限时特价
    private HRecommandBargainPriceView bargainPriceView;    //特价专区
    private HRecommandFullReduceView fullReduceView;    //满减专区
    private HRecommandQuickFoodView quickFoodView;      //快手美味
    private HRNewRecommandView newRecommandView;    //优选推荐
    private HRecommandQualityyView qualityView;
    private HRecommandRecyclerTitleView recyclerTitleView;

    public HRecommandHeadView(Context context) {
        this(context,null);
    }

    public HRecommandHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecommandHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from the constructor. After inflating, it sets every section to GONE, so nothing
     * shows until a setter runs.
     */
    public void initView(){
        View.inflate(getContext(), R.layout.app_home_head_view, this);
        bannerView=(HRecommandBannerView)findViewById(R.id.hr_bannerview);
        themeRedPackageView=(HRecommandThemeRedPackageView)findViewById(R.id.hr_redpackageview);
        limitSpikeView=(HRecommandLimitSpikeView)findViewById(R.id.hr_spikeview);
        bargainPriceView=(HRecommandBargainPriceView)findViewById(R.id.hr_bargainpriceview);
        fullReduceView=(HRecommandFullReduceView)findViewById(R.id.hr_fullreduceview);
        quickFoodView=(HRecommandQuickFoodView)findViewById(R.id.hr_quickfoodview);
        newRecommandView=(HRNewRecommandView)findViewById(R.id.hr_new_recommandview);
        qualityView=(HRecommandQualityyView)findViewById(R.id.hr_qualityview);
        recyclerTitleView=(HRecommandRecyclerTitleView)findViewById(R.id.hr_titleview);
        unstartModeListView = (HRecommandUnstartModeListView) findViewById(R.id.hr_unstart_mode_view);
        unstartModeListView.setVisibility(GONE);
        recyclerTitleView.setVisibility(GONE);
        qualityView.setVisibility(GONE);
        newRecommandView.setVisibility(GONE);
        quickFoodView.setVisibility(GONE);
        fullReduceView.setVisibility(GONE);
        bargainPriceView.setVisibility(GONE);
        limitSpikeView.setVisibility(GONE);
        themeRedPackageView.setVisibility(GONE);
        bannerView.setVisibility(GONE);
    }

    /**
     * Returns 0 when the banner view is missing, and otherwise whatever the banner reports.
     */
    public int getBanenrList() {
        if (bannerView != null) {
            return bannerView.getBanenrList();
        }
        return 0;
    }


    /**
     * Only null hides the banner; an empty non-null list still makes it visible.
     * bannerView.initView runs before setData on every call.
     */
    public void setBannerViewData(List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> loopPicConfigModelBeanList) {
        if(loopPicConfigModelBeanList != null){
            bannerView.setVisibility(VISIBLE);
            bannerView.initView();
            bannerView.setData(loopPicConfigModelBeanList);
        } else {
            bannerView.setVisibility(View.GONE);
        }
    }

    /**
     * Forwarded to the banner only; it does not change any visibility.
     */
    public void setRedPackageList(int RedPackageList) {
        if (bannerView != null) {
            bannerView.setRedPackageList(RedPackageList);
        }
    }

    public void setRedPackageViewData(ComBineDataBean.DatasBean.ThemeRedPacketModelBean themeRedPacketModelBean) {
        if(themeRedPacketModelBean != null){
            themeRedPackageView.setVisibility(VISIBLE);
            themeRedPackageView.setData(themeRedPacketModelBean);
        } else {
            themeRedPackageView.setVisibility(View.GONE);
        }
    }

    /**
     * The paging values and isOutDate pass through unchanged to bindData.
     */
    public void setLimitSpikeData(SecActivityBean secActivityBean, int pageIndex, int pageSize, boolean isOutDate) {
        if (secActivityBean != null) {
            limitSpikeView.setVisibility(VISIBLE);
            limitSpikeView.bindData(secActivityBean, pageIndex, pageSize, isOutDate);
        } else
            limitSpikeView.setVisibility(View.GONE);
    }

    /**
     * Null and empty lists both hide this section. The whole activity list is handed to setItems,
     * not a single bean.
     */
    public void setBargainPriceData(List<RecommandGoodIndexBean.DatasBean.ExcludeActivityBean> activityBeanList, int pageIndex, int pageSize) {
        if (activityBeanList != null && activityBeanList.size() > 0) {
            bargainPriceView.setVisibility(VISIBLE);
            bargainPriceView.setItems(activityBeanList, pageIndex, pageSize);
        } else
            bargainPriceView.setVisibility(View.GONE);
    }

    /**
     * Same rule as the bargain section: null or empty hides it, and otherwise the full list goes
     * to setItems.
     */
    public void setFullReduceData(List<RecommandGoodIndexBean.DatasBean.ExcludeActivityBean> activityBeanList, int pageIndex, int pageSize) {
        if (activityBeanList != null && activityBeanList.size() > 0) {
            fullReduceView.setVisibility(VISIBLE);
            fullReduceView.setItems(activityBeanList, pageIndex, pageSize);
        } else
            fullReduceView.setVisibility(View.GONE);
    }

    /**
     * Only null hides this view; an empty list still makes it visible.
     */
    public void sethRecommandUnstartModeListViewData(List<ComBineDataBean.DatasBean.ActivityUnstartModelListBean> activityUnstartModelListBeanList) {
        if(activityUnstartModelListBeanList != null){
            unstartModeListView.setVisibility(VISIBLE);
            unstartModeListView.setData(activityUnstartModelListBeanList);
        } else {
            unstartModeListView.setVisibility(View.GONE);
        }
    }

    /**
     * Null and empty both hide the quick food section.
     */
    public void setQuickFoodViewData(List<CookbookModelListBean> cookbookModelListBeanList) {
        if(cookbookModelListBeanList != null && cookbookModelListBeanList.size()>0){
            quickFoodView.setVisibility(VISIBLE);
            quickFoodView.setData(cookbookModelListBeanList);
        } else {
            quickFoodView.setVisibility(View.GONE);
        }
    }


    /**
     * Null and empty both hide the section; the paging values are passed through with the goods.
     */
    public void setNewRecommandData(List<GoodsListBean> goodsListBeans, int pageIndex, int pageSize ) {
        if(goodsListBeans != null && goodsListBeans.size() > 0){
            newRecommandView.setVisibility(VISIBLE);
            newRecommandView.setData(goodsListBeans,pageIndex, pageSize);
        } else {
            newRecommandView.setVisibility(View.GONE);
        }
    }

    /**
     * Null and empty both hide the section; here the data goes to bindData rather than setData.
     */
    public void setQualityData(List<GoodsListBean> goodsListBeanList, int pageIndex, int pageSize) {
        if(goodsListBeanList != null && goodsListBeanList.size() > 0){
            qualityView.setVisibility(VISIBLE);
            qualityView.bindData(goodsListBeanList, pageIndex, pageSize);
        } else {
            qualityView.setVisibility(View.GONE);
        }
    }

    /**
     * Visibility depends on the title alone; subTitle is passed through even when it is null.
     */
    public void setRecyclerTitle(String title, String subTitle) {
        if(title != null){
            recyclerTitleView.setVisibility(VISIBLE);
            recyclerTitleView.setTitle(title, subTitle);
        } else {
            recyclerTitleView.setVisibility(View.GONE);
        }
    }


    /**
     * Drives only the banner, while setBannerScroll also reaches the quick food and unstart list
     * views.
     */
    public void setTopBannerScroll(boolean isPlaying) {
        if (bannerView != null) {
            bannerView.setBannerPlay(isPlaying);
        }
    }
    /**
     * The same flag goes to all three views, skipping any that are null; the log call prints the
     * flag first.
     */
    public void setBannerScroll(boolean isPlaying){
        LogUtils.print("======","======111playing:"+isPlaying);
        if (bannerView != null) {
            bannerView.setBannerPlay(isPlaying);
        }
        if (quickFoodView != null) {
            quickFoodView.setPlayingScroll(isPlaying);
        }
        if (unstartModeListView != null) {
            unstartModeListView.setPlayingScroll(isPlaying);
        }
    }

    /**
     * Only calls stopCountDown on the limit spike view; no data is reloaded here.
     */
    public void refreshLimitSpike() {
        if (limitSpikeView != null) {
            limitSpikeView.stopCountDown();
        }
    }

    /**
     * Forwarded to the banner when it exists; visibility is not changed.
     */
    public void setHomePicList(List<String> firstViewList){
        if(bannerView != null){
            bannerView.setHomePicList(firstViewList);
        }
    }

    /**
     * Cart counts go to the bargain, full reduce and quality sections; the limit spike view is not
     * updated here.
     */
    public void updateCartNum(int num, int good_id, int unitId) {
        if (bargainPriceView != null) {
            bargainPriceView.updateItems(num, good_id, unitId);
        }
        if (fullReduceView != null) {
            fullReduceView.updateItems(num, good_id, unitId);
        }
        if (qualityView != null) {
            qualityView.updateCartNum(num, good_id, unitId);
        }
    }

    /**
     * Subscription changes reach four sections, including the limit spike view, and each is
     * skipped only when null.
     */
    public void updateSubscribe(int good_id, int unitId, boolean isSubscribe) {
        if (bargainPriceView != null) {
            bargainPriceView.updateItemsState(good_id, unitId, isSubscribe);
        }
        if (fullReduceView != null) {
            fullReduceView.updateItemsState(good_id, unitId, isSubscribe);
        }
        if (qualityView != null) {
            qualityView.updateSubscribe(good_id, unitId, isSubscribe);
        }
        if (limitSpikeView != null) {
            limitSpikeView.updateSubscribe(good_id, unitId, isSubscribe);
        }
    }
}
