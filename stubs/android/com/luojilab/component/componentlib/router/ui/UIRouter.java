/*
 * Stand-in for the DDComponent component library (com.luojilab.component.componentlib.router);
 * it is not the library. Only the members this app calls are here.
 */
package com.luojilab.component.componentlib.router.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Opens "JIMU://host/path" uris through the registered host routers (the *UiRouter classes):
 * the first router that knows the uri starts its Activity. An unknown uri opens nothing and
 * returns false.
 */
public class UIRouter implements IComponentRouter {

    private static final UIRouter INSTANCE = new UIRouter();

    private final List<IComponentRouter> routers = new CopyOnWriteArrayList<>();

    public static UIRouter getInstance() {
        return INSTANCE;
    }

    public void registerUI(IComponentRouter router) {
        if (router != null && !routers.contains(router)) {
            routers.add(router);
        }
    }

    public boolean openUri(Context context, String url, Bundle bundle) {
        return openUri(context, Uri.parse(url), bundle, 0, null);
    }

    public boolean openUri(Context context, String url, Bundle bundle, Integer requestCode) {
        return openUri(context, Uri.parse(url), bundle, requestCode, null);
    }

    public boolean openUri(Context context, String url, Bundle bundle, List<IntentDecor> decors) {
        return openUri(context, Uri.parse(url), bundle, 0, decors);
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle, Integer requestCode, List<IntentDecor> decors) {
        for (IComponentRouter router : routers) {
            if (router.verifyUri(uri) && router.openUri(context, uri, bundle, requestCode, decors)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        for (IComponentRouter router : routers) {
            if (router.verifyUri(uri)) {
                return true;
            }
        }
        return false;
    }
}
