/*
 * Draws the five-tab bottom navigation bar and keeps its highlighted tab in step with a host
 * callback. A tap on a tab layout, or a call to setSelectPos, goes through selectTab. selectTab
 * asks the registered listener whether to switch and repaints the icons and labels only when the
 * listener returns true. The cart badge is driven separately by setShopcarNumTv.
 */
package com.norlazo.online.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvaria.dpshop573861.R;

/**
 * 主页面底部导航栏
 *
 */
public class BottomBarView extends RelativeLayout implements View.OnClickListener {
    /**
     * Must be set before any tab can change its look: while it is null, selectTab does nothing,
     * and that includes calls from setSelectPos.
     */
    private onViewClickListener viewClickListener;
    private LinearLayout tabHomeLayout, tabCategoryLayout, tabCommonLayout, tabShopcarLayout, tabMyLayout;
    private ImageView homeIcon, categoryIcon, commonIcon, shopcarIcon, myIcon;
    private TextView homeLabel, categoryLabel, commonLabel, shopcarLabel, myLabel;
    private TextView shopcarBadge;

    /**
     * Tab indexes 0 to 4 that are passed to the listener and compared in selectTab, in the order
     * home, category, common, cart, my.
     */
    public static int tabHome = 0;
    public static int tabCategory = 1;
    public static int tabCommon = 2;
    public static int tabShopcar = 3;
    public static int tabMy = 4;

    public BottomBarView(Context context) {
        this(context, null);
    }

    public BottomBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance inflates its layout and binds the
     * tab listeners when it is constructed.
     */
    public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
        bindListeners();
    }

    private void initViews() {
        // Inflates into this view itself, so the findViewById calls below search the inflated
        // children.
        View.inflate(getContext(), R.layout.view_main_bottom_bar, this);
        tabHomeLayout = findViewById(R.id.app_bottombar_ll1);
        tabCategoryLayout = findViewById(R.id.app_bottombar_ll2);
        tabCommonLayout = findViewById(R.id.app_bottombar_ll3);
        tabShopcarLayout = findViewById(R.id.app_bottombar_ll4);
        tabMyLayout = findViewById(R.id.app_bottombar_ll5);
        homeIcon = findViewById(R.id.app_bottombar_iv1);
        categoryIcon = findViewById(R.id.app_bottombar_iv2);
        commonIcon = findViewById(R.id.app_bottombar_iv3);
        shopcarIcon = findViewById(R.id.app_bottombar_iv4);
        myIcon = findViewById(R.id.app_bottombar_iv5);
        homeLabel = findViewById(R.id.app_bottombar_tv1);
        categoryLabel = findViewById(R.id.app_bottombar_tv2);
        commonLabel = findViewById(R.id.app_bottombar_tv3);
        shopcarLabel = findViewById(R.id.app_bottombar_tv4);
        myLabel = findViewById(R.id.app_bottombar_tv5);
        shopcarBadge = findViewById(R.id.app_bottombar_4_num_tv);
    }

    private void bindListeners() {
        tabHomeLayout.setOnClickListener(this);
        tabCategoryLayout.setOnClickListener(this);
        tabCommonLayout.setOnClickListener(this);
        tabShopcarLayout.setOnClickListener(this);
        tabMyLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the five stored layouts; any other view is
        // ignored.
        if (v == tabHomeLayout) {
            selectTab(tabHome);
        } else if (v == tabCategoryLayout) {
            selectTab(tabCategory);
        } else if (v == tabCommonLayout) {
            selectTab(tabCommon);
        } else if (v == tabShopcarLayout) {
            selectTab(tabShopcar);
        } else if (v == tabMyLayout) {
            selectTab(tabMy);
        }
    }

    public void selectTab(int index) {
        if (viewClickListener != null) {
            // The listener can refuse the switch by returning false, which leaves the current
            // highlight untouched.
            boolean isChange = viewClickListener.onViewClick(index);
            if (isChange) {
                // Every tab is first reset to its unselected icon and grey label, so afterwards
                // only the requested tab is highlighted; an index outside 0 to 4 leaves all five
                // grey.
                homeIcon.setBackgroundResource(R.drawable.app_home_unselect);
                categoryIcon.setBackgroundResource(R.drawable.app_category_unselect);
                commonIcon.setBackgroundResource(R.drawable.app_common_unselect);
                shopcarIcon.setBackgroundResource(R.drawable.app_shopcar_unselect);
                myIcon.setBackgroundResource(R.drawable.app_my_unselect);

                homeLabel.setTextColor(Color.parseColor("#999999"));
                categoryLabel.setTextColor(Color.parseColor("#999999"));
                commonLabel.setTextColor(Color.parseColor("#999999"));
                shopcarLabel.setTextColor(Color.parseColor("#999999"));
                myLabel.setTextColor(Color.parseColor("#999999"));

                if (index == tabHome) {
                    homeIcon.setBackgroundResource(R.drawable.app_home_select);
                    homeLabel.setTextColor(Color.parseColor("#00BCD4"));
                } else if (index == tabCategory) {
                    categoryIcon.setBackgroundResource(R.drawable.app_category_select);
                    categoryLabel.setTextColor(Color.parseColor("#00BCD4"));
                } else if (index == tabCommon) {
                    commonIcon.setBackgroundResource(R.drawable.app_common_select);
                    commonLabel.setTextColor(Color.parseColor("#00BCD4"));
                } else if (index == tabShopcar) {
                    shopcarIcon.setBackgroundResource(R.drawable.app_shopcar_select);
                    shopcarLabel.setTextColor(Color.parseColor("#00BCD4"));
                } else if (index == tabMy) {
                    myIcon.setBackgroundResource(R.drawable.app_my_select);
                    myLabel.setTextColor(Color.parseColor("#00BCD4"));
                }
            }
        }
    }

    /**
     * Shows the cart count capped for display: 5 shows 5 and 150 shows 99, while zero or a
     * negative count hides the badge.
     */
    public void setShopcarNumTv(int num) {
        if (num > 0) {
            if (num > 99) {
                num = 99;
            }
            shopcarBadge.setText("" + num);
            shopcarBadge.setVisibility(VISIBLE);
        } else {
            shopcarBadge.setVisibility(GONE);
        }
    }

    /**
     * Returns true when the host accepts the switch to tabIndex and the bar should repaint.
     */
    public interface onViewClickListener {
        boolean onViewClick(int tabIndex);
    }

    public void setOnViewClickListener(onViewClickListener onViewClickListener) {
        this.viewClickListener = onViewClickListener;
    }

    /**
     * Selects a tab from code, passing through the same listener check as a tap.
     */
    public void setSelectPos(int index) {
        selectTab(index);
    }
}
