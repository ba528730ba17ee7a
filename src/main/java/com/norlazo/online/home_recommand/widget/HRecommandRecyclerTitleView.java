/*
 * Title bar for a recommendation list whose single text view shows the title, then the
 * description, then a fixed suffix.
 */
package com.norlazo.online.home_recommand.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.home_recommand.R;

public class HRecommandRecyclerTitleView extends RelativeLayout {

    private TextView titleDesc;

    public HRecommandRecyclerTitleView(Context context) {
        this(context, null);
    }

    public HRecommandRecyclerTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecommandRecyclerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the same layout as the other constructors; only setTitle fills the text.
     */
    public HRecommandRecyclerTitleView(Context context, String title, String desc) {
        super(context);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.home_recommand_recycler_title, this);
        titleDesc = (TextView) findViewById(R.id.home_recommand_title_desc);
    }


    public void setTitle(String title, String desc) {
        // Pieces are joined with no separator, so title "A" and desc "B" give "AB" followed by the
        // suffix.
        titleDesc.setText(title + desc + "老板都在买");
    }
}
