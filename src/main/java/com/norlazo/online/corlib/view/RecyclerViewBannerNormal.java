/*
 * Supplies the looping banner base with a NormalRecyclerAdapter and a WrapWrongLinearLayoutManger,
 * and carries one DisplayImageOptions value into each adapter it makes.
 */
package com.norlazo.online.corlib.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.norlazo.online.baselib.bean.ComBineDataBean;
import com.norlazo.online.corlib.adapter.NormalRecyclerAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * The plain image banner: one full-size picture per page, looping, with the image options set by
 * setOption (rounded centre-crop pictures until then).
 */
public class RecyclerViewBannerNormal extends RecyclerViewBannerBase<LinearLayoutManager, NormalRecyclerAdapter> {

    /**
     * Null until setOption; while null, adapters keep whatever display options
     * NormalRecyclerAdapter sets for itself.
     */
    private DisplayImageOptions option;

    public RecyclerViewBannerNormal(Context context) {
        this(context, null);
    }

    public RecyclerViewBannerNormal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewBannerNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Applies to the current adapter and to every adapter made later.
     */
    public void setOption(DisplayImageOptions option) {
        this.option = option;
        // When no adapter exists yet the option is only stored; createAdapter applies it to the
        // next adapter made.
        if (adapter != null) {
            adapter.setDisplayOptions(option);
        }
    }

    @Override
    protected NormalRecyclerAdapter createAdapter(Context context, List<ComBineDataBean.DatasBean.LoopPicConfigModelListBean> dataList,
                                                  OnBannerItemClickListener onItemClickListener) {
        NormalRecyclerAdapter normalAdapter = new NormalRecyclerAdapter(context, dataList, onItemClickListener);
        // Only a non-null option replaces the adapter's own defaults.
        if (option != null) {
            normalAdapter.setDisplayOptions(option);
        }
        return normalAdapter;
    }

    @Override
    protected LinearLayoutManager createLayoutManager(Context context, int orientation) {
        // The third argument false keeps normal, unreversed item order; the orientation comes from
        // the base class.
        return new WrapWrongLinearLayoutManger(context, orientation, false);
    }
}
