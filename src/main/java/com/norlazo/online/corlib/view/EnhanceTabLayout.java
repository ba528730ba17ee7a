/*
 * Wraps a TabLayout whose tabs are custom vertical layouts: a title TextView over an underline
 * View. One tab-selection listener restyles tabs as they gain or lose selection, and applyStyle
 * relies on each custom view holding the title at child 0 and the underline at child 1.
 * addTabWithWidth, selectTab and setupWithViewPager all work on the same inner tabLayout.
 */
package com.norlazo.online.corlib.view;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A TabLayout whose tabs are a title over an underline of a chosen width. Only the selected tab
 * shows its underline and the highlight colour.
 */
public class EnhanceTabLayout extends FrameLayout {

    private static final int NORMAL_COLOR = Color.parseColor("#333333");
    private static final int SELECTED_COLOR = Color.parseColor("#d7101e");

    private final TabLayout tabLayout;

    public EnhanceTabLayout(Context context) {
        this(context, null);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EnhanceTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tabLayout = new TabLayout(context);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // A zero height hides TabLayout's own indicator; the per-tab underline view replaces it.
        tabLayout.setSelectedTabIndicatorHeight(0);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The styling listener is added first, so it runs before any pager listener added later in
        // setupWithViewPager.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                applyStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                applyStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * Adds a tab titled text whose underline is indicatorWidth pixels wide, in a tab at least
     * tabWidth pixels wide.
     */
    public void addTabWithWidth(String text, int indicatorWidth, int tabWidth) {
        LinearLayout tabView = new LinearLayout(getContext());
        tabView.setOrientation(LinearLayout.VERTICAL);
        tabView.setGravity(Gravity.CENTER_HORIZONTAL);
        tabView.setMinimumWidth(tabWidth);

        TextView titleView = new TextView(getContext());
        titleView.setText(text);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setGravity(Gravity.CENTER);
        tabView.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        View indicator = new View(getContext());
        indicator.setBackgroundColor(SELECTED_COLOR);
        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(indicatorWidth, dp(2));
        indicatorParams.topMargin = dp(6);
        tabView.addView(indicator, indicatorParams);

        TabLayout.Tab tab = tabLayout.newTab().setCustomView(tabView);
        // Only the first tab added is selected on adding; later tabs are added unselected.
        tabLayout.addTab(tab, tabLayout.getTabCount() == 0);
        // Unselected tabs get no onTabUnselected callback when added, so each new tab is styled
        // here to grey its title and hide its underline.
        applyStyle(tab, tab.isSelected());
    }

    /**
     * A tap on a tab turns the pager to its page. The pager's own page changes are followed through
     * the TabLayoutOnPageChangeListener the screen adds for getTabLayout().
     */
    public void setupWithViewPager(ViewPager viewPager) {
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    public void selectTab(int position) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
            // All tabs are restyled here, because selecting an already selected tab only fires
            // onTabReselected, which does nothing.
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                applyStyle(tabLayout.getTabAt(i), i == position);
            }
        }
    }

    private void applyStyle(TabLayout.Tab tab, boolean selected) {
        // Tabs added through getTabLayout without this custom view are left unstyled instead of
        // failing the cast.
        if (tab == null || !(tab.getCustomView() instanceof LinearLayout)) {
            return;
        }
        LinearLayout tabView = (LinearLayout) tab.getCustomView();
        ((TextView) tabView.getChildAt(0)).setTextColor(selected ? SELECTED_COLOR : NORMAL_COLOR);
        // INVISIBLE keeps the underline's space, so the title does not shift when the selection
        // moves.
        tabView.getChildAt(1).setVisibility(selected ? VISIBLE : INVISIBLE);
    }

    /**
     * The result is truncated to whole pixels, so 2dp at density 1.5 gives 3 px and at 1.75 gives
     * 3 px (3.5 cut down).
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
