package com.norlazo.online.corlib.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.MessageUnReadBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens.
 * <p>
 * onCreate builds the screen through one template hook. The hooks are tried in this order, each
 * one's default handing on to the next: setLayout, initLayout, setContentLayout,
 * initContentView, initContent, setupContent, initActivity, initView, initViews, initData. A
 * screen overrides the one it uses, sets its content view there and calls its own helpers from
 * it; the hooks after it are then not called by this class.
 * <p>
 * After the hook the screen is registered with EventBus (unless it registered itself), so page
 * events reach {@link #Event(PageInfo)}; onDestroy unregisters it.
 * <p>
 * It also offers the title style, the unread-message red point of the "more" button, runtime
 * permission requests with {@link RequestPermissionCallBack}, and the certification prompt.
 */
public class BaseActivity extends AppCompatActivity {

    /** Answer to a permission request: granted when every permission is granted. */
    public interface RequestPermissionCallBack {
        void granted();

        void denied();
    }

    /** Request code of the permission requests made here (BasePermissionActivity uses 1024/1025). */
    private static final int REQUEST_CODE_PERMISSIONS = 1023;

    /** The red point on the "more" button, looked up by the screen that shows one. */
    protected View redPointView;
    protected View moreRedPointView;

    /** Unread messages from the last red point update; the "more" popup shows it. */
    protected int unreadMessageCount;

    private RequestPermissionCallBack permissionCallBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    // ---- template hooks, in the order they are tried ----

    protected void setLayout() {
        initLayout();
    }

    protected void initLayout() {
        setContentLayout();
    }

    protected void setContentLayout() {
        initContentView();
    }

    protected void initContentView() {
        initContent();
    }

    protected void initContent() {
        setupContent();
    }

    protected void setupContent() {
        initActivity();
    }

    protected void initActivity() {
        initView();
    }

    protected void initView() {
        initViews();
    }

    protected void initViews() {
        initData();
    }

    protected void initData() {
    }

    /**
     * Page events posted on EventBus (a PageInfo whose text is a JSON action). Screens that react
     * to them override this.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(PageInfo pageInfo) {
    }

    // ---- title ----

    /** Draws the title text bold. */
    public void setTitleStyle(TextView titleView) {
        if (titleView != null) {
            titleView.getPaint().setFakeBoldText(true);
        }
    }

    // ---- red point of the "more" button ----

    /**
     * Loads the number of unread messages for the logged-in user in the background, keeps it in
     * unreadMessageCount and shows the red point while it is above 0. Without a login nothing is
     * loaded and the point keeps its visibility.
     */
    public void initRedPoint(final View redPoint) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi2.fetchCachedMessage();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result == null || !result.isRequestSuccess()
                                || result.itemList == null || result.itemList.size() <= 0) {
                            return;
                        }
                        unreadMessageCount = ((MessageUnReadBean) result.itemList.get(0)).getDatas();
                        if (redPoint != null) {
                            redPoint.setVisibility(unreadMessageCount > 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        });
    }

    // ---- runtime permissions ----

    /**
     * Asks for the permissions not granted yet. The callback hears granted() when all of them are
     * granted (at once if they already were) and denied() when any is refused.
     */
    public void requestPermission(Context context, String[] permissions, RequestPermissionCallBack callBack) {
        permissionCallBack = callBack;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.granted();
            return;
        }
        ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS || permissionCallBack == null) {
            return;
        }
        RequestPermissionCallBack callBack = permissionCallBack;
        permissionCallBack = null;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callBack.denied();
                return;
            }
        }
        if (grantResults.length > 0) {
            callBack.granted();
        } else {
            callBack.denied();
        }
    }

    // ---- certification ----

    /**
     * Tells the user the feature needs a certified shop and offers the way there: the login page
     * when not logged in, the shop registration when there is no shop (user type 0), and the
     * shop information otherwise.
     */
    public void showAuthDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("店铺认证通过后才能使用此功能")
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        openAuthPage(BaseActivity.this);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /** Opens the page where the current user can log in or get the shop certified. */
    static void openAuthPage(Context context) {
        int userType = UserSession.getAuthState();
        if (userType == 9) {
            UIRouter.getInstance().openUri(context, "JIMU://login/login/loginmain", null);
        } else if (userType == 0) {
            UIRouter.getInstance().openUri(context, "JIMU://login/login/businessactivity", null);
        } else {
            UIRouter.getInstance().openUri(context, "JIMU://login/login/businessinfoactivity", null);
        }
    }
}
