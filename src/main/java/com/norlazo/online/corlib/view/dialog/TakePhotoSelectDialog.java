/*
 * Shows a three-choice sheet for camera, album or cancel. onCreate inflates the layout and
 * attaches one shared click listener to all three buttons. That listener works out which button
 * was pressed from its view id, forwards the click to whatever OnTakePhotoClickListener is
 * registered at that moment, and dismisses the dialog.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.corlib.ResourceIds;

public class TakePhotoSelectDialog extends Dialog {
    private Context context;
    private String subtitleText;
    private String titleText;
    private String confirmText;
    private String cancelText;
    private LinearLayout buttonLayout;
    private TextView hintView;
    private TextView cameraButton;
    private TextView albumButton;
    private TextView cancelButton;
    /**
     * One handler serves all three buttons and branches on the clicked view's id. For camera and
     * album the callback runs before dismiss(). For cancel it runs after dismiss(). With no
     * listener registered, every button just closes the dialog.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == ResourceIds.IdRes.corelib_camare_photo_camera) {
                if(photoClickListener != null){
                    photoClickListener.onCameraClick(view);
                }
                dismiss();

            } else if (id == ResourceIds.IdRes.corelib_camare_photo_album) {
                if(photoClickListener != null){
                    photoClickListener.onAlbumClick(view);
                }
                dismiss();
            }else if (id == ResourceIds.IdRes.corelib_camare_photo_cancle) {
                dismiss();
                if (photoClickListener != null) {
                    photoClickListener.onCancleClick(view);
                }
            }
        }
    };
    private OnTakePhotoClickListener photoClickListener;

    /**
     * Every constructor applies the same no-animation dialog style. Views are not created here;
     * that happens in onCreate.
     */
    public TakePhotoSelectDialog(Context context) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        setup();
    }

    public TakePhotoSelectDialog(Context context, int theme) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        setup();
    }


    public TakePhotoSelectDialog(Context context, String title, String confirm, String content, String cancel) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        this.titleText = title;
        this.subtitleText = content;
        this.confirmText = confirm;
        this.cancelText = cancel;
        setup();
    }

    /**
     * onCreate runs on the first show(), so the buttons and their listener only exist from then
     * on.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.corelib_camare_photo_select);
        initViews();
    }

    private void initViews() {
        cameraButton = (TextView) findViewById(ResourceIds.IdRes.corelib_camare_photo_camera);
        albumButton = (TextView) findViewById(ResourceIds.IdRes.corelib_camare_photo_album);
        cancelButton = (TextView) findViewById(ResourceIds.IdRes.corelib_camare_photo_cancle);
        cameraButton.setOnClickListener(clickListener);
        albumButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
    }
    /**
     * The listener is read when a click happens, not when it is wired up, so it can be set before
     * or after show(). Passing null turns the buttons into plain dismiss buttons.
     */
    public void setOnTakePhotoClickListener(OnTakePhotoClickListener onUpdateCallback){
        this.photoClickListener = onUpdateCallback;

    }

    /**
     * Each callback receives the button view that was clicked.
     */
    public interface OnTakePhotoClickListener{
        void onAlbumClick(View view);
        void onCameraClick(View view);
        void onCancleClick(View view);
    }

    private void setup() {
    }
}
