/*
 * Hosts two RedPackageFragment tabs for red packets and cards inside a ViewPager linked to an
 * EnhanceTabLayout. initView builds one fragment per entry of tabTitles, passing type 0 for the
 * first title and 1 for the other, then attaches the adapter and selects the first tab. Each page
 * selection, including the direct call made at startup, stores that page's fragment in
 * currentFragment and calls its onPageShow, so each fragment is told when it is shown.
 */
package com.norlazo.online.my.ui;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.adapter.CommonFragmentPagerAdapter;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.view.EnhanceTabLayout;
import com.norlazo.online.fragment.RedPackageFragment;
import com.norlazo.online.my.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;
import java.util.List;

/***
 * 拥有的 红包卡券  列表（ 有效的）
 */
@RouteNode(path = "/my/redpackageactivity", desc = "红包卡券页面")
public class RedPackageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private View moreLine;
    private RelativeLayout backLayout;
    private TextView titleView;
    private TextView moreTextView;
    private BaseFragment currentFragment;
    /**
     * This order fixes both the tab order and the fragment indexes that onPageSelected looks up by
     * position.
     */
    int tabTitles[] = new int[]{R.string.my_red_package_title1, R.string.my_red_package_title2};
    /**
     * Filled in the same order as tabTitles, so index 0 is the type-0 fragment.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    @Override
    protected void initView() {
        setContentView(R.layout.my_activity_red_package);
        moreLine = findViewById(R.id.common_more_line);
        backLayout = (RelativeLayout) findViewById(R.id.common_back_rl);
        titleView = (TextView) findViewById(R.id.common_title_tv);

        titleView.setText("红包卡券");
        setTitleStyle(titleView);
        // This is the same view already held in moreLine; it is hidden here.
        findViewById(R.id.common_more_line).setVisibility(View.GONE);
        moreTextView = (TextView) findViewById(R.id.common_more_right_tv);
        moreTextView.setVisibility(View.VISIBLE);
        //设置事件
        backLayout.setOnClickListener(this);
        moreTextView.setOnClickListener(this);
        EnhanceTabLayout tlTabs = (EnhanceTabLayout) findViewById(R.id.tl_tabs);
        ViewPager mViewPager = (ViewPager) findViewById(R.id.common_viewpager);
        for (int i = 0; i < tabTitles.length; i++) {
            int title = tabTitles[i];
            RedPackageFragment redPackageFragment = new RedPackageFragment();
            Bundle bundle = new Bundle();
            // The type is chosen by comparing resource ids, so only the first title gets type 0.
            if (title == R.string.my_red_package_title1) {
                bundle.putInt(RedPackageFragment.TYPE_KEY, 0);
                redPackageFragment.setArguments(bundle);
            } else {
                bundle.putInt(RedPackageFragment.TYPE_KEY, 1);
                redPackageFragment.setArguments(bundle);
            }
            fragments.add(redPackageFragment);
            // The two widths are a quarter and a half of the screen width; for example, a 1080 px
            // screen passes 270 and 540.
            tlTabs.addTabWithWidth(getResources().getString(title), DisplayUtils.getScreenWidth(this) / 4, DisplayUtils.getScreenWidth(this) / 2);
        }
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        // Keeps the tab indicator in step with swipes on the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tlTabs.getTabLayout()));
        mViewPager.setAdapter(adapter);
        tlTabs.setupWithViewPager(mViewPager);
        tlTabs.selectTab(0);
        mViewPager.addOnPageChangeListener(this);
        // Called directly because a ViewPager does not report its initial page to listeners, so
        // without this the first fragment would never get onPageShow.
        onPageSelected(0);


    }

    @Override
    public void onClick(View v) {
        if (v == backLayout) {
            finish();
        } else if (v == moreTextView) {
            // The right-side text opens the integral route with no extras.
            UIRouter.getInstance().openUri(this, "JIMU://integral/integral/integralactivity", null);

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes fragments directly, so it must be 0 or 1 here.
        currentFragment = fragments.get(position);
        currentFragment.onPageShow();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
