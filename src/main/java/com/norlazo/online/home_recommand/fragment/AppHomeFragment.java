package com.norlazo.online.home_recommand.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.MainTabBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.app.BaseFragment;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.interfa.OnClickItemCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.home_recommand.R;
import com.norlazo.online.home_recommand.ui.PrefectureActivity;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The home tab of the main screen: a title bar (recommend city, search box) over a pager. The
 * first page is the recommend page (HomeRecommandFragment); after it come the activity zone pages
 * the server reports for the stored city and street (fetchMainTabs), each the fragment that
 * PrefectureActivity hosts for the same tab index. The tab strip shows only with more than one
 * page.
 */
public class AppHomeFragment extends BaseFragment {

    /** Page key of the recommend page; the zone pages use PrefectureActivity's tab indexes. */
    private static final int TAB_RECOMMAND = 0;

    private View rootView;
    private View titleBgView;
    private TextView cityText;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private HomePagerAdapter pagerAdapter;
    private HomeRecommandFragment recommandFragment;

    /** Page keys in page order; fragments and tabNames follow the same order. */
    private final List<Integer> tabIndexes = new ArrayList<>();
    private final List<String> tabNames = new ArrayList<>();
    private final List<BaseFragment> fragments = new ArrayList<>();
    /** Zone pages made so far, by page key, so a page survives a reload of the tab list. */
    private final Map<Integer, BaseFragment> zoneFragments = new HashMap<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.app_home_fragment_view, container, false);
        titleBgView = rootView.findViewById(R.id.app_home_fragment_title_bg);
        cityText = (TextView) rootView.findViewById(R.id.app_home_fragment_city_tv);
        tabLayout = (TabLayout) rootView.findViewById(R.id.app_home_fragment_tab_layout);
        viewPager = (ViewPager) rootView.findViewById(R.id.app_home_fragment_vp);
        rootView.findViewById(R.id.app_home_fragment_search_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/seachmainactivity", null);
            }
        });
        cityText.setText(AppPrefs.getInstance(getContext()).getCityRecommandName());
        titleBgView.setAlpha(0f);

        if (recommandFragment == null) {
            initRecommandFragment();
        }
        tabIndexes.clear();
        tabNames.clear();
        fragments.clear();
        tabIndexes.add(TAB_RECOMMAND);
        tabNames.add("推荐");
        fragments.add(recommandFragment);
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.GONE);

        EventBus.getDefault().register(this);
        // The recommend page asks for the tab list through loadCallBack on its first load.
        return rootView;
    }

    /**
     * The recommend page reports its scroll, its loads, its city and its pulls here.
     */
    private void initRecommandFragment() {
        recommandFragment = new HomeRecommandFragment();
        recommandFragment.setBlurImageHeight(DisplayUtils.dp2px(AppContext.getContext(), 150.0f));
        recommandFragment.setScrollCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objects) {
                // The title bar background fades in while the list scrolls past the banner.
                float ratio = (float) objects[0];
                if (titleBgView != null) {
                    titleBgView.setAlpha(ratio);
                }
            }
        });
        recommandFragment.setLoadCallBack(new OnClickItemCallBack() {
            @Override
            public void onClickCallBack(String... strings) {
                loadTabs();
            }
        });
        recommandFragment.setRefreshCallBack(new OnClickItemCallBack() {
            @Override
            public void onClickCallBack(String... strings) {
                recommandFragment.refresh();
            }
        });
        recommandFragment.setCityCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... objects) {
                // The goods rows and the zone pages read the recommend city from AppPrefs.
                String cityName = (String) objects[0];
                AppPrefs.getInstance(AppContext.getContext()).setCityRecommandName(cityName);
                if (cityText != null) {
                    cityText.setText(cityName);
                }
                // The city's quality page is named after the city.
                int position = tabIndexes.indexOf(PrefectureActivity.TAB_TYPE_7);
                if (position >= 0 && pagerAdapter != null) {
                    tabNames.set(position, cityName);
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /** Asks the server which activity zones the stored city and street have. */
    private void loadTabs() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult<MainTabBean> result = ServerApi2.fetchMainTabs();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (rootView != null && result != null && result.isRequestSuccess()
                                && result.getResultBean() != null && result.getResultBean().getDatas() != null) {
                            setTabs(result.getResultBean().getDatas());
                        }
                    }
                });
            }
        });
    }

    /**
     * Rebuilds the pages from the zone flags, in PrefectureActivity's tab order. An unchanged
     * list keeps the pager as it is.
     */
    private void setTabs(MainTabBean.DatasBean tabs) {
        List<Integer> indexes = new ArrayList<>();
        indexes.add(TAB_RECOMMAND);
        if (tabs.isHasSecActivity()) {
            indexes.add(PrefectureActivity.TAB_TYPE_1);
        }
        if (tabs.isHasDiscountActivity()) {
            indexes.add(PrefectureActivity.TAB_TYPE_2);
        }
        if (tabs.isHasFullCutActivity()) {
            indexes.add(PrefectureActivity.TAB_TYPE_3);
        }
        if (tabs.isHasFullGiveActivity()) {
            indexes.add(PrefectureActivity.TAB_TYPE_4);
        }
        if (tabs.isHasCookbook()) {
            indexes.add(PrefectureActivity.TAB_TYPE_5);
        }
        if (tabs.isHasGoodsNewRecommend()) {
            indexes.add(PrefectureActivity.TAB_TYPE_6);
        }
        if (tabs.isHasGoodsRecommend()) {
            indexes.add(PrefectureActivity.TAB_TYPE_7);
        }
        if (indexes.equals(tabIndexes)) {
            return;
        }
        tabIndexes.clear();
        tabNames.clear();
        fragments.clear();
        for (int index : indexes) {
            tabIndexes.add(index);
            tabNames.add(getTabName(index));
            fragments.add(index == TAB_RECOMMAND ? recommandFragment : getZoneFragment(index));
        }
        pagerAdapter.notifyDataSetChanged();
        tabLayout.setVisibility(fragments.size() > 1 ? View.VISIBLE : View.GONE);
        recommandFragment.setTabList(new ArrayList<>(tabNames));
    }

    private String getTabName(int index) {
        if (index == PrefectureActivity.TAB_TYPE_1) {
            return "秒杀专区";
        } else if (index == PrefectureActivity.TAB_TYPE_2) {
            return "特价专区";
        } else if (index == PrefectureActivity.TAB_TYPE_3) {
            return "满减专区";
        } else if (index == PrefectureActivity.TAB_TYPE_4) {
            return "满返专区";
        } else if (index == PrefectureActivity.TAB_TYPE_5) {
            return "预制菜";
        } else if (index == PrefectureActivity.TAB_TYPE_6) {
            return "新品推荐";
        } else if (index == PrefectureActivity.TAB_TYPE_7) {
            String cityName = AppPrefs.getInstance(AppContext.getContext()).getCityRecommandName();
            return TextUtils.isEmpty(cityName) ? "" : cityName;
        }
        return "推荐";
    }

    /**
     * The zone page for a tab index, made once: the activity lists (1 to 4) are
     * HomeActivityFragment, the picture zones (5 to 7) HomeActivity2Fragment. They load when
     * their page is first shown.
     */
    private BaseFragment getZoneFragment(int index) {
        BaseFragment fragment = zoneFragments.get(index);
        if (fragment == null) {
            if (index <= PrefectureActivity.TAB_TYPE_4) {
                fragment = new HomeActivityFragment();
            } else {
                fragment = new HomeActivity2Fragment();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("fragment_index", index);
            bundle.putInt("activityId", -1);
            bundle.putInt("fromType", -1);
            bundle.putBoolean("onEnter", false);
            fragment.setArguments(bundle);
            zoneFragments.put(index, fragment);
        }
        return fragment;
    }

    /**
     * Shows the page at tabPosition; an activity id is handed to that page, which then selects
     * the activity once its list is there.
     */
    @Override
    public void switchTab(int tabPosition, int activityId) {
        if (viewPager == null || tabPosition < 0 || tabPosition >= fragments.size()) {
            return;
        }
        viewPager.setCurrentItem(tabPosition, false);
        if (activityId > 0 && tabIndexes.get(tabPosition) != TAB_RECOMMAND) {
            fragments.get(tabPosition).receiveData(tabIndexes.get(tabPosition), activityId, -1);
        }
    }

    @Override
    public void refreshData() {
        if (recommandFragment != null && rootView != null) {
            recommandFragment.refresh();
        }
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        if (recommandFragment != null) {
            recommandFragment.setBannerScroll(true);
        }
    }

    @Override
    public void onInvisibleToUser() {
        super.onInvisibleToUser();
        if (recommandFragment != null) {
            recommandFragment.setBannerScroll(false);
        }
    }

    /**
     * A limit spike that ends while running reloads the recommend page (actionTypeSeven).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PageInfo pageInfo) {
        try {
            String title = pageInfo.getTitle();
            if (!TextUtils.isEmpty(title)) {
                JSONObject json = new JSONObject(title);
                if (json.optInt("actionType") == EventUtils.actionTypeSeven && recommandFragment != null) {
                    recommandFragment.refresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        rootView = null;
    }

    /**
     * Pages keyed by their tab index, so a page keeps its fragment when pages before it come or
     * go.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {

        HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public long getItemId(int position) {
            return tabIndexes.get(position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            int position = fragments.indexOf(object);
            return position >= 0 ? position : PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames.get(position);
        }
    }
}
