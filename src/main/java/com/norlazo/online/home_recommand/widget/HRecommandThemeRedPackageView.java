/*
 * Full-width banner for a themed red-packet campaign. setData loads the banner picture with Glide
 * and remembers the theme. A tap records an analytics event and opens a web page built from the
 * subject red-bag path, titled with that theme or a fixed fallback. The image view is created in
 * code rather than inflated, and errors during setup or loading are printed instead of thrown.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.norlazo.online.baselib.bean.ComBineDataBean;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.config.UrlConfig;
import com.norlazo.online.corlib.util.NavigationUtil;

/**
 * 主题红包
 */
public class HRecommandThemeRedPackageView extends RelativeLayout {

    private ImageView bannerView;
    /**
     * Theme text from the last setData call; it is read at click time to title the web page.
     */
    private String theme;

    public HRecommandThemeRedPackageView(Context context) {
        this(context, null);
    }

    public HRecommandThemeRedPackageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecommandThemeRedPackageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        try {
            this.setBackgroundColor(Color.TRANSPARENT);
            bannerView = new ImageView(getContext());
            this.addView(bannerView);
            // addView without params gives the child default RelativeLayout params, which is why
            // this cast succeeds; the fields are then edited in place.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
            layoutParams.width = DisplayUtils.getScreenWidth(getContext());
            // -1 is MATCH_PARENT, so the banner fills the host's height while its width is fixed
            // to the screen width.
            layoutParams.height = -1;
            bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bannerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    UmengTracker.recordEvent(getContext(), "home_click_RedBanner");
                    String title = theme;
                    // An empty or null theme falls back to a fixed default title.
                    if (TextUtils.isEmpty(theme)) {
                        title = "主题红包";
                    }
                    NavigationUtil.openWebView(getContext(), title, UrlConfig.buildUrl(UrlConfig.subjectRedbagPath));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bean leaves the view unchanged; an empty picture URL keeps the previous image but
     * still replaces the theme.
     */
    public void setData(ComBineDataBean.DatasBean.ThemeRedPacketModelBean themeRedPacketModelBean) {
        if (themeRedPacketModelBean == null) {
            return;
        }
        try {
            String bannerPic = themeRedPacketModelBean.getBannerPic();
            theme = themeRedPacketModelBean.getTheme();
            if (!TextUtils.isEmpty(bannerPic)) {
                try {
                    // SOURCE caches the original downloaded data on disk rather than resized
                    // copies.
                    Glide.with(getContext())
                            .load(bannerPic)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .into(bannerView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
