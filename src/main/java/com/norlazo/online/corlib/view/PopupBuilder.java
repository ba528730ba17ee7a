package com.norlazo.online.corlib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a view in a PopupWindow below an anchor. Built either directly
 * (new PopupBuilder(ctx).setContent(v).setOutsideTouchable(true).create()) or through
 * PopupBuilder.Builder; showAsDropDown returns the builder so callers can keep it.
 */
public class PopupBuilder {

    private final Context context;
    private View contentView;
    private boolean focusable;
    private boolean outsideTouchable;
    private PopupWindow popupWindow;

    public PopupBuilder(Context context) {
        this.context = context;
    }

    public PopupBuilder setContent(View contentView) {
        this.contentView = contentView;
        return this;
    }

    public PopupBuilder setFocusable(boolean focusable) {
        this.focusable = focusable;
        return this;
    }

    public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    /**
     * Builds the window around the content, sized to wrap it. A transparent background is set so
     * that an outside touch (or back, when focusable) closes it.
     */
    public PopupBuilder create() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setTouchable(true);
        return this;
    }

    public PopupBuilder showAsDropDown(View anchor, int xOff, int yOff) {
        if (popupWindow == null) {
            create();
        }
        popupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * The chained form: the content view, focus, and closing on an outside touch.
     */
    public static class Builder {
        private final PopupBuilder popup;

        public Builder(Context context) {
            popup = new PopupBuilder(context);
        }

        public Builder setContentView(View view) {
            popup.setContent(view);
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            popup.setFocusable(focusable);
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            popup.setOutsideTouchable(outsideTouchable);
            return this;
        }

        /**
         * Cancelable means back and an outside touch both close the popup.
         */
        public Builder setCancelable(boolean cancelable) {
            popup.setFocusable(cancelable);
            popup.setOutsideTouchable(cancelable);
            return this;
        }

        public Builder setDismissOnTouchOutside(boolean dismiss) {
            popup.setOutsideTouchable(dismiss);
            return this;
        }

        public PopupBuilder create() {
            return popup.create();
        }
    }
}
