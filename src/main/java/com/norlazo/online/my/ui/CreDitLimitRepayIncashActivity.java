/*
 * Shows a repayment screen whose mode comes from the "payway" intent extra. Mode "5" shows a photo
 * row and fetches an upload token and an image URL prefix in the background, while mode "15" only
 * needs a confirm tap. The voucher picture is taken by camera or picked from the album after a
 * permission check, then decoded in onActivityResult and shown in the image view. On submit in
 * mode "5", the picture goes through QnUploadHelper, and its success callback builds voucherUrl
 * from the prefix and the returned key before calling submitPayment. submitPayment posts the
 * amount, the mode and the optional voucher on a worker thread, and on a successful reply returns
 * the used limit to the caller and finishes.
 */
package com.norlazo.online.my.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.base.ParamsHelper;
import com.norlazo.online.baselib.bean.CreditLimitPayResultBean;
import com.norlazo.online.baselib.bean.QiniuPreBean;
import com.norlazo.online.baselib.bean.QiniuToken;
import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.config.MainThreadExecutor;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.app.BasePermissionActivity;
import com.norlazo.online.corlib.network.QnUploadHelper;
import com.norlazo.online.corlib.network.CommonApi;
import com.norlazo.online.corlib.network.ApiService;
import com.norlazo.online.corlib.util.FileUtils;
import com.norlazo.online.corlib.util.ImageUtils;
import com.norlazo.online.corlib.util.PermissionConfig;
import com.norlazo.online.corlib.view.LoadStateView;
import com.norlazo.online.corlib.view.dialog.TakePhotoSelectDialog;
import com.norlazo.online.my.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class CreDitLimitRepayIncashActivity extends BasePermissionActivity implements View.OnClickListener, QnUploadHelper.upLoadFileSucessCallback {

    private RelativeLayout backRl;
    private TextView titleView;
    private TextView cashView, submitView;
    private ImageView imageView;
    private RelativeLayout cameraRl;

    /**
     * Output URI handed to the camera; a result that carries a data URI replaces it, and loadImage
     * passes it to ImageUtils.decodeImage.
     */
    private Uri photoUri;
    /**
     * Created with a timestamped name in the camera click handler before permissions are checked;
     * openCamera builds its URI from it and loadImage keeps its path for camera results.
     */
    private File photoFile;
    /**
     * One request code serves both camera and album, so onActivityResult can tell them apart only
     * through the launch flags.
     */
    private int requestCode = 1000;
    /**
     * Local path of the chosen picture; it stays empty until an image loads, and both preview and
     * upload read it.
     */
    private String imagePath = "";
    /**
     * Written by the background load started in initView for mode "5"; it stays null if that
     * request returns no items.
     */
    private QiniuToken qiniuToken;
    private QiniuPreBean.DatasBean qiniuPreData;
    /**
     * Set from the upload callback as prefix plus stored key; submitPayment sends it as
     * "fromPayVoucher".
     */
    private String voucherUrl;
    /**
     * Decoded picture; in mode "5" submit is refused while it is null.
     */
    private Bitmap bitmap;
    private LoadStateView loadStateView;

    private String payWay;

    /**
     * Set when the camera or album is launched and cleared when its result returns. While it is set,
     * another launch of the same source is ignored.
     */
    private boolean cameraLaunched = false;
    private boolean albumLaunched = false;

    @Override
    protected void initView() {
        setContentView(R.layout.my_activity_credit_limit_repay_in_cash);
        loadStateView = findViewById(R.id.load_state_view);
        backRl = findViewById(R.id.common_back_rl);
        titleView = findViewById(R.id.common_title_tv);
        loadStateView.reset();
        setTitleStyle(titleView);
        imageView = findViewById(R.id.image);
        cameraRl = findViewById(R.id.camara_rl);
        cashView = findViewById(R.id.cash_tv);
        submitView = findViewById(R.id.submit_tv);
        submitView.setOnClickListener(this);

        // The amount text shown here is read back from the view and sent as "amount" by
        // submitPayment.
        payWay = getIntent().getStringExtra("payway");
        String amountStr = getIntent().getStringExtra("repayStr");
        cashView.setText(amountStr);

        backRl.setOnClickListener(this);
        imageView.setOnClickListener(this);
        cameraRl.setOnClickListener(this);
        // The photo row starts hidden, and only mode "5" makes it visible.
        cameraRl.setVisibility(View.GONE);

        if (payWay.equals("5")) {
            titleView.setText("转账还款");
            submitView.setText("已转账");
            cameraRl.setVisibility(View.VISIBLE);
            // Token and prefix are requested here so they can arrive before the user submits;
            // uploadVoucher stops with a message while the token is missing.
            loadQiniuToken();
            loadQiniuPre();

        } else if (payWay.equals("15")) {
            titleView.setText("现金还款");
            submitView.setText("已将货款交给司机/业务员");
        }

    }

    /**
     * 摄像头
     */
    private void openCamera() {
        // The flag is set before the SD card check and cleared again when there is no card, so a
        // failed attempt does not block the next tap.
        if (cameraLaunched) return;
        cameraLaunched = true;
        FileUtils.mkdirs(AppConfig.PHOTO_DIR);
        if (ImageUtils.hasSdCard()) {
            String authorities = getPackageName() + ".fileprovider";
            photoUri = Uri.fromFile(photoFile);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(this, authorities, photoFile);
            }
            ImageUtils.takePhoto(this, photoUri, requestCode);
        } else {
            Toast.makeText(this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
            cameraLaunched = false;
        }
    }

    /**
     * 调用相册
     */
    private void openAlbum(int type) {
        // The flag stays set until onActivityResult clears it, so repeated taps start only one
        // picker.
        if (albumLaunched) return;
        albumLaunched = true;
        startPickActivity(requestCode);
    }

    private void startPickActivity(int requestCode) {
        // ACTION_PICK with the image directory MIME type asks a gallery app to return the chosen
        // image as the result's data URI.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setType("vnd.android.cursor.dir/image");
        startActivityForResult(pickIntent, requestCode);
    }

    /**
     * 加载图片
     *
     * @param imageSource 0相机，1相册
     */
    private void loadImage(ImageView imageView, Intent intent, int imageSource) {
        // For camera results the photoFile path becomes imagePath, while album results take the
        // path from index 1 of the decodeImage result, whose index 0 holds the bitmap. Any
        // exception is printed and swallowed, so the screen keeps what it showed before.
        try {
            if (intent != null) {
                // A returned data URI overrides photoUri, which is how album picks reach
                // decodeImage.
                if (intent.getData() != null) {
                    photoUri = intent.getData();
                }
            }
            String path = "";
            if (imageSource == 0) {
                path = photoFile != null ? photoFile.getPath() : "";
            }
            Object[] objsArr = ImageUtils.decodeImage(photoUri, this, path);
            String photoPath = (String) objsArr[1];
            LogUtils.e("======", "======ImageUrl:" + photoPath);
            // A GIF is refused before the path and bitmap are replaced, so the previous picture,
            // path and bitmap stay.
            if (!TextUtils.isEmpty(photoPath) && photoPath.contains(".gif")) {
                ToastUtils.show(this, "请勿选择gif图片");
                return;
            }
            imagePath = imageSource == 0 ? path : photoPath;
            bitmap = (Bitmap) objsArr[0];
            if (bitmap != null) {
                imageView.setImageDrawable(new BitmapDrawable(bitmap));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result for this request code clears both flags, so the user can start the
        // camera or album again after cancelling.
        if (requestCode == this.requestCode && resultCode != RESULT_OK) {
            cameraLaunched = false;
            albumLaunched = false;
        }
        // Cancelled results only clear the launch flags, and other request codes are ignored.
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            //Camera || album
            int imageType;
            // The camera flag is checked first; when neither flag is set, the result is handled as
            // a camera result and photoFile's path is used.
            if (cameraLaunched) {
                imageType = 0;
                cameraLaunched = false;
                albumLaunched = false;
            } else if (albumLaunched) {
                imageType = 1;
                cameraLaunched = false;
                albumLaunched = false;
            } else {
                imageType = 0;
            }
            loadImage(imageView, data, imageType);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == backRl) {
            finish();
        } else if (v == imageView) {
            openImageViewer(imagePath);
        } else if (v == cameraRl) {
            TakePhotoSelectDialog takePhotoSelectDialog = new TakePhotoSelectDialog(this);
            takePhotoSelectDialog.show();
            takePhotoSelectDialog.setOnTakePhotoClickListener(new TakePhotoSelectDialog.OnTakePhotoClickListener() {
                @Override
                public void onCameraClick(View view) {
                    // Each camera choice makes a new file name from the current time in
                    // milliseconds, so successive photos get distinct files.
                    photoFile = new File(AppConfig.PHOTO_DIR + "demo_credit_pay_trans_money_pic_" + System.currentTimeMillis() + ".jpg");
                    // The first argument travels through as type to openAlbum; the second selects
                    // the source, 1 for camera and 2 for album.
                    checkPermissionAndOpen(0, 1);
                }

                @Override
                public void onAlbumClick(View view) {
                    checkPermissionAndOpen(0, 2);
                }

                @Override
                public void onCancleClick(View view) {

                }
            });
        } else if (v == submitView) {
            if (payWay.equals("5")) {
                // A shown picture is required; with a local path it is uploaded first and
                // submitPayment runs from the upload callback, otherwise the payment is posted
                // straight away.
                if (bitmap == null) {
                    ToastUtils.show(this, "请上传转账凭证");
                    return;
                }
                if (!TextUtils.isEmpty(imagePath)) {
                    uploadVoucher();
                } else {
                    submitPayment();
                }

            } else if (payWay.equals("15")) {
                submitPayment();
            }

        }
    }

    /**
     * 检查相机/相册权限
     */
    public void checkPermissionAndOpen(int type, int x) {
        // The camera needs both CAMERA and WRITE_EXTERNAL_STORAGE, the album only
        // WRITE_EXTERNAL_STORAGE. Example: camera chosen with only CAMERA granted requests storage
        // with x 2 and applyTrue true, so the grant opens the camera; with neither granted it
        // requests CAMERA with applyWrite true, and the grant callback then chains the storage
        // request.
        String[] permissions1 = new String[]{Manifest.permission.CAMERA};
        if (x == 1) {
            permissions1 = new String[]{Manifest.permission.CAMERA};
        } else if (x == 2) {
            permissions1 = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int writeResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (x == 1 && result == PackageManager.PERMISSION_GRANTED) {
            if (writeResult == PackageManager.PERMISSION_GRANTED) {
                //权限申请授权过了,可以执行相应的操作了
                openCamera();
            } else {
                //先申请写SD卡权限,再去打开相机拍照
                requestPhotoPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2, type, false, true);
            }
        } else if (x == 2 && writeResult == PackageManager.PERMISSION_GRANTED) {
            //权限申请授权过了,可以执行相应的操作了
            openAlbum(type);
        } else {
            //申请权限
            requestPhotoPermissions(permissions1, x, type, writeResult != PackageManager.PERMISSION_GRANTED, x == 1);
        }
    }

    /**
     * x marks which request this is, applyWrite says storage must still be requested after CAMERA,
     * and applyTrue says a storage grant opens the camera rather than the album. The grant
     * callback walks every granted permission, so with x 1 only CAMERA acts and with x 2 only
     * storage acts.
     */
    private void requestPhotoPermissions(final String[] permissions, final int x, final int type, final boolean applyWrite, final boolean applyTrue) {
        super.requestPermissions(this, PermissionConfig.PHOTO_REQUEST, permissions, new RequestPermissionCallBack() {
            @Override
            public void granted(List<String> granted) {
                if (granted != null && granted.size() > 0) {
                    for (int i = 0; i < granted.size(); i++) {
                        String grantPermission = granted.get(i);
                        if (grantPermission.equals(Manifest.permission.CAMERA)) {
                            if (x == 1) {
                                if (applyWrite) {
                                    requestPhotoPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2, type, false, applyTrue);
                                } else {
                                    openCamera();
                                }
                            }
                        } else if (grantPermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            if (x == 2) {
                                if (applyTrue) {
                                    openCamera();
                                } else {
                                    openAlbum(type);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void denied(List<String> denied) {
                // Denials are only logged; no launch flag was set, so the user can try again.
                if (denied != null && denied.size() > 0) {
                    for (int i = 0; i < denied.size(); i++) {
                        String deniedPermission = denied.get(i);
                        if (deniedPermission.equals(Manifest.permission.CAMERA)) {
                            LogUtils.e("======", "======android.permission.CAMERA:");
                        } else if (deniedPermission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            LogUtils.e("======", "======WRITE_EXTERNAL_STORAGE:");
                        }
                    }

                }
            }
        });
    }

    /**
     * 预览图片
     */
    private void openImageViewer(String imagePath) {
        // Nothing opens before a picture is loaded, because imagePath starts empty; the path is
        // sent as a one-item "picList" list through the router.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        Bundle bundle = new Bundle();
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(imagePath);
        bundle.putStringArrayList("picList", imageUrls);
        UIRouter.getInstance().openUri(this, "JIMU://search/search/imagelookactivity", bundle);
    }


    /**
     * 上传到七牛
     */
    public void uploadVoucher() {
        // The token arrives asynchronously from initView, so a tap before it arrives, or after its
        // load returned nothing, only shows a retry message.
        if (qiniuToken == null) {
            ToastUtils.show(this, "获取图片上传凭证失败，请稍后重试");
            return;
        }
        // Loading state 1 covers the upload, and it is set back to 0 when the upload or the
        // voucher URL fails.
        loadStateView.setState(1);
        QnUploadHelper qnUploadHelper = new QnUploadHelper();
        qnUploadHelper.setUploadCallback(this);
        if (!TextUtils.isEmpty(imagePath) && bitmap != null) {
            qnUploadHelper.uploadFile(imagePath, qiniuToken.getDatas());
        }
    }

    /**
     * Builds an ordered map of amount, payWay and, in mode "5", fromPayVoucher when voucherUrl is
     * set, then serialises it with ParamsHelper.toJson. Only a successful reply with a non-null
     * result bean and datas finishes the screen, returning the used limit as the "usedLimit"
     * double extra with RESULT_OK; any other reply leaves the screen open without a message.
     */
    private void submitPayment() {
        try {
            LinkedHashMap<String, String> textParamsMap = new LinkedHashMap<>();
            textParamsMap.put("amount", cashView.getText().toString());
            if (payWay.equals("5")) {
                textParamsMap.put("payWay", "5");
                if (!TextUtils.isEmpty(voucherUrl)) {
                    textParamsMap.put("fromPayVoucher", voucherUrl);
                }
            } else if (payWay.equals("15")) {
                textParamsMap.put("payWay", "15");
            }
            String jsonInfo = ParamsHelper.toJson(textParamsMap);
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    // The network call runs on a ThreadUtil worker and its reply is handled back
                    // on the UI thread through runOnUiThread.
                    final ServerResult response = ApiService.repayCreditLimit(jsonInfo);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (response != null && response.isRequestSuccess()) {
                                if (response.getResultBean() != null) {
                                    CreditLimitPayResultBean bean = (CreditLimitPayResultBean) response.getResultBean();
                                    CreditLimitPayResultBean.DatasBean datasBean = bean.getDatas();
                                    if (datasBean != null) {
                                        ToastUtils.show(CreDitLimitRepayIncashActivity.this, "操作成功");
                                        double userd = datasBean.getCustomerCreditUsedLimit();
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putDouble("usedLimit", userd);
                                        intent.putExtras(bundle);
                                        setResult(RESULT_OK, intent);
                                        finish();
                                    }
                                }
                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void upLoadFail(String key, final JSONObject response) {
        // Work is posted to the main thread because it touches views. An error text under
        // "pic_err" is added to the toast; when that key is missing getString throws, and the
        // catch path still resets the loading state.
        MainThreadExecutor.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String errStr = response.getString("pic_err");
                    if (TextUtils.isEmpty(errStr)) {
                        ToastUtils.show(CreDitLimitRepayIncashActivity.this, "图片上传失败，请重试");
                    } else {
                        LogUtils.e("======", "pic_err:" + errStr);
                        ToastUtils.show(CreDitLimitRepayIncashActivity.this, "图片上传失败，请重试," + errStr);

                    }
                    loadStateView.setState(0);
                } catch (Exception e) {
                    loadStateView.setState(0);
                    ToastUtils.show(CreDitLimitRepayIncashActivity.this, "图片上传失败，请重试" + e);

                }
            }
        });
    }

    @Override
    public void uploadSucess(String token, JSONObject jsonObject) {
        try {
            // The stored key is appended to the prefix from loadQiniuPre, so prefix P and key K
            // give P followed by K. A missing key, or a prefix that never loaded, ends in the
            // catch, which resets the loading state on the main thread.
            String qiniuUrl = jsonObject.getString("key");
            voucherUrl = qiniuPreData.getImagePrefix() + qiniuUrl;
            LogUtils.e("======", "======fromPayVoucher:" + voucherUrl);
            if (!TextUtils.isEmpty(voucherUrl)) {
                submitPayment();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MainThreadExecutor.post(new Runnable() {
                @Override
                public void run() {
                    loadStateView.setState(0);
                    ToastUtils.show(CreDitLimitRepayIncashActivity.this, "图片上传失败，请重试");
                }
            });
        }
    }

    /**
     * 获取七牛上传token
     */
    public void loadQiniuToken() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Keeps the first item of the response list; a null or empty response leaves the
                // field as it was. The field is written on a worker thread and read on the main
                // thread in uploadVoucher.
                final ServerResult response = CommonApi.getQiniuToken();
                if (response != null) {
                    if (response.itemList != null && response.itemList.size() > 0) {
                        qiniuToken = (QiniuToken) response.itemList.get(0);
                    }
                }
            }
        });
    }

    /**
     * 获取七牛上传前缀
     */
    public void loadQiniuPre() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Same pattern as loadQiniuToken: the first item's datas becomes the prefix source
                // read by uploadSucess, and an empty response leaves it unchanged.
                final ServerResult response = CommonApi.getQiniuPrefix();
                if (response != null) {
                    if (response.itemList != null && response.itemList.size() > 0) {
                        qiniuPreData = ((QiniuPreBean) response.itemList.get(0)).getDatas();
                    }
                }
            }
        });
    }
}
