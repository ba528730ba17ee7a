/*
 * Grid adapter for a photo picker. Entries of type 0 draw a camera placeholder with a count tip,
 * and all other entries draw their bitmap with a close icon. Tapping close edits the shared pics
 * list in place, then calls notifyDataSetChanged so the grid redraws from that list.
 */
package com.norlazo.online.evaluate.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norlazo.online.evaluate.EvaluateResources;
import com.norlazo.online.evaluate.bean.PicBean;

import java.util.List;

/**
 * Reads pics live, so any change made by the host or by the close handler shows up on the next
 * redraw.
 */
public class PicGridAdapter extends BaseAdapter {

    private List<PicBean> pics;
    private Context context;

    public PicGridAdapter(List<PicBean> pics, Context context) {
        this.pics = pics;
        this.context = context;
    }

    /**
     * Replaces the list reference only. The host must call notifyDataSetChanged afterwards for the
     * grid to redraw.
     */
    public void setPics(List<PicBean> pics) {
        this.pics = pics;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public Object getItem(int i) {
        return pics.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever an entry is removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PicViewHolder holder;
        // Views are inflated once and reused. The PicViewHolder stored as the view's tag spares
        // repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).
                    inflate(EvaluateResources.layout.evaluate_item_gridview_pic, parent, false);
            holder = new PicViewHolder();
            holder.picView = (ImageView) convertView.findViewById(EvaluateResources.id.iv_pic);
            holder.closeView = (ImageView) convertView.findViewById(EvaluateResources.id.iv_close);
            holder.countTipView = (LinearLayout) convertView.findViewById(EvaluateResources.id.ll_count_tip);
            convertView.setTag(holder);
        } else {
            holder = (PicViewHolder) convertView.getTag();
        }

        // Type 0 marks the camera placeholder, which has no bitmap and no close icon.
        if (pics.get(position).getType() == 0) {
            holder.countTipView.setVisibility(View.VISIBLE);
            holder.closeView.setVisibility(View.GONE);
            holder.picView.setImageDrawable(context.getResources().getDrawable(EvaluateResources.drawable.common_camera));
        } else {
            holder.countTipView.setVisibility(View.GONE);
            holder.closeView.setVisibility(View.VISIBLE);

            Bitmap bitmap = pics.get(position).getBitmap();
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            holder.picView.setImageDrawable(bd);
        }

        // A new listener is set on every getView, so it always removes the entry at the position
        // this view currently shows.
        holder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pics.remove(position);//remove
                // After a removal, a placeholder is appended when fewer than three entries remain
                // and the last one is not already a placeholder. For example, removing b from [a,
                // b, c] leaves [a, c], and a placeholder is added to give [a, c, +].
                if (pics.size() < 3 && pics.get(pics.size() - 1).getType() != 0) {//add
                    PicBean pb = new PicBean();
                    pb.setType(0);//add type
                    pics.add(pb);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class PicViewHolder {

        ImageView picView;
        ImageView closeView;
        LinearLayout countTipView;

    }
}
