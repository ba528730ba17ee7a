/*
 * Shows a looping horizontal strip of upcoming-activity images. Each cell loads the item's
 * picture, and a click reports the item's id and type to the callback. The endless scroll comes
 * from getItemCount returning Integer.MAX_VALUE for two or more items, with onBindViewHolder
 * mapping positions back by modulo. setUnstartList replaces the data and rebinds every cell.
 */
package com.norlazo.online.home_recommand.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norlazo.online.baselib.bean.ComBineDataBean;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.home_recommand.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecommandUnStartAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<ComBineDataBean.DatasBean.ActivityUnstartModelListBean> unstartList;
    private OnClickCallBack clickCallBack;
    private int itemWidth = 0;


    public RecommandUnStartAdapter(Context context) {
        this.context = context;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.home_recommand_unstart_view_item, viewGroup, false);
        return new UnstartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // The virtual position is mapped onto the real list. For example, with 4 items, position
        // 10 binds item 10 % 4 = 2. No binding happens while the list is null, because
        // getItemCount then returns 0.
        int pos = i % unstartList.size();
        final ComBineDataBean.DatasBean.ActivityUnstartModelListBean item = unstartList.get(pos);
        if (viewHolder instanceof UnstartViewHolder) {
            // The picture is loaded without display options, and the listener is set again on each
            // bind so it reports the item now shown.
            ImageLoader.getInstance().displayImage(item.getPic(), ((UnstartViewHolder) viewHolder).imageView);
            ((UnstartViewHolder) viewHolder).imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallBack != null) {
                        clickCallBack.onClickCallBack(item.getId(), item.getType());
                    }
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        if (unstartList == null) {
            return 0;
        } else {
            // With two or more entries, Integer.MAX_VALUE positions are reported so the strip can
            // scroll forever. One entry is shown once, and none shows nothing.
            if (unstartList.size() > 1) {
                return Integer.MAX_VALUE;
            } else {
                return unstartList.size();
            }
        }
    }

    /**
     * The list is kept as given rather than copied, and every cell is rebound through
     * notifyDataSetChanged.
     */
    public void setUnstartList(List<ComBineDataBean.DatasBean.ActivityUnstartModelListBean> unstartList) {
        this.unstartList = unstartList;
        notifyDataSetChanged();
    }

    public void setClickCallBack(OnClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public List<ComBineDataBean.DatasBean.ActivityUnstartModelListBean> getUnstartList() {
        return unstartList;
    }


    class UnstartViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        public UnstartViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.home_recommand_unstart_iv);
        }
    }
}
