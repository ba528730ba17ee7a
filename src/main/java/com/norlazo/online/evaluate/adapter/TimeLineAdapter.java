/*
 * RecyclerView adapter that draws a vertical timeline of TimeLineModel entries, one inflated
 * evaluate_item_time_line per entry. Position decides the styling: the first row is bold with the
 * active marker, and the last row drops its connecting line. onBindViewHolder reads the context
 * for drawables, so setContext must be called before rows are bound.
 */
package com.norlazo.online.evaluate.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlazo.online.evaluate.EvaluateResources;
import com.norlazo.online.evaluate.model.TimeLineModel;

import java.util.List;

public class TimeLineAdapter extends RecyclerView.Adapter<TimeLineAdapter.TimeLineViewHolder> {

    private Context context;
    /**
     * Bit flags with values 1, 2, 4, 8 and 16, each a single distinct bit so they can be combined
     * with OR.
     */
    public class TimeLineFlags {
        public static final int TYPE_NONE = 0x00000000;
        public static final int TYPE_FIRST = 0x00000001;
        public static final int TYPE_SECOND = 0x00000002;
        public static final int TYPE_FOURTH = 0x00000004;
        public static final int TYPE_EIGHTH = 0x00000008;
        public static final int TYPE_SIXTEENTH = 0x00000010;
    }
    private List<TimeLineModel> items;
    /**
     * Caches the row's views once per inflated item. The viewType argument is accepted but not
     * read.
     */
    public class TimeLineViewHolder extends RecyclerView.ViewHolder {
        private TextView dateView;
        private TextView timeView;
        private TextView nameView;
        private TextView phoneView;
        private TextView tip1View;
        private View lineView;
        private TextView driverView;

        private TextView markView;

        public TimeLineViewHolder(View itemView, int viewType) {
            super(itemView);

            dateView = (TextView) itemView.findViewById(EvaluateResources.id.tv_date);
            timeView = (TextView) itemView.findViewById(EvaluateResources.id.tv_time);
            tip1View = (TextView) itemView.findViewById(EvaluateResources.id.tv_tip1);
            driverView = (TextView) itemView.findViewById(EvaluateResources.id.tv_driver);
            nameView = (TextView) itemView.findViewById(EvaluateResources.id.tv_name);
            phoneView = (TextView) itemView.findViewById(EvaluateResources.id.tv_phone);
            lineView = itemView.findViewById(EvaluateResources.id.view_line);
            markView = (TextView) itemView.findViewById(EvaluateResources.id.tv_mark);
        }
    }

    /**
     * The constructor does not set the context. Without this call, the drawable lookup in
     * onBindViewHolder has no context to use.
     */
    public void setContext(Context context) {
        this.context = context;
    }


    public TimeLineAdapter(List<TimeLineModel> items) {
        this.items = items;
    }

    @Override
    public TimeLineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TimeLineViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(EvaluateResources.layout.evaluate_item_time_line, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(TimeLineViewHolder holder, int position) {
        // An empty or null date hides the date header, so only rows that carry a date show one.
        if (TextUtils.isEmpty(items.get(position).getDate())) {
            holder.dateView.setVisibility(View.GONE);
        } else {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(items.get(position).getDate());
        }

        // The last row hides its connecting line. In a one-item list, that row is both first and
        // last, so it is bold and has no line.
        if (position == items.size() - 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }

        // Both branches set every typeface and the marker background, so a recycled view never
        // keeps bold text from row 0.
        if (position == 0) {//最新加粗加深
            holder.nameView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.tip1View.setTypeface(Typeface.DEFAULT_BOLD);
            holder.phoneView.setTypeface(Typeface.DEFAULT_BOLD);
            holder.markView.setBackground(context.getResources().getDrawable(EvaluateResources.drawable.evaluate_active_time_line));
        } else {
            holder.markView.setBackground(context.getResources().getDrawable(EvaluateResources.drawable.evaluate_unactive_time_line));
            holder.nameView.setTypeface(Typeface.DEFAULT);
            holder.tip1View.setTypeface(Typeface.DEFAULT);
            holder.phoneView.setTypeface(Typeface.DEFAULT);
        }

        // Time, name, tip and phone are set on every bind without checks. driverView is looked up
        // but never written here.
        holder.timeView.setText(items.get(position).getTime());
        holder.nameView.setText(items.get(position).getName());
        holder.tip1View.setText(items.get(position).getTip());
        holder.phoneView.setText(items.get(position).getPhone());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
