/*
 * Binds help-centre problem entries to the my_item_help_center row. convert casts each item to
 * ProblemBean.DatasBean, and bindProblem shows its title.
 */
package com.norlazo.online.adapter;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.ProblemBean;
import com.norlazo.online.my.MyResources;

import java.util.List;

public class MyCommonProblemAdapter extends BaseQuickAdapter {
    private Context context;

    private List<ProblemBean.DatasBean> problems;


    public MyCommonProblemAdapter(Context c, @Nullable List<ProblemBean.DatasBean> data) {
        super(MyResources.layout.my_item_help_center, data);

        context = c;

        problems = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int pos){
        ProblemBean.DatasBean problemBean = (ProblemBean.DatasBean) item;

        bindProblem(helper, problemBean, pos);
    }

    protected void bindProblem(BaseViewHolder holder, ProblemBean.DatasBean data, int pos){
        // Registers ll_root as a child click view, so the owner handles row taps through the
        // adapter's item-child click listener.
        holder.addOnClickListener(MyResources.id.ll_root);

        holder.setText(MyResources.id.tv_title, data.getTitle());
    }
}
