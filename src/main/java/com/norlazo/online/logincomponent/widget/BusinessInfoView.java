/*
 * Shows a merchant shop's submitted real-name verification details read-only, with a status tip
 * and action buttons that follow the review state. setData copies one BusinessShopBean.DatasBean
 * into the fields, the four images and the tip area. It also stores a number 1 to 6 as a tag on
 * recertifyTv. A click on recertifyTv reads that tag back through showAuthDialog. Either directly
 * or after a confirm dialog, openAuthPage uses it to choose the router page and Bundle extras. The
 * delete link confirms in a dialog, sends a background request, and reports success to
 * onDelteListener with the position given at construction.
 */
package com.norlazo.online.logincomponent.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.BusinessShopBean;
import com.norlazo.online.baselib.bean.MessageUnReadBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.Highlighter;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.dialog.BusinessEditInfoDialog;
import com.norlazo.online.logincomponent.LoginRes;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * A RelativeLayout that inflates its own content and handles clicks for its own children through
 * the single onClick method.
 */
public class BusinessInfoView extends RelativeLayout implements View.OnClickListener {

    /**
     * Hidden in initView, because this view shows data and does not act as a full screen.
     */
    private RelativeLayout toolbarRl;

    private RelativeLayout shopRl;
    private RelativeLayout licenseRl;
    private RelativeLayout idInRl;
    private RelativeLayout idOutRl;
    private TextView shopTv;
    private TextView licenseTv;
    private TextView idInTv;
    private TextView idOutTv;

    private ImageView shopImageView;
    private ImageView licenseImageView;
    private ImageView idInImageView;
    private ImageView idOutImageView;

    private EditText shopNameEt;

    private LinearLayout typeLl;
    private LinearLayout addressLl;
    private ImageView typeEnterIv;
    private ImageView addressEnterIv;
    private EditText typeEt;
    private EditText addressEt;// 省市区
    private EditText addressDetailEt;
    private EditText userEt;// 经营者
    private EditText phoneEt;
    private SwipeRefreshLayout refreshLayout;
    private Button submitBtn;
    private Button quickBtn;
    private TextView recertifyTv;
    /**
     * Set only by setData when the bean is non-null, and then used for dialogs, toasts and
     * routing, so setData must run before those actions.
     */
    private Context                        context;
    private RelativeLayout tipRl;// 提示
    private TextView tipTv, deleteTv;

    public OnClickCallBack        refreshCallBack;// 刷新回调
    /**
     * Stored by setData and read later by the refresh listener, the delete request and
     * openAuthPage for the shop id, edit count and the serialized Bundle extra.
     */
    private BusinessShopBean.DatasBean shopData;// 商户信息

    /**
     * Index passed back unchanged to onDelteListener after a delete succeeds; it stays 0 unless
     * the (Context, int) constructor was used.
     */
    private int                        position;

    public BusinessInfoView(Context context) {
        this(context, null);
    }

    public BusinessInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BusinessInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Used when the view is created in code for a list entry; position is stored before initView
     * so the delete callback can report it.
     */
    public BusinessInfoView(Context context, int position) {
        super(context);
        this.position = position;
        initView();
    }

    /**
     * Inflating with this as the root attaches the layout to this view, so View.inflate returns
     * this and each lookup below searches this view's own children.
     */
    private void initView() {
        View view = View.inflate(getContext(),
                LoginRes.LayoutRes2.login_register_businessmane, this);

        refreshLayout = findViewById(LoginRes.IdRes.swiperefrshlayout);
        toolbarRl = (RelativeLayout) view.findViewById(LoginRes.IdRes.common_toolbar_rl);
        shopRl = (RelativeLayout) view.findViewById(LoginRes.IdRes.login_register_business_shop_rl);
        licenseRl = (RelativeLayout) view.findViewById(LoginRes.IdRes.login_register_business_license_rl);
        idInRl = (RelativeLayout) view.findViewById(LoginRes.IdRes.login_register_business_id_in_rl);
        idOutRl = (RelativeLayout) view.findViewById(LoginRes.IdRes.login_register_business_id_out_rl);

        shopImageView = (ImageView) view.findViewById(LoginRes.IdRes.login_register_business_shop_iv);
        licenseImageView = (ImageView) view.findViewById(LoginRes.IdRes.login_register_business_license_iv);
        idInImageView = (ImageView) view.findViewById(LoginRes.IdRes.login_register_business_idin_iv);
        idOutImageView = (ImageView) view.findViewById(LoginRes.IdRes.login_register_business_idout_iv);

        typeEnterIv = (ImageView) view.findViewById(LoginRes.IdRes.login_register_business_type_enter);
        addressEnterIv = (ImageView) view.findViewById(LoginRes.IdRes.login_register_business_address_enter);

        shopTv = (TextView) view.findViewById(LoginRes.IdRes.login_register_business_shop_tv);
        licenseTv = (TextView) view.findViewById(LoginRes.IdRes.login_register_business_license_tv);
        idInTv = (TextView) view.findViewById(LoginRes.IdRes.login_register_business_idin_tv);
        idOutTv = (TextView) view.findViewById(LoginRes.IdRes.login_register_business_idout_tv);

        shopNameEt = (EditText) view.findViewById(LoginRes.IdRes.login_register_business_shop_name);

        typeLl = view.findViewById(LoginRes.IdRes.login_register_business_type_ll);
        addressLl = view.findViewById(LoginRes.IdRes.login_register_business_address_ll);
        addressDetailEt = view.findViewById(LoginRes.IdRes.login_register_business_address_detail);

        userEt = (EditText) view.findViewById(LoginRes.IdRes.login_register_business_user);
        phoneEt = (EditText) view.findViewById(LoginRes.IdRes.login_register_business_phone);
        addressEt = (EditText) view.findViewById(LoginRes.IdRes.login_register_business_address);
        typeEt = (EditText) view.findViewById(LoginRes.IdRes.login_register_business_type);
        submitBtn = (Button) view.findViewById(LoginRes.IdRes.login_register_business_bt);
        quickBtn = (Button) view.findViewById(LoginRes.IdRes.login_register_business_quick_bt);
        recertifyTv = (TextView) view.findViewById(LoginRes.IdRes.login_register_business_recertification);

        tipRl = (RelativeLayout) view.findViewById(LoginRes.IdRes.login_register_business_tip_rl);
        tipTv = (TextView) view.findViewById(LoginRes.IdRes.login_register_business_tip);
        deleteTv = (TextView) view.findViewById(LoginRes.IdRes.login_register_business_delete);
        // The arrow icons and the submit, quick and toolbar views are hidden so the form reads as
        // display-only, and only the recertify button stays visible.
        typeEnterIv.setVisibility(GONE);
        addressEnterIv.setVisibility(GONE);

        shopRl.setOnClickListener(this);
        licenseRl.setOnClickListener(this);
        idInRl.setOnClickListener(this);
        idOutRl.setOnClickListener(this);
        typeLl.setOnClickListener(this);
        addressLl.setOnClickListener(this);
        addressEt.setOnClickListener(this);
        typeEt.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        quickBtn.setOnClickListener(this);
        recertifyTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);

        toolbarRl.setVisibility(GONE);
        quickBtn.setVisibility(GONE);
        submitBtn.setVisibility(GONE);
        recertifyTv.setVisibility(VISIBLE);

        // A pull to refresh forwards the current shop id to the caller. Nothing is sent when no
        // callback was set or setData has not yet supplied a shop.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (refreshCallBack != null && shopData != null) {
                    refreshCallBack.onClickCallBack(shopData.getId());
                }
            }
        });
    }

    /**
     * The four image URLs are kept so that onClick can open the full-size viewer for the image
     * that was tapped.
     */
    private String shopPicUrl;// 店铺图片
    private String licenseUrl;// 营业执照
    private String idCardFrontUrl;// 身份证正面
    private String idCardBackUrl;// 身份证背面

    /**
     * A null bean only hides the tip area and leaves every field, and the recertifyTv tag, as the
     * previous call left them.
     */
    public void setData(BusinessShopBean.DatasBean datasBean, Context context) {
        if (datasBean != null) {
            this.shopData = datasBean;
            this.context = context;
            String refuseReason = datasBean.getRefuseReason();

            String shopName = datasBean.getName();
            String username = datasBean.getContactName();
            String phone = datasBean.getMobile();
            int type = datasBean.getType();

            BusinessShopBean.DatasBean.CustomerTypeBean customerTypeBean =
                    datasBean.getCustomerType();
            int customerTypeId = customerTypeBean.getId();
            String customerTypeName = customerTypeBean.getName();

            String address = datasBean.getAddr();
            String provinceName = datasBean.getProvinceName();
            String cityName = datasBean.getCityName();
            String districtName = datasBean.getDistrictName();
            String areaName = datasBean.getAreaName();

            shopPicUrl = datasBean.getStorePic();
            licenseUrl = datasBean.getBusiLicense();
            idCardFrontUrl = datasBean.getIdCardFront();
            idCardBackUrl = datasBean.getIdCardBack();

            phoneEt.setText(phone);
            shopNameEt.setText(shopName);
            typeEt.setText(customerTypeName);
            // The region fields are joined with no separator, into the province, city, district
            // and area order used by the address field.
            addressEt.setText(provinceName + cityName + districtName + areaName);
            addressDetailEt.setText(address);
            userEt.setText(username);
            submitBtn.setText("");

            //图片
            ImageLoader.getInstance().displayImage(shopPicUrl, shopImageView);
            ImageLoader.getInstance().displayImage(licenseUrl, licenseImageView);
            ImageLoader.getInstance().displayImage(idCardFrontUrl, idInImageView);
            ImageLoader.getInstance().displayImage(idCardBackUrl, idOutImageView);
            shopTv.setText("");
            licenseTv.setText("");
            idInTv.setText("");
            idOutTv.setText("");

            //提示
            if (datasBean.getAuthState() == 0) {
                // The branches are tested in order, so the first match wins. authState 0 means the
                // review is pending and shows a fixed message with no delete link.
                tipTv.setText("\u5b9e\u540d\u5ba1\u6838\u4e2d\uff0c\u9700\u7ea61\u4e2a\u5de5\u4f5c\u65e5");
                tipTv.setTextColor(Color.parseColor(""));
                deleteTv.setVisibility(GONE);
            } else if (datasBean.getAuthState() == 1 && datasBean.getType() == 0 && datasBean.getEditReqCount() != 1 && TextUtils.isEmpty(datasBean.getRefuseReason())) {
                // Approved type-0 shop with no edit request pending and no refusal reason;
                // checking editReqCount here lets the next branch catch the case where an edit is
                // pending.
                tipTv.setText("");
                tipTv.setTextColor(Color.parseColor(""));
                deleteTv.setVisibility(GONE);
            } else if (datasBean.getAuthState() == 1 && datasBean.getEditReqCount() == 1) {
                // Approved shop with an edit pending. For example, authState 1 and editReqCount 1
                // fail the branch above on editReqCount != 1 and land here, showing the same
                // pending message as state 0.
                tipTv.setText("\u5b9e\u540d\u5ba1\u6838\u4e2d\uff0c\u9700\u7ea61\u4e2a\u5de5\u4f5c\u65e5");
                tipTv.setTextColor(Color.parseColor(""));
                deleteTv.setVisibility(GONE);
            } else if (datasBean.getAuthState() == 1 && datasBean.getType() == 1 && datasBean.getEditReqCount() != 1 && TextUtils.isEmpty(datasBean.getRefuseReason())) {
                tipTv.setText("");
                tipTv.setTextColor(Color.parseColor(""));
                // Only type-1 shops get the delete link, both in this approved case and in the
                // refused and reason-bearing cases below.
                deleteTv.setVisibility(VISIBLE);
            } else if (datasBean.getAuthState() == 2 && datasBean.getType() == 0) {
                // authState 2 shows the server's refusal reason in the tip.
                tipTv.setText("" + datasBean.getRefuseReason());
                tipTv.setTextColor(Color.parseColor(""));
                deleteTv.setVisibility(GONE);
            } else if (datasBean.getAuthState() == 2 && datasBean.getType() == 1) {
                tipTv.setText("" + datasBean.getRefuseReason());
                tipTv.setTextColor(Color.parseColor(""));
                deleteTv.setVisibility(VISIBLE);
            } else if (datasBean.getAuthState() == 1 && datasBean.getType() == 1 && !TextUtils.isEmpty(datasBean.getRefuseReason())) {
                // Approved shop that still carries a refusal reason, for example a rejected edit;
                // the reason is shown, and the delete link again depends on type.
                tipTv.setText("" + datasBean.getRefuseReason());
                tipTv.setTextColor(Color.parseColor(""));
                deleteTv.setVisibility(VISIBLE);
            } else if (datasBean.getAuthState() == 1 && datasBean.getType() == 0 && !TextUtils.isEmpty(datasBean.getRefuseReason())) {
                tipTv.setText("" + datasBean.getRefuseReason());
                tipTv.setTextColor(Color.parseColor(""));
                deleteTv.setVisibility(GONE);
            } else {
                // Reached by any other combination, for example authState 3, or authState 1 with a
                // type other than 0 or 1 and no reason; the tip text and the delete link are both
                // hidden.
                tipTv.setVisibility(GONE);
                deleteTv.setVisibility(GONE);
            }

            //按钮文字
            if (datasBean.getAuthState() == 0) {
                // A second chain, in the same order, sets the button style and the tag that
                // showAuthDialog reads. Tag 3 means pending review and uses the orange background.
                recertifyTv.setText("");
                recertifyTv.setBackground(getContext().getResources().getDrawable(LoginRes.DrawableRes.common_tv_corner_orange));
                // The tag is stored under a resource id key, so it does not conflict with the
                // view's plain tag.
                recertifyTv.setTag(LoginRes.IdRes.user_auth_tag_loacal, 3);
            } else if (datasBean.getAuthState() == 1 && datasBean.getEditReqCount() == 1) {
                recertifyTv.setText("");
                recertifyTv.setBackground(getContext().getResources().getDrawable(LoginRes.DrawableRes.common_tv_corner_orange));
                recertifyTv.setTag(LoginRes.IdRes.user_auth_tag_loacal, 3);
            } else if (datasBean.getAuthState() == 1 && datasBean.getEditReqCount() != 1 && TextUtils.isEmpty(datasBean.getRefuseReason())) {
                // This approved case with no reason does not check type, so type 0 and type 1 both
                // get tag 2.
                recertifyTv.setText("");
                recertifyTv.setBackground(getContext().getResources().getDrawable(LoginRes.DrawableRes.common_tv_corner_blue));
                // Tag 2 leads openAuthPage to the business page with authType 2 and code 5.
                recertifyTv.setTag(LoginRes.IdRes.user_auth_tag_loacal, 2);
            } else if (datasBean.getAuthState() == 2 && datasBean.getType() == 0) {
                recertifyTv.setText("");
                recertifyTv.setBackground(getContext().getResources().getDrawable(LoginRes.DrawableRes.common_tv_corner_blue));
                // Rejected shops split by type, with type 0 getting tag 4 and type 1 getting tag 1
                // (see the case below).
                recertifyTv.setTag(LoginRes.IdRes.user_auth_tag_loacal, 4);
            } else if (datasBean.getAuthState() == 2 && datasBean.getType() == 1) {
                recertifyTv.setText("");
                recertifyTv.setBackground(getContext().getResources().getDrawable(LoginRes.DrawableRes.common_tv_corner_blue));
                // Tag 1 leads openAuthPage to the business page with authType 3, code 4 and isErr
                // 1.
                recertifyTv.setTag(LoginRes.IdRes.user_auth_tag_loacal, 1);
            } else if (datasBean.getAuthState() == 1 && datasBean.getType() == 1 && !TextUtils.isEmpty(datasBean.getRefuseReason())) {
                recertifyTv.setText("");
                recertifyTv.setBackground(getContext().getResources().getDrawable(LoginRes.DrawableRes.common_tv_corner_blue));
                // Approved type-1 shop with a refusal reason gets tag 5; the type-0 case below
                // gets tag 6.
                recertifyTv.setTag(LoginRes.IdRes.user_auth_tag_loacal, 5);
            } else if (datasBean.getAuthState() == 1 && datasBean.getType() == 0 && !TextUtils.isEmpty(datasBean.getRefuseReason())) {
                recertifyTv.setText("");
                recertifyTv.setBackground(getContext().getResources().getDrawable(LoginRes.DrawableRes.common_tv_corner_blue));
                recertifyTv.setTag(LoginRes.IdRes.user_auth_tag_loacal, 6);
            }
            tipRl.setVisibility(VISIBLE);
        } else {
            tipRl.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each image row opens the viewer for its own URL. openImageLookup ignores rows whose URL
        // is empty.
        if (v == shopRl) {
            openImageLookup(shopPicUrl);
        } else if (v == licenseRl) {
            openImageLookup(licenseUrl);
        } else if (v == idInRl) {
            openImageLookup(idCardFrontUrl);
        } else if (v == idOutRl) {
            openImageLookup(idCardBackUrl);
        } else if (v == recertifyTv) {
            // Maps the session's auth state to the dialog type, with any value other than 0 or 1
            // treated as 2, for example 2 and 5 both give showAuthDialog(2).
            if (UserSession.getAuthState() == 0) {
                showAuthDialog(0);
            } else if (UserSession.getAuthState() == 1) {
                showAuthDialog(1);
            } else if (UserSession.getAuthState() == 2) {
                showAuthDialog(2);
            } else {
                showAuthDialog(2);
            }
        } else if (v == deleteTv) {
            showEditDialog();
        }
    }

    /**
     * Asks for confirmation before deleting. Cancel only closes the dialog, and submit starts
     * deleteShop with the current shop's id. Any exception from creating or setting up the dialog
     * is printed and the delete is not started.
     */
    private void showEditDialog() {
        try {
            final BusinessEditInfoDialog dialog = new BusinessEditInfoDialog(context);
            dialog.show();
            dialog.setTitleText("");
            dialog.setDesc("");
            dialog.setSubmitText("");
            dialog.setCancelText("");
            dialog.setSubmitColor("");
            dialog.setCancelColor("");
            dialog.setOnTakePhotoClickListener(new BusinessEditInfoDialog.OnTakePhotoClickListener() {
                @Override
                public void onCancle(View view) {
                    dialog.dismiss();
                }

                @Override
                public void onSubmit(View view) {
                    // The dialog is not dismissed here, so it stays open while the request runs.
                    deleteShop(shopData.getId());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the network call on ThreadUtil's worker, then posts the result handling back through
     * AppContext.post, so the toasts and the listener callback run there and not on the worker.
     */
    private void deleteShop(final int uid) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // This call blocks until it finishes, which is why it runs inside the worker
                // Runnable and not on the calling thread.
                final ServerResult result = ServerApi2.fetchMessageById(uid);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null result shows nothing. A failed request shows the server's result
                        // message. A successful one acts only when the bean reports a count above
                        // 0.
                        if (result != null && result.isRequestSuccess()) {
                            MessageUnReadBean messageUnReadBean =
                                    (MessageUnReadBean) result.getResultBean();
                            if (messageUnReadBean != null && messageUnReadBean.getDatas() > 0) {
                                ToastUtils.show(context, "");
                                if (null != deleteListener) {
                                    // The stored position lets the owner remove this entry; with
                                    // no listener set, only the toast appears.
                                    deleteListener.onDeleteListener(position);
                                }
                            }
                        } else if (result != null) {
                            ToastUtils.show(context, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * 弹出重新认证窗口
     */
    private void showAuthDialog(final int type) {// 认证失败的跳转区别输入框
        // The tag written by setData decides both the dialog text and the page opened, so setData
        // must have run, with a state that one of the button branches covers, before this click.
        final int authState = (int) recertifyTv.getTag(LoginRes.IdRes.user_auth_tag_loacal);

        // An authenticated session skips the dialog and opens the page at once; otherwise the user
        // confirms first.
        if (UserSession.isAuthenticated()) {
            openAuthPage(authState, type);
        } else {
            // The type from onClick is passed to the dialog constructor and later to openAuthPage,
            // where it decides authType for states 3, 4 and 6.
            final BusinessEditInfoDialog dialog =
                    new BusinessEditInfoDialog(context, type);
            dialog.show();
            String submitText = "";
            // States 1, 4, 5 and 6 use the highlighted description built by Highlighter, while
            // states 2 and 3 use plain description text.
            if (authState == 1) {
                dialog.setTitleText("");
                dialog.setDescSpannable(Highlighter.highlight(Color.parseColor(""), "\u901a\u8fc7\u5546\u6237\u5b9e\u540d\u8ba4\u8bc1\u624d\u80fd\u7ee7\u7eed\u64cd\u4f5c\n\u60a8\u7684\u5b9e\u540d\u8ba4\u8bc1\u5931\u8d25\uff0c\u9700\u91cd\u65b0\u8ba4\u8bc1",
                        ""));
                submitText = "";
            } else if (authState == 2) {
                dialog.setTitleText("");
                dialog.setDesc("\u4fee\u6539\u6536\u8d27\u4eba\u59d3\u540d\u3001\u8054\u7cfb\u65b9\u5f0f\u5916\u7684\u5176\u4ed6\n\u5e97\u94fa\u5b9e\u540d\u4fe1\u606f\uff0c\u9700\u7b49\u5f85\u91cd\u65b0\u5ba1\u6838\uff0c\n\u7ea6\u97001\u4e2a\u5de5\u4f5c\u65e5");
                submitText = "";
            } else if (authState == 3) {
                dialog.setTitleText("");
                dialog.setDesc("\u901a\u8fc7\u5546\u6237\u5b9e\u540d\u8ba4\u8bc1\u624d\u80fd\u7ee7\u7eed\u64cd\u4f5c\n\u60a8\u7684\u5b9e\u540d\u5ba1\u6838\u9700\u7ea61\u4e2a\u5de5\u4f5c\u65e5");
                submitText = "";
            } else if (authState == 4) {
                dialog.setTitleText("");
                dialog.setDescSpannable(Highlighter.highlight(Color.parseColor(""), "\u901a\u8fc7\u5546\u6237\u5b9e\u540d\u8ba4\u8bc1\u624d\u80fd\u7ee7\u7eed\u64cd\u4f5c\n\u60a8\u7684\u5b9e\u540d\u8ba4\u8bc1\u5931\u8d25\uff0c\u9700\u91cd\u65b0\u8ba4\u8bc1",
                        ""));
                submitText = "";
            } else if (authState == 5) {
                dialog.setTitleText("");
                dialog.setDescSpannable(Highlighter.highlight(Color.parseColor(""), "\u901a\u8fc7\u5546\u6237\u5b9e\u540d\u8ba4\u8bc1\u624d\u80fd\u7ee7\u7eed\u64cd\u4f5c\n\u60a8\u7684\u5b9e\u540d\u8ba4\u8bc1\u5931\u8d25\uff0c\u9700\u91cd\u65b0\u8ba4\u8bc1",
                        ""));
                submitText = "";
            } else if (authState == 6) {
                dialog.setTitleText("");
                dialog.setDescSpannable(Highlighter.highlight(Color.parseColor(""), "\u901a\u8fc7\u5546\u6237\u5b9e\u540d\u8ba4\u8bc1\u624d\u80fd\u7ee7\u7eed\u64cd\u4f5c\n\u60a8\u7684\u5b9e\u540d\u8ba4\u8bc1\u5931\u8d25\uff0c\u9700\u91cd\u65b0\u8ba4\u8bc1",
                        ""));
                submitText = "";
            }

            dialog.setSubmitText(submitText);

            dialog.setOnTakePhotoClickListener(new BusinessEditInfoDialog.OnTakePhotoClickListener() {
                @Override
                public void onCancle(View view) {
                    dialog.dismiss();
                }

                @Override
                public void onSubmit(View view) {
                    // Dismisses before routing, so the dialog does not stay on screen behind the
                    // opened page.
                    dialog.dismiss();
                    openAuthPage(authState, type);
                }
            });
        }
    }

    /**
     * 跳转对应的审核页面
     */
    public void openAuthPage(int authState, int type) {
        // The full shop bean always goes in as "datasBean", and each state then adds its own
        // authType, code and, for some states, isErr. A tag outside 1 to 6 opens nothing.
        Bundle bundle = new Bundle();
        bundle.putSerializable("datasBean", shopData);
        if (authState == 1) {
            bundle.putInt("authType", 3);
            bundle.putInt("code", 4);
            bundle.putInt("isErr", 1);
            UIRouter.getInstance().openUri(context,
                    "JIMU://login/login/businessactivity", bundle);
        } else if (authState == 2) {
            bundle.putInt("authType", 2);
            bundle.putInt("code", 5);
            UIRouter.getInstance().openUri(context,
                    "JIMU://login/login/businessactivity", bundle);
        } else if (authState == 3) {
            // For the pending state, a type of 2 gives authType 1 and code 3. Any other type falls
            // back to the shop's edit count, for example editReqCount 1 gives authType 2 and code
            // 5.
            if (type == 2) {
                bundle.putInt("authType", 1);
                bundle.putInt("code", 3);
            } else {
                if (shopData.getEditReqCount() == 1) {
                    bundle.putInt("authType", 2);
                    bundle.putInt("code", 5);
                } else {
                    bundle.putInt("authType", 3);
                    bundle.putInt("code", 4);
                }
            }
            // Only the pending state sends the shop id and uses the quick-check page instead of
            // the business page.
            bundle.putInt("customerShopId", shopData.getId());
            UIRouter.getInstance().openUri(context,
                    "JIMU://login/login/businessquickcheckactivity", bundle);
        } else if (authState == 4) {
            // For a rejected type-0 shop, type 1 from the session gives authType 2 and any other
            // type gives authType 1, both with code 3 and isErr 1.
            bundle.putInt("code", 3);
            bundle.putInt("isErr", 1);
            if (type == 1) {
                bundle.putInt("authType", 2);
            } else {
                bundle.putInt("authType", 1);
            }

            UIRouter.getInstance().openUri(context,
                    "JIMU://login/login/businessactivity", bundle);
        } else if (authState == 5) {
            bundle.putInt("authType", 2);
            bundle.putInt("code", 5);
            UIRouter.getInstance().openUri(context,
                    "JIMU://login/login/businessactivity", bundle);
        } else if (authState == 6) {
            // Same type split as state 4, but with code 5.
            bundle.putInt("code", 5);
            bundle.putInt("isErr", 1);
            if (type == 1) {
                bundle.putInt("authType", 2);
            } else {
                bundle.putInt("authType", 1);
            }
            UIRouter.getInstance().openUri(context,
                    "JIMU://login/login/businessactivity", bundle);
        }
    }

    /**
     * 跳转查看大图
     */
    private void openImageLookup(String path) {
        // A null or empty path does nothing. Otherwise the viewer gets a list that holds just this
        // one URL.
        if (!TextUtils.isEmpty(path)) {
            Bundle bundle = new Bundle();
            ArrayList<String> paths = new ArrayList<>();
            paths.add(path);
            bundle.putStringArrayList("", paths);
            UIRouter.getInstance().openUri(context,
                    "JIMU://search/search/imagelookactivity", bundle);
        }
    }

    /**
     * 设置刷新回调监听
     */
    public void setOnRefreshCallBack(OnClickCallBack refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }

    /**
     * Notified only after a delete request succeeds, with the position given to the (Context, int)
     * constructor.
     */
    public onDelteListener deleteListener;

    public void setOnDelteListener(onDelteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Lets the view that holds this one remove the deleted shop at the given position.
     */
    public interface onDelteListener {
        void onDeleteListener(int position);
    }
}
