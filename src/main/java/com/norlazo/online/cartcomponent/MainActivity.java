/*
 * Shows the cart screen by placing a NewCartFragment, with its back button turned on, into the
 * fl_root container. On every resume after the first it asks that fragment to reload the cart,
 * because the first showing already loads the cart data.
 */
package com.norlazo.online.cartcomponent;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.norlazo.online.cartcomponent.fragment.NewCartFragment;
import com.norlazo.online.corlib.app.BaseActivity;
import com.luojilab.router.facade.annotation.RouteNode;

@RouteNode(path = "/cart/cartctivity", desc = "购物车页面")
public class MainActivity extends BaseActivity {

    private FrameLayout rootLayout;
    private NewCartFragment cartFragment;

    /**
     * Stays true until the first onResume has run. From then on every resume triggers a refresh.
     */
    private boolean firstResume = true;


    @Override
    protected void initView() {
        setContentView(CartResources.LayoutIds.cart_activity_main);
        rootLayout = findViewById(CartResources.IdRes.fl_root);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The existing fragment is reused if initView runs again. setBackVisible(true) is applied
        // only when the fragment is first created.
        if (cartFragment == null) {
            cartFragment = new NewCartFragment();
            cartFragment.setBackVisible(true);
        }
        // replace swaps out any fragment already in fl_root, so the container only ever holds this
        // one cart fragment.
        fragmentTransaction.replace(CartResources.IdRes.fl_root, cartFragment);
        fragmentTransaction.commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 首次显示时不刷新，之后每次回到页面都刷新购物车
        if (!firstResume && cartFragment != null) {
            cartFragment.refreshData();
        } else {
            // This branch also runs on later resumes when cartFragment is null, and then only sets
            // the flag false again.
            firstResume = false;
        }

    }
}
