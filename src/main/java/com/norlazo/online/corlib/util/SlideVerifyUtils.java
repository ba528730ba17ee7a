/*
 * Runs the slide-to-verify flow. It fetches a puzzle image pair for a phone number on a worker
 * thread, loads both images in a task posted through AppContext.post, and shows them in a
 * SlideVerifyDialog. The first call creates the dialog; the dialog's refresh callback re-enters
 * the fetch with that same dialog, so later results only swap its images. Each drag result is
 * passed on to the caller's OnClickCallBack as progress, dialog and drag width. When
 * slideVerifyEnabled is false, the fetch is skipped altogether.
 */
package com.norlazo.online.corlib.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.SlideVerifyImageBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.view.dialog.SlideVerifyDialog;

public class SlideVerifyUtils {
    public static boolean slideVerifyEnabled = true;
    public static int slideVerifyCode = 10105;

    public static void showSlideVerify(Context context,boolean cancelable, String phone, boolean refreshImages, OnClickCallBack callBack) {
        showSlideVerifyWithDialog(context,cancelable, phone, refreshImages, callBack, null);
    }

    /**
     * 展示滑动验证窗
     */
    public static void showSlideVerifyWithDialog(Context context,boolean cancelable, String phone, boolean refreshImages, OnClickCallBack callBack, SlideVerifyDialog slideVerifyDialog) {
        // When verification is off, the callback gets (-1f, null, -1) at once, so callers must
        // accept a null dialog and negative values.
        if (!slideVerifyEnabled) {
            if (callBack != null) {
                callBack.onClickCallBack(-1f, null, -1);
            }
            return;
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The network call runs on the ThreadUtil executor, and the dialog work is handed
                // back through AppContext.post.
                ServerResult<SlideVerifyImageBean> serverResult = ServerApi2.fetchSlideVerifyImage(phone,refreshImages);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (serverResult != null && serverResult.isRequestSuccess() && serverResult.getResultBean() != null) {
                            SlideVerifyImageBean bean = serverResult.getResultBean();
                            SlideVerifyImageBean.DatasBean datas = bean.getDatas();
                            if (datas != null) {
                                String newImage = datas.getNewImage();
                                String oriCopyImage = datas.getOriCopyImage();
                                datas.getPointY();
                                double yPercenty = datas.getyPercenty();
                                LogUtils.log("======", "======newImage:" + newImage);
                                // BitmapLoader turns each image string returned by the server into
                                // a Bitmap before any dialog is touched.
                                Bitmap newImageBitmap = BitmapLoader.load(newImage);
                                Bitmap oriCopyImageBitmap = BitmapLoader.load(oriCopyImage);
                                    // yPercenty goes to the dialog unchanged; when datas is null,
                                    // nothing is shown and no callback fires.
                                    showSlideVerifyDialog(phone, refreshImages, yPercenty, newImageBitmap, oriCopyImageBitmap, slideVerifyDialog, context, cancelable, callBack);

                            }

                        } else {
                            ToastUtils.show(context, "" + serverResult.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    private static void showSlideVerifyDialog(String phone, boolean refreshImages, double yPercenty, Bitmap newImage, Bitmap oriCopyImage, SlideVerifyDialog slideVerifyDialog, Context context, boolean cancelable, OnClickCallBack callBack) {
        // A null dialog means a first request, so a new one is built, shown and wired up; a
        // non-null dialog comes from a refresh and is updated in place.
        if (slideVerifyDialog == null) {
            SlideVerifyDialog dialog = new SlideVerifyDialog(context, cancelable, newImage, oriCopyImage, yPercenty);
            dialog.show();
            // Refresh reuses the original phone and refreshImages values and passes this dialog,
            // so the reply lands in the else branch below.
            dialog.setRefreshCallback(new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... objects) {
                    //刷新
                    showSlideVerifyWithDialog(context,cancelable, phone, refreshImages, callBack, dialog);
                }
            });
            dialog.setDragCallback(new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... objects) {
                    //回传滑动结果
                    if (objects != null && objects[0] != null) {
                        // The drag callback is expected to send a Float progress first and an
                        // Integer width second; other types fail these casts.
                        float progress = (float) objects[0];
                        int dragWidth = (int) objects[1];
                        if (callBack != null) {
                            callBack.onClickCallBack(progress, dialog, dragWidth);
                        }
                    }
                }
            });
        } else {
            slideVerifyDialog.updateImages(newImage, oriCopyImage, yPercenty);
        }

    }

    /**
     * 展示短信验证码已发送
     */
    public static void showSmsCodeSentToast(Context context){
        ToastUtils.show(context,"短信验证码已发送，请注意查收");
    }
}
