/*
 * Shows a slide-to-verify puzzle in which a piece bitmap lies over a background bitmap inside an
 * area whose width comes from the screen and whose height is half of that. The area width is also
 * the seek bar maximum, and each progress change moves the piece's left margin in proportion. When
 * the drag is released, dragCallback receives the resulting position so the host can check it. The
 * host can then call showMismatchError, animateProgress to slide the bar back, or updateImages to
 * load a new pair. The refresh button notifies refreshCallback, and the close button dismisses the
 * dialog and may also finish the host activity.
 */
package com.norlazo.online.corlib.view.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.view.WatermarkView;

/**
 * 滑动验证
 */
public class SlideVerifyDialog extends Dialog {

    private Context context;
    private ImageView verifyImage;
    private ImageView refreshImage;
    private SeekBar dragSeekBar;
    private RelativeLayout verifyImageLayout;
    public TextView tipsView;
    private OnClickCallBack dragCallback;
    private OnClickCallBack refreshCallback;
    private int dialogWidth;
    private int dialogHeight;
    /**
     * Length of the slide-back animation in milliseconds.
     */
    private final int animDuration = 333;
    private RelativeLayout.LayoutParams imageLayoutParams;
    /**
     * For example, an 840 px wide area is 420 px high.
     */
    private float heightRatio = 1f / 2;//图片宽高比
    private Bitmap verifyBitmap;
    private Bitmap backgroundBitmap;
    /**
     * Top margin of the piece as a fraction of the area height.
     */
    private double topRatio;
    private boolean closeFinishesActivity;

    public SlideVerifyDialog(Context context) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        initWindow();
    }

    public SlideVerifyDialog(Context context, int theme) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        initWindow();
    }

    public SlideVerifyDialog(Context context, boolean closeFinishes, Bitmap verifyImage, Bitmap backgroundImage, double topRatio) {
        super(context, ResourceIds.StyleRes.corelib_Dialog_No_Anim);
        this.context = context;
        this.verifyBitmap = verifyImage;
        this.backgroundBitmap = backgroundImage;
        this.topRatio = topRatio;
        this.closeFinishesActivity = closeFinishes;
        initWindow();//设置对话框样式
    }

    /**
     * 初始化对话框样式
     */
    private void initWindow() {
        // Like the share dialog, this fills the screen with a tinted background, but it leaves the
        // default cancel settings alone.
        this.getWindow().getDecorView().setBackgroundColor(context.getResources().getColor(ResourceIds.ColorRes2.black_alph_30));
        this.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceIds.LayoutRes2.corelib_dialog_slide_verify_image);
        initViews();
    }

    private void initViews() {
        verifyImage = (ImageView) this.findViewById(ResourceIds.IdRes.verify_image);
        ImageView closeIv = (ImageView) this.findViewById(ResourceIds.IdRes.verify_close_iv);
        verifyImageLayout = (RelativeLayout) this.findViewById(ResourceIds.IdRes.verify_image_rl);
        dragSeekBar = (SeekBar) this.findViewById(ResourceIds.IdRes.drag_sb);
        tipsView = (TextView) this.findViewById(ResourceIds.IdRes.drag_tv_tips2);
        refreshImage = (ImageView) this.findViewById(ResourceIds.IdRes.verify_refresh_iv);
        // The callback receives an empty string, then the icon spins one full turn about its
        // center over one second, and setFillAfter keeps it at the final angle.
        refreshImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (refreshCallback != null) {
                    refreshCallback.onClickCallBack("");
                }
                RotateAnimation ra = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                ra.setDuration(1000);
                ra.setFillAfter(true);
                refreshImage.startAnimation(ra);
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is finished only when the flag was passed as true and the
                // context is an AppCompatActivity; the dialog is dismissed in every case.
                if (context instanceof AppCompatActivity && closeFinishesActivity) {
                    ((AppCompatActivity) context).finish();
                }
                SlideVerifyDialog.this.dismiss();
            }
        });

        // For a 1080 px screen at density 3, 80 dp is 240 px, so the area is 840 wide and 420
        // high.
        dialogWidth = DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 80);
        dialogHeight = (int) (dialogWidth * heightRatio);
        // The same params object is kept in a field, changed by layoutImages and the drag
        // listener, and then reapplied each time.
        imageLayoutParams = (RelativeLayout.LayoutParams) verifyImage.getLayoutParams();
        ViewGroup.LayoutParams relativeLayoutParams = verifyImageLayout.getLayoutParams();
        relativeLayoutParams.height = dialogHeight;
        relativeLayoutParams.width = dialogWidth;

        // This call must come after the sizes are computed, because piece scaling, top margin and
        // seek bar maximum all depend on them.
        layoutImages();

        WatermarkView watermarkView = new WatermarkView(getContext());
        RelativeLayout.LayoutParams watermarkParams = new RelativeLayout.LayoutParams(DisplayUtils.dp2px(getContext(), 50), DisplayUtils.dp2px(getContext(), 50));
        watermarkParams.setMargins(0, 0, 0, 0);
        watermarkView.setLayoutParams(watermarkParams);

        // The watermark view is never attached to a window, so it is measured with UNSPECIFIED and
        // laid out by hand to get a drawing cache at its natural size.
        watermarkView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        watermarkView.layout(0, 0, watermarkView.getMeasuredWidth(), watermarkView.getMeasuredHeight());
        watermarkView.setDrawingCacheEnabled(true);
        // The bitmap is created before the cache is destroyed, so the thumb uses the bitmap made
        // here.
        Bitmap wmBitmap = Bitmap.createBitmap(watermarkView.getDrawingCache(true));
        BitmapDrawable bmgDrawable = new BitmapDrawable(getContext().getResources(), wmBitmap);

        watermarkView.destroyDrawingCache();
        watermarkView.setDrawingCacheEnabled(false);
        dragSeekBar.setThumb(bmgDrawable);
        dragSeekBar.setThumbOffset(0);

        dragSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.log("======", "======progress:" + progress);

                int layoutWidth = verifyImageLayout.getMeasuredWidth();
                int dragWidth = verifyImage.getMeasuredWidth();

                // The margin runs from 0 to the area width minus the piece width; for example,
                // (840 - 157) * 420 / 840 gives 341. The multiplication happens before the integer
                // division.
                imageLayoutParams.leftMargin = (layoutWidth - dragWidth) * progress / seekBar.getMax();

                verifyImage.setLayoutParams(imageLayoutParams);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int layoutWidth = verifyImageLayout.getMeasuredWidth();
                int dragWidth = verifyImage.getMeasuredWidth();
                // adjust is the raw progress and is passed on unchanged as the second callback
                // value.
                int adjust = seekBar.getProgress();
                int leftMargin = (layoutWidth - dragWidth) * seekBar.getProgress() / seekBar.getMax();
                if (dragCallback != null) {
                    // Because the maximum equals dialogWidth, the first value is the margin as a
                    // fraction of the area width, for example 341 / 840 is about 0.406.
                    dragCallback.onClickCallBack(leftMargin * 1.0f / seekBar.getMax(), adjust);
                    LogUtils.log("======", "======onStopTrackingTouch:" + leftMargin * 1.0f / seekBar.getMax());
                }
            }
        });
    }

    /**
     * The piece is placed only when both bitmaps are non-null, because its size is scaled from
     * the background. The views must already exist.
     */
    private void layoutImages() {
        // The piece is scaled by the same factors that stretch the background to the area; for
        // example, a 320x160 background in an 840x420 area gives factors of 2.625, so a 60x60
        // piece becomes 157x157.
        if (verifyBitmap != null && backgroundBitmap != null) {
            int bgWidth = backgroundBitmap.getWidth();
            int bgHeight = backgroundBitmap.getHeight();
            int imgWidth = verifyBitmap.getWidth();
            int imgHeight = verifyBitmap.getHeight();
            float bgRatioWidth = (dialogWidth * 1.0f) / bgWidth;
            float bgRatioHeight = (dialogHeight * 1.0f) / bgHeight;
            int newImgWidth = (int) (bgRatioWidth * imgWidth);
            int newImgHeight = (int) (bgRatioHeight * imgHeight);

            verifyImage.setImageBitmap(verifyBitmap);

            imageLayoutParams.height = newImgHeight;
            imageLayoutParams.width = newImgWidth;
            // For example, a topRatio of 0.3 in a 420 px high area gives a 126 px top margin.
            imageLayoutParams.topMargin = (int) (dialogHeight * topRatio);
            verifyImage.setLayoutParams(imageLayoutParams);
        }
        if (backgroundBitmap != null) {
            verifyImageLayout.setBackground(new BitmapDrawable(getContext().getResources(), backgroundBitmap));
        }

        dragSeekBar.setPadding(0, 0, 0, 0);
        // Progress is therefore counted in area-width pixels, from 0 to dialogWidth.
        dragSeekBar.setMax(dialogWidth);
    }

    public void setRefreshCallback(OnClickCallBack refreshCallback) {
        this.refreshCallback = refreshCallback;
    }

    public void showMismatchError() {
        // tipsView stays null until onCreate runs, so a call made earlier does nothing.
        if (tipsView == null) {
            return;
        }
        tipsView.setTextColor(Color.parseColor("#D80E1E"));
        tipsView.setText("滑块和水印不重合，请重试");
    }

    public void setDragCallback(OnClickCallBack dragCallback) {
        this.dragCallback = dragCallback;
    }

    public void animateProgress(final int maxProgress) {
        // Progress runs from maxProgress down to 0 over animDuration, truncated on each frame;
        // each setProgress call also fires onProgressChanged, so the piece slides back with the
        // bar.
        ValueAnimator animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(animDuration).start();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float per = (Float) animation.getAnimatedValue();
                dragSeekBar.setProgress((int) (maxProgress * per));
            }
        });
    }

    public void updateImages(Bitmap verifyBitmap, Bitmap backgroundBitmap, double topRatio) {
        this.verifyBitmap = verifyBitmap;
        this.backgroundBitmap = backgroundBitmap;
        this.topRatio = topRatio;
        // If either bitmap is null, the piece keeps its previous size and position, and a null
        // background leaves the area's current background in place.
        layoutImages();
    }
}
