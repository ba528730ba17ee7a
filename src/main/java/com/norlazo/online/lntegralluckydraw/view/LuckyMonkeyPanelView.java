package com.norlazo.online.lntegralluckydraw.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.DrawActivityBean;
import com.norlazo.online.corlib.image.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The lucky-draw board: eight prize cells round a 3x3 grid whose centre stays free for the start
 * button laid over it. While rolling, a highlight runs round the cells; setSelected tells it
 * which cell to stop on, and it slows down over about one more round before stopping there.
 * Cells hold the first six prizes plus two "thanks" cells with ids -1 and -2 (no prize).
 */
public class LuckyMonkeyPanelView extends ViewGroup {

    /**
     * Grid (row, column) of each cell in running order, clockwise from the top left.
     */
    private static final int[][] CELL_GRID = {{0, 0}, {0, 1}, {0, 2}, {1, 2}, {2, 2}, {2, 1}, {2, 0}, {1, 0}};
    /**
     * Cells that take prizes, in order; the other two are the "thanks" cells.
     */
    private static final int[] PRIZE_CELLS = {0, 1, 2, 4, 5, 6};
    private static final int NO_PRIZE_ID_A = -1;
    private static final int NO_PRIZE_ID_B = -2;
    private static final int RUN_STEP_MS = 80;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CellView[] cells = new CellView[CELL_GRID.length];
    private final int[] cellIds = new int[CELL_GRID.length];
    private int currentIndex;
    private boolean rolling;
    /**
     * Steps left before stopping, or -1 while no stop has been asked for.
     */
    private int stepsLeft = -1;
    private int stepsTotal;

    private final Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public LuckyMonkeyPanelView(Context context) {
        this(context, null);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyMonkeyPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        for (int i = 0; i < cells.length; i++) {
            cells[i] = new CellView(context);
            addView(cells[i]);
        }
        setNoPrizeCells(0);
        showHighlight();
    }

    /** The cells draw with the view's own context; the caller's is not needed. */
    public void setContext(Context context) {
    }

    /**
     * Fills the cells from the activity's prizes.
     */
    public void setImage(DrawActivityBean.DatasBean data) {
        List<DrawActivityBean.DatasBean.PointDrawActivityPrizeListBean> prizes =
                data == null ? null : data.getPointDrawActivityPrizeList();
        int count = prizes == null ? 0 : Math.min(prizes.size(), PRIZE_CELLS.length);
        for (int i = 0; i < count; i++) {
            DrawActivityBean.DatasBean.PointDrawActivityPrizeListBean prize = prizes.get(i);
            int cell = PRIZE_CELLS[i];
            cellIds[cell] = prize.getId();
            cells[cell].bind(prize.getName(), prize.getPic());
        }
        setNoPrizeCells(count);
    }

    /**
     * Prize cells from firstEmpty on and the two fixed cells become "thanks" cells, alternating
     * ids -1 and -2.
     */
    private void setNoPrizeCells(int firstEmpty) {
        boolean useA = true;
        for (int i = 0; i < cells.length; i++) {
            boolean prizeCell = false;
            for (int p = 0; p < firstEmpty; p++) {
                if (PRIZE_CELLS[p] == i) {
                    prizeCell = true;
                }
            }
            if (!prizeCell) {
                cellIds[i] = useA ? NO_PRIZE_ID_A : NO_PRIZE_ID_B;
                cells[i].bind("谢谢参与", null);
                useA = !useA;
            }
        }
    }

    public boolean isRolling() {
        return rolling;
    }

    public void startRolling() {
        if (rolling) {
            return;
        }
        rolling = true;
        stepsLeft = -1;
        handler.postDelayed(stepRunnable, RUN_STEP_MS);
    }

    /**
     * Stops on the cell holding this prize id after one more round. An id on no cell stops where
     * the highlight happens to be after that round.
     */
    public void setSelected(int prizeId) {
        if (!rolling) {
            return;
        }
        int target = currentIndex;
        for (int i = 0; i < cellIds.length; i++) {
            if (cellIds[i] == prizeId) {
                target = i;
                break;
            }
        }
        int distance = (target - currentIndex + cells.length) % cells.length;
        stepsLeft = distance + cells.length;
        stepsTotal = stepsLeft;
    }

    private void step() {
        currentIndex = (currentIndex + 1) % cells.length;
        showHighlight();
        if (stepsLeft > 0) {
            stepsLeft--;
        }
        if (stepsLeft == 0) {
            rolling = false;
            stepsLeft = -1;
            return;
        }
        handler.postDelayed(stepRunnable, nextDelay());
    }

    /**
     * Constant speed until a stop is asked for, then slower with every step, up to three times
     * as slow for the last one.
     */
    private long nextDelay() {
        if (stepsLeft < 0 || stepsTotal == 0) {
            return RUN_STEP_MS;
        }
        float done = 1f - (float) stepsLeft / stepsTotal;
        return (long) (RUN_STEP_MS * (1f + 2f * done));
    }

    private void showHighlight() {
        for (int i = 0; i < cells.length; i++) {
            cells[i].setHighlighted(i == currentIndex);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(stepRunnable);
        rolling = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : width;
        int cellWidth = (width - getPaddingLeft() - getPaddingRight() - 2 * gap()) / 3;
        int cellHeight = (height - getPaddingTop() - getPaddingBottom() - 2 * gap()) / 3;
        for (CellView cell : cells) {
            cell.measure(MeasureSpec.makeMeasureSpec(Math.max(0, cellWidth), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, cellHeight), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < cells.length; i++) {
            CellView cell = cells[i];
            int left = getPaddingLeft() + CELL_GRID[i][1] * (cell.getMeasuredWidth() + gap());
            int top = getPaddingTop() + CELL_GRID[i][0] * (cell.getMeasuredHeight() + gap());
            cell.layout(left, top, left + cell.getMeasuredWidth(), top + cell.getMeasuredHeight());
        }
    }

    private int gap() {
        return dp(6);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One prize cell: picture over name on a rounded card, yellow while highlighted.
     */
    private class CellView extends LinearLayout {
        private final ImageView imageView;
        private final TextView nameView;
        private final GradientDrawable background = new GradientDrawable();

        CellView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER);
            setPadding(dp(4), dp(4), dp(4), dp(4));
            background.setCornerRadius(dp(8));
            setBackground(background);
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(imageView, new LayoutParams(dp(40), dp(40)));
            nameView = new TextView(context);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            nameView.setTextColor(Color.parseColor("#333333"));
            nameView.setGravity(Gravity.CENTER);
            nameView.setMaxLines(2);
            nameView.setEllipsize(TextUtils.TruncateAt.END);
            addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        void bind(String name, String picUrl) {
            nameView.setText(name);
            if (TextUtils.isEmpty(picUrl)) {
                imageView.setImageDrawable(null);
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(picUrl, imageView, ImageOptions.defaultOptions);
            }
        }

        void setHighlighted(boolean highlighted) {
            background.setColor(highlighted ? Color.parseColor("#FFD54F") : Color.WHITE);
        }
    }
}
