/*
 * Runs one-time process setup: it stores the context and a Handler in AppContext, registers a
 * StartupTask, and sets up the image loader and crash handler. It also offers two helpers that
 * inflate a layout into a view that is not yet attached to any parent.
 */
package com.norlazo.online.corlib.util;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlazo.online.baselib.base.AppRegistry;
import com.norlazo.online.baselib.base.StartupTask;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.exception.CrashHandler;
import com.norlazo.online.corlib.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AppInitUtil {
    /**
     * Must be called on a thread with a Looper, since new Handler() binds to the caller's Looper.
     * One exception skips every later step: if register throws, neither the image loader nor the
     * crash handler is set up, and the error is only printed.
     */
    public static void init(Context context) {
        try {
            AppContext.setContext(context);
            AppContext.setMainHandler(new Handler());
            AppRegistry.register(new StartupTask());
            initImageLoader(context);
            initCrashHandler(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Any image shown without explicit options uses ImageOptions.defaultOptions; failures are
     * printed and swallowed.
     */
    public static void initImageLoader(Context context) {
        try {
            ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context)
                    .defaultDisplayImageOptions(ImageOptions.defaultOptions)
                    .build();
            ImageLoader.getInstance().init(configuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An emptyImgId of 0 keeps whatever image the layout defines, -1 hides it, and any other value
     * is loaded as the image's background and made visible. A null or empty emptyValue keeps the
     * layout's own text.
     */
    public static View createEmptyView(Context context, int emptyImgId, String emptyValue) {
        // With a null root, the XML root's layout_ attributes are dropped, so callers must supply
        // LayoutParams when they add the view.
        View emptyView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.common_data_empty, null);
        if (emptyImgId != 0 && emptyImgId != -1) {
            emptyView.findViewById(ResourceIds.IdRes.iv_empty_img).setVisibility(View.VISIBLE);
            emptyView.findViewById(ResourceIds.IdRes.iv_empty_img).setBackground(context.getResources().getDrawable(emptyImgId));
        } else if (emptyImgId == -1) {
            emptyView.findViewById(ResourceIds.IdRes.iv_empty_img).setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(emptyValue)) {
            ((TextView) emptyView.findViewById(ResourceIds.IdRes.tv_empty)).setText(emptyValue);
        }

        if (emptyView.getParent() != null) {
            ((ViewGroup) emptyView.getParent()).removeAllViews();
        }
        return emptyView;
    }

    public static View inflateLayout(Context context, @LayoutRes int layoutId) {
        final View view = LayoutInflater.from(context).inflate(layoutId, null);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeAllViews();
        }
        return view;
    }

    private static void initCrashHandler(Context context) {
        try {
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
