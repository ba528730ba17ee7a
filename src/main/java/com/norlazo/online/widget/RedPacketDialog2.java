/*
 * Shows a full-screen dialog listing red packets sorted by type, which the user cannot dismiss
 * with the back key or an outside tap, and opens a search screen for a tapped packet. The list
 * constructor sorts the given list in place before storing it. onCreate builds the adapter, sizes
 * the decorations from the screen height and puts the packet count in the title. A one-shot global
 * layout listener then places the left oval once real view heights are known. The close button,
 * the receive button and a packet tap all end with dismiss.
 */
package com.norlazo.online.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.RedPacketsBean;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.adapter.MainRedPackageListAdapter;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.ui.MainActivity;
import com.lanvaria.dpshop573861.R;
import com.luojilab.component.componentlib.router.ui.UIRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RedPacketDialog2 extends Dialog {
    private Context context;
    private TextView titleView;
    private ImageView closeImage, topLeftImage, topRightImage, leftOvalImage;
    private RecyclerView packageRecyclerView;
    /**
     * The two plain constructors keep this empty list, so the title shows a count of 0 and no rows
     * appear.
     */
    private List<RedPacketsBean> redPackets = new ArrayList<>();
    private TextView receiveButton;
    private RelativeLayout packageLayout, contentLayout;

    public RedPacketDialog2(Context context) {
        super(context, R.style.common_bottom_dialog_anim);
        this.context = context;
        initWindow();
    }

    public RedPacketDialog2(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initWindow();
    }

    public RedPacketDialog2(MainActivity mainActivity, List<RedPacketsBean> redPackets) {
        super(mainActivity, R.style.common_bottom_dialog_anim);
        context = mainActivity;
        // Sorts the caller's own list rather than a copy, and that same reference is stored below.
        // For example, types 1, 3, 2 become 3, 2, 1, and packets of equal type keep their order
        // because Collections.sort is stable.
        Collections.sort(redPackets, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareByType((RedPacketsBean) o1, (RedPacketsBean) o2);
            }

            public int compareByType(RedPacketsBean a, RedPacketsBean b) {
                // 按 type 降序排列
                int idDifference = a.getType() - b.getType();

                // Turns the difference into -1, 1 or 0 with the sign flipped, so a larger type
                // sorts first.
                return idDifference > 0 ? -1 : (idDifference < 0 ? 1 : 0);
            }
        });
        this.redPackets = redPackets;
        initWindow();
    }

    /**
     * Runs in every constructor before onCreate: it turns off back-key and outside-touch closing
     * and makes the window full screen over a half-transparent black background.
     */
    private void initWindow() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        //设置窗口大小
        getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(R.color.black_alph_50));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_main_red_package_view);
        titleView = findViewById(R.id.app_main_red_package_title);
        closeImage = findViewById(R.id.app_main_red_package_close_iv);
        topLeftImage = findViewById(R.id.app_main_red_package_top_left_iv);
        topRightImage = findViewById(R.id.app_main_red_package_top_right_iv);
        packageLayout = findViewById(R.id.appp_main_red_package_rl);
        contentLayout = findViewById(R.id.app_main_red_package_1);
        leftOvalImage = findViewById(R.id.app_main_red_package_left_oval);
        receiveButton = findViewById(R.id.app_main_red_package_receive_package_tv);
        packageRecyclerView = findViewById(R.id.app_main_red_package_rv);
        packageRecyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(context));
        MainRedPackageListAdapter mainRedPackageListAdapter = new MainRedPackageListAdapter(redPackets);
        mainRedPackageListAdapter.setBackgroundRes(R.drawable.common_bg_circle_left_pink, R.drawable.common_bg_circle_right_pink);
        // The adapter gets its pink left and right circle backgrounds and coupon type 1 before it
        // is attached to the list.
        mainRedPackageListAdapter.setCouponType(1);
        packageRecyclerView.setAdapter(mainRedPackageListAdapter);
        int dialogHeight = DisplayUtils.getScreenHeight(context);
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) topLeftImage.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) topRightImage.getLayoutParams();
        // The margins are changed on the views' own params objects before the first layout pass,
        // which applies them. On a 1920 px screen at 3x density, the left image sits 960 - 120 =
        // 840 px down and the right one 960 - 300 = 660 px down.
        layoutParams1.topMargin = dialogHeight / 2 - DisplayUtils.dp2px(context, 40.0F);
        layoutParams1.leftMargin = DisplayUtils.dp2px(context, 18.0F);
        layoutParams2.topMargin = dialogHeight / 2 - DisplayUtils.dp2px(context, 100.0F);
        layoutParams2.rightMargin = DisplayUtils.dp2px(context, 24.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) packageRecyclerView.getLayoutParams();
        // The packet list is fixed at a third of the screen height, which is 640 px on a 1920 px
        // screen.
        layoutParams.height = dialogHeight / 3;
        // The packet count is passed as a string into the formatted title resource.
        titleView.setText(context.getString(R.string.app_main_red_package_titile, "" + redPackets.size()));
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //点击事件转跳
        mainRedPackageListAdapter.setOnClickCallBack(new OnClickCallBack() {
            @Override
            public void onClickCallBack(Object... args) {

                try {
                    // args[0] must be the tapped RedPacketsBean; a failed cast or a missing
                    // argument is caught and printed, and the dialog still closes below.
                    RedPacketsBean bean = (RedPacketsBean) args[0];
                    int redId = bean.getId();
                    bean.getLimitType();

                    Bundle bundle = new Bundle();
                    // The search screen receives both the packet id and the whole bean.
                    bundle.putInt("redPackageId", redId);
                    bundle.putSerializable("RedPackageParentBean", bean);
                    UIRouter.getInstance().openUri(getContext(), "JIMU://search/search/seachmainactivity", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                dismiss();
            }
        });
        // 添加全局布局监听器
        packageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，以避免重复调用
                packageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // 获取layout的高度
                int rl1Height = packageLayout.getHeight();
                // These heights are only non-zero after layout, which is why they are read in this
                // listener rather than in onCreate.
                int left_oval_height = leftOvalImage.getHeight();
                int rl2Height = contentLayout.getHeight();
                RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) leftOvalImage.getLayoutParams();
                // For example, a content height of 900, a package height of 600 and an oval height
                // of 40 give 900 - 600 - 20 = 280; the oval height used is the one measured before
                // the 30 dp resize below.
                layoutParams1.topMargin = rl2Height - rl1Height - left_oval_height / 2;
                layoutParams1.leftMargin = DisplayUtils.dp2px(getContext(), 12.0F);
                layoutParams1.width = DisplayUtils.dp2px(getContext(), 42.0F);
                layoutParams1.height = DisplayUtils.dp2px(getContext(), 30.0F);
                leftOvalImage.setLayoutParams(layoutParams1);
            }
        });
    }
}
