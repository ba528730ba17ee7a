/*
 * Builds one tab's content by inflating a layout into this RelativeLayout and exposing setters
 * that fill an icon, a title, a sub text and a count. Each setter also shows or hides its view, so
 * an empty or null value collapses that part with GONE instead of leaving blank space. The getters
 * hand out the inner views so a caller such as the tab layout can style them directly.
 */
package com.norlazo.online.cartcomponent.view.cn.mycommons.tablayoutplus.library;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.cartcomponent.R;

public class TabItemView extends RelativeLayout {


    ImageView icon;
    TextView titleView;
    TextView subTextView;
    TextView countView;

    public TabItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        // Attaching to this means the four views below exist only after this call;
        // setTabText(null) and setTabCount(0) then hide the title and the count until a caller
        // fills them.
        inflate(context, R.layout.cart_tablayoutplus_custom_view, this);
        icon = findViewById(R.id.ivTabIcon);
        titleView = findViewById(R.id.tvTabText);
        subTextView = findViewById(R.id.tvTabSubText);
        countView = findViewById(R.id.tvTabCount);
        setTabText(null);
        setTabCount(0);
    }

    /**
     * Shows the count; hidden when it is not positive.
     *
     * @param count count
     */
    public void setTabCount(int count) {
        // Example: 3 shows "3"; 0 or -2 clears the text so no stale number stays behind the hidden
        // view.
        if (count > 0)
            countView.setText(String.valueOf(count));
        else
            countView.setText(null);
        countView.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    public void setTabText(CharSequence text) {
        titleView.setText(text);
        titleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }


    public void setTabSubText(CharSequence text) {
        subTextView.setText(text);
        subTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setTabIcon(int resId) {
        icon.setImageResource(resId);
        // Visibility follows resId > 0, so passing 0 hides the icon.
        icon.setVisibility(resId > 0 ? VISIBLE : GONE);
    }

    public void setTabIcon(Uri uri) {
        icon.setImageURI(uri);
        icon.setVisibility(uri != null ? VISIBLE : GONE);
    }

    public void setTabIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        icon.setVisibility(drawable != null ? VISIBLE : GONE);
    }

    public void setTabIcon(Bitmap bitmap) {
        icon.setImageBitmap(bitmap);
        icon.setVisibility(bitmap != null ? VISIBLE : GONE);
    }

    public ImageView getTabIcon() {
        return icon;
    }

    public TextView getTabText() {
        return titleView;
    }

    public TextView getTabSubText() {
        return subTextView;
    }

    public TextView getTabCount() {
        return countView;
    }
}
