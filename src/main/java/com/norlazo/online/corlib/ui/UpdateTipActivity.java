/*
 * Shows a loading screen, fetches update info on a worker thread and compares the server's Android
 * version with the installed version name. If the server version is newer, it shows an
 * `UpdateDialog` on the main thread that cannot be closed. Otherwise the activity finishes. The
 * dialog calls back through `OnUpdateCallback`. `checkShowDialog` may ask for the
 * install-unknown-apps permission, and `requestPermission` asks for storage write access and then
 * starts the download from `updateBean`. `updateSuccess` closes the screen one second later. The
 * back key is ignored, so the load view's click and `finish` calls are the only exits.
 */
package com.norlazo.online.corlib.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import core.common.app.base.R;

import com.norlazo.online.baselib.bean.UpdateBean;
import com.norlazo.online.baselib.config.MainThreadExecutor;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.app.BasePermissionActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.OnStringCallBack;
import com.norlazo.online.corlib.util.VersionUtils;
import com.norlazo.online.corlib.util.UpdateUtil;
import com.norlazo.online.corlib.view.LoadStateView;
import com.norlazo.online.corlib.view.dialog.UpdateDialog;
import com.norlazo.online.corlib.view.dialog.UpdateDialogTipDialog;

import java.util.List;

/**
 * 用于内部强制更新的
 */
public class UpdateTipActivity extends BasePermissionActivity implements View.OnClickListener, UpdateDialog.OnUpdateCallback {


    private LoadStateView loadStateView;
    private TextView tipView;
    public static String messageKey = "key_message";
    /**
     * Written on the worker thread in `checkUpdate` and later read on the main thread by
     * `showUpdateDialog` and the permission callback, so both of those need `checkUpdate` to have
     * stored a non-null bean first.
     */
    private UpdateBean updateBean;
    private UpdateDialog updateDialog;
    /**
     * Read from the launching intent under `messageKey` and shown as the dialog's content. It is
     * null when the extra is absent.
     */
    private String message;

    /**
     * Starts the download only when the granted list contains `WRITE_EXTERNAL_STORAGE` and a
     * dialog exists. The URL comes from the bean stored by `checkUpdate`. A denial leaves the
     * dialog as it is.
     */
    private void requestWritePermissions(String[] permission) {
        requestPermissions(UpdateTipActivity.this, UpdateUtil.REQUEST_WRITE_STORAGE, permission, new RequestPermissionCallBack() {
            @Override
            public void granted(List<String> mPermissionList) {
                if (mPermissionList != null && mPermissionList.size() > 0) {
                    for (int i = 0; i < mPermissionList.size(); i++) {
                        if (mPermissionList.get(i).equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            if (updateDialog != null)
                                updateDialog.startDownload(updateBean.getAndroid().getUpdate_url());
                        }
                    }
                }
            }

            @Override
            public void denied(List<String> mPermissionList) {

            }
        });
    }

    /**
     * 显示升级弹窗权限处理弹窗
     */
    private boolean showInstallPermissionTip() {
        // Returns false (no tip shown) below Android O, where the per-app install-unknown-apps
        // permission does not exist, or when that permission is already granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || getPackageManager().canRequestPackageInstalls()) {
            return false;
        }
        UpdateDialogTipDialog update = new UpdateDialogTipDialog(UpdateTipActivity.this);
        update.show();
        update.setOnSubmitListener(new UpdateDialogTipDialog.OnTakePhotoClickListener() {
            @Override
            public void onSubmit(View v) {
                // Opens the system settings page for this package's own unknown-sources
                // permission, using request code 10099.
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 10099);
            }
        });
        // True tells `checkShowDialog`'s caller that the tip dialog is now showing.
        return true;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.corelib_update_tip);
        loadStateView = findViewById(R.id.load_state_view);
        message = getIntent().getStringExtra(messageKey);
        loadStateView.setState(1);
        loadStateView.setLoadingHint("点击关闭当前页面");
        // Finishing on this click is the only way the user can leave, since `onBackPressed` is
        // empty.
        loadStateView.setOnLoadFinishClick(new OnStringCallBack() {
            @Override
            public void onClickCallBack(String... args) {
                finish();

            }
        });
        // The check starts as soon as the views exist, so the screen shows loading until the
        // worker thread decides.
        checkUpdate();
    }


    @Override
    public boolean checkShowDialog() {
        // When no install permission is needed this returns false, and so does
        // `showInstallPermissionTip` once the permission is granted.
        if (UpdateUtil.needInstallPermission()) {
            return showInstallPermissionTip();
        }
        return false;
    }

    @Override
    public void comfirm(View v) {
        if (updateDialog != null) {
            updateDialog.setUpdateType(2);
        }
    }

    public void checkUpdate() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Network call kept off the main thread. A null result falls through to
                // `finish()`.
                updateBean = ServerApi.getUpdateInfo();
                if (updateBean != null) {
                    int result = VersionUtils.compareVersion(updateBean.getAndroid().getVersion(), CommonUtils.getVersionName(UpdateTipActivity.this));
                    // Only a positive comparison result shows the dialog. Any other result
                    // finishes the activity.
                    if (result > 0) {
                        MainThreadExecutor.post(new Runnable() {
                            @Override
                            public void run() {
                                // The screen may have been closed while the check ran.
                                if (!isFinishing()) {
                                    showUpdateDialog(updateBean);
                                }
                            }
                        });
                        // Returning here skips the `finish()` below while the dialog is posted.
                        return;
                    }
                }
                finish();
            }
        });
    }

    public void showUpdateDialog(UpdateBean updateBean) {
        // Each call makes a new dialog, and the field keeps it for the permission callback and
        // `comfirm`.
        updateDialog = new UpdateDialog(UpdateTipActivity.this);
        updateDialog.show();
        updateDialog.setDownloadUrl(updateBean.getAndroid().getUpdate_url());
        updateDialog.setContent(message);
        // Close button, back key and outside touches are all disabled, so the update cannot be
        // dismissed.
        updateDialog.setShowClose(false);
        updateDialog.setCancelable(false);
        updateDialog.setCanceledOnTouchOutside(false);
        updateDialog.setOnUpdateCallback(this);
    }

    @Override
    public void requestPermission(View v) {
        // Requests a single permission, and the callback in `requestWritePermissions` starts the
        // download once it is granted.
        requestWritePermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    @Override
    public void updateSuccess() {
        // Waits 1000 ms before closing so the success state can be seen.
        MainThreadExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void onBackPressed() {

    }
}
