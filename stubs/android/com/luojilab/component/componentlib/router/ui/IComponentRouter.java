/*
 * Stand-in for the DDComponent component library (com.luojilab.component.componentlib.router);
 * it is not the library. Only the members this app calls are here.
 */
package com.luojilab.component.componentlib.router.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

/** A router that can open some JIMU://host/path uris. */
public interface IComponentRouter {

    /**
     * Starts the page for uri with bundle (and the uri's query parameters) as extras; with a
     * requestCode above 0 and an Activity context it starts for a result. Each decor may add
     * intent flags first. Returns true when this router knew the uri.
     */
    boolean openUri(Context context, Uri uri, Bundle bundle, Integer requestCode, List<IntentDecor> decors);

    /** Whether this router has a page for uri. */
    boolean verifyUri(Uri uri);

    /** Changes the intent before it is started. */
    interface IntentDecor {
        void decor(IntentDecorDelegate delegate);
    }

    /** What an IntentDecor may change on the intent. */
    interface IntentDecorDelegate {
        void addFlags(int flags);
    }
}
