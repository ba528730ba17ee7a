/*
 * Settings screen: initView binds the toolbar and setting rows, and all their clicks go through
 * one onClick that matches the clicked view against the stored fields to navigate, clear local
 * data or log out. Disk work and the SMS lookup run on ThreadUtil workers and hand their results
 * to AppContext.post, which updates views or shows toasts. The cache-size label is shared state:
 * loadCacheSize fills it when the screen is built and clearLocalData blanks it after deleting.
 * Analytics page tracking is opened in onResume and closed in onPause under the same page name.
 */
package com.norlazo.online.my.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.LastSMSBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.config.StoragePaths;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.event.MessageEvent;
import com.norlazo.online.corlib.exception.LocalExceptionListActivity;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.BitmapFileSaver;
import com.norlazo.online.corlib.util.EventUtils;
import com.norlazo.online.corlib.util.PushUtils;
import com.norlazo.online.corlib.util.VersionUtils;
import com.norlazo.online.corlib.view.MorePopupView;
import com.norlazo.online.corlib.view.PopupBuilder;
import com.norlazo.online.my.MyResources;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout toolbarLayout;
    private RelativeLayout backLayout;
    private TextView titleView;
    private RelativeLayout editPwdLayout;
    private RelativeLayout clearLocalDataLayout;
    private RelativeLayout versionLayout;
    private RelativeLayout aboutUsLayout;
    private RelativeLayout connectUsLayout;
    private TextView versionView;
    /**
     * Holds the formatted image-cache size. It is written asynchronously by loadCacheSize and
     * emptied by clearLocalData.
     */
    private TextView clearLocalView;
    /**
     * Shown only while a user token is stored; tapping it runs the logout sequence in onClick.
     */
    private TextView logoutView;
    private FrameLayout moreLayout;
    private LinearLayout associatedLayout;

    @Override
    protected void initView() {
        setContentView(MyResources.layout.my_activity_setting);

        toolbarLayout = (RelativeLayout) findViewById(MyResources.id.common_toolbar_rl);
        backLayout = (RelativeLayout) findViewById(MyResources.id.common_back_rl);
        titleView = (TextView) findViewById(MyResources.id.common_title_tv);
        moreLayout = (FrameLayout) findViewById(MyResources.id.common_more_fl);
        redPointView = findViewById(MyResources.id.common_more_red_point_view);

        titleView.setText("设置");
        setTitleStyle(titleView);

        editPwdLayout = (RelativeLayout) findViewById(MyResources.id.my_setting_edit_pwd_rl);
        clearLocalDataLayout = (RelativeLayout) findViewById(MyResources.id.my_setting_clear_local_data);
        versionLayout = (RelativeLayout) findViewById(MyResources.id.my_setting_version_rl);
        aboutUsLayout = (RelativeLayout) findViewById(MyResources.id.my_setting_about_us_rl);
        connectUsLayout = (RelativeLayout) findViewById(MyResources.id.my_setting_connect_us_rl);
        versionView = (TextView) findViewById(MyResources.id.my_setting_version_tv);
        clearLocalView = (TextView) findViewById(MyResources.id.my_setting_clear_local_tv);
        logoutView = (TextView) findViewById(MyResources.id.my_setting_logout_tv);

        setTitleStyle(titleView);

        backLayout.setOnClickListener(this);
        editPwdLayout.setOnClickListener(this);
        clearLocalDataLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        connectUsLayout.setOnClickListener(this);
        logoutView.setOnClickListener(this);
        moreLayout.setOnClickListener(this);

        // The more button is always visible here; tapping it opens the MorePopupView dropdown in
        // onClick.
        moreLayout.setVisibility(View.VISIBLE);

        String version = VersionUtils.getVersionName(this);

        // The version label is set only for a non-empty name, so an empty name leaves the layout's
        // own text; for example, "2.1" is shown as "V2.1".
        if (!TextUtils.isEmpty(version)) {
            versionView.setText("V" + version);
        }
        // Returns at once: the size is measured on a worker thread, so the label is filled in
        // later.
        loadCacheSize();
        setupRedPoint();

        // The token check runs once per initView, so logging out here and reopening the screen
        // hides the button because logout stores an empty token.
        if (!TextUtils.isEmpty(AppPrefs.getInstance(this).getAppUserToken())) {
            logoutView.setVisibility(View.VISIBLE);
        } else {
            logoutView.setVisibility(View.GONE);
        }
        // This row is bound separately, but onClick still handles it by reference comparison like
        // the others.
        associatedLayout = findViewById(MyResources.id.ll_associated);
        associatedLayout.setOnClickListener(this);

        // 长按标题打开本地异常列表
        titleView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent();
                intent.setClass(AppContext.getContext(), LocalExceptionListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    private void setupRedPoint() {
        initRedPoint(redPointView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UmengTracker.startPage("SettingPage");
        UmengTracker.resumeSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengTracker.endPage("SettingPage");
        UmengTracker.pauseSession(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatch compares references with the bound fields; a view not matched by any branch
        // does nothing.
        if (v == backLayout) {
            finish();
        } else if (v == editPwdLayout) {
            UmengTracker.recordEvent(this, "login_click_resetPassword");

            Bundle bundle = new Bundle();
            bundle.putBoolean("key_is_eidit_pwd", true);
            // String concatenation turns the stored account value into text for the login module's
            // bundle.
            bundle.putString("key_phone_num", "" + AppPrefs.getInstance(this).getLoginAccount());
            UIRouter.getInstance().openUri(this, "JIMU://login/login/forgetpwdactivity", bundle);
        } else if (v == clearLocalDataLayout) {
            clearLocalData();
        } else if (v == versionLayout) {

        } else if (v == aboutUsLayout) {
            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent);
        } else if (v == connectUsLayout) {
            Intent intent = new Intent(this, ConnectUsActivity.class);
            startActivity(intent);
        } else if (v == logoutView) {
            // Logout order: push tags are reset, the token is emptied, the auth and registration
            // flags are set to the values shown, the login screen opens, both logout events are
            // posted, and then this screen finishes.
            PushUtils.resetPushTags(this);
            ToastUtils.show(getApplicationContext(), "已退出");
            // With an empty token, later checks such as the one in initView treat the user as
            // logged out.
            AppPrefs.getInstance(getApplicationContext()).setAppUserToken("");
            AppPrefs.getInstance(getApplicationContext()).setAppAuthState(9);
            AppPrefs.getInstance(getApplicationContext()).setAppDpzxFlushregist(-1);
            AppPrefs.getInstance(getApplicationContext()).setAppDpzxCityFlushregist(-1);
            UIRouter.getInstance().openUri(this, "JIMU://login/login/loginmain", null);
            postLogoutEvent();
            EventUtils.postActionSimple(EventUtils.actionTypeEleven);
            finish();
        } else if (v == associatedLayout) {
            startActivity(new Intent(this, AssociatedActivity.class));
        } else if (v == moreLayout) {
            // The popup gets the current unreadMessageCount when it is built and is anchored under
            // the more button with no offset.
            new PopupBuilder.Builder(this).setContentView(new MorePopupView(this, unreadMessageCount)).setFocusable(true).create().showAsDropDown(moreLayout, 0, 0);
        }
    }

    /**
     * 注销后发送事件
     */
    private void postLogoutEvent() {
        // Subscribers receive the payload as the event title, here the JSON text {"actionType":4},
        // and must parse it to read the action.
        MessageEvent pageInfo = new MessageEvent();
        JsonObject gson = new JsonObject();
        gson.addProperty("actionType", 4);
        pageInfo.setTitle(gson.toString());
        EventBus.getDefault().post(pageInfo);
    }

    /**
     * 清除本地缓存的数据:
     * 1) 清除缓存的图片
     * 2) 清除本地缓存目录
     * 3) 清除搜索的搜索历史记录
     */
    private void clearLocalData() {
        // Deleting the image disk cache and the crash and photo folders happens off the calling
        // thread. The toast and label update are posted only after all three deletions return.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ImageLoader.getInstance().getDiskCache().clear();

                BitmapFileSaver.deleteFolder(StoragePaths.crashDir);

                BitmapFileSaver.deleteFolder(StoragePaths.photoDir);

                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(getApplicationContext(), "清除成功");
                        // The label is blanked rather than measured again, so it stays empty until
                        // loadCacheSize runs again.
                        clearLocalView.setText("");
                        // Search history is cleared inside the posted block, after the file
                        // deletions, by storing an empty string.
                        AppPrefs.getInstance(getApplicationContext()).setAppSearchHistory("");
                    }
                });
            }
        });
    }

    public void loadCacheSize() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // This is a one-element array because the inner Runnable can capture only
                // effectively final locals, yet the worker must set the size that the posted block
                // reads.
                final long[] approximateCacheSize = {0};

                DiskCache diskCache = ImageLoader.getInstance().getDiskCache();

                // Without a disk cache the size stays 0 and the label shows the formatted zero.
                if (diskCache != null) {
                    try {
                        // The image cache directory is measured by walking it with getFolderSize.
                        approximateCacheSize[0] = BitmapFileSaver.getFolderSize(ImageLoader.getInstance().getDiskCache().getDirectory().getAbsolutePath());
                    } catch (Exception e) {
                        // Any failure while measuring is only printed, and the value stays 0
                        // rather than a partial sum.
                        e.printStackTrace();
                    }
                }

                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // formatSize turns the byte count into display text, with 1 passed as its
                        // second argument.
                        clearLocalView.setText(BitmapFileSaver.formatSize(approximateCacheSize[0], 1));
                    }
                });
            }
        });
    }

    /**
     * Looks up the last SMS record for the logged-in account on a worker thread. The callback gets
     * "" only if the request succeeds, returns at least one item and the first item has non-null
     * datas. Every other outcome shows the server's result message instead, and a null callBack is
     * skipped without a toast.
     */
    public void verifyAccount(final OnClickCallBack callBack) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getLastSms(2, AppPrefs.getInstance(getApplicationContext()).getLoginAccount(), null);

                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess() && result.itemList != null) {
                            if (result.itemList.size() > 0) {
                                // This cast assumes that getLastSms fills itemList with
                                // LastSMSBean entries.
                                LastSMSBean bean = (LastSMSBean) result.itemList.get(0);
                                if (bean.getDatas() != null) {
                                    if (callBack != null) {
                                        callBack.onClickCallBack("");
                                    }
                                    return;
                                }
                            }
                        }
                        ToastUtils.show(getApplicationContext(), result.getCsResult().getResultMessage());
                    }
                });
            }
        });
    }
}
