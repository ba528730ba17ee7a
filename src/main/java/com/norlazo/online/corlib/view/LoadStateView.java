/*
 * Builds three overlapping full-size panels in code, one each for loading, error and nothing to
 * show, and shows at most one of them according to the value passed to setState. The constructor
 * creates the panels and then sets the content state, so a new view shows none of them. Setters
 * change texts, images and button visibility without touching the state. Two listeners receive
 * panel taps: the retry listener for the error and nothing buttons, and the OnStringCallBack for a
 * tap on the loading panel.
 */
package com.norlazo.online.corlib.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlazo.online.corlib.util.OnStringCallBack;

/**
 * Covers a screen while its data loads. States: 0 content (nothing of this view is shown), 1
 * loading, 2 error with a retry button, 3 nothing to show. Changing the state never changes this
 * view's own visibility; show() and setVisibility do that.
 */
public class LoadStateView extends FrameLayout {

    /**
     * State codes accepted by setState and returned by getmCurrentState; the value is stored as
     * given, so callers compare against these constants.
     */
    public static final int STATE_CONTENT = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_NOTHING = 3;

    /**
     * Texts the panels start with and that reset restores; each setter overwrites its panel's text
     * until the next reset.
     */
    private static final String DEFAULT_LOADING_HINT = "加载中...";
    private static final String DEFAULT_ERROR_CAUSE = "加载失败，请稍后再试";
    private static final String DEFAULT_NOTHING_TIP = "暂无数据";
    /**
     * Image edge lengths in dp: setErrorImage and setNothingImage use the smaller, the Big
     * variants the larger; both images start at the smaller size but hidden.
     */
    private static final int IMAGE_DP = 120;
    private static final int IMAGE_BIG_DP = 220;

    /**
     * Called by the error view's retry button and by the nothing view's button.
     */
    public interface OnRetryListener {
        void onReload();

        void onNothingReload();
    }

    private LinearLayout loadingLayout;
    private TextView loadingHintText;
    private LinearLayout errorLayout;
    private ImageView errorImage;
    private TextView errorCauseText;
    private TextView retryButton;
    private LinearLayout nothingLayout;
    private ImageView nothingImage;
    private TextView nothingTipText;
    private TextView nothingButton;

    /**
     * Last value passed to setState, kept only so getmCurrentState can report it; nothing reads it
     * to decide visibility.
     */
    private int mCurrentState = STATE_CONTENT;
    /**
     * Both listeners may be null; each click handler checks before calling, so a tap with no
     * listener does nothing beyond being consumed by the panel.
     */
    private OnRetryListener onRetryListener;
    private OnStringCallBack onLoadFinishClick;

    public LoadStateView(Context context) {
        this(context, null);
    }

    public LoadStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews has to run first because setState changes the visibility of the panels it
        // creates; in the content state all three panels are gone.
        initViews();
        setState(STATE_CONTENT);
    }

    private void initViews() {
        // Panels are added to this FrameLayout in this order and each fills it, so they overlap;
        // setState keeps at most one visible.
        loadingLayout = createPanel();
        ProgressBar progressBar = new ProgressBar(getContext());
        // A 40dp square spinner, converted to pixels by dp.
        loadingLayout.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));
        loadingHintText = createText(loadingLayout, DEFAULT_LOADING_HINT);
        // While loading, a tap goes to the callback set by setOnLoadFinishClick, if any.
        loadingLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLoadFinishClick != null) {
                    onLoadFinishClick.onClickCallBack();
                }
            }
        });

        errorLayout = createPanel();
        errorImage = createImage(errorLayout);
        errorCauseText = createText(errorLayout, DEFAULT_ERROR_CAUSE);
        retryButton = createButton(errorLayout, "重新加载");
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryListener != null) {
                    onRetryListener.onReload();
                }
            }
        });

        nothingLayout = createPanel();
        nothingImage = createImage(nothingLayout);
        nothingTipText = createText(nothingLayout, DEFAULT_NOTHING_TIP);
        nothingButton = createButton(nothingLayout, "刷新");
        nothingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRetryListener != null) {
                    onRetryListener.onNothingReload();
                }
            }
        });
    }

    /**
     * A full-size white panel that centres its children and swallows touches meant for the content
     * below it.
     */
    private LinearLayout createPanel() {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return panel;
    }

    private ImageView createImage(LinearLayout parent) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Hidden until an image is set, so the error and nothing panels show only text and button
        // by default; setImage makes it visible, and nothing here hides it again.
        imageView.setVisibility(GONE);
        parent.addView(imageView, new LinearLayout.LayoutParams(dp(IMAGE_DP), dp(IMAGE_DP)));
        return imageView;
    }

    private TextView createText(LinearLayout parent, String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(12);
        parent.addView(textView, params);
        return textView;
    }

    private TextView createButton(LinearLayout parent, String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.parseColor("#333333"));
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setGravity(Gravity.CENTER);
        button.setPadding(dp(24), dp(8), dp(24), dp(8));
        // Rounded outline drawn in code: 16dp corner radius and a 1dp grey stroke, with no fill
        // colour set.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(16));
        background.setStroke(dp(1), Color.parseColor("#cccccc"));
        button.setBackground(background);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = dp(16);
        parent.addView(button, params);
        return button;
    }

    private int dp(float value) {
        // applyDimension returns a float and the cast truncates; at density 2.75, dp(40) is 110
        // and dp(IMAGE_DP) is 330 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 0 content, 1 loading, 2 error, 3 nothing. Any other value shows nothing, like 0.
     */
    public void setState(int state) {
        // Example: setState(2) shows only the error panel; setState(0) or setState(7) hides all
        // three panels, and 7 is stored as given.
        mCurrentState = state;
        loadingLayout.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        errorLayout.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        nothingLayout.setVisibility(state == STATE_NOTHING ? VISIBLE : GONE);
    }

    public int getmCurrentState() {
        return mCurrentState;
    }

    public void show() {
        // Does not change the state; the panel shown is still the one picked by the last setState.
        setVisibility(VISIBLE);
    }

    /**
     * Back to the content state with the default texts; images and button visibility stay.
     */
    public void reset() {
        // Texts go back to the defaults before the state switch, so a later setState to error or
        // nothing shows the default wording unless a setter runs again.
        loadingHintText.setText(DEFAULT_LOADING_HINT);
        errorCauseText.setText(DEFAULT_ERROR_CAUSE);
        nothingTipText.setText(DEFAULT_NOTHING_TIP);
        setState(STATE_CONTENT);
    }

    public void setLoadingHint(String hint) {
        loadingHintText.setText(hint);
    }

    public void setErrorCause(String cause) {
        errorCauseText.setText(cause);
    }

    public void setNothingTip(String tip) {
        nothingTipText.setText(tip);
    }

    public void setErrorImage(int resId) {
        setImage(errorImage, resId, IMAGE_DP);
    }

    public void setNothingImage(int resId) {
        setImage(nothingImage, resId, IMAGE_DP);
    }

    public void setErrorImageBig(int resId) {
        setImage(errorImage, resId, IMAGE_BIG_DP);
    }

    public void setNotingImageBig(int resId) {
        setImage(nothingImage, resId, IMAGE_BIG_DP);
    }

    private void setImage(ImageView imageView, int resId, int sizeDp) {
        // Edits the existing LinearLayout params in place and then requests layout, because
        // changing width and height alone does not trigger a new measure; with a Big variant at
        // density 2 the image becomes 440 by 440 pixels.
        imageView.setImageResource(resId);
        imageView.getLayoutParams().width = dp(sizeDp);
        imageView.getLayoutParams().height = dp(sizeDp);
        imageView.setVisibility(VISIBLE);
        imageView.requestLayout();
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE; the error panel's text
     * and image are unaffected.
     */
    public void setRetryButtonVisibility(int visibility) {
        retryButton.setVisibility(visibility);
    }

    public void setNothingButtonVisibility(int visibility) {
        nothingButton.setVisibility(visibility);
    }

    public void setOnRetryListener(OnRetryListener onRetryListener) {
        this.onRetryListener = onRetryListener;
    }

    /**
     * Receives taps anywhere on the loading panel, since that whole panel is the click target.
     */
    public void setOnLoadFinishClick(OnStringCallBack onLoadFinishClick) {
        this.onLoadFinishClick = onLoadFinishClick;
    }
}
