/*
 * Sets up process-wide routing and push when the app process starts. onCreate runs the shared
 * init, then fills the UIRouter singleton with each module's generated UI router. It then fills
 * the Router singleton with service implementations keyed by interface simple name, and starts
 * JPush. Android runs Application.onCreate before any activity, so these registrations exist
 * before any screen asks either router for a page or a service.
 */
package com.norlazo.online;

import android.app.Application;

import com.luojilab.component.componentlib.router.Router;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.gen.router.AppUiRouter;
import com.luojilab.gen.router.CartUiRouter;
import com.luojilab.gen.router.CategoryUiRouter;
import com.luojilab.gen.router.CommonUiRouter;
import com.luojilab.gen.router.EvaluateUiRouter;
import com.luojilab.gen.router.Home_bargainUiRouter;
import com.luojilab.gen.router.Home_giveUiRouter;
import com.luojilab.gen.router.Home_qualityUiRouter;
import com.luojilab.gen.router.Home_recommandUiRouter;
import com.luojilab.gen.router.Home_reduceUiRouter;
import com.luojilab.gen.router.Home_spikeUiRouter;
import com.luojilab.gen.router.IntegralUiRouter;
import com.luojilab.gen.router.InviteUiRouter;
import com.luojilab.gen.router.LoginUiRouter;
import com.luojilab.gen.router.MessageUiRouter;
import com.luojilab.gen.router.MyUiRouter;
import com.luojilab.gen.router.RedcardUiRouter;
import com.luojilab.gen.router.SearchUiRouter;
import com.norlazo.online.corlib.util.AppInitUtil;
import com.norlazo.online.cartcomponent.service.CartServiceImpl;
import com.norlazo.online.category.service.CategoryServiceImpl;
import com.norlazo.online.common.service.CommonServiceImpl;
import com.norlazo.online.home_bargain.service.HomeBargainServiceImpl;
import com.norlazo.online.home_give.service.HomeGiveServiceImpl;
import com.norlazo.online.home_quality.service.HomeQualityServiceImpl;
import com.norlazo.online.home_recommand.service.HomeRecommandServiceImpl;
import com.norlazo.online.home_reduce.service.HomeReduceServiceImpl;
import com.norlazo.online.home_spike.service.HomeSpikeServiceImpl;
import com.norlazo.online.service.MyServiceImpl;
import com.xlab.componentservice.cart.CartService;
import com.xlab.componentservice.category.CategoryService;
import com.xlab.componentservice.common.CommonService;
import com.xlab.componentservice.home.HomeBargainService;
import com.xlab.componentservice.home.HomeGiveService;
import com.xlab.componentservice.home.HomeQualityService;
import com.xlab.componentservice.home.HomeRecommandService;
import com.xlab.componentservice.home.HomeReduceService;
import com.xlab.componentservice.home.HomeSpikeService;
import com.xlab.componentservice.my.MyService;

import cn.jpush.android.api.JPushInterface;

/**
 * The application: initialises the shared code (AppInitUtil), registers each component's UI router
 * and service with the router, and starts push.
 */
public class MyApplication extends Application {

    /**
     * Runs once per process on the main thread before any activity is created, so every
     * registration below is in place by the time a screen first looks up a page or service.
     */
    @Override
    public void onCreate() {
        // Calls the base Application first, then hands this object to the shared init as the
        // process-wide Context.
        super.onCreate();
        AppInitUtil.init(this);
        registerRouters();
        registerServices();
        JPushInterface.init(this);
    }

    /**
     * Adds 18 generated UI routers, one per line, to the UIRouter singleton. The list includes
     * modules such as Login, Search and Message that have no entry in registerServices, so the two
     * lists are kept separately and a new module may need adding to one or both.
     */
    private void registerRouters() {
        UIRouter uiRouter = UIRouter.getInstance();
        uiRouter.registerUI(new AppUiRouter());
        uiRouter.registerUI(new CartUiRouter());
        uiRouter.registerUI(new CategoryUiRouter());
        uiRouter.registerUI(new CommonUiRouter());
        uiRouter.registerUI(new EvaluateUiRouter());
        uiRouter.registerUI(new Home_bargainUiRouter());
        uiRouter.registerUI(new Home_giveUiRouter());
        uiRouter.registerUI(new Home_qualityUiRouter());
        uiRouter.registerUI(new Home_recommandUiRouter());
        uiRouter.registerUI(new Home_reduceUiRouter());
        uiRouter.registerUI(new Home_spikeUiRouter());
        uiRouter.registerUI(new IntegralUiRouter());
        uiRouter.registerUI(new InviteUiRouter());
        uiRouter.registerUI(new LoginUiRouter());
        uiRouter.registerUI(new MessageUiRouter());
        uiRouter.registerUI(new MyUiRouter());
        uiRouter.registerUI(new RedcardUiRouter());
        uiRouter.registerUI(new SearchUiRouter());
    }

    /**
     * Registers 10 service implementations with the Router singleton, each under the simple name
     * of its interface; for example, CartService.class.getSimpleName() gives "CartService". A
     * lookup must use that same string, and because the key drops the package, two interfaces with
     * the same simple name in different packages would share one key.
     */
    private void registerServices() {
        Router router = Router.getInstance();
        router.addService(CartService.class.getSimpleName(), new CartServiceImpl());
        router.addService(CategoryService.class.getSimpleName(), new CategoryServiceImpl());
        router.addService(CommonService.class.getSimpleName(), new CommonServiceImpl());
        router.addService(HomeBargainService.class.getSimpleName(), new HomeBargainServiceImpl());
        router.addService(HomeGiveService.class.getSimpleName(), new HomeGiveServiceImpl());
        router.addService(HomeQualityService.class.getSimpleName(), new HomeQualityServiceImpl());
        router.addService(HomeRecommandService.class.getSimpleName(), new HomeRecommandServiceImpl());
        router.addService(HomeReduceService.class.getSimpleName(), new HomeReduceServiceImpl());
        router.addService(HomeSpikeService.class.getSimpleName(), new HomeSpikeServiceImpl());
        router.addService(MyService.class.getSimpleName(), new MyServiceImpl());
    }
}
