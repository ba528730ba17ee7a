package com.norlazo.online.corlib.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Base of the app's fragments (tabs of MainActivity, pages of view pagers).
 * <p>
 * Visibility: a fragment becomes visible when its pager page is selected (setUserVisibleHint),
 * when its host shows it (onHiddenChanged, onPageShow) and hidden the other way round
 * (onTabHidden). Each change is reported once through the visibility hooks: onFirstVisible (the
 * first time only), onVisibleToUser, onVisible and onFragmentShow, and onInvisibleToUser and
 * onInvisible. Subclasses override the ones they need.
 * <p>
 * Loading: the first time the fragment is visible with its view created, lazyLoad and onLazyLoad
 * are called (again after the view is recreated). refreshData, which the host calls to reload a
 * page, calls them again; refreshPage ends in refreshData.
 * <p>
 * Arguments handed over after creation arrive in receiveData, which passes them on to
 * onReceiveArgs and onParamsChanged.
 */
public class BaseFragment extends Fragment {

    private boolean firstVisible = true;
    private boolean visibleToUser = false;
    private boolean lazyLoaded = false;

    // ---- visibility ----

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            dispatchVisible();
        } else {
            dispatchInvisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            dispatchInvisible();
        } else {
            dispatchVisible();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadFirstTime();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lazyLoaded = false;
    }

    /** Called by a host when this fragment's page is shown. */
    public void onPageShow() {
        dispatchVisible();
    }

    /** Called by a host when another tab replaces this one. */
    public void onTabHidden() {
        dispatchInvisible();
    }

    private void dispatchVisible() {
        if (visibleToUser) {
            return;
        }
        visibleToUser = true;
        if (firstVisible) {
            firstVisible = false;
            onFirstVisible();
        }
        onVisibleToUser();
        onVisible();
        onFragmentShow();
        loadFirstTime();
    }

    private void dispatchInvisible() {
        if (!visibleToUser) {
            return;
        }
        visibleToUser = false;
        onInvisibleToUser();
        onInvisible();
    }

    /** Runs the lazy load once the fragment is visible and has a view. */
    private void loadFirstTime() {
        if (lazyLoaded || getView() == null || !getUserVisibleHint() || isHidden()) {
            return;
        }
        lazyLoaded = true;
        lazyLoad();
        onLazyLoad();
    }

    public void onFirstVisible() {
    }

    public void onVisibleToUser() {
    }

    public void onInvisibleToUser() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public void onFragmentShow() {
    }

    // ---- loading ----

    public void lazyLoad() {
    }

    public void onLazyLoad() {
    }

    /** Reloads the page's data: by default the lazy load again, once the view exists. */
    public void refreshData() {
        if (getView() != null) {
            lazyLoaded = true;
            lazyLoad();
            onLazyLoad();
        }
    }

    public void refreshPage() {
        refreshData();
    }

    // ---- arguments from the host ----

    public void receiveData(Object... args) {
        onReceiveArgs(args);
        onParamsChanged(args);
    }

    public void onReceiveArgs(Object... args) {
    }

    public void onParamsChanged(Object... args) {
    }

    /** Asks the page to show a tab of its own, e.g. the home page's activity tabs. */
    public void switchTab(int tabPosition, int activityId) {
    }

    // ---- keys ----

    /** Whether the page wants key events of the given kind (1: the back key). */
    public boolean canHandle(int index) {
        return false;
    }

    /** A key the page said it handles; true when consumed. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    // ---- shared with BaseActivity ----

    /** Draws the title text bold. */
    public void setupTitleView(TextView titleView) {
        if (titleView != null) {
            titleView.getPaint().setFakeBoldText(true);
        }
    }

    /** The certification prompt of {@link BaseActivity#showAuthDialog()}. */
    public void showAuthDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showAuthDialog();
        } else if (getContext() != null) {
            BaseActivity.openAuthPage(getContext());
        }
    }
}
