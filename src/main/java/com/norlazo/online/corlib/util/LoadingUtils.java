/*
 * Shows and hides one app-wide loading dialog held in static fields. showLoading replaces any
 * existing dialog with a freshly inflated one built by DialogUtils.showNoAnimDialog, starts its
 * progress animation and records the owning Activity. dismissLoading later pauses the animation
 * and dismisses the dialog on the main handler. Both the teardown and the dismissal run only while
 * the owning Activity exists and is not finishing.
 */
package com.norlazo.online.corlib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.view.PPTVLoading;

public class LoadingUtils {
    private static View loadingView;
    private static Dialog loadingDialog;
    private static PPTVLoading loadingProgress;

    public static void showLoading(Context context){
        if(context == null){
            return;
        }
        try{
            if(loadingDialog != null){
                Activity bindActivity = loadingDialog.getOwnerActivity();
                // The old dialog is torn down only while its Activity is alive; otherwise the
                // fields are simply overwritten below.
                if(bindActivity != null && !bindActivity.isFinishing()){
                    loadingProgress.pause();
                    loadingDialog.cancel();
                    loadingDialog = null;
                    loadingView = null;
                    loadingProgress = null;
                }
            }
            loadingView = LayoutInflater.from(context).inflate(ResourceIds.LayoutRes2.common_dialog_loading, null);
            loadingProgress = loadingView.findViewById(ResourceIds.IdRes.ppt_loading);
            // The context must be an Activity; any other context raises ClassCastException, which
            // the catch swallows, so no dialog appears.
            loadingDialog = DialogUtils.showNoAnimDialog((Activity) context, loadingView, true, false);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);// 设置返回键不可取消
            //记录所属Activity
            loadingDialog.setOwnerActivity((Activity) context);
            loadingProgress.start();
            loadingDialog.show();
        }catch (Exception e){}
    }

    public static void dismissLoading(){
        try{
            // Dismissal runs 500 ms later on the main handler, and the static fields keep their
            // values afterwards, so the next showLoading finds this dialog again.
            AppContext.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(loadingDialog != null){
                        Activity bindActivity = loadingDialog.getOwnerActivity();
                        if(bindActivity != null && !bindActivity.isFinishing()){
                            loadingProgress.pause();
                            loadingDialog.dismiss();
                        }
                    }
                }
            },500);
        }catch (Exception e){}
    }
}
