/*
 * Stand-in for the DDComponent component library (com.luojilab.component.componentlib.router);
 * it is not the library. Only the members this app calls are here.
 */
package com.luojilab.component.componentlib.router.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Router of one host. Subclasses fill routeMapper in initMap (path -> Activity class) and name
 * their host in getHost.
 * <p>
 * JIMU://host/a/b matches when host equals getHost() and the path, rebuilt from its non-empty
 * segments as "/a/b", is a routeMapper key (case as written; so "//app/x" matches "/app/x").
 * Query parameters of the uri are added to the extras as strings.
 */
public abstract class BaseCompRouter implements IComponentRouter {

    protected Map<String, Class<?>> routeMapper = new HashMap<>();
    protected boolean hasInitMap = false;

    public abstract String getHost();

    protected void initMap() {
        hasInitMap = true;
    }

    @Override
    public boolean verifyUri(Uri uri) {
        if (!hasInitMap) {
            initMap();
        }
        return uri != null && getHost().equals(uri.getHost()) && routeMapper.containsKey(pathOf(uri));
    }

    @Override
    public boolean openUri(Context context, Uri uri, Bundle bundle, Integer requestCode, List<IntentDecor> decors) {
        if (context == null || !verifyUri(uri)) {
            return false;
        }
        final Intent intent = new Intent(context, routeMapper.get(pathOf(uri)));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        for (String name : uri.getQueryParameterNames()) {
            intent.putExtra(name, uri.getQueryParameter(name));
        }
        if (decors != null) {
            IntentDecorDelegate delegate = new IntentDecorDelegate() {
                @Override
                public void addFlags(int flags) {
                    intent.addFlags(flags);
                }
            };
            for (IntentDecor decor : decors) {
                decor.decor(delegate);
            }
        }
        if (requestCode != null && requestCode > 0 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            if (!(context instanceof Activity)) {
                // outside an activity a new task is needed to start one
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        return true;
    }

    private static String pathOf(Uri uri) {
        return "/" + TextUtils.join("/", uri.getPathSegments());
    }
}
