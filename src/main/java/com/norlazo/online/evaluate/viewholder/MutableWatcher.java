/*
 * Forwards text edits to a single callback, tagging each edit with the goods details, enabled flag
 * and index held in its public mutable fields. Only afterTextChanged does any work; the other two
 * TextWatcher hooks are empty. Callers update those fields through the setters so that later edits
 * report the new values. When no callback is set, edits are ignored.
 */
package com.norlazo.online.evaluate.viewholder;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlazo.online.baselib.bean.cart.DetailsBean;

public class MutableWatcher implements TextWatcher {
    public DetailsBean details;//商品
    public boolean enabled;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int index;//下标

    public DetailsBean getDetails() {
        return details;
    }

    public void setDetails(DetailsBean details) {
        this.details = details;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public onTextChangeCallback getTextChangeCallback() {
        return textChangeCallback;
    }

    public void setTextChangeCallback(onTextChangeCallback textChangeCallback) {
        this.textChangeCallback = textChangeCallback;
    }

    public onTextChangeCallback textChangeCallback;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textChangeCallback != null) textChangeCallback.afterTextChanged(s, details, enabled, index);
    }

    public interface onTextChangeCallback {
        /**
         * The primitive enabled field is autoboxed into this Boolean, so the value passed here is
         * never null.
         */
        void afterTextChanged(Editable s, DetailsBean bean, Boolean enabled, int index);
    }
}
