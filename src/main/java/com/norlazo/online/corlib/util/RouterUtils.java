/*
 * Opens a route URI through the component UIRouter, passing the extras and one intent decorator.
 */
package com.norlazo.online.corlib.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.luojilab.component.componentlib.router.ui.IComponentRouter;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.List;

public class RouterUtils {
    public static boolean openUri2(Context mContext, String url, Bundle extras) {
        IComponentRouter.IntentDecor decor = new IComponentRouter.IntentDecor() {
            @Override
            public void decor(IComponentRouter.IntentDecorDelegate delegate) {
                // FLAG_ACTIVITY_NEW_TASK lets the target Activity start from a context that is not
                // an Activity, such as the application context.
                delegate.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        };
        List<IComponentRouter.IntentDecor> decorList = new ArrayList<>();
        decorList.add(decor);
        UIRouter.getInstance().openUri(mContext, url, extras, decorList);
        return false;
    }
}
