/*
 * Base activity for runtime permission requests. Each request method stores the caller's callback
 * and resets the dialog flags. It then checks every permission, reports the ones already granted
 * at once, and for denied ones either asks the system, shows a rationale dialog or shows a
 * settings dialog. System results arrive in onRequestPermissionsResult, which splits them into
 * denied and granted lists for the same stored callback. Dialog choices record the current time as
 * both prompt and denied times in PermissionSettingsStore.
 */
package com.norlazo.online.corlib.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.norlazo.online.baselib.config.PermissionSettingsStore;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.corlib.interfa.OnClickItemCallBack;
import com.norlazo.online.corlib.view.dialog.PermissionRationaleDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePermissionActivity extends BaseActivity {
    //动态请求权限后的回调接口
    public interface RequestPermissionCallBack {
        /**
         * From the result handler, each list is non-empty when passed; the request methods only
         * ever call granted, and only with a non-empty list.
         */
        void granted(List<String> list);

        void denied(List<String> list);
    }

    /**
     * Replaced by every request, so results are delivered to the callback of the latest request.
     */
    private RequestPermissionCallBack permissionCallBack;

    /**
     * Each flag limits its dialog to one showing per request, however many permissions in the
     * array are denied.
     */
    private boolean rationaleDialogShown = false;
    private boolean settingsDialogShown = false;

    /**
     * 申请权限混合模式 支持库
     *
     * @param context
     * @param requestCode 请求码
     * @param permissions 组权限
     */
    public void requestPermissions(Context context, int requestCode, String[] permissions,
                                   RequestPermissionCallBack requestPermissionCallBack) {
        permissionCallBack = requestPermissionCallBack;
        StringBuilder str = new StringBuilder();
        int l = permissions.length;

        for (int i = 0; i < l; i++) {
            str.append(permissions[i] + "\r\n");
        }
        // Reset so the new request may show its dialogs again.
        rationaleDialogShown = false;
        settingsDialogShown = false;
        List<String> grantedlist = new ArrayList<>();
        for (String permission : permissions) {
            // For each denied permission that needs no rationale, the system request is issued
            // again with the whole array and the same request code.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                // The casts require the context to be an Activity.
                boolean isShowRationaleDialog = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
                if (!isShowRationaleDialog) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                } else {
                    LogUtils.e("======", "======denied001111111111111:" + permission);
                    //权限曾被拒绝，提示到设置页手动授权
                    showSettingsDialog(false);
                }
            } else if (ContextCompat.checkSelfPermission(context, permission) == 0) {
                grantedlist.add(permission);
            }
        }
        // Permissions already held are reported synchronously, before any system result; denied
        // ones are never reported from here.
        if (grantedlist.size() > 0) {
            permissionCallBack.granted(grantedlist);
        } else {
            LogUtils.e("======", "======denied02.....");
        }
    }

    /**
     * 申请权限混合模式 支持库
     *
     * @param context
     * @param isToast 被禁止权限下是否弹框提示
     * @param requestCode 请求码
     * @param permissions 组权限
     */
    public void requestPermissionsWithRationale(Context context, boolean isToast, int requestCode, String[] permissions,
                                                RequestPermissionCallBack requestPermissionCallBack) {
        permissionCallBack = requestPermissionCallBack;
        StringBuilder str = new StringBuilder();
        int l = permissions.length;

        for (int i = 0; i < l; i++) {
            str.append(permissions[i] + "\r\n");
        }
        rationaleDialogShown = false;
        settingsDialogShown = false;
        List<String> grantedlist = new ArrayList<>();
        for (String permission : permissions) {
            // isToast true means a dialog for every denied permission, either the rationale or the
            // settings dialog; isToast false means the system request for a first-time or
            // never-ask-again case, and nothing at all in the rationale case.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                boolean isShowRationaleDialog = ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
                if (isShowRationaleDialog) {
                    LogUtils.e("======", "======denied00:" + permission);
                    //权限曾被拒绝，需要向用户说明
                    if (isToast) {
                        // The dialog's confirm button issues the system request for the whole
                        // array with this request code.
                        showRationaleDialog(context, requestCode, permissions);
                    }
                } else {
                    LogUtils.e("======", "======denied01....." + permission);
                    //首次申请或已选择不再询问
                    if (!isToast) {
                        ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
                    } else {
                        // Passing true makes both buttons of the settings dialog record the
                        // timestamps.
                        showSettingsDialog(true);
                    }
                }
            } else if (ContextCompat.checkSelfPermission(context, permission) == 0) {
                grantedlist.add(permission);
            }
        }


        if (grantedlist.size() > 0) {
            permissionCallBack.granted(grantedlist);
        } else {
            LogUtils.e("======", "======denied02.....");
        }
    }

    /**
     * 申请权限结果回调
     *
     * @param requestCode 请求码
     * @param permissions 参数
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each grantResults entry matches the permissions entry at the same index, which is how
        // results are paired with names below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StringBuilder str = new StringBuilder();
        int l = permissions.length;
        for (int i = 0; i < l; i++) {
            str.append(permissions[i] + "\r\n");

        }

        List<String> forbiddenlist = new ArrayList<>();
        List<String> grantedlist = new ArrayList<>();
        // Only request codes 1024 and 1025 reach the callback, and any other code is ignored. A
        // result that reaches a recreated screen, whose callback is unset, is not reported. Denials
        // are reported before grants.
        switch (requestCode) {
            case 1024:
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        //权限拒绝
                        forbiddenlist.add(permissions[i]);
                        // No rationale after a denial means the system will not ask again, so the
                        // settings page is offered, without recording timestamps.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            LogUtils.e("======", "======denied33333");

                            //权限拒绝不在询问
                            showSettingsDialog(false);
                        } else {
                            LogUtils.e("======", "======denied01:" + permissions[i]);
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedlist.add(permissions[i]);
                    }
                }
                if (forbiddenlist.size() > 0 && permissionCallBack != null) {
                    permissionCallBack.denied(forbiddenlist);
                }
                if (grantedlist.size() > 0 && permissionCallBack != null) {
                    permissionCallBack.granted(grantedlist);
                }
                break;
            case 1025:
                // Same split as 1024, but denials only log and never open the settings dialog.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        //权限拒绝
                        forbiddenlist.add(permissions[i]);
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                            //权限拒绝不在询问
                            LogUtils.e("======", "======denied22222222");
                        } else {
                            LogUtils.e("======", "======denied02:" + permissions[i]);
                        }
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        grantedlist.add(permissions[i]);
                    }
                }
                if (forbiddenlist.size() > 0 && permissionCallBack != null) {
                    permissionCallBack.denied(forbiddenlist);
                }
                if (grantedlist.size() > 0 && permissionCallBack != null) {
                    permissionCallBack.granted(grantedlist);
                }
                break;
        }
    }


    /**
     * 混合权限弹框
     */
    private void showRationaleDialog(final Context context, final int requestCode, final String[] permissions) {
        // The flag set here is reset only by a new request, onCreate or onDestroy.
        if (rationaleDialogShown) {
            return;
        }
        rationaleDialogShown = true;
        PermissionRationaleDialog alerDialog = new PermissionRationaleDialog(this);
        alerDialog.show();
        alerDialog.setOnConfirmListener(new OnClickItemCallBack() {
            @Override
            public void onClickCallBack(String... params) {
                // Confirm records no timestamps; only cancel does.
                ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
            }
        });
        alerDialog.setOnCancelListener(new OnClickItemCallBack() {
            @Override
            public void onClickCallBack(String... params) {
                // Both timestamps get the same current time in milliseconds.
                PermissionSettingsStore.getInstance(BasePermissionActivity.this).setPermissionPromptTime(System.currentTimeMillis());
                PermissionSettingsStore.getInstance(BasePermissionActivity.this).setPermissionDeniedTime(System.currentTimeMillis());
            }
        });
    }


    private void showSettingsDialog(final boolean isMarkFirstDenied) {
        if (settingsDialogShown) {
            return;
        }
        // Unlike the rationale flag, this one is reset only when a new request starts.
        settingsDialogShown = true;
        new AlertDialog.Builder(BasePermissionActivity.this).setTitle("应用权限被禁止")
                .setMessage("未取得定位、相机、读写手机存储的权限,将导致部分功能无法正常使用,需要到设置页面手动授权。\n" +
                        "设置路径：系统设置->示例商城->权限")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Timestamps are written only for the isToast path; the two other callers
                        // pass false.
                        if (isMarkFirstDenied) {
                            PermissionSettingsStore.getInstance(BasePermissionActivity.this).setPermissionPromptTime(System.currentTimeMillis());
                            PermissionSettingsStore.getInstance(BasePermissionActivity.this).setPermissionDeniedTime(System.currentTimeMillis());
                        }
                        // The app's page in the system settings, where its permissions are granted.
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())));
                        dialog.dismiss();

                    }
                }).setNegativeButton("忽略", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isMarkFirstDenied) {
                    PermissionSettingsStore.getInstance(BasePermissionActivity.this).setPermissionPromptTime(System.currentTimeMillis());
                    PermissionSettingsStore.getInstance(BasePermissionActivity.this).setPermissionDeniedTime(System.currentTimeMillis());
                }
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only the rationale flag is cleared on create and destroy; the settings flag waits for
        // the next request.
        rationaleDialogShown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        rationaleDialogShown = false;
        super.onDestroy();
    }
}
