package com.norlazo.online.corlib.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.ui.CommonWebViewActivity;
import com.norlazo.online.corlib.view.ClickableWebView;

/**
 * The web page of {@link CommonWebViewActivity}: loads the address found in its arguments under
 * {@link CommonWebViewActivity#loadUrlKey}. Web links (http, https) stay in the page; app routes
 * (JIMU://...) open through the router, and any other link (tel:, the app's own deep links, ...)
 * is handed to the system.
 */
public class CommonWebViewFragment extends BaseFragment {

    private ClickableWebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new ClickableWebView(getContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openLink(url);
            }
        });
        String loadUrl = getArguments() == null ? null : getArguments().getString(CommonWebViewActivity.loadUrlKey);
        if (!TextUtils.isEmpty(loadUrl)) {
            webView.loadUrl(loadUrl);
        }
        return webView;
    }

    /** Returns true when the link was taken away from the page. */
    private boolean openLink(String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (url.regionMatches(true, 0, "JIMU://", 0, 7)) {
            UIRouter.getInstance().openUri(getContext(), url, null);
            return true;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
