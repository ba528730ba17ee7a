/*
 * Drives the merchant certification screen: the user enters shop name, type, area, street address,
 * contact and phone, and attaches up to four photos, of which only the shop front is required.
 * initView reads the launch extras to choose one of three starts: load a shop from the server by
 * id, prefill from a passed shop bean, or run a location lookup that fills the area and address.
 * Photos come from the camera or the album through request codes that handlePhotoResult maps back
 * to one of four image slots, and each slot's view keeps its local path and its server URL as view
 * tags. On submit, freshly picked photos are uploaded first, using a token and URL prefix fetched
 * in the background. Each upload success writes the slot's server URL and counts down, and the
 * certification request is sent once the count reaches zero. The server's reply then decides
 * whether the quick-check panel or the auto-auth panel is shown, or whether the screen finishes.
 */
package com.norlazo.online.logincomponent.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.norlazo.online.baselib.ShopInfo;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AutoPositionBean;
import com.norlazo.online.baselib.bean.BusinessCertificationBean;
import com.norlazo.online.baselib.bean.BusinessShopBean;
import com.norlazo.online.baselib.bean.QiniuPreBean;
import com.norlazo.online.baselib.bean.QiniuToken;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.config.FileConfig;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.network.QnUploadHelper;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.ImageUtils;
import com.norlazo.online.corlib.util.LoadingUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.LoadStateView;
import com.norlazo.online.corlib.view.dialog.TakePhotoSelectDialog;
import com.norlazo.online.logincomponent.R;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.sentry.Sentry;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opened by path through the component router. The activity is its own text watcher for the six
 * form fields, its own click listener for every view that gets a listener in initView, and its own
 * callback for photo uploads.
 */
@RouteNode(path = "/login/businessactivity", desc = "商户认证")
public class BusinessmanActivity extends BaseActivity
    implements TextWatcher, View.OnClickListener, QnUploadHelper.upLoadFileSucessCallback {

  private RelativeLayout backRl;
  private TextView titleTv;
  private LinearLayout licenseLayout;
  private LinearLayout idLayout;
  private TextView operatorTv;
  private LoadStateView loadStateView;
  /**
   * Slot ids 2000 to 2003 name the four photo slots. They pass from showPhotoDialog to
   * handlePhotoResult as configId and are not themselves given to startActivityForResult.
   */
  private static final int REQUEST_SHOP_PHOTO = 2000; // 门面照
  private static final int REQUEST_LICENSE_PHOTO = 2001; // 营业执照
  private static final int REQUEST_ID_FRONT_PHOTO = 2002; // 身份证正面
  private static final int REQUEST_ID_BACK_PHOTO = 2003;// 身份证反面
  /**
   * Unlike the slot ids above, these two are real request codes, passed to startActivityForResult
   * for the type picker and the area picker.
   */
  private static final int REQUEST_BUSINESS_TYPE = 2004;// 商户类型
  private static final int REQUEST_ADDRESS = 2005;// 地址
  /**
   * Camera codes 160 to 163 and album codes 164 to 167 are what onActivityResult switches on. A
   * camera code and an album code map to the same slot; camera cases pass mark 1 so that the saved
   * file path is used.
   */
  private static final int CAMERA_SHOP = 160;// 拍摄门面照
  private static final int CAMERA_LICENSE = 161;// 拍摄营业执照
  private static final int CAMERA_ID_FRONT = 162;// 正面
  private static final int CAMERA_ID_BACK = 163;
  private static final int ALBUM_SHOP = 164;// 从相册选择门面照
  private static final int ALBUM_LICENSE = 165;// 从相册选择营业执照
  private static final int ALBUM_ID_FRONT = 166;// 正面
  private static final int ALBUM_ID_BACK = 167;// 反面
  private RelativeLayout shopRl;
  private RelativeLayout licenseRl;
  private RelativeLayout idInRl;
  private RelativeLayout idOutRl;
  private ImageView shopImage;
  private ImageView licenseImage;
  private ImageView idFrontImage;
  private ImageView idBackImage;
  private TextView shopPhotoLabel;
  private TextView licensePhotoLabel;
  private TextView idFrontLabel;
  private TextView idBackLabel;
  private EditText shopNameEdit;
  private LinearLayout typeLayout;
  private LinearLayout addressLayout;
  private EditText addressDetailEdit;
  private EditText contactEdit;
  private EditText phoneEdit;
  private EditText addressEdit;
  private EditText typeEdit;
  private Button submitButton;
  private Button quickButton;
  private LinearLayout quickLayout;
  private NestedScrollView scrollView;
  /**
   * Area id sent with the certification. It is set by the location lookup, the area picker result
   * or a loaded shop, and whichever of these runs last wins.
   */
  private int areaId;
  /**
   * Customer type id sent with the certification. It is restored from saved state, or set by
   * fillShopData or by the type picker result.
   */
  private int customerTypeId;
  /**
   * A non-null bitmap means the slot holds a photo picked in this session that still has to be
   * uploaded. Photos loaded from the server leave these null, so they are not uploaded again.
   */
  private Bitmap shopBitmap;
  private Bitmap licenseBitmap;
  private Bitmap idFrontBitmap;
  private Bitmap idBackBitmap;
  /**
   * Number of uploads still awaited. countPendingUploads sets it before each submit, and each
   * upload success callback lowers it by one.
   */
  private int pendingUploadCount = 0;
  /**
   * Existing shop, either passed in as the datasBean extra or fetched by loadShopInfo; null for a
   * new shop.
   */
  private BusinessShopBean.DatasBean shopData;
  private boolean fromRegister = false;
  /**
   * Both are filled on worker threads when the screen opens and stay null if their request fails
   * or returns no item; uploadImages checks them before any upload.
   */
  private QiniuToken qiniuToken;
  private QiniuPreBean.DatasBean qiniuPreData;
  /**
   * Server id of the shop being edited. It stays 0 until fillShopData or a successful submit sets
   * it, is sent with every certification, and is forwarded to the quick-check screen.
   */
  private int customerShopId;
  private LinearLayout autoAuthLayout;
  private TextView quickBackMainTv;
  private TextView saveTv;
  /**
   * Launch mode from the authType extra, default 1. submitCertification sends it and picks its
   * success toast by it for values 1, 2 and 3; only 3 sets RESULT_OK.
   */
  private int authType = 1;
  /**
   * Shared by the camera path: showPhotoDialog sets the target file and request code, takePhoto
   * turns the file into photoUri, and handlePhotoResult reads photoUri back. A second capture
   * started before the first returns overwrites them.
   */
  private File photoFile;
  private Uri photoUri;
  private int photoRequestCode;
  /**
   * Per-slot camera output paths. They are kept after the camera intent returns so
   * handlePhotoResult can hand the right file to the decoder, and each stays empty until that
   * slot's camera option is chosen.
   */
  private String shopPhotoPath = "";
  private String licensePhotoPath = "";
  private String idFrontPhotoPath = "";
  private String idBackPhotoPath = "";
  private int errorCode;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reads back the type id stored by onSaveInstanceState under the same key; -1 stands for a
    // missing value.
    if (savedInstanceState != null) {
      customerTypeId = savedInstanceState.getInt("businessTypeId", -1);
      LogUtils.debug("=====", "======test:" + customerTypeId);
    }
  }

  @Override
  protected void initView() {
    setContentView(R.layout.login_register_businessmane);
    //使用空的VmPolicy，不检测文件Uri暴露
    StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
    // The policy is built and installed here before any detection is enabled on the builder, so
    // the installed policy has no checks; later calls on the builder do not reach it.
    StrictMode.setVmPolicy(builder.build());
    if (Build.VERSION.SDK_INT >= 18) {
      builder.detectFileUriExposure();
    }

    backRl = (RelativeLayout) findViewById(R.id.common_back_rl);
    titleTv = (TextView) findViewById(R.id.common_title_tv);
    titleTv.setText("商户实名认证");
    setTitleStyle(titleTv);
    operatorTv = (TextView) findViewById(R.id.login_register_business_operator_tv);
    licenseLayout = (LinearLayout) findViewById(R.id.login_register_business_license_ll);
    idLayout = (LinearLayout) findViewById(R.id.login_register_business_id_ll);
    loadStateView = (LoadStateView) findViewById(R.id.load_state_view);
    SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefrshlayout);
    // The swipe-refresh gesture is switched off, so pulling the form down does nothing.
    swipeRefreshLayout.setEnabled(false);
    shopRl = (RelativeLayout) findViewById(R.id.login_register_business_shop_rl);
    licenseRl = (RelativeLayout) findViewById(R.id.login_register_business_license_rl);
    idInRl = (RelativeLayout) findViewById(R.id.login_register_business_id_in_rl);
    idOutRl = (RelativeLayout) findViewById(R.id.login_register_business_id_out_rl);
    shopImage = (ImageView) findViewById(R.id.login_register_business_shop_iv);
    licenseImage = (ImageView) findViewById(R.id.login_register_business_license_iv);
    idFrontImage = (ImageView) findViewById(R.id.login_register_business_idin_iv);
    idBackImage = (ImageView) findViewById(R.id.login_register_business_idout_iv);
    shopPhotoLabel = (TextView) findViewById(R.id.login_register_business_shop_tv);
    licensePhotoLabel = (TextView) findViewById(R.id.login_register_business_license_tv);
    idFrontLabel = (TextView) findViewById(R.id.login_register_business_idin_tv);
    idBackLabel = (TextView) findViewById(R.id.login_register_business_idout_tv);
    shopNameEdit = (EditText) findViewById(R.id.login_register_business_shop_name);
    shopNameEdit.setEnabled(true);
    typeLayout = (LinearLayout) findViewById(R.id.login_register_business_type_ll);
    addressLayout = (LinearLayout) findViewById(R.id.login_register_business_address_ll);
    addressDetailEdit = (EditText) findViewById(R.id.login_register_business_address_detail);
    addressDetailEdit.setEnabled(true);
    contactEdit = (EditText) findViewById(R.id.login_register_business_user);
    contactEdit.setEnabled(true);
    phoneEdit = (EditText) findViewById(R.id.login_register_business_phone);
    phoneEdit.setEnabled(true);
    addressEdit = (EditText) findViewById(R.id.login_register_business_address);
    typeEdit = (EditText) findViewById(R.id.login_register_business_type);
    submitButton = (Button) findViewById(R.id.login_register_business_bt);
    quickLayout = (LinearLayout) findViewById(R.id.login_register_business_quick_ll);
    scrollView = (NestedScrollView) findViewById(R.id.login_register_business_sv);
    quickButton = (Button) findViewById(R.id.login_register_business_quick_bt);
    autoAuthLayout = (LinearLayout) findViewById(R.id.ll_auto_auth);
    quickBackMainTv = (TextView) findViewById(R.id.login_register_business_quick_back_main);
    quickBackMainTv.setOnClickListener(this);
    backRl.setOnClickListener(this);
    shopRl.setOnClickListener(this);
    licenseRl.setOnClickListener(this);
    idInRl.setOnClickListener(this);
    idOutRl.setOnClickListener(this);
    typeLayout.setOnClickListener(this);
    addressLayout.setOnClickListener(this);
    typeEdit.setOnClickListener(this);
    submitButton.setOnClickListener(this);
    quickButton.setOnClickListener(this);
    addressEdit.setOnClickListener(this);
    // Each of the six fields re-runs onTextChanged. That enables the submit and save controls only
    // when all six are non-empty and the shop slot has a local path.
    shopNameEdit.addTextChangedListener(this);
    addressDetailEdit.addTextChangedListener(this);
    contactEdit.addTextChangedListener(this);
    phoneEdit.addTextChangedListener(this);
    typeEdit.addTextChangedListener(this);
    addressEdit.addTextChangedListener(this);
    saveTv = (TextView) findViewById(R.id.tv_quick_save);
    saveTv.setOnClickListener(this);
    // The save link is shown only to a logged-in user. Both it and the submit button go through
    // checkAndSubmit.
    if (UserSession.isLoggedIn()){
      saveTv.setVisibility(View.VISIBLE);
    }
    submitButton.setAlpha(1.0f);

    // Both state buttons are hidden; loadShopInfo only switches the view's state number.
    loadStateView.setNothingButtonVisibility(View.GONE);
    loadStateView.setRetryButtonVisibility(View.GONE);
    if (getIntent() != null) {
      // Launch extras: datasBean is the shop used for prefill, authType picks the mode, isErr
      // together with authType decides whether the bean is prefilled, and fromOrder together with
      // a positive shopId selects loading the shop from the server.
      shopData =
          (BusinessShopBean.DatasBean) getIntent().getSerializableExtra("datasBean");
      authType = getIntent().getIntExtra("authType", 1);
      fromRegister = getIntent().getBooleanExtra("from_register", false);
      int isErr = getIntent().getIntExtra("isErr", 0);
      errorCode = getIntent().getIntExtra("code",0);
      fromOrder = getIntent().getBooleanExtra("fromOrder", false);
      shopId = getIntent().getIntExtra("shopId", -1);

      // The stored login account goes into the phone field first, so any prefill below replaces it
      // with the shop's mobile number.
      if (!TextUtils.isEmpty(AppPrefs.getInstance(BusinessmanActivity.this).getLoginAccount())){
        phoneEdit.setText(AppPrefs.getInstance(BusinessmanActivity.this).getLoginAccount());
      }
      // Loading by id takes priority over every extra-based prefill. State 1 is shown until
      // loadShopInfo sets 0, 2 or 3.
      if (fromOrder && shopId > 0) {
        loadStateView.setState(1);
        loadShopInfo();
        submitButton.setText("保存");
      } else {
        //从注册页进入
        if (fromRegister) {
          // A user coming from registration sees only the basic fields; the operator heading, ID
          // card section and license section are hidden.
          operatorTv.setVisibility(View.GONE);
          idLayout.setVisibility(View.GONE);
          licenseLayout.setVisibility(View.GONE);
        }
        // Prefill rules: authType 1 fills the form only when isErr is 1, authType 2 always does,
        // and authType 3 does only when isErr is 1. With authType 3 and isErr 0, only the phone
        // and contact name are copied from the bean, with an empty contact name for a null or
        // empty one.
        if (authType == 1 && isErr == 1) {
          fillShopData();
        }
        if (authType == 2) {
          fillShopData();
        }

        if (authType == 3 && isErr == 0) {
          if (shopData != null) {
            phoneEdit.setText(shopData.getMobile());
            contactEdit.setText(TextUtils.isEmpty(shopData.getContactName()) ? "" : shopData.getContactName());
          }
        } else if (authType == 3 && isErr == 1) {
          fillShopData();
        }

        // For a logged-in user the submit button is relabelled as a save action; the logic behind
        // it is the same.
        if (UserSession.isLoggedIn()){
          submitButton.setText("保存");
        }
      }
    }
    // Location auto-fill runs only for a shop not yet on the server (no shopData, or an id of 0 or
    // less) and not being loaded by id, so a saved address is not overwritten.
    if (!(fromOrder && shopId > 0) && (shopData == null || (shopData != null && shopData.getId() <= 0))) {
      startLocation();
    }

    // Both requests start here on worker threads so they can finish while the form is being filled
    // in. uploadImages refuses to go on if a value it needs is still null.
    loadQiniuToken();
    loadQiniuPrefix();
  }


  /**
   * Shop id from the shopId extra, -1 when absent; any value of 0 or less skips the server load.
   */
  private int shopId = -1;
  public void loadShopInfo() {
    // Fetches the shop on a worker thread and handles the result on the main thread. A successful
    // request with a bean fills the form and sets state 0, a successful request with no bean sets
    // state 3, and a failed request sets state 2.
    ThreadUtil.execute(new Runnable() {
      @Override public void run() {

        final ServerResult result = ServerApi2.fetchShopInfo(shopId);
        AppContext.post(new Runnable() {
          @Override public void run() {
            if (result.isRequestSuccess()){
              if (result.getResultBean() != null){
                shopData = ((ShopInfo) (result.getResultBean())).getDatas();
                fillShopData();
                loadStateView.setState(0);
              }else {
                loadStateView.setState(3);
              }
            }else {
              loadStateView.setState(2);
            }
          }
        });

      }
    });
  }

  /**
   * 获取定位
   */
  public AMapLocationClient locationClient = null;
  /**
   * Set from the fromOrder extra. Together with shopId it selects the server-load path, and after
   * a plain successful submit it makes the screen finish with result code 1001 instead of showing
   * a toast.
   */
  public boolean fromOrder = false;
  public void startLocation() {
    // Asks for location, storage and phone-state permissions in one request. On denial the
    // callback does nothing, and the area and address fields are left for the user to pick and
    // type.
    String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION
        , Manifest.permission.ACCESS_FINE_LOCATION
        , Manifest.permission.WRITE_EXTERNAL_STORAGE
        , Manifest.permission.READ_EXTERNAL_STORAGE
        , Manifest.permission.READ_PHONE_STATE};
    requestPermission(BusinessmanActivity.this, permissions, new RequestPermissionCallBack() {
      @Override public void granted() {
        final AMapLocationListener listener = new AMapLocationListener() {
          @Override public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
              final double longitude = amapLocation.getLongitude();
              final double latitude = amapLocation.getLatitude();
              // Fixes with a longitude or latitude of zero or less are ignored, and the client
              // keeps reporting. The reverse lookup runs on a worker thread and its result is
              // applied on the main thread.
              if (longitude > 0 && latitude > 0) {
                ThreadUtil.execute(new Runnable() {
                  @Override public void run() {
                    final ServerResult result = ServerApi.getAutoPosition(longitude, latitude);
                    AppContext.post(new Runnable() {
                      @Override public void run() {
                        // Only a successful lookup destroys the client, which stops further fixes.
                        // A failed lookup leaves the client running, so the next fix tries again.
                        if (result.isRequestSuccess()) {
                          if (result.itemList != null && result.itemList.size() > 0) {
                            AutoPositionBean.DatasBean datasBean =
                                ((AutoPositionBean) result.itemList.get(0)).getDatas();
                            // The area id and merged area name come from the street-area model
                            // when it is present. The detail field takes the formatted address
                            // only when that is non-empty.
                            if (datasBean.getStreetAreaModel() != null) {
                              areaId = datasBean.getStreetAreaModel().getId();
                              addressEdit.setText(datasBean.getStreetAreaModel().getMergerName());
                            }
                            if (!TextUtils.isEmpty(datasBean.getFormattedAddress())) {
                              addressDetailEdit.setText(datasBean.getFormattedAddress());
                            }
                          }
                          locationClient.onDestroy();
                        }
                      }
                    });
                  }
                });
              }
            }
          }
        };
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(listener);
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Continuous mode instead of a single fix, so later fixes can retry a failed lookup; the
        // listener destroys the client once a lookup succeeds.
        mLocationOption.setOnceLocation(false);
        if (null != locationClient) {
          locationClient.setLocationOption(mLocationOption);
          locationClient.stopLocation();
          locationClient.startLocation();
        }
      }

      @Override public void denied() {

      }
    });
  }

  @Override public void afterTextChanged(Editable s) {

  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  /**
   * Only the customer type id is stored in this bundle; onCreate reads it back under the key
   * businessTypeId.
   */
  @Override protected void onSaveInstanceState(Bundle outState) {
    outState.putInt("businessTypeId", customerTypeId);
    super.onSaveInstanceState(outState);
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases the location client if startLocation created one.
    if (locationClient != null) {
      locationClient.onDestroy();
    }
    LogUtils.debug("======", "======ondestroy");
  }

  /**
   * 填充店铺信息
   */
  public void fillShopData() {
    // Does nothing without a shop bean. Otherwise it copies the bean into the form, records the
    // shop, type and area ids, and shows each photo the server holds.
    if (shopData != null) {

      shopData.getRefuseReason();
      String name = shopData.getName();
      String contactName = shopData.getContactName();
      String mobile = shopData.getMobile();
      shopData.getType();
      // The shop id from here is what submitCertification sends, so a later submit edits this
      // shop.
      customerShopId = shopData.getId();
      BusinessShopBean.DatasBean.CustomerTypeBean customerType = shopData.getCustomerType();
      customerType.getId();
      String typeName = customerType.getName();
      String addr = shopData.getAddr();
      String provinceName = shopData.getProvinceName();
      String cityName = shopData.getCityName();
      String districtName = shopData.getDistrictName();
      String areaName = shopData.getAreaName();
      String storePic = shopData.getStorePic();
      String busiLicense = shopData.getBusiLicense();
      String idCardBack = shopData.getIdCardBack();
      String idCardFront = shopData.getIdCardFront();
      customerTypeId = shopData.getCustomerType().getId();
      areaId = shopData.getAreaId();

      phoneEdit.setText(mobile);
      shopNameEdit.setText(name);
      typeEdit.setText(typeName);
      // The area line is the four region names joined with no separator, province first and area
      // last.
      addressEdit.setText(provinceName + cityName + districtName + areaName);
      addressDetailEdit.setText(addr);
      contactEdit.setText(contactName);
      if (!TextUtils.isEmpty(storePic)) {
        ImageLoader.getInstance().displayImage(storePic, shopImage);
        // For server photos both tags hold the same URL. The local tag satisfies the shop-photo
        // check, and because the slot's bitmap stays null the photo is not uploaded; the server
        // tag is sent as it is.
        shopImage.setTag(R.id.user_auth_tag_server, storePic);
        shopImage.setTag(R.id.user_auth_tag_loacal, storePic);
      }

      if (!TextUtils.isEmpty(busiLicense)) {
        ImageLoader.getInstance().displayImage(busiLicense, licenseImage);
        licenseImage.setTag(R.id.user_auth_tag_server, busiLicense);
        licenseImage.setTag(R.id.user_auth_tag_loacal, busiLicense);
      }

      if (!TextUtils.isEmpty(idCardFront)) {
        ImageLoader.getInstance().displayImage(idCardFront, idFrontImage);
        idFrontImage.setTag(R.id.user_auth_tag_server, idCardFront);
        idFrontImage.setTag(R.id.user_auth_tag_loacal, idCardFront);
      }

      if (!TextUtils.isEmpty(idCardBack)) {
        ImageLoader.getInstance().displayImage(idCardBack, idBackImage);
        idBackImage.setTag(R.id.user_auth_tag_server, idCardBack);
        idBackImage.setTag(R.id.user_auth_tag_loacal, idCardBack);
      }
      shopPhotoLabel.setText("店铺门面照");
      licensePhotoLabel.setText("营业执照");
      idFrontLabel.setText("身份证正面");
      idBackLabel.setText("身份证反面");

      String shopName = shopNameEdit.getText().toString();
      String addressDetail = addressDetailEdit.getText().toString();
      String userName = contactEdit.getText().toString();
      String phone = phoneEdit.getText().toString();
      String address = addressEdit.getText().toString();
      String businessType = typeEdit.getText().toString();
      // Same enable rule as onTextChanged, checked again here because the setText calls above fire
      // onTextChanged before the image tags are set.
      if (!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(addressDetail) && !TextUtils.isEmpty(
          userName) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(
          businessType) && !TextUtils.isEmpty((String) shopImage.getTag(R.id.user_auth_tag_loacal))) {
        submitButton.setEnabled(true);
        submitButton.setAlpha(1.0f);
        saveTv.setEnabled(true);
      } else {
        submitButton.setEnabled(false);
        // A disabled submit button is drawn at 10% opacity.
        submitButton.setAlpha(0.1f);
        saveTv.setEnabled(false);
      }
    }
  }

  /**
   * 获取七牛上传token
   */
  public void loadQiniuToken() {
    ThreadUtil.execute(new Runnable() {
      @Override public void run() {
        // Runs on a worker thread; the token field stays null when the request fails or returns no
        // item.
        ServerResult result = ServerApi.getQiniuToken(UserSession.getUserId());
        if (result != null && result.itemList != null && result.itemList.size() > 0) {
          qiniuToken = (QiniuToken) result.itemList.get(0);
        }
      }
    });
  }

  public void loadQiniuPrefix() {
    ThreadUtil.execute(new Runnable() {
      @Override public void run() {
        // The prefix is later put in front of each uploaded file's key to build the URL sent to
        // the server.
        ServerResult result = ServerApi.getQiniuPre(UserSession.getUserId());
        if (result != null && result.itemList != null && result.itemList.size() > 0) {
          qiniuPreData = ((QiniuPreBean) result.itemList.get(0)).getDatas();
        }
      }
    });
  }

  @Override public void onClick(View v) {
    // Photo tiles open the camera or album chooser. The type and area fields, tapped on either the
    // row or the text box, open pickers whose results come back through onActivityResult.
    if (v == backRl) {
      finish();
    } else if (v == shopRl) {
      showPhotoDialog(REQUEST_SHOP_PHOTO);
    } else if (v == licenseRl) {
      showPhotoDialog(REQUEST_LICENSE_PHOTO);
    } else if (v == idInRl) {
      showPhotoDialog(REQUEST_ID_FRONT_PHOTO);
    } else if (v == idOutRl) {
      showPhotoDialog(REQUEST_ID_BACK_PHOTO);
    } else if (v == typeLayout || v == typeEdit) {
      Intent typeIntent = new Intent(getApplicationContext(), BusinessTypeActivity.class);
      startActivityForResult(typeIntent, REQUEST_BUSINESS_TYPE);
    } else if (v == addressLayout || v == addressEdit) {
      Intent addrIntent = new Intent(getApplicationContext(), BusinessAddressActivity.class);
      startActivityForResult(addrIntent, REQUEST_ADDRESS);
    } else if (v == submitButton || v == saveTv) {
      checkAndSubmit();
    }
    else if (v == quickButton) {
      // Passes this screen's launch extras, plus the current customerShopId, to the quick-check
      // screen. authType and code are written back with defaults 1 and 3 when they were absent;
      // then this screen closes and a register event is recorded.
      Bundle bundle;
      if (getIntent() != null && getIntent().getExtras() != null) {
        bundle = getIntent().getExtras();
        int authType = bundle.getInt("authType", 1);
        int code = bundle.getInt("code", 3);
        bundle.putInt("customerShopId", this.customerShopId);
        bundle.putInt("authType", authType);
        bundle.putInt("code", code);
      } else {
        bundle = new Bundle();
        bundle.putInt("authType", 1);
        bundle.putInt("code", 3);
        bundle.putInt("customerShopId", this.customerShopId);
      }
      Intent intent = new Intent(getApplicationContext(), BusinessQuickCheckActivity.class);
      intent.putExtras(bundle);
      startActivity(intent);
      finish();
      UmengTracker.recordEvent(this, "register");
    } else if (quickBackMainTv == v) {
      // Opens the main activity on tab 0 through the router and closes this screen.
      Bundle bundle = new Bundle();
      bundle.putInt("mainTabPos", 0);
      UIRouter.getInstance().openUri(BusinessmanActivity.this, "JIMU://app/app/mainactivity",
          bundle);
      finish();
    }
  }

  /**
   * Counts slots that hold a freshly picked bitmap. Example: a new shop photo and a new license
   * photo, with the ID slots empty or loaded from the server, give 2.
   */
  public void countPendingUploads() {
    pendingUploadCount = 0;
    if (shopBitmap != null) {
      pendingUploadCount = pendingUploadCount + 1;
    }
    if (licenseBitmap != null) {
      pendingUploadCount = pendingUploadCount + 1;
    }
    if (idFrontBitmap != null) {
      pendingUploadCount = pendingUploadCount + 1;
    }
    if (idBackBitmap != null) {
      pendingUploadCount = pendingUploadCount + 1;
    }
  }

  /**
   * Uploads each freshly picked photo, or submits directly when none is pending. It needs the
   * upload token requested in initView, and the image prefix when photos are pending; if a needed
   * request has not finished or has failed, the user gets a toast and nothing is sent.
   */
  public void uploadImages() {
    if (qiniuToken == null || (pendingUploadCount > 0 && qiniuPreData == null)) {
      ToastUtils.show(BusinessmanActivity.this, "获取图片上传凭证失败，请稍后重试");
      return;
    }
    LoadingUtils.showLoading(BusinessmanActivity.this);
    // A slot is uploaded only when it has both a local path and a fresh bitmap. Each upload
    // reports to uploadSucess or upLoadFail, and the loading indicator stays up until
    // submitCertification or upLoadFail dismisses it.
    if (pendingUploadCount > 0) {
      QnUploadHelper qnUploadHelper = new QnUploadHelper();
      qnUploadHelper.setUploadCallback(this);
      if (!TextUtils.isEmpty((String) shopImage.getTag(R.id.user_auth_tag_loacal))
          && shopBitmap != null) {
        qnUploadHelper.uploadFile((String) shopImage.getTag(R.id.user_auth_tag_loacal),
            qiniuToken.getDatas());
      }
      if (!TextUtils.isEmpty((String) licenseImage.getTag(R.id.user_auth_tag_loacal))
          && licenseBitmap != null) {
        qnUploadHelper.uploadFile((String) licenseImage.getTag(R.id.user_auth_tag_loacal),
            qiniuToken.getDatas());
      }
      if (!TextUtils.isEmpty((String) idFrontImage.getTag(R.id.user_auth_tag_loacal))
          && idFrontBitmap != null) {
        qnUploadHelper.uploadFile((String) idFrontImage.getTag(R.id.user_auth_tag_loacal),
            qiniuToken.getDatas());
      }
      if (!TextUtils.isEmpty((String) idBackImage.getTag(R.id.user_auth_tag_loacal))
          && idBackBitmap != null) {
        qnUploadHelper.uploadFile((String) idBackImage.getTag(R.id.user_auth_tag_loacal),
            qiniuToken.getDatas());
      }
    } else {
      // Nothing to upload: the server tags already hold URLs from a loaded shop, or are unset for
      // optional slots the user left empty.
      submitCertification();
    }
  }

  /**
   * Checks the fields in form order and stops at the first failure with a toast. Shop name and
   * contact must each be at least two characters, so a one-letter shop name passes the empty check
   * but fails the length check. Of the photos only the shop front is required.
   */
  private void checkAndSubmit() {
    if (TextUtils.isEmpty(shopNameEdit.getText().toString())) {
      ToastUtils.show(BusinessmanActivity.this, "请输入店铺名称!");
      return;
    }

    if (shopNameEdit.getText().toString().length() < 2) {
      ToastUtils.show(BusinessmanActivity.this, "请输入正确的店铺名称！");
      return;
    }

    if (TextUtils.isEmpty(typeEdit.getText().toString())) {
      ToastUtils.show(this, "请选择商户类型");
      return;
    }

    if (TextUtils.isEmpty(addressEdit.getText().toString())) {
      ToastUtils.show(BusinessmanActivity.this, "请选择所在区域");
      return;
    }

    if (TextUtils.isEmpty(addressDetailEdit.getText().toString())) {
      ToastUtils.show(BusinessmanActivity.this, "请输入地址！");
      return;
    }

    if (TextUtils.isEmpty(contactEdit.getText().toString())) {
      ToastUtils.show(BusinessmanActivity.this, "请输入收货人！");
      return;
    }

    if (contactEdit.getText().toString().length() < 2) {
      ToastUtils.show(BusinessmanActivity.this, "请输入正确的姓名！");
      return;
    }

    // CommonUtils.isMobileNumber decides which phone numbers pass.
    if (!CommonUtils.isMobileNumber(phoneEdit.getText().toString())) {
      ToastUtils.show(BusinessmanActivity.this, "请输入正确的手机号!");
      return;
    }

    if (TextUtils.isEmpty((String) shopImage.getTag(R.id.user_auth_tag_loacal))) {
      ToastUtils.show(BusinessmanActivity.this, "请上传店铺门面照片");
      return;
    }

    // Recounting here also resets any count left over from an earlier attempt that failed partway.
    countPendingUploads();
    uploadImages();
  }

  public void submitCertification() {
    ThreadUtil.execute(new Runnable() {
      @Override public void run() {
        try {
          // These fields and the four server tags are read on the worker thread at the moment the
          // request is built. A slot that was never uploaded or loaded sends null, which getTag
          // returns for a tag that was never set.
          String shopName = shopNameEdit.getText().toString();
          String addressDetail = addressDetailEdit.getText().toString();
          String userName = contactEdit.getText().toString();
          String phoneNum = phoneEdit.getText().toString();
          UserSession.getUserId();
          final ServerResult serverResult = ServerApi2.submitBusinessCertification(authType, customerShopId, shopName,
              customerTypeId, areaId, addressDetail, userName, phoneNum,
              (String) shopImage.getTag(R.id.user_auth_tag_server),
              (String) licenseImage.getTag(R.id.user_auth_tag_server),
              (String) idFrontImage.getTag(R.id.user_auth_tag_server),
              (String) idBackImage.getTag(R.id.user_auth_tag_server));
          AppContext.post(new Runnable() {
            @Override public void run() {
              LoadingUtils.dismissLoading();
              // A reply with no items counts as a failure and shows the server's result message.
              if (serverResult != null && serverResult.itemList != null
                  && serverResult.itemList.size() > 0) {
                BusinessCertificationBean authModel =
                    (BusinessCertificationBean) serverResult.itemList.get(0);
                if (serverResult.isRequestSuccess() && authModel != null) {

                  // The returned auth state is saved in app preferences before the branching
                  // below.
                  AppPrefs.getInstance(getApplicationContext())
                      .setAppAuthState(authModel.getAuthState());

                  if (authModel.getDatas() != null) {
                    // The returned shop id replaces the current one, so a later submit or quick
                    // check refers to the shop just saved.
                    customerShopId = authModel.getDatas().getCustomerShopId();
                  }
                  // Java groups this as (datas present and with-auth-request set) or auth state
                  // other than 1; either case swaps the form for the quick panel.
                  if (authModel.getDatas() != null && authModel.getDatas().isWithAuthReqeust() || authModel.getAuthState() != 1){
                    quickLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                  } else {
                    // An order flow returns code 1001 to its caller and closes at once, without a
                    // toast.
                    if (fromOrder){
                      setResult(1001);
                      finish();
                    }else{
                      if (UserSession.isLoggedIn()){
                        if (authType == 3){
                          ToastUtils.show(getApplicationContext(), "新增分店成功");
                          setResult(RESULT_OK);
                        }else if (authType == 2){
                          ToastUtils.show(getApplicationContext(), "修改成功");
                        }else if (authType == 1) {
                          ToastUtils.show(getApplicationContext(),"认证成功");
                        }

                        // The 2-second delay keeps the screen open while the success toast shows.
                        AppContext.getMainHandler().postDelayed(new Runnable() {
                          @Override public void run() {
                            finish();
                          }
                        },2000);
                      }else {
                        // Without a login the form is swapped for the auto-auth panel instead of
                        // closing.
                        autoAuthLayout.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                      }
                    }

                  }
                  // Posted after every successful reply, whichever branch ran above, as a PageInfo
                  // whose title is a JSON object holding actionType 10088, for EventBus
                  // subscribers.
                  PageInfo pageInfo = new PageInfo();
                  JsonObject g = new JsonObject();
                  g.addProperty("actionType", 10088);
                  pageInfo.setTitle(g.toString());
                  EventBus.getDefault().post(pageInfo);
                } else {
                  ToastUtils.show(getApplicationContext(),
                      serverResult.getCsResult().getResultMessage());
                }
              } else {
                ToastUtils.show(getApplicationContext(),
                    serverResult.getCsResult().getResultMessage());
              }
            }
          });
        } catch (Exception e) {
          // An exception in the worker part is only printed.
          e.printStackTrace();
        }
      }
    });
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Results other than RESULT_OK are ignored, so a dismissed camera or picker leaves the slot
    // and fields unchanged.
    if (resultCode == RESULT_OK) {
      String address;
      int cityId;
      String type;
      int typeId;
      switch (requestCode) {
        //拍摄门面照
        case CAMERA_SHOP:
          handlePhotoResult(shopImage, REQUEST_SHOP_PHOTO, data, 1);
          break;
        //拍摄营业执照
        case CAMERA_LICENSE:
          handlePhotoResult(licenseImage, REQUEST_LICENSE_PHOTO, data, 1);
          break;

        case CAMERA_ID_FRONT:
          handlePhotoResult(idFrontImage, REQUEST_ID_FRONT_PHOTO, data, 1);
          break;

        case CAMERA_ID_BACK:
          handlePhotoResult(idBackImage, REQUEST_ID_BACK_PHOTO, data, 1);
          break;

        case ALBUM_SHOP:
          handlePhotoResult(shopImage, REQUEST_SHOP_PHOTO, data, 0);
          break;

        case ALBUM_LICENSE:
          handlePhotoResult(licenseImage, REQUEST_LICENSE_PHOTO, data, 0);
          break;

        case ALBUM_ID_FRONT:
          handlePhotoResult(idFrontImage, REQUEST_ID_FRONT_PHOTO, data, 0);
          break;

        case ALBUM_ID_BACK:
          handlePhotoResult(idBackImage, REQUEST_ID_BACK_PHOTO, data, 0);
          break;

        case REQUEST_BUSINESS_TYPE:
          type = data.getStringExtra("business_type_name");
          // The type picker returns its id as a string; parseInt throws NumberFormatException for
          // a non-numeric value.
          typeId = Integer.parseInt(data.getStringExtra("business_type_id"));
          customerTypeId = typeId;
          typeEdit.setText(type);
          break;
        case REQUEST_ADDRESS:
          address = data.getStringExtra("business_address_name");
          // A missing address id becomes 0.
          cityId = data.getIntExtra("business_address_id", 0);
          areaId = cityId;
          addressEdit.setText(address);
          break;
      }
    }
  }

  private void showPhotoDialog(final int photoType) {

    // The dialog's three buttons lead to takePhoto, to pickFromAlbum after a permission check, or
    // to nothing.
    TakePhotoSelectDialog dialog = new TakePhotoSelectDialog(BusinessmanActivity.this);
    dialog.show();
    dialog.setOnTakePhotoClickListener(new TakePhotoSelectDialog.OnTakePhotoClickListener() {
      @Override public void onCameraClick(View view) {
        if (photoType == REQUEST_SHOP_PHOTO) {
          // Timestamped names put each capture in a new file: photo_shop_, then the current
          // milliseconds, then .jpg, under the image directory.
          shopPhotoPath =
              FileConfig.IMAGE_DIR + "photo_shop_" + System.currentTimeMillis() + ".jpg";
          photoFile = new File(shopPhotoPath);
          photoRequestCode = CAMERA_SHOP;
        } else if (photoType == REQUEST_LICENSE_PHOTO) {
          photoRequestCode = CAMERA_LICENSE;
          licensePhotoPath =
              FileConfig.IMAGE_DIR + "photo_license_" + System.currentTimeMillis() + ".jpg";
          photoFile = new File(licensePhotoPath);
        } else if (photoType == REQUEST_ID_FRONT_PHOTO) {
          photoRequestCode = CAMERA_ID_FRONT;
          idFrontPhotoPath =
              FileConfig.IMAGE_DIR + "photo_idin_" + System.currentTimeMillis() + ".jpg";
          photoFile = new File(idFrontPhotoPath);
        } else if (photoType == REQUEST_ID_BACK_PHOTO) {
          photoRequestCode = CAMERA_ID_BACK;
          idBackPhotoPath =
              FileConfig.IMAGE_DIR + "photo_idout_" + System.currentTimeMillis() + ".jpg";
          photoFile = new File(idBackPhotoPath);
        }
        takePhoto(photoRequestCode);
      }

      @Override public void onAlbumClick(View view) {
        // The album path needs only storage permission; takePhoto also asks for the camera.
        String[] permissions = new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE };
        requestPermission(BusinessmanActivity.this, permissions, new RequestPermissionCallBack() {
          @Override public void granted() {
            if (photoType == REQUEST_SHOP_PHOTO) {
              photoRequestCode = ALBUM_SHOP;
            } else if (photoType == REQUEST_LICENSE_PHOTO) {
              photoRequestCode = ALBUM_LICENSE;
            } else if (photoType == REQUEST_ID_FRONT_PHOTO) {
              photoRequestCode = ALBUM_ID_FRONT;
            } else if (photoType == REQUEST_ID_BACK_PHOTO) {
              photoRequestCode = ALBUM_ID_BACK;
            }
            // photoRequestCode keeps its previous value if photoType matches none of the four
            // slots.
            pickFromAlbum(photoRequestCode);
          }

          @Override public void denied() {
            Toast.makeText(BusinessmanActivity.this, "部分权限获取失败，正常功能受到影响",
                Toast.LENGTH_LONG).show();
          }
        });
      }

      @Override public void onCancleClick(View view) {

      }
    });
  }

  private void pickFromAlbum(int requestCode) {
    // Asks for a JPEG from external image storage; the pick comes back to onActivityResult under
    // the album request code passed in.
    Intent intent = new Intent(Intent.ACTION_PICK, null);
    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
    startActivityForResult(intent, requestCode);
  }

  /**
   * mark is 1 for camera results and 0 for album results. Album results take their URI from the
   * returned intent and pass an empty file name. Camera results use the slot's saved file path and
   * the URI set in takePhoto, unless the camera also returned a URI, which then replaces it.
   */
  private void handlePhotoResult(ImageView imageView, int configId, Intent data, int mark) {
    String fileName = "";
    if (data != null && data.getData() != null) {
      photoUri = data.getData();
      data.getType();
    }
    Bitmap bitmap = null;
    if (mark != 0) {
      if (configId == REQUEST_SHOP_PHOTO) {
        fileName = shopPhotoPath;
      } else if (configId == REQUEST_LICENSE_PHOTO) {
        fileName = licensePhotoPath;
      } else if (configId == REQUEST_ID_FRONT_PHOTO) {
        fileName = idFrontPhotoPath;
      } else if (configId == REQUEST_ID_BACK_PHOTO) {
        fileName = idBackPhotoPath;
      }
    }
    // decodeImage yields the bitmap at index 0 and the local file path at index 1. The path
    // becomes the slot's local tag, which the upload uses and which uploadSucess matches against.
    Object[] objects = ImageUtils.decodeImage(photoUri, BusinessmanActivity.this, fileName);
    if (configId == REQUEST_SHOP_PHOTO) {
      shopBitmap = (Bitmap) objects[0];
      imageView.setTag(R.id.user_auth_tag_loacal, objects[1]);
      bitmap = shopBitmap;

      String shopName = shopNameEdit.getText().toString();
      String addressDetail = addressDetailEdit.getText().toString();
      String userName = contactEdit.getText().toString();
      String phone = phoneEdit.getText().toString();
      String address = addressEdit.getText().toString();
      String businessType = typeEdit.getText().toString();
      // Shop slot only: the enable rule is checked again, here testing the new bitmap instead of
      // the local tag.
      if (!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(addressDetail) && !TextUtils.isEmpty(
          userName) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(
          businessType) && shopBitmap != null) {
        submitButton.setEnabled(true);
        saveTv.setEnabled(true);
        submitButton.setAlpha(1.0f);
      } else {
        submitButton.setEnabled(false);
        submitButton.setAlpha(0.1f);
        saveTv.setEnabled(false);
      }
    } else if (configId == REQUEST_LICENSE_PHOTO) {
      licenseBitmap = (Bitmap) objects[0];
      bitmap = licenseBitmap;
      imageView.setTag(R.id.user_auth_tag_loacal, objects[1]);
    } else if (configId == REQUEST_ID_FRONT_PHOTO) {
      idFrontBitmap = (Bitmap) objects[0];
      bitmap = idFrontBitmap;
      imageView.setTag(R.id.user_auth_tag_loacal, objects[1]);
    } else if (configId == REQUEST_ID_BACK_PHOTO) {
      idBackBitmap = (Bitmap) objects[0];
      bitmap = idBackBitmap;
      imageView.setTag(R.id.user_auth_tag_loacal, objects[1]);
    }
    // The preview changes only when decoding produced a bitmap; the bitmap field and tag are
    // assigned either way.
    if (bitmap != null) {
      imageView.setImageDrawable(new BitmapDrawable(bitmap));
    }
  }

  public void takePhoto(final int requestCode) {
    String[] permissions = new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE };
    requestPermission(BusinessmanActivity.this, permissions, new RequestPermissionCallBack() {
      @Override public void granted() {
        if (ImageUtils.hasSdCard()) {
          // FileProvider needs this authority to match a provider declared in the manifest. From
          // Android N on, the camera gets a content URI instead of a file URI.
          String authority = getPackageName() + ".fileprovider";
          photoUri = Uri.fromFile(photoFile);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            photoUri = FileProvider.getUriForFile(BusinessmanActivity.this, authority, photoFile);
          }
          ImageUtils.takePhoto(BusinessmanActivity.this, photoUri, requestCode);
        } else {
          // Without an SD card no capture starts, and the slot keeps its current photo.
          Toast.makeText(BusinessmanActivity.this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
        }
      }

      @Override public void denied() {
        Toast.makeText(BusinessmanActivity.this, "部分权限获取失败，正常功能受到影响",
            Toast.LENGTH_LONG).show();
      }
    });
  }

  /**
   * Finds the slot for the finished file by comparing the local path with each slot's local tag,
   * then stores the image prefix plus the returned key as that slot's server URL, so prefix P and
   * key k give Pk. A JSONException while reading the key is retried up to pendingUploadCount
   * times, and after that the count is left unchanged.
   */
  @Override public void uploadSucess(String localFilePath, JSONObject jsonObject) {
    int attempt = 0;
    while (attempt < pendingUploadCount) {
      try {
        String newKey = jsonObject.getString("key");
        if (localFilePath.equals((String) shopImage.getTag(R.id.user_auth_tag_loacal))) {
          shopImage.setTag(R.id.user_auth_tag_server, qiniuPreData.getImagePrefix() + newKey);
        }
        if (localFilePath.equals((String) licenseImage.getTag(R.id.user_auth_tag_loacal))) {
          licenseImage.setTag(R.id.user_auth_tag_server, qiniuPreData.getImagePrefix() + newKey);
        }
        if (localFilePath.equals((String) idFrontImage.getTag(R.id.user_auth_tag_loacal))) {
          idFrontImage.setTag(R.id.user_auth_tag_server, qiniuPreData.getImagePrefix() + newKey);
        }
        if (localFilePath.equals((String) idBackImage.getTag(R.id.user_auth_tag_loacal))) {
          idBackImage.setTag(R.id.user_auth_tag_server, qiniuPreData.getImagePrefix() + newKey);
        }

        // One decrement for each successful callback: with two pending uploads the first reply
        // leaves 1 and the second reaches 0.
        pendingUploadCount = pendingUploadCount - 1;
        break;
      } catch (JSONException e) {
        e.printStackTrace();
        attempt++;
      }
    }
    // Submission waits until every pending upload has reported, because
    // submitBusinessCertification reads the server tags these callbacks fill in.
    if (pendingUploadCount <= 0) {
      submitCertification();
    }
  }

  @Override public void upLoadFail(String localFilePath, final JSONObject jsonObject) {
    // Runs on the main thread. A non-empty pic_err is reported to Sentry and added to the toast. A
    // missing key throws and lands in the catch, which shows the exception in the toast. Both
    // paths dismiss the loading indicator, and the next submit tap recounts the pending uploads.
    AppContext.post(new Runnable() {
      @Override public void run() {
        try {
          String err = jsonObject.getString("pic_err");
          if (TextUtils.isEmpty(err)) {
            ToastUtils.show(BusinessmanActivity.this, "图片上传失败，请重试");
          } else {
            Sentry.captureMessage("pic_err:" + err);
            ToastUtils.show(BusinessmanActivity.this, "图片上传失败，请重试," + err);
          }
          LoadingUtils.dismissLoading();
        } catch (Exception e) {
          ToastUtils.show(BusinessmanActivity.this, "图片上传失败，请重试" + e);
          LoadingUtils.dismissLoading();
        }
      }
    });
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Fires for any of the six watched fields, including setText calls from code. It enables the
    // controls at full opacity only when every field is non-empty and the shop slot has a local
    // path; otherwise it disables them at 0.1 opacity.
    String shopName = shopNameEdit.getText().toString();
    String addressDetail = addressDetailEdit.getText().toString();
    String userName = contactEdit.getText().toString();
    String phone = phoneEdit.getText().toString();
    String address = addressEdit.getText().toString();
    String businessType = typeEdit.getText().toString();
    if (!TextUtils.isEmpty(shopName) && !TextUtils.isEmpty(addressDetail) && !TextUtils.isEmpty(
        userName) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(
        businessType) && !TextUtils.isEmpty((String) shopImage.getTag(R.id.user_auth_tag_loacal))) {
      submitButton.setEnabled(true);
      submitButton.setAlpha(1.0f);
      saveTv.setEnabled(true);
    } else {
      submitButton.setEnabled(false);
      submitButton.setAlpha(0.1f);
      saveTv.setEnabled(false);
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Page start and end are paired across onResume and onPause, so each visible stretch counts as
    // one page view.
    UmengTracker.startPage("UserAuthenticationPage");
    UmengTracker.resumeSession(this);
  }

  @Override protected void onPause() {
    super.onPause();
    UmengTracker.endPage("UserAuthenticationPage");
    UmengTracker.pauseSession(this);
  }
}
