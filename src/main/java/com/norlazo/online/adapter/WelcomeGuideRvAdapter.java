/*
 * Shows welcome-guide pages, one drawable resource ID per item, with the enter button only on the
 * last page. Tapping the button passes its position to the OnClickViewListener given through
 * setOnClickViewListener.
 */
package com.norlazo.online.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.norlazo.online.corlib.listener.OnClickViewListener;
import com.lanvaria.dpshop573861.R;

import java.util.List;

public class WelcomeGuideRvAdapter extends BaseQuickAdapter {
    private List<Integer> imageResIds;
    protected Drawable guideDrawable;
    protected Drawable guideBackground;

    private OnClickViewListener clickListener;

    public WelcomeGuideRvAdapter(List data) {
        super(R.layout.app_welcome_guide_item, data);
        // Keeps the constructor list, which bindGuide uses to find the last position.
        imageResIds = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item, int pos) {
        Integer imageResId = (Integer) item;
        //数据绑定
        bindGuide(helper, imageResId, pos);
    }

    protected void bindGuide(BaseViewHolder holder, Integer imageResId, final int pos){
        ImageView imageView = (ImageView) holder.getView(R.id.app_welcom_guide_iv);
        // Resources.getDrawable(int) loads the image for the ID and throws
        // Resources.NotFoundException when no such resource exists.
        Drawable drawable = mContext.getResources().getDrawable(imageResId);
        imageView.setImageDrawable(drawable);

        TextView enterView = (TextView) holder.getView(R.id.app_welcom_guide_enter_tv);
        // With three pages, only pos 2 (size 3 minus 1) shows the button. GONE is set on every
        // other row, so recycled holders do not keep the button.
        if (imageResIds==null || imageResIds.size()<=0){
            enterView.setVisibility(View.GONE);
        }
        else if(imageResIds.size()-1==pos){
            enterView.setVisibility(View.VISIBLE);
        }else {
            enterView.setVisibility(View.GONE);
        }

        enterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener!=null)
                clickListener.OnClickViewclick(pos);
            }
        });
    }

    public void setOnClickViewListener(OnClickViewListener listener){
        clickListener = listener;
    }
}
