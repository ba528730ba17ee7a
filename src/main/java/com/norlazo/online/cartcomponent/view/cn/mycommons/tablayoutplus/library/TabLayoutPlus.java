/*
 * Extends the design-library TabLayout so each tab built from a ViewPager, or created through
 * newCustomTab, gets a TabItemView as its custom view. Styled attributes are read once at
 * construction into package fields, and createCustomTabView copies them onto each new TabItemView
 * along with the layout's tab text colors. After setupWithViewPager lets the parent build the
 * tabs, each tab's view is swapped for a custom one, and getTabView later retrieves it by index
 * for updates such as counts.
 */
package com.norlazo.online.cartcomponent.view.cn.mycommons.tablayoutplus.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.norlazo.online.cartcomponent.R;

/**
 * TabLayout whose tabs use a custom {@link TabItemView} that can show an icon, a title,
 * a sub title and a count.
 */
public class TabLayoutPlus extends TabLayout {

    static final int DEFAULT_COUNT_TEXT_COLOR = Color.WHITE;

    /**
     * Filled by readStyleAttributes; with the one-argument constructor they keep Java defaults, so
     * the sizes stay 0 and the background stays null.
     */
    float subTextSize;
    int countTextColor;
    float countTextSize;
    Drawable countTextBackground;
    private Context mContext;

    public TabLayoutPlus(Context context) {
        super(context);
        mContext = context;
    }

    public TabLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        readStyleAttributes(attrs, 0);
        mContext = context;
    }

    public TabLayoutPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readStyleAttributes(attrs, defStyleAttr);
        mContext = context;
    }

    private void readStyleAttributes(AttributeSet attrs, int defStyleAttr) {
        // Values missing from XML fall back to the default style passed last; the typed array is
        // recycled once the fields are copied.
        final TypedArray array = this.getContext().obtainStyledAttributes(attrs, R.styleable.TabLayoutPlus, defStyleAttr, R.style.TabLayoutPlus_DAFULT);
        subTextSize = array.getDimensionPixelSize(R.styleable.TabLayoutPlus_subTextSize, 0);
        countTextColor = array.getColor(R.styleable.TabLayoutPlus_countTextColor, DEFAULT_COUNT_TEXT_COLOR);
        countTextSize = array.getDimensionPixelSize(R.styleable.TabLayoutPlus_subTextSize, 0);
        countTextBackground = array.getDrawable(R.styleable.TabLayoutPlus_countTextBackground);
        array.recycle();
    }


    @Override
    public final void setupWithViewPager(@Nullable ViewPager viewPager) {
        // The parent first creates plain tabs from the adapter's page titles; the loop then
        // replaces each one's view and marks only tab 0 selected.
        super.setupWithViewPager(viewPager);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TabLayout.Tab tabAt = getTabAt(i);
            if (tabAt != null) {
                // Selecting the TabItemView passes the state down to its children, so the
                // state-list text colors show index 0 as selected.
                createCustomTabView(tabAt).setSelected(i == 0);
            }
        }
    }

    private TabItemView createCustomTabView(TabLayout.Tab tab) {
        TabItemView view = new TabItemView(getContext());
        view.titleView.setTextColor(getTabTextColors());
        view.subTextView.setTextColor(getTabTextColors());
        // Sizes apply only when positive, in pixels because they were read with
        // getDimensionPixelSize; otherwise the layout's own text size stays.
        if (subTextSize > 0) {
            view.subTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTextSize);
        }
        view.countView.setTextColor(countTextColor);
        if (countTextSize > 0) {
            view.countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, countTextSize);
        }
        view.countView.setBackgroundDrawable(countTextBackground);
        view.setTabText(tab.getText());
        tab.setCustomView(view);
        return view;
    }

    /**
     * Creates a new tab that carries a {@link TabItemView}.
     */
    public TabLayout.Tab newCustomTab() {
        // The tab is not added to the layout here; the caller still has to add it.
        final TabLayout.Tab tab = super.newTab();
        createCustomTabView(tab);
        return tab;
    }

    /**
     * @param index position
     * @return the {@link TabItemView} of the tab at the position, or null if there is none
     */
    @Nullable
    public final TabItemView getTabView(int index) {
        final TabLayout.Tab tab = getTabAt(index);
        // Null for an index with no tab, or when its custom view is not a TabItemView.
        return tab != null && tab.getCustomView() instanceof TabItemView ? (TabItemView) tab.getCustomView() : null;
    }
}
