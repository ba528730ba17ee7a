/*
 * Shows whole, ready-made View objects as list rows: each data element is itself a View, and
 * binding moves it out of any earlier parent into the row's FrameLayout container as that
 * container's only child.
 */
package com.norlazo.online.corlib.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.listener.OnClickViewListener;

import java.util.List;

/**
 *  把整块 View 放入列表项容器中的 RecyclerView adapter
 */
public class RecyclerViewFullAdapter extends BaseQuickAdapter {

    protected Drawable headerDrawable;
    protected Drawable footerDrawable;

    private List<View> fullViews;

    public RecyclerViewFullAdapter(List data) {
        super(ResourceIds.LayoutRes2.corelib_recyclerview_full_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int arg) {
        // The cast needs every data element to be a View.
        attachFullView(helper, (View) item,arg);
    }

    protected void attachFullView(BaseViewHolder helper, View item,int arg){
        ViewGroup parent = (ViewGroup) item.getParent();
        // A View may have only one parent, and adding one that is still attached throws
        // IllegalStateException, so it is detached first.
        if(parent!=null){//防止多次被添加
            parent.removeView(item);
        }
        FrameLayout fullview = (FrameLayout) helper.getView(ResourceIds.IdRes.corelib_recycler_full_item);
        // A recycled holder may still contain the view from an earlier position.
        fullview.removeAllViews();
        fullview.addView(item);

    }

    private OnClickViewListener clickViewListener;
    public void setClickViewListener(OnClickViewListener listener){
        clickViewListener = listener;
    }
}
