/*
 * Shows an app-update prompt, downloads an APK in the background and then launches the system
 * installer. Confirm starts the download on a ThreadUtil worker. DownloadUtil reports progress,
 * success and failure, and each report is posted back through AppContext.post before it touches
 * views or starts an activity. The setters that change views (setUpdateType, setForceUpdate,
 * setVersion, setShowClose) dereference fields that initViews assigns in onCreate. They therefore
 * need the dialog to have been shown first. Only setContent checks for null and silently does
 * nothing before that.
 */
package com.norlazo.online.corlib.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.util.DownloadUtil;

import java.io.File;

public class UpdateDialog extends Dialog {
    private Context context;
    private TextView closeView;
    private TextView confirmView;
    private TextView contentView;
    /**
     * Only setForceUpdate writes this flag, and it is read only in setForceUpdate's own branch.
     */
    private Boolean forceUpdate = true;
    private TextView versionView;
    private TextView backgroundView;
    private TextView progressView;
    private View splitView;
    private String downloadUrl;
    /**
     * A value of 1 selects the first state layout; any other value selects the second.
     */
    private int updateType = 1;
    private LinearLayout firstStateLayout;
    private LinearLayout secondStateLayout;
    private OnUpdateCallback updateCallback;
    /**
     * Back and background both just dismiss. Confirm does nothing at all unless an
     * OnUpdateCallback has been registered.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if(id == ResourceIds.IdRes.tv_back){
                dismiss();
            } else if (id == ResourceIds.IdRes.tv_comfrim) {
                if(updateCallback != null){
                    // The download is handed to a worker thread, so comfirm runs right away and
                    // does not wait for the download to finish.
                    startDownload(downloadUrl);
                    updateCallback.comfirm(view);
                }
            } else if (id == ResourceIds.IdRes.tv_background) {
                dismiss();
            }
        }
    };

    /**
     * Read only when confirm is clicked, so it must be set before the user can press confirm.
     */
    public void setDownloadUrl(String url){
        downloadUrl = url;
    }

    /**
     * Example: setUpdateType(2) hides firstStateLayout and shows secondStateLayout;
     * setUpdateType(1) does the reverse.
     */
    public void setUpdateType(int type){
        updateType = type;
        if(updateType == 1){
            firstStateLayout.setVisibility(View.VISIBLE);
            secondStateLayout.setVisibility(View.GONE);
        }else{
            firstStateLayout.setVisibility(View.GONE);
            secondStateLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setVersion(String version) {
        // The version string goes straight after the "V" in the header. For example, "2.1"
        // produces "…V2.1更新说明:".
        versionView.setText("示例商城V"+version+"更新说明:");
    }

    private void init() {
    }

    public UpdateDialog(Context context) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        init();
    }

    public UpdateDialog(Context context, int theme) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        init();
    }


    /**
     * true shows the close button and its split line, and false hides both. setShowClose writes
     * the same two views, so whichever of the two is called last wins. The confirm label is reset
     * on every call.
     */
    public void setForceUpdate(Boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        if (this.forceUpdate) {
            splitView.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
        } else {
            splitView.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
        }
        confirmView.setText("立即更新");
    }

    /**
     * The argument is ignored and false is always passed, so callers cannot make an outside touch
     * cancel this dialog through this method.
     */
    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(false);
    }

    public void setContent(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.update_dialog);
        initViews();

    }

    private void initViews() {
        closeView = (TextView) findViewById(ResourceIds.IdRes.tv_back);
        confirmView = (TextView) findViewById(ResourceIds.IdRes.tv_comfrim);
        confirmView.setOnClickListener(clickListener);
        closeView.setOnClickListener(clickListener);
        contentView = (TextView) findViewById(ResourceIds.IdRes.tv_update_content);
        splitView = findViewById(ResourceIds.IdRes.view_split);
        firstStateLayout = (LinearLayout)findViewById(ResourceIds.IdRes.ll_dialog_one);
        secondStateLayout = (LinearLayout)findViewById(ResourceIds.IdRes.ll_dialog_two);
        backgroundView = (TextView)findViewById(ResourceIds.IdRes.tv_background);
        progressView = (TextView)findViewById(ResourceIds.IdRes.tv_update_progress);
        backgroundView.setOnClickListener(clickListener);
        versionView = (TextView)findViewById(ResourceIds.IdRes.tv_update_version);
    }

    @Override
    public void show() {
        // Window attributes are changed after super.show(), once the window is in place. -1 and -2
        // are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the content, centred.
        super.show();
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.CENTER;
        wl.width = -1;
        wl.height = -2;

        // Clearing the decor view's padding lets the content reach the screen edges.
        getWindow().getDecorView().setPadding(0,0,0,0);
        getWindow().setAttributes(wl);

    }

    /**
     * The file is written as a fixed name at the root of external storage. The listener callbacks
     * arrive off the main thread, which is why each one is posted back before touching views.
     */
    public void startDownload(final String url) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                DownloadUtil.getInstance().download(url, Environment.getExternalStorageDirectory().getAbsolutePath(), "exampleshop.apk", new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(final File file) {
                        AppContext.post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The dialog closes before the installer opens, so it is not
                                    // left on screen behind it.
                                    dismiss();
                                    //安装应用
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        String authority = context.getPackageName()+".fileprovider";
                                        Uri apkUri = FileProvider.getUriForFile(context.getApplicationContext(), authority,  file);
                                        //Granting Temporary Permissions to a URI
                                        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                                        // NEW_TASK is needed because the stored context may not be
                                        // an Activity.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // The read grant lets the installer open the content URI
                                        // it is given.
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    } else {
                                        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                    context.startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.show(context, "安装失败");
                                }
                            }
                        });

                    }

                    @Override
                    public void onDownloading(final int progress) {
                        AppContext.post(new Runnable() {
                            @Override
                            public void run() {
                                // Example: progress 42 gives "下载进度42%". The char '%' is appended
                                // as text because the left side is already a String.
                                progressView.setText("下载进度"+progress+'%');
                            }
                        });

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        //下载异常进行相关提示操作
                        AppContext.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.show(context,"下载失败");
                            }
                        });
                    }
                });
            }
        });
    }

    public void setOnUpdateCallback(OnUpdateCallback onUpdateCallback){
        this.updateCallback = onUpdateCallback;

    }

    /**
     * comfirm is the only method implementers must write. The others default to a no-op, or to
     * false for checkShowDialog.
     */
    public interface OnUpdateCallback{
        void comfirm(View view);

        // The forced-update screen (UpdateTipActivity) also answers these; other callers need not.

        default boolean checkShowDialog() {
            return false;
        }

        default void requestPermission(View view) {
        }

        default void updateSuccess() {
        }
    }

    /** Shows or hides the close button (and the line beside it). */
    public void setShowClose(boolean showClose) {
        // Like setForceUpdate, this needs the views from onCreate; calling it before the first
        // show() throws a NullPointerException.
        splitView.setVisibility(showClose ? View.VISIBLE : View.GONE);
        closeView.setVisibility(showClose ? View.VISIBLE : View.GONE);
    }

}
