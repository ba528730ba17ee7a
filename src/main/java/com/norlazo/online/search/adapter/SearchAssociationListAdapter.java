/*
 * Renders search suggestions: each goods item becomes one line of text with the current keyword
 * highlighted in a fixed color. The display name is "[brand]name spec" when the item has a brand
 * with a name, otherwise its merged name if present, otherwise its plain name. The keyword comes
 * from setKeyword and is read at bind time, so callers set it before refreshing the list.
 */
package com.norlazo.online.search.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.baselib.bean.BrandBean;
import com.norlazo.online.baselib.bean.GoodsListBean;
import com.norlazo.online.corlib.util.Highlighter;
import com.norlazo.online.search.R;

import java.util.List;

public class SearchAssociationListAdapter extends BaseQuickAdapter {
    private String keyword;

    @Override
    protected void convert(BaseViewHolder helper, Object item, int position) {

        bindItem(helper, (GoodsListBean) item, position);

    }

    public SearchAssociationListAdapter(List data) {
        super(R.layout.search_association_item, data);
    }


    protected void bindItem(BaseViewHolder helper, final GoodsListBean item, int position) {
        try {
            BrandBean brandBean = item.getBrand();
            String goodsName = item.getName();
            String goodsSpec = item.getSpec();
            String brandName = null;
            if (brandBean != null)
                brandName = brandBean.getName();

            String goodsNameFull = goodsName;
            if (brandBean != null && brandName != null) {
                // For brand "Acme", name "Milk" and spec "1L" this gives "[Acme]Milk1L"; a null
                // spec adds nothing.
                goodsNameFull = "[" + brandName + "]" + goodsName + (goodsSpec != null ? goodsSpec : "");
            } else if (!TextUtils.isEmpty(item.getMergerName())) {
                goodsNameFull = item.getMergerName();
            }

            // Highlighting is applied only when the item has a name or a merged name; an empty
            // full name falls back to setting the raw name.
            if (!TextUtils.isEmpty(goodsNameFull)) {
                if (!TextUtils.isEmpty(item.getName())) {
                    int color = Color.parseColor("#40C1D9");
                    SpannableString ss = Highlighter.highlight(color, goodsNameFull, keyword);
                    helper.setText(R.id.search_association_item_tv, ss);
                } else if (!TextUtils.isEmpty(item.getMergerName())) {
                    int color = Color.parseColor("#40C1D9");
                    SpannableString ss = Highlighter.highlight(color, goodsNameFull, keyword);
                    helper.setText(R.id.search_association_item_tv, ss);
                }
            } else {
                helper.setText(R.id.search_association_item_tv, goodsName);
            }

        } catch (Exception ignored) {
            // Any exception while binding is printed, and the row keeps whatever text the recycled
            // view already held.
            ignored.printStackTrace();
        }
    }

    public void setKeyword(String k) {
        this.keyword = k;
    }
}
