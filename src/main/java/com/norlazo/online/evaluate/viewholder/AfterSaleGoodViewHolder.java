/*
 * View holder that builds one MutableWatcher at construction and keeps it in a public field for
 * reuse.
 */
package com.norlazo.online.evaluate.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public class AfterSaleGoodViewHolder extends BaseViewHolder {
    public MutableWatcher watcher;

    public AfterSaleGoodViewHolder(View view) {
        super(view);
        watcher = new MutableWatcher();
    }
}
