/*
 * Presents three choices, camera, album and cancel, from the corelib_camare_photo_select layout
 * and forwards the tapped one to the listener set through setOnTakePhotoClickListener. The
 * five-argument constructor keeps title, desc, content and hint in fields. Views are found and
 * wired in onCreate, so the buttons respond only once the dialog has been shown. Every button
 * closes the dialog, whether or not a listener is set.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.corlib.ResourceIds;

/**
 * 自定义dialog
 */
public class AccountExceptionDialog extends Dialog {
    private LinearLayout buttonLayout;
    private TextView cameraView;
    private TextView albumView;
    private TextView cancelView;
    private TextView extraView;

    private Context context;
    private OnTakePhotoClickListener listener;
    private String content, title, desc;
    private String hint;

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The camera test is a separate if, outside the else-if chain below. After a camera
            // tap the id still goes through the album and cancel tests, which do not match as long
            // as the three ids differ, so one branch runs per tap.
            int ids = v.getId();
            if (ids == ResourceIds.IdRes.corelib_camare_photo_camera) {
                if (listener != null) {
                    listener.onCameraClick(v);
                }
                // Camera and album call the listener first and dismiss afterwards.
                dismiss();
            }
            if (ids == ResourceIds.IdRes.corelib_camare_photo_album) {
                if (listener != null) {
                    listener.onAlbumClick(v);
                }
                dismiss();
            } else if (ids == ResourceIds.IdRes.corelib_camare_photo_cancle) {
                // Cancel dismisses before calling back, the reverse of the other two buttons, so
                // onCancleClick runs with the dialog already closing.
                dismiss();
                if (listener != null) {
                    listener.onCancleClick(v);
                }
            }
        }
    };


    /**
     * Only stores the four strings; nothing is written to views here because the views do not
     * exist until onCreate.
     */
    public AccountExceptionDialog(Context context, String title, String desc, String content, String hint) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        this.title = title;
        this.desc = desc;
        this.content = content;
        this.hint = hint;
        initData();
    }



    public AccountExceptionDialog(Context context) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        initData();
    }

    public AccountExceptionDialog(Context context, int themeResId) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        initData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.LayoutRes2.corelib_camare_photo_select);
        initViews();
    }

    private void initViews() {
        // These lookups need the layout set just before in onCreate; calling initViews earlier
        // would return null views.
        cameraView = findViewById(ResourceIds.IdRes.corelib_camare_photo_camera);
        albumView = findViewById(ResourceIds.IdRes.corelib_camare_photo_album);
        cancelView = findViewById(ResourceIds.IdRes.corelib_camare_photo_cancle);

        cameraView.setOnClickListener(clickListener);
        albumView.setOnClickListener(clickListener);
        cancelView.setOnClickListener(clickListener);
    }

    private void initData() {
    }

    /**
     * 设置监听事件
     *
     * @param listener
     */
    public void setOnTakePhotoClickListener(OnTakePhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnTakePhotoClickListener {
        /**
         * @param v 要执行的点击事件
         */
        void onCameraClick(View v);

        /**
         * @param v 从相册取照片
         */
        void onAlbumClick(View v);

        void onCancleClick(View v);
    }
}
