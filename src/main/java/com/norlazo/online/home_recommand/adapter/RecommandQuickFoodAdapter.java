/*
 * Feeds a horizontal list of cookbook cards that repeats without end. getItemCount reports
 * Integer.MAX_VALUE when there are two or more items, and onBindViewHolder folds each adapter
 * position back onto the real list with a modulo. Each card is sized to two thirds of the screen
 * width in its holder. A click hands the bound item to the callback set through setClickCallBack.
 * setFoodList swaps the list and refreshes everything.
 */
package com.norlazo.online.home_recommand.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.CookbookModelListBean;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.image.ImageOptions;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.home_recommand.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommandQuickFoodAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<CookbookModelListBean> foodList;
    /**
     * Screen width, read once by the first holder created and then reused for every later card.
     */
    private int itemWidth = 0;
    private OnClickCallBack clickCallBack;


    public RecommandQuickFoodAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_recommand_quick_food_view_item, viewGroup, false);
        return new QuickFoodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Folds the virtual position onto the list. For example, with 3 items, position 7 binds
        // item 7 % 3 = 1. getItemCount returns 0 for a null list, so binding only happens once a
        // list is set.
        int pos = i % foodList.size();
        final CookbookModelListBean item=foodList.get(pos);
        if (viewHolder instanceof QuickFoodViewHolder) {
            QuickFoodViewHolder holder=(QuickFoodViewHolder)viewHolder;
            holder.titleView.setText(item.getName());
            holder.descView.setText(item.getSummary());
            // The label strip is hidden when labels are null or empty and shown again otherwise.
            // Both branches are needed because holders are reused.
            if(!TextUtils.isEmpty(item.getLabels())){
                holder.labelsLayout.setVisibility(View.VISIBLE);
                holder.labelsView.setText(item.getLabels());
            }else{
                holder.labelsLayout.setVisibility(View.GONE);
            }

            // The first picture is loaded with the corner options. This assumes each item has at
            // least one picture.
            ImageLoader.getInstance().displayImage(item.getPicList().get(0), holder.imageView,ImageOptions.cornerOptions);
            // A new listener is set on each bind, so it always refers to the item now shown rather
            // than the one from an earlier binding.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallBack != null) {
                        clickCallBack.onClickCallBack(item);
                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        if (foodList == null) {
            return 0;
        } else {
            // Two or more items make the list loop by reporting Integer.MAX_VALUE positions. A
            // single item is shown once, with no looping.
            if (foodList.size() > 1) {
                return Integer.MAX_VALUE;
            } else {
                return foodList.size();
            }
        }
    }

    /**
     * The list is stored as given, not copied, and every row is rebound through
     * notifyDataSetChanged.
     */
    public void setFoodList(List<CookbookModelListBean> unstartList) {
        this.foodList = unstartList;
        notifyDataSetChanged();
    }

    public List<CookbookModelListBean> getFoodList() {
            return foodList;

    }

    public void setClickCallBack(OnClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    class QuickFoodViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView titleView;
        private TextView descView;
        private TextView labelsView;
        private RelativeLayout itemLayout;
        private LinearLayout labelsLayout;
        public QuickFoodViewHolder(View itemView) {
            super(itemView);
            itemLayout=itemView.findViewById(R.id.homerecommand_quick_food_item_ll);
            imageView=itemView.findViewById(R.id.home_recommand_quick_food_iv);
            titleView=itemView.findViewById(R.id.home_recommand_quick_food_title_tv);
            descView=itemView.findViewById(R.id.home_recommand_quick_food_desc_tv);
            labelsView=itemView.findViewById(R.id.home_recommand_quick_food_labels);
            labelsLayout=itemView.findViewById(R.id.home_recommand_quick_food_labels_ll);
            if (itemWidth == 0) {
                itemWidth = DisplayUtils.getScreenWidth((Context) context);
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) itemLayout.getLayoutParams();
            // The card is made two thirds of the screen width. For example, a 1080px screen gives
            // 720px, so part of the next card shows beside it. The cast requires the card's parent
            // in the item layout to be a FrameLayout.
            layoutParams.width = itemWidth * 2 / 3;
        }
    }
}
