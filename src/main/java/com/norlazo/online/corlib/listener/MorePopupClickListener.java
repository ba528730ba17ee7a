/*
 * Turns a tapped menu item code into a router URI and opens it with the context given at
 * construction. The message and cart entries first pass through NavigationUtil.checkLogin, and the
 * cart then also needs an auth state of 1.
 */
package com.norlazo.online.corlib.listener;

import android.content.Context;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.util.NavigationUtil;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.MorePopupView;

/**
 * Opens the app's own screen for each entry of the more menu, by its MorePopupView item code.
 */
public class MorePopupClickListener implements OnClickViewListener {

    /**
     * Used both to open routes and, when it is a BaseActivity, to show the auth dialog.
     */
    private final Context context;

    public MorePopupClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void OnClickViewclick(int viewid) {
        // A code that matches no branch does nothing.
        if (viewid == MorePopupView.SEARCH) {
            UIRouter.getInstance().openUri(context, "JIMU://search/search/seachmainactivity", null);
        } else if (viewid == MorePopupView.MESSAGE) {
            // When checkLogin returns false, nothing is opened from here.
            if (NavigationUtil.checkLogin(context)) {
                UIRouter.getInstance().openUri(context, "JIMU://message/message/messageactivity", null);
            }
        } else if (viewid == MorePopupView.HOME) {
            UIRouter.getInstance().openUri(context, "JIMU://app/app/mainactivity", null);
        } else if (viewid == MorePopupView.SHOPBAG) {
            // As the app's other entries to the cart: login first, then a certified shop.
            if (NavigationUtil.checkLogin(context)) {
                // Any other auth state shows the dialog, but only when context is a BaseActivity;
                // otherwise the tap does nothing.
                if (UserSession.getAuthState() == 1) {
                    UIRouter.getInstance().openUri(context, "JIMU://cart/cart/cartctivity", null);
                } else if (context instanceof BaseActivity) {
                    ((BaseActivity) context).showAuthDialog();
                }
            }
        } else if (viewid == MorePopupView.HELP) {
            UIRouter.getInstance().openUri(context, "JIMU://my/my/helpcenterctivity", null);
        }
    }
}
