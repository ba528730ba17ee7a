/*
 * Builds a dialog that cannot be dismissed by cancelling, showing a title, a fixed explanation and
 * a two-button row. Each button forwards to a listener that is set after construction, and the
 * listener is read only when the button is clicked, so it can be set or replaced at any time
 * before that.
 */
package com.norlazo.online.corlib.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.norlazo.online.corlib.interfa.OnClickItemCallBack;

/**
 * Tells the user why the app asks again for permissions that were refused. Confirm lets the
 * screen ask the system again; cancel leaves them refused. Both close the dialog.
 */
public class PermissionRationaleDialog extends CardDialog {

    private OnClickItemCallBack onConfirmListener;
    private OnClickItemCallBack onCancelListener;

    public PermissionRationaleDialog(Context context) {
        super(context);
        // The back key and outside touches do not close the dialog, so the user has to answer with
        // one of the two buttons.
        setCancelable(false);
        addTitle("权限申请");
        addText("需要获取定位、相机和存储权限，用于选择收货地址、拍照上传和保存图片。拒绝后相关功能将无法使用。",
                14, Color.parseColor("#666666"));
        // Labels and click listeners are matched by array index, so the cancel label goes with the
        // first listener and the confirm label with the second.
        addButtonRow(new String[]{"取消", "去授权"}, new View.OnClickListener[]{
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no listener has been set, a click does nothing from this class.
                        if (onCancelListener != null) {
                            onCancelListener.onClickCallBack();
                        }
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onConfirmListener != null) {
                            onConfirmListener.onClickCallBack();
                        }
                    }
                }});
    }

    public void setOnConfirmListener(OnClickItemCallBack onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnCancelListener(OnClickItemCallBack onCancelListener) {
        this.onCancelListener = onCancelListener;
    }
}
