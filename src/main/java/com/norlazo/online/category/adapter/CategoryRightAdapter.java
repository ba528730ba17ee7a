/*
 * Binds the right-hand category grid, where a flat list mixes section headers and item cells. The
 * section adapter base routes each header entry to convertHead and each item to convert. These
 * forward to bindHeader and bindItem, so a subclass can override either one. Headers show a title
 * and a divider line, and items show a name and an image loaded by the image loader.
 */
package com.norlazo.online.category.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.GoodCategoryBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.category.R;
import com.norlazo.online.category.bean.CategoryRightSection;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CategoryRightAdapter extends BaseSectionQuickAdapter<CategoryRightSection, BaseViewHolder> {

    public CategoryRightAdapter(int layoutResId, int sectionHeadResId, List<CategoryRightSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CategoryRightSection item, int position) {
        bindHeader(helper, item, position);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryRightSection item, int position) {
        bindItem(helper, item, position);
    }

    protected void bindHeader(BaseViewHolder helper, CategoryRightSection section, int position) {
        helper.setText(R.id.category_right_title_tv, section.header);
        // Only the first header, at position 0, hides its divider; visibility is set in both
        // branches because recycled holders keep their old state.
        if (position == 0) {
            helper.getView(R.id.category_right_line_view).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.category_right_line_view).setVisibility(View.VISIBLE);
        }
    }

    protected void bindItem(BaseViewHolder holder, CategoryRightSection item, int position) {
        GoodCategoryBean.DatasBean.ChildrenBeanX.ChildrenBean bean = item.t;
        holder.setText(R.id.category_right_name_tv, bean.getName());
        RelativeLayout rlPic = holder.getView(R.id.category_right_pic_rl);
        ImageView ivPic = holder.getView(R.id.category_right_pic_iv);
        ImageLoader.getInstance().displayImage(bean.getUrl(), ivPic);
        // Entries with sortIndex 0 get 10 dp of padding around the picture and the rest get none;
        // resetting to zero matters for recycled holders.
        if (bean.getSortIndex() == 0) {
            int paddingToday = DisplayUtils.dp2px(AppContext.getContext(), 10);
            rlPic.setPadding(paddingToday, paddingToday, paddingToday, paddingToday);
        } else {
            rlPic.setPadding(0, 0, 0, 0);
        }
    }

}
