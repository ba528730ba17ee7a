/*
 * Hosts the search screen. On a fresh launch it adds one SearchFragment to the fragment container
 * and copies the launching intent's extras into that fragment's arguments under the same public
 * key strings, so launchers and the fragment share one set of keys. On a restore it reuses the
 * fragment the manager re-added and skips the copy. A later intent only resets the fragment's page
 * state, back presses go to the fragment first, and resume and pause bracket a tracked page
 * session named "search".
 */
package com.norlazo.online.search;

import android.content.Intent;
import android.os.Bundle;

import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.search.fragment.SearchFragment;
import com.luojilab.router.facade.annotation.RouteNode;

import java.io.Serializable;

/**
 * 搜索
 */
@RouteNode(path = "/search/seachmainactivity", desc = "主页-搜索页面")
public class SearchMainActivity extends BaseActivity {

    /**
     * Set in onCreate, either found in the container or newly created; onNewIntent and
     * onBackPressed both act on it.
     */
    private SearchFragment searchFragment;

    /**
     * Public extra keys: launchers put values under these names, and onCreate reuses the same
     * strings as fragment argument keys, so renaming one changes both sides.
     */
    public static String goodsNameKey = "key_goods_name";
    public static String goodsSmallKey = "key_goods_small";
    public static String goodsMiddleKey = "key_goods_middle";
    public static String goodsBigKey = "key_goods_big";

    public static String redPackageIdKey = "redPackageId";
    public static String merchantIdKey = "merchantId";
    public static String redPackageParentBeanKey = "RedPackageParentBean";
    public static String activityIdKey = "activityId";
    public static String activityTypeKey = "activityType";
    public static String activityDescKey = "activityDesc";
    public static String searchNameKey = "searchName";

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity_main);
        // commit() runs later on the main thread, so the arguments set below are in place before
        // the fragment is created.
        // After a restore the fragment manager has already re-added the fragment with its arguments.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Returning here skips the argument copy below, because the restored fragment already
        // carries its arguments.
        if (searchFragment != null) {
            return;
        }
        searchFragment = new SearchFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, searchFragment).commit();

        Intent intent = getIntent();
        if (intent != null) {
            // Integer extras default to -1 when absent, so the fragment sees -1 rather than 0 for
            // any id or type the caller left out; missing string and serializable extras come
            // through as null.
            int redPackageId = intent.getIntExtra(redPackageIdKey,-1);
            int merchantId = intent.getIntExtra(merchantIdKey,-1);
            int activityId = intent.getIntExtra(activityIdKey,-1);
            int activityType = intent.getIntExtra(activityTypeKey,-1);
            String searchName = intent.getStringExtra(searchNameKey);
            String activityDesc = intent.getStringExtra(activityDescKey);
            String goodsName = intent.getStringExtra(goodsNameKey);

            int goodsSmallId = intent.getIntExtra(goodsSmallKey,-1);
            int goodsMiddleId = intent.getIntExtra(goodsMiddleKey,-1);
            int goodsBigId = intent.getIntExtra(goodsBigKey,-1);

            Serializable redPackageParentBean = intent.getSerializableExtra(redPackageParentBeanKey);

            // Every key is put even when its extra was missing, so the fragment always finds each
            // key, holding either -1 or null.
            Bundle bundle = new Bundle();
            bundle.putString(goodsNameKey, goodsName);
            bundle.putInt(redPackageIdKey, redPackageId);
            bundle.putInt(activityIdKey, activityId);
            bundle.putInt(activityTypeKey, activityType);
            bundle.putString(activityDescKey, activityDesc);
            bundle.putInt(goodsSmallKey, goodsSmallId);
            bundle.putInt(goodsMiddleKey, goodsMiddleId);
            bundle.putInt(goodsBigKey, goodsBigId);
            bundle.putInt(merchantIdKey, merchantId);
            bundle.putString(searchNameKey, searchName);
            bundle.putSerializable(redPackageParentBeanKey, redPackageParentBean);
            searchFragment.setArguments(bundle);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent reaching the running activity does not rebuild the arguments; it only sets
        // the fragment's page state to 1.
        if (searchFragment != null) searchFragment.setPageState(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endPage and pauseSession in onPause, so each visible period counts as one
        // page view of "search".
        UmengTracker.startPage("search");
        UmengTracker.resumeSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengTracker.endPage("search");
        UmengTracker.pauseSession(this);
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance to consume back; only when handleBackPress returns
        // false does the default handling run and finish the activity.
        if (!searchFragment.handleBackPress()) {
            super.onBackPressed();
        }
    }

}
