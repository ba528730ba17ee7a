/*
 * Runs the after-sale request screen, where a user asks for a return-and-refund or an exchange on
 * one order. The intent supplies the order id, the after-sale type and the entry type. Startup
 * fires parallel background loads for order details, reason tags, the upload token and the upload
 * config; results come back to the UI thread through AppContext.post. Users set per-item
 * quantities, with a live refund total, pick reason tags and attach up to three pictures. On
 * submit, each local picture is uploaded through QnUploadHelper, and only when every picture has a
 * remote key does submitApplication send the request. For the after-sale entry, the source order
 * must load before the quantities, the reasons and the problem text can be restored.
 */
package com.norlazo.online.evaluate.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.AfterSaleProblemBean;
import com.norlazo.online.baselib.bean.AfterSaleSubmitDetailBean;
import com.norlazo.online.baselib.bean.AfterSaleSucessBean;
import com.norlazo.online.baselib.bean.QiniuPreBean;
import com.norlazo.online.baselib.bean.QiniuToken;
import com.norlazo.online.baselib.bean.cart.DetailsBean;
import com.norlazo.online.baselib.bean.cart.OrderDetailBean;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.StoragePaths;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.QnUploadHelper;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.ImageUtils;
import com.norlazo.online.corlib.util.LoadingUtils;
import com.norlazo.online.corlib.view.WarpLinearLayout;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.corlib.view.dialog.InputGoodDialog;
import com.norlazo.online.corlib.view.dialog.TakePhotoSelectDialog;
import com.norlazo.online.evaluate.EvaluateResources;
import com.norlazo.online.evaluate.adapter.AfterSaleGoodAdapter;
import com.norlazo.online.evaluate.adapter.PicGridAdapter;
import com.norlazo.online.evaluate.bean.PicBean;
import com.norlazo.online.evaluate.dialog.AfterSaleDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with the component router under this path. The activity is its own click listener,
 * upload callback, quantity callback and type-dialog listener, so all of those events arrive at
 * methods of this class.
 */
@RouteNode(path = "/aftersale/aftersaleapply", desc = "申请售后界面")
public class AfterSaleApplayActivity extends BaseActivity implements View.OnClickListener, QnUploadHelper.upLoadFileSucessCallback, AfterSaleGoodAdapter.AfterSaleCallback, AfterSaleDialog.AfterSaleReturnTypeClickListener {

    private TextView returnTypeView;//售后类型
    /**
     * 选择售后类型
     */
    private LinearLayout chooseTypeLayout;
    /**
     * 售后类型
     */
    private AfterSaleDialog returnTypeDialog;
    private TextView returnTypeDescView;//售后描述
    private TextView returnAmountView;//退款金额
    private EditText etProblemContent;//问题描述edittext
    /**
     * Read once in initViews and passed to every ServerApi call made by this screen.
     */
    private String userToken;//用户token
    /**
     * 问题标签
     */
    private WarpLinearLayout reasonContainer;
    /**
     * Null until the first reason load finishes, and replaced on a worker thread each time
     * applyReturnType succeeds. The selected flags on its items are the only record of which
     * reason tags are chosen, and collectSelectedReasonIds reads them at submit time.
     */
    private List<AfterSaleProblemBean.DatasBean> problemList;
    /**
     * 售后商品相关
     */
    private List<DetailsBean> selectedDetails = new ArrayList<>();
    private RecyclerView goodRecyclerView;
    /**
     * Created on the first successful order-detail load; later loads hand the new list to
     * setNewData instead of building another adapter.
     */
    private AfterSaleGoodAdapter goodAdapter;
    /**
     * 图片相关
     */
    private static final int REQUEST_CAMERA = 160;
    /**
     * onActivityResult uses these request codes to tell a camera result from an album result,
     * mapping them to decode types 1 and 2.
     */
    private static final int REQUEST_ALBUM = 161;
    /**
     * Shared between openCamera and handlePickedImage: it holds the output Uri handed to the
     * camera, and a Uri returned in the result Intent overwrites it.
     */
    private Uri imageUri;
    private GridView picGridView;
    private PicGridAdapter picAdapter;
    /**
     * Local pictures with type 1 sit in front, and the type-0 "add" tile stays last until the list
     * is full. Each picture keeps its local path and, after upload, its remote key.
     */
    private ArrayList<PicBean> picList = new ArrayList<>();
    /**
     * Timestamped path built for each camera shot, so every photo goes to a new file.
     */
    private String photoPath = "";// 拍照得到图片保存路径
    private File photoFile;
    /**
     * 图片上传凭证信息
     */
    private QiniuToken qiniuToken;
    /**
     * Holds the image prefix that uploadSucess puts in front of each returned file key; it stays
     * null until loadUploadConfig finishes.
     */
    private QiniuPreBean.DatasBean uploadConfig;
    /**
     * 提交售后申请
     */
    private AfterSaleSucessBean submitResult;

    private LinearLayout submitLayout;

    private TextView titleView;
    private RelativeLayout backLayout;

    /**
     * Set in submitAfterSale to the number of local pictures. uploadSucess compares it with
     * countUploadedPics to find out when the last upload has finished.
     */
    private int uploadPicCount = 0;
    private int pendingRequestCode;
    /**
     * After-sale or order details loaded in loadOrderDetail. renderReasonTags in mode 1 and
     * submitApplication both read it, so they assume this load has already succeeded.
     */
    private OrderDetailBean.DatasBean orderDetail;

    private LinearLayout returnMoneyLayout;
    private TextView reasonTitleView;
    private TextView returnMoneyReasonTitleView;
    private TextView chooseDescView;
    /**
     * 输入商品数量对话框
     */
    private InputGoodDialog inputGoodDialog;
    /**
     * 售后类型 1:退货退款 2:换货
     */
    private int returnType;
    /**
     * Defaults to -1 when the intent has no "orderId" extra. It is sent as the source order id
     * unless an after-sale entry supplies a positive source order id.
     */
    private int orderId;
    /**
     * 非标品
     */
    private boolean nonStandard;
    /**
     * Loaded only on the after-sale entry path. It supplies the item list and the receiver address
     * id used on resubmission.
     */
    private OrderDetailBean.DatasBean sourceOrderDetail;

    /**
     * 入口类型 1:订单入口 2:售后单入口
     */
    private int fromType = 1;

    /**
     * 获取订单详情的类型 1:订单 2:退货 3:换货
     */
    private int applyType = 0;

    /**
     * 上传失败提示防重复
     */
    private boolean submitting = false;

    /**
     * setContentView must run before initViews so findViewById finds the views. initViews must run
     * before loadData because loadData reads the intent fields and views that initViews sets.
     */
    @Override
    protected void setContentLayout() {
        setContentView(EvaluateResources.layout.evaluate_aactivity_fter_sale_apply);
        initViews();
        loadData();
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .init();
    }

    public void initViews() {
        userToken = AppPrefs.getInstance(this).getAppUserToken();
        returnTypeView = findViewById(EvaluateResources.id.tv_return_type);
        returnTypeDescView = findViewById(EvaluateResources.id.tv_return_type_desc);
        chooseTypeLayout = findViewById(EvaluateResources.id.ll_choose_type);
        chooseTypeLayout.setOnClickListener(this);
        Intent i = getIntent();
        titleView = findViewById(EvaluateResources.id.common_title_tv);
        setTitleStyle(titleView);
        // Missing extras fall back to false, -1, -1 and 1. A returnType of -1 shows the return
        // labels but matches neither text branch in applyReturnType.
        nonStandard = i.getBooleanExtra("isNonStandard", false);
        orderId = i.getIntExtra("orderId", -1);
        returnType = i.getIntExtra("type", -1);
        fromType = i.getIntExtra("fromType", 1);

        titleView.setText("售后申请");
        reasonContainer = (WarpLinearLayout) findViewById(EvaluateResources.id.wl_reason_container);
        goodRecyclerView = findViewById(EvaluateResources.id.rc_good);
        WrapWrongLinearLayoutManger linearLayoutManager = new WrapWrongLinearLayoutManger(this);
        linearLayoutManager.setScrollEnabled(false);
        goodRecyclerView.setLayoutManager(linearLayoutManager);

        returnAmountView = findViewById(EvaluateResources.id.tv_return_amount);
        // Stays at 0 until a quantity change calls updateRefundAmount.
        returnAmountView.setText("0");
        etProblemContent = (EditText) findViewById(EvaluateResources.id.et_problem_content);

        //初始化图片列表
        picGridView = findViewById(EvaluateResources.id.gridView);
        // Type-0 entry that acts as the "add picture" tile; tapping it opens the photo source
        // dialog.
        PicBean bean = new PicBean();
        bean.setType(0);
        picList.add(bean);
        picAdapter = new PicGridAdapter(picList, this);
        picGridView.setAdapter(picAdapter);
        picGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (picList.get(position).getType() == 0) {
                    showPhotoSelectDialog();
                } else {
                    // A size above 1 means at least one real picture is present. Only type-1
                    // entries are collected, so the list passed to the viewer holds picture Uris
                    // only.
                    if (picList.size() > 1) {
                        ArrayList<String> picUrlList = new ArrayList<>();
                        for (int i = 0; i < picList.size(); i++) {
                            if (picList.get(i).getType() == 1) {
                                picUrlList.add(picList.get(i).getUriString());
                            }
                        }
                        Bundle mBundle = new Bundle();
                        mBundle.putStringArrayList("picList", picUrlList);
                        // The placeholder is always last, so a tapped position equals its index
                        // among the pictures. For example, with [p2, p1, add], tapping p1 sends
                        // position 1, which points to p1 in the collected list.
                        mBundle.putInt("position", position);
                        UIRouter.getInstance().openUri(AfterSaleApplayActivity.this, "JIMU://search/search/imagelookactivity", mBundle);
                    }
                }
            }
        });
        //提交
        submitLayout = findViewById(EvaluateResources.id.ll_submit);
        submitLayout.setOnClickListener(this);
        backLayout = findViewById(EvaluateResources.id.common_back_rl);
        backLayout.setOnClickListener(this);
        returnMoneyLayout = findViewById(EvaluateResources.id.ll_return_moeny);
        reasonTitleView = findViewById(EvaluateResources.id.tv_reason_title);
        returnMoneyReasonTitleView = findViewById(EvaluateResources.id.tv_return_money_resean_title);
        chooseDescView = findViewById(EvaluateResources.id.tv_choose_desc);
        // Labels are set from the intent type before any data arrives; the type dialog callbacks
        // later call this again.
        setReturnTypeViews(returnType);
    }

    public void setReturnTypeViews(int returnType) {
        // Type 2 (exchange) hides the refund amount block. Any other value, including -1, shows
        // the return-and-refund wording.
        if (returnType == 2) {
            returnMoneyLayout.setVisibility(View.GONE);
            reasonTitleView.setText("换货原因");
            returnMoneyReasonTitleView.setText("换货原因");
            chooseDescView.setText("选择换货商品");
        } else {
            returnMoneyLayout.setVisibility(View.VISIBLE);
            reasonTitleView.setText("退货原因");
            returnMoneyReasonTitleView.setText("退款原因");
            chooseDescView.setText("选择退货商品");
        }
    }

    public void loadData() {
        // Only the order entry loads reasons right away in mode 0, with nothing preselected. The
        // after-sale entry waits for loadSourceOrderDetail, which needs orderDetail before it can
        // preselect reasons in mode 1.
        if (fromType == 1) {
            applyReturnType(returnType, 0);
        }
        // These three loads run independently. Submitting needs the token, and uploading needs the
        // config, so a submit made before they arrive either reloads the token or depends on the
        // config already being set.
        loadOrderDetail();
        loadQiniuToken();
        loadUploadConfig();

    }

    /**
     * 获取订单详情
     */
    public void loadOrderDetail() {
        // Order entry fetches detail type 1. The after-sale entry maps a return to type 2 and an
        // exchange to type 3. Any other returnType leaves applyType unchanged, at 0 on the first
        // call.
        if (fromType == 1) {
            applyType = 1;
        } else {
            if (returnType == 1) {
                //退货
                applyType = 2;
            } else if (returnType == 2) {
                //换货
                applyType = 3;
            }
        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getOrderDetail(userToken, orderId, applyType);
                // An empty or missing result returns quietly on the worker thread, with no toast
                // and no list update.
                if (result == null || result.itemList == null || result.itemList.size() <= 0) {
                    return;
                }
                // Assigned on the worker thread before posting to the UI thread, so the posted
                // block and any later reader see the same object.
                orderDetail = ((OrderDetailBean) result.itemList.get(0)).getDatas();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess()) {
                            // When the group list is null, neither branch runs and the product
                            // list stays empty.
                            if (orderDetail.getGiveAndCutDetailGroup() != null) {
                                if (applyType == 1) {
                                    selectedDetails.clear();
                                    // Flattens every group's details into one list; their inputNum
                                    // values decide what buildSubmitDetails sends.
                                    for (int i = 0; i < orderDetail.getGiveAndCutDetailGroup().size(); i++) {
                                        for (int y = 0; y < orderDetail.getGiveAndCutDetailGroup().get(i).getDetails().size(); y++) {
                                            selectedDetails.add(orderDetail.getGiveAndCutDetailGroup().get(i).getDetails().get(y));
                                        }
                                    }

                                    if (goodAdapter == null) {
                                        goodAdapter = new AfterSaleGoodAdapter(AfterSaleApplayActivity.this, selectedDetails);
                                        goodRecyclerView.setAdapter(goodAdapter);
                                        goodAdapter.setAfterSaleType(returnType);
                                        goodAdapter.setCallback(AfterSaleApplayActivity.this);
                                    } else {
                                        goodAdapter.setNewData(selectedDetails);
                                    }
                                } else {
                                    // For the after-sale entry the product list comes from the
                                    // source order, so this second request replaces the one above.
                                    loadSourceOrderDetail(orderDetail.getSourceOrderId());
                                }
                            }
                        } else {
                            ToastUtils.show(AfterSaleApplayActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    public void loadSourceOrderDetail(final int orderId) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Always requests type 1 (the plain order view) for the source order id taken from
                // the after-sale detail.
                final ServerResult result = ServerApi.getOrderDetail(userToken, orderId, 1);
                if (result == null || result.itemList == null || result.itemList.size() <= 0) {
                    return;
                }
                sourceOrderDetail = ((OrderDetailBean) result.itemList.get(0)).getDatas();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess() && sourceOrderDetail != null) {
                            selectedDetails.clear();
                            for (int i = 0; i < sourceOrderDetail.getGiveAndCutDetailGroup().size(); i++) {
                                for (int y = 0; y < sourceOrderDetail.getGiveAndCutDetailGroup().get(i).getDetails().size(); y++) {
                                    selectedDetails.add(sourceOrderDetail.getGiveAndCutDetailGroup().get(i).getDetails().get(y));
                                }
                            }
                            // Copies the quantities already chosen in the existing after-sale
                            // order onto matching source-order items; items with no match keep
                            // their current inputNum.
                            if (orderDetail.getGiveAndCutDetailGroup() != null) {
                                for (int i = 0; i < selectedDetails.size(); i++) {
                                    for (int n = 0; n < orderDetail.getGiveAndCutDetailGroup().size(); n++) {
                                        for (int x = 0; x < orderDetail.getGiveAndCutDetailGroup().get(n).getDetails().size(); x++) {
                                            // Matches the source item's idX against the after-sale
                                            // item's saleOrderDetailId. For example, source item
                                            // idX 42 with an after-sale line that has
                                            // saleOrderDetailId 42 and num 3 gets inputNum 3.
                                            if (selectedDetails.get(i).getIdX() == orderDetail.getGiveAndCutDetailGroup().get(n).getDetails().get(x).getSaleOrderDetailId()) {
                                                selectedDetails.get(i).setInputNum(orderDetail.getGiveAndCutDetailGroup().get(n).getDetails().get(x).getNum());
                                            }
                                        }
                                    }
                                }

                                if (goodAdapter == null) {
                                    goodAdapter = new AfterSaleGoodAdapter(AfterSaleApplayActivity.this, selectedDetails);
                                    goodRecyclerView.setAdapter(goodAdapter);
                                    goodAdapter.setAfterSaleType(returnType);
                                    goodAdapter.setCallback(AfterSaleApplayActivity.this);
                                } else {
                                    goodAdapter.setNewData(selectedDetails);
                                }
                                // With the quantities restored, this recomputes the total, reloads
                                // reasons in mode 1 so that earlier choices come back selected,
                                // and refills the problem text.
                                updateRefundAmount();
                                applyReturnType(returnType, 1);
                                etProblemContent.setText(orderDetail.getReason());
                            }
                        } else {
                            ToastUtils.show(AfterSaleApplayActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }


    /**
     * 获取七牛上传凭证
     */
    public void loadQiniuToken() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ServerResult result = ServerApi.getQiniuToken(userToken);
                if (result == null || result.itemList == null || result.itemList.size() <= 0) {
                    return;
                }
                // Stays null if the request fails; submitAfterSale checks for null and calls this
                // again.
                qiniuToken = (QiniuToken) result.itemList.get(0);
            }
        });
    }

    /**
     * 更改退货类型
     */

    public void applyReturnType(final int type, final int mode) {
        // The type and its labels change at once, while the matching reason tags arrive later from
        // the worker thread.
        returnType = type;
        if (type == 1) {
            returnTypeView.setText("退货退款");
            returnTypeDescView.setText("请保留商品外包装，且未化冰");
        } else if (type == 2) {
            returnTypeView.setText("换货");
            returnTypeDescView.setText("请保留商品外包装，且未化冰,换货只能更换同款商品");

        }
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getAfterSaleProblem(userToken, type);
                if (result == null || result.itemList == null || result.itemList.size() <= 0) {
                    // On an empty result, the existing list is cleared on the worker thread and
                    // the tag views already shown are left in place.
                    if (problemList != null) {
                        problemList.clear();
                    }
                    return;
                }
                problemList = ((AfterSaleProblemBean) result.itemList.get(0)).getDatas();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.isRequestSuccess()) {
                            // Old tags are removed before rebuilding, so repeated type switches do
                            // not stack duplicate tags.
                            reasonContainer.removeAllViews();
                            renderReasonTags(mode);
                            // The adapter receives the new type and redraws, so per-item wording
                            // can follow the chosen after-sale type.
                            if (goodAdapter != null) {
                                goodAdapter.setAfterSaleType(type);
                                goodAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.show(AfterSaleApplayActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });

    }

    /**
     * 设置原因标签
     */
    public void renderReasonTags(int mode) {
        for (int i = 0; i < problemList.size(); i++) {
            // Mode 0 clears every selection. Mode 1 marks as selected each reason whose id appears
            // in orderDetail's problem list and leaves the other flags as they are.
            if (mode == 0) {
                problemList.get(i).setSelected(false);
            } else {
                if (orderDetail.getAfterSaleProblemDescList() != null) {
                    for (int n = 0; n < orderDetail.getAfterSaleProblemDescList().size(); n++) {
                        if (orderDetail.getAfterSaleProblemDescList().get(n).getId() == problemList.get(i).getId()) {
                            problemList.get(i).setSelected(true);
                            break;
                        }
                    }
                }
            }

            // Each reason becomes one TextView with a right margin of 10dp, 15dp by 6dp padding
            // and 14sp text, added to the wrapping container in list order.
            final TextView tagView = new TextView(AfterSaleApplayActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = DisplayUtils.dp2px(AfterSaleApplayActivity.this, 10);
            tagView.setPadding(DisplayUtils.dp2px(AfterSaleApplayActivity.this, 15), DisplayUtils.dp2px(AfterSaleApplayActivity.this, 6), DisplayUtils.dp2px(AfterSaleApplayActivity.this, 15), DisplayUtils.dp2px(AfterSaleApplayActivity.this, 6));
            tagView.setBackground(getResources().getDrawable(EvaluateResources.drawable.evaluate_key_good_normal_bg));
            tagView.setTextColor(Color.parseColor("#666666"));
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tagView.setLayoutParams(params);
            tagView.setText(problemList.get(i).getKeyword());
            reasonContainer.addView(tagView);
            // The first draw follows the flag set above: orange text with the selected background
            // for chosen tags, grey with the normal background otherwise.
            if (problemList.get(i).getSelected()) {
                tagView.setTextColor(Color.parseColor("#FD940E"));
                tagView.setBackground(getResources().getDrawable(EvaluateResources.drawable.evaluate_key_good_selected_bg));
            } else {
                tagView.setTextColor(Color.parseColor("#666666"));
                tagView.setBackground(getResources().getDrawable(EvaluateResources.drawable.evaluate_key_good_normal_bg));
            }
            final int index = i;
            // The index is captured, so the listener always toggles the same list entry. The
            // colours change first, based on the old flag, and then the flag flips.
            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!problemList.get(index).getSelected()) {
                        tagView.setTextColor(Color.parseColor("#FD940E"));
                        tagView.setBackground(getResources().getDrawable(EvaluateResources.drawable.evaluate_key_good_selected_bg));
                    } else {
                        tagView.setTextColor(Color.parseColor("#666666"));
                        tagView.setBackground(getResources().getDrawable(EvaluateResources.drawable.evaluate_key_good_normal_bg));
                    }
                    problemList.get(index).setSelected(!problemList.get(index).getSelected());
                }
            });

        }

    }

    /**
     * 显示售后类型对话框
     */
    public void showReturnTypeDialog() {
        // The dialog is built once, so the nonStandard flag it receives is fixed for the life of
        // the screen.
        if (returnTypeDialog == null) {
            returnTypeDialog = new AfterSaleDialog(AfterSaleApplayActivity.this);
            returnTypeDialog.setNonStandardRefunding(nonStandard);
            returnTypeDialog.setReturnTypeClickListener(this);
        }
        returnTypeDialog.show();
    }


    public void loadUploadConfig() {


        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ServerResult result = ServerApi.getQiniuPre(userToken);
                if (result == null || result.itemList == null || result.itemList.size() <= 0) {
                    return;
                }
                QiniuPreBean uploadPreBean = (QiniuPreBean) result.itemList.get(0);
                // Only the config data is kept; uploadSucess reads its image prefix.
                uploadConfig = uploadPreBean.getDatas();

            }
        });
    }

    private void showPhotoSelectDialog() {
        TakePhotoSelectDialog dialog = new TakePhotoSelectDialog(this);
        dialog.show();
        dialog.setOnTakePhotoClickListener(new TakePhotoSelectDialog.OnTakePhotoClickListener() {
            @Override
            public void onCameraClick(View view) {
                // Builds the file path before the permission request, so onActivityResult can
                // later read photoFile for a camera result.
                photoPath = StoragePaths.photoDir + "photo_shop_" + System.currentTimeMillis() + ".jpg";
                photoFile = new File(photoPath);
                pendingRequestCode = REQUEST_CAMERA;
                openCamera(pendingRequestCode);
            }

            @Override
            public void onAlbumClick(View view) {
                // The album needs only read permission. The request code is stored and the picker
                // opens only after permission is granted.
                requestPermission(AfterSaleApplayActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new RequestPermissionCallBack() {
                    @Override
                    public void granted() {
                        pendingRequestCode = REQUEST_ALBUM;
                        openAlbum(pendingRequestCode);
                    }

                    @Override
                    public void denied() {
                        Toast.makeText(AfterSaleApplayActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onCancleClick(View view) {

            }
        });
    }

    private void openAlbum(int requestCode) {
        try {
            // ACTION_PICK on external images, filtered to image/jpeg. Any launch failure is caught
            // and shown as a toast.
            Intent modalityRecord = new Intent("android.intent.action.PICK", null);
            modalityRecord.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
            startActivityForResult(modalityRecord, requestCode);
        } catch (Exception e) {
            LogUtils.log("aa", "打开图片失败");
            ToastUtils.show(AfterSaleApplayActivity.this, "打开图片失败，请重试");
        }
    }

    /**
     * 打开摄像头拍照
     */
    public void openCamera(final int requestCode) {
        requestPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new RequestPermissionCallBack() {

            @Override
            public void granted() {
                if (ImageUtils.hasSdCard()) {
                    String authority = getPackageName() + ".fileprovider";
                    imageUri = Uri.fromFile(photoFile);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        imageUri = FileProvider.getUriForFile(AfterSaleApplayActivity.this, authority, photoFile);
                    }
                    ImageUtils.takePhoto(AfterSaleApplayActivity.this, imageUri, requestCode);
                } else {
                    Toast.makeText(AfterSaleApplayActivity.this, "设备没有SD卡！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void denied() {
                Toast.makeText(AfterSaleApplayActivity.this, "部分权限获取失败，正常功能受到影响", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and picList stays unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    handlePickedImage(data, 1);
                    break;
                case REQUEST_ALBUM:
                    handlePickedImage(data, 2);
                    break;
            }
        }
    }

    private void handlePickedImage(Intent data, int type) {
        try {
            if (data != null) {
                // When the result Intent carries no Uri, imageUri keeps the value set in
                // openCamera.
                if (data.getData() != null) {
                    imageUri = data.getData();
                }
            }
            String path = "";
            // Only a camera result (type 1) passes the photo file path; an album result passes an
            // empty path.
            if (type == 1) {
                path = photoFile.getAbsolutePath();
            }
            // decodeImage returns a two-element array: the bitmap at index 0 and the saved file
            // path at index 1. A null bitmap adds nothing.
            Object[] result = ImageUtils.decodeImage(imageUri, AfterSaleApplayActivity.this, path);
            Bitmap bitmap = (Bitmap) result[0];
            String savePhotoPath = (String) result[1];
            if (bitmap != null) {
                PicBean picBean = new PicBean();
                picBean.setType(1);
                picBean.setBitmap(bitmap);
                picBean.setPath(savePhotoPath);
                picBean.setUriString(imageUri.toString());
                // New pictures go in front, which keeps the placeholder last.
                picList.add(0, picBean);
                // The list is capped at 3 entries. Starting from [add], three picks give [p1,
                // add], [p2, p1, add], then [p3, p2, p1, add], which is trimmed to [p3, p2, p1].
                // The tile is gone, so a fourth picture cannot be added.
                if (picList.size() > 3) {
                    picList.remove(picList.size() - 1);
                }
                picAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            LogUtils.log("aa", e.toString());
            ToastUtils.show(AfterSaleApplayActivity.this, "图片选择失败，请重新选择");
        }
    }

    /**
     * 提交售后申请
     */
    public void submitAfterSale() {
        List<AfterSaleSubmitDetailBean.Details> detailsList = buildSubmitDetails();
        List<String> problemIds = collectSelectedReasonIds();
        uploadPicCount = countLocalPics();

        // Checks run in this order: items, reasons, at least one picture, token. Only the first
        // failing check shows a toast.
        if (detailsList == null || detailsList.size() == 0) {
            if (returnType == 1) {
                ToastUtils.show(this, "请选择退货商品与退货数量");
            } else {
                ToastUtils.show(this, "请选择换货商品与换货数量");
            }
        } else if (problemIds == null || problemIds.size() == 0) {
            ToastUtils.show(this, "请选择原因");
        } else if (uploadPicCount == 0) {
            ToastUtils.show(this, "请上传图片");
        } else if (qiniuToken == null) {
            ToastUtils.show(this, "图片上传失败，请重试");
            loadQiniuToken();
        } else {
            QnUploadHelper qnUploadHelper = new QnUploadHelper();
            qnUploadHelper.setUploadCallback(this);
            // The submit button stays disabled, and the loading view stays up, until the submit
            // request returns or an upload fails.
            submitLayout.setEnabled(false);
            LoadingUtils.showLoading(AfterSaleApplayActivity.this);
            // Starts an upload for each local picture that has no remote key yet. The else branch
            // covers an entry that needs no upload: if every picture already has a key, as on a
            // retry after all uploads succeeded, it submits at once and stops.
            for (int n = 0; n < picList.size(); n++) {
                if (picList.get(n).getType() == 1 && picList.get(n).getUpLoadFile() == null) {
                    qnUploadHelper.uploadFile(picList.get(n).getPath(), qiniuToken.getDatas());
                } else if (uploadPicCount == countUploadedPics()) {
                    submitApplication();
                    break;
                }
            }
        }
    }

    /**
     * 构造提交的商品列表
     */
    public List<AfterSaleSubmitDetailBean.Details> buildSubmitDetails() {
        List<AfterSaleSubmitDetailBean.Details> datas = null;
        if (selectedDetails != null) {
            datas = new ArrayList<>();
            for (int i = 0; i < selectedDetails.size(); i++) {
                // Only items with a positive quantity are sent. The list is empty, not null, when
                // no quantity is set.
                if (selectedDetails.get(i).getInputNum() > 0) {
                    AfterSaleSubmitDetailBean.Details details = new AfterSaleSubmitDetailBean.Details();
                    details.setNum(selectedDetails.get(i).getInputNum());
                    details.setSaleOrderDetailId(selectedDetails.get(i).getIdX());
                    datas.add(details);
                }
            }
        }
        return datas;
    }

    /**
     * 构造提交的图片列表
     */
    public List<AfterSaleSubmitDetailBean.PicList> buildSubmitPicList() {
        List<AfterSaleSubmitDetailBean.PicList> datas = null;
        if (picList != null) {
            datas = new ArrayList<>();
            for (int i = 0; i < picList.size(); i++) {
                if (picList.get(i).getType() == 1) {
                    if (picList.get(i).getUpLoadFile() != null) {
                        AfterSaleSubmitDetailBean.PicList pic = new AfterSaleSubmitDetailBean.PicList();
                        // Both name and url carry the full prefixed URL stored by uploadSucess.
                        pic.setName(picList.get(i).getUpLoadFile());
                        pic.setUrl(picList.get(i).getUpLoadFile());
                        datas.add(pic);
                    }
                }
            }
        }
        return datas;
    }

    /**
     * 统计本地图片数量
     */
    public int countLocalPics() {
        // Counts every type-1 picture, uploaded or not, so it gives the target that uploads must
        // reach.
        int pics = 0;
        if (picList != null) {
            pics = 0;
            for (int i = 0; i < picList.size(); i++) {
                if (picList.get(i).getType() == 1) {
                    pics++;
                }
            }
        }
        return pics;

    }

    /**
     * Counts type-1 pictures that already have a remote key. Equality with uploadPicCount is the
     * signal to submit.
     */
    public int countUploadedPics() {
        int count = 0;
        if (picList != null) {
            count = 0;
            for (int i = 0; i < picList.size(); i++) {
                if (picList.get(i).getType() == 1) {
                    if (picList.get(i).getUpLoadFile() != null) {
                        count++;
                    }
                }
            }
        }
        return count;

    }


    /**
     * 遍历出所有已选的原因
     */
    public List<String> collectSelectedReasonIds() {
        // Returns null while reasons have not loaded, which submitAfterSale treats as "no reason
        // chosen".
        List<String> reasonIds = null;
        if (problemList != null) {
            reasonIds = new ArrayList<>();
            for (int i = 0; i < problemList.size(); i++) {
                if (problemList.get(i).getSelected()) {
                    reasonIds.add(problemList.get(i).getId() + "");
                }
            }
        }
        return reasonIds;
    }

    public void submitApplication() {
        String content = null;
        // Empty text is sent as null, not as an empty string.
        if (!TextUtils.isEmpty(etProblemContent.getText().toString())) {
            content = etProblemContent.getText().toString();
        }
        final String problemText = content;

        final List<AfterSaleSubmitDetailBean.PicList> picList = buildSubmitPicList();
        final List<AfterSaleSubmitDetailBean.Details> detailsList = buildSubmitDetails();
        final List<String> problemIds = collectSelectedReasonIds();
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // Uses the intent orderId unless the after-sale entry has a positive source order
                // id in orderDetail.
                int sourceOrderId = orderId;
                if (fromType == 2) {
                    if (orderDetail.getSourceOrderId() > 0) {
                        sourceOrderId = orderDetail.getSourceOrderId();
                    }
                }
                // Stays an empty string unless the source order has a positive receiver address
                // id, so the order entry always sends an empty address id.
                String customerAddrId = "";
                if (sourceOrderDetail != null) {
                    if (sourceOrderDetail.getReceiverAddrId() > 0) {
                        customerAddrId = sourceOrderDetail.getReceiverAddrId() + "";

                    }
                }

                final ServerResult result = ServerApi.submitAfterSale(userToken, returnType, detailsList, picList, problemIds, problemText, customerAddrId + "", sourceOrderId + "");
                // An empty response only dismisses loading and re-enables the button, with no
                // message.
                if (result == null || result.itemList == null || result.itemList.size() <= 0) {
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            LoadingUtils.dismissLoading();
                            submitLayout.setEnabled(true);
                        }
                    });
                    return;
                }
                submitResult = (AfterSaleSucessBean) result.itemList.get(0);

                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // The button stays disabled here so it cannot be tapped again during the
                        // two-second wait before finish.
                        submitLayout.setEnabled(false);
                        LoadingUtils.dismissLoading();
                        if (result.isRequestSuccess()) {
                            ToastUtils.show(AfterSaleApplayActivity.this, "已申请，约需1个工作日审核");
                            // The toast shows for 2000 ms before the result is returned, which
                            // gives the user time to read it.
                            AppContext.getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent resultIntent = new Intent();
                                    resultIntent.putExtra("returnType", returnType);
                                    resultIntent.putExtra("orderId", submitResult.getDatas());
                                    // Result code 1003 carries the type and the value of
                                    // submitResult.getDatas() under "orderId" back to the caller.
                                    setResult(1003, resultIntent);
                                    finish();
                                    submitLayout.setEnabled(true);
                                }
                            }, 2000);
                        } else {
                            submitLayout.setEnabled(true);
                            ToastUtils.show(AfterSaleApplayActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        // 点击售后类型不做处理
        if (v.getId() != EvaluateResources.id.ll_choose_type) {
            if (EvaluateResources.id.ll_submit == v.getId()) {
                // Submission runs only when CommonUtils.isNotFastClick() returns true.
                if (CommonUtils.isNotFastClick()) {
                    submitAfterSale();
                }
            } else if (EvaluateResources.id.common_back_rl == v.getId()) {
                finish();
            }
        }
    }

    /**
     * 刷新退款总额
     */
    public void updateRefundAmount() {
        // Totals the refund from each item's inputNum; items at 0 add nothing.
        double amount = 0;
        for (int i = 0; i < selectedDetails.size(); i++) {
            // For items with standard == 0, the per-unit refund is the discounted price minus the
            // item's standard refund amount split per unit. For example, price 10,
            // standardRefundAmount 6 and num 3 give 10 - 2 = 8 per unit, so inputNum 2 adds 16.
            if (selectedDetails.get(i).getStandard() == 0) {
                if (selectedDetails.get(i).getInputNum() > 0) {
                    double standardRefundAmount = CommonUtils.divide(selectedDetails.get(i).getStandardRefundAmount(), selectedDetails.get(i).getNum());
                    double skuRefundAmount = CommonUtils.subtract(selectedDetails.get(i).getDiscountTaxPrice(), standardRefundAmount);
                    amount += skuRefundAmount * selectedDetails.get(i).getInputNum();
                }
            } else {
                if (selectedDetails.get(i).getInputNum() > 0) {
                    double skuRefundAmount = selectedDetails.get(i).getDiscountTaxPrice();
                    amount += skuRefundAmount * selectedDetails.get(i).getInputNum();
                }
            }
        }
        // The double total is rounded half-up to 2 decimals before formatting, so 15.999 shows as
        // 16.00 after formatPrice.
        BigDecimal b = new BigDecimal(amount);
        double f1 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

        returnAmountView.setText(CommonUtils.formatPrice(f1 + ""));
    }

    @Override
    public void add(DetailsBean bean, int position, boolean isAll) {
        // isAll sets the quantity to the full purchased num. Otherwise it steps up by 1, capped at
        // num, and shows a "maximum" toast whose wording depends on the type.
        if (isAll) {
            bean.setInputNum(bean.getNum());
            goodAdapter.notifyItemChanged(position);
            updateRefundAmount();
        } else {
            if (bean.getInputNum() < bean.getNum()) {
                bean.setInputNum(bean.getInputNum() + 1);
                goodAdapter.notifyItemChanged(position);
                updateRefundAmount();
            } else {
                if (returnType == 1) {
                    ToastUtils.show(AfterSaleApplayActivity.this, "最多只能退" + bean.getNum() + bean.getUnitName());
                } else {
                    ToastUtils.show(AfterSaleApplayActivity.this, "最多只能换" + bean.getNum() + bean.getUnitName());
                }
            }
        }
    }


    @Override
    public void reduce(DetailsBean bean, int position, boolean isAll) {
        // isAll clears to 0. A single step is clamped, so 0 stays 0, and the total is always
        // recomputed.
        if (isAll) {
            bean.setInputNum(0);
        } else {
            int num = bean.getInputNum() - 1;
            if (num < 0) {
                bean.setInputNum(0);
            } else {
                bean.setInputNum(num);
            }
        }
        goodAdapter.notifyItemChanged(position);
        updateRefundAmount();
    }

    @Override
    public void editGoodNum(final DetailsBean bean, final int position) {
        // A single dialog is reused. The listener is replaced on every call, so confirm always
        // acts on the bean and position of the latest tap.
        if (inputGoodDialog == null) {
            inputGoodDialog = new InputGoodDialog(this);
        }
        inputGoodDialog.setOnInputClickListener(new InputGoodDialog.OnInputClickListener() {
            @Override
            public void comfirm(int selectedNum) {
                if (selectedNum <= bean.getNum()) {
                    bean.setInputNum(selectedNum);
                    goodAdapter.notifyItemChanged(position);
                    updateRefundAmount();
                } else {
                    if (returnType == 1) {
                        ToastUtils.show(AfterSaleApplayActivity.this, "最多只能退" + bean.getNum() + bean.getUnitName());
                    } else {
                        ToastUtils.show(AfterSaleApplayActivity.this, "最多只能换" + bean.getNum() + bean.getUnitName());
                    }
                    // An entry above num is clamped to num after the toast; it is never rejected
                    // outright.
                    bean.setInputNum(bean.getNum());
                    goodAdapter.notifyItemChanged(position);
                    updateRefundAmount();
                }
                inputGoodDialog.dismiss();
            }
        });
        inputGoodDialog.show();
        inputGoodDialog.showSoftInput();
    }

    @Override
    public void uploadSucess(String path, JSONObject body) {
        // Finds the picture by local path, stores the prefixed remote key, and submits once the
        // uploaded count reaches uploadPicCount. The count check runs for each finished upload,
        // and the last one triggers the submit.
        for (int i = 0; i < picList.size(); i++) {
            if (picList.get(i).getPath().equals(path)) {
                try {
                    String fileKey = body.getString("key");
                    // Needs uploadConfig to be loaded; the stored value becomes the url and name
                    // in buildSubmitPicList.
                    picList.get(i).setUpLoadFile(uploadConfig.getImagePrefix() + fileKey);
                    if (uploadPicCount == countUploadedPics()) {
                        submitApplication();
                    }
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void upLoadFail(String path, JSONObject body) {
        // Pictures that already have a key keep it, so the next submit uploads only the ones still
        // missing.
        AppContext.post(new Runnable() {
            @Override
            public void run() {
                submitLayout.setEnabled(true);
                // With several failed pictures, only the first failure within 2000 ms shows the
                // toast and dismisses loading. The flag clears after the delay.
                if(!submitting){
                    ToastUtils.show(AfterSaleApplayActivity.this, "图片上传失败，请重试");
                    LoadingUtils.dismissLoading();
                    submitting = true;
                    AppContext.getMainHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            submitting = false;
                        }
                    }, 2000);
                }
            }
        });
    }

    @Override
    public void onReturnMoneyClick(View view) {
        // Switches the labels to return-and-refund and reloads reasons in mode 0, clearing any
        // earlier selection.
        setReturnTypeViews(1);
        applyReturnType(1, 0);
        returnTypeDialog.dismiss();
    }

    @Override
    public void onExchangeGoodClick(View view) {
        // Switches the labels to exchange, which hides the refund block, and reloads the exchange
        // reasons with no selection.
        setReturnTypeViews(2);
        applyReturnType(2, 0);
        returnTypeDialog.dismiss();
    }


}
