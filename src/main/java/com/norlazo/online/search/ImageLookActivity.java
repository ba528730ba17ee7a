/*
 * Full-screen pager for a list of picture URLs passed in the "picList" extra. It opens at the
 * "position" extra and passes the "canDown" flag to ImagePagerAdapter. A text indicator shows the
 * current page over the total. The activity closes at once when it has no intent.
 */
package com.norlazo.online.search;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.search.adapter.HackyViewPager;
import com.norlazo.online.search.adapter.ImagePagerAdapter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.ArrayList;

@RouteNode(path = "/search/imagelookactivity", desc = "图片查看页面")
public class ImageLookActivity extends BaseActivity implements View.OnClickListener {
    private ImageView backIv;
    private HackyViewPager imageViewPager;
    private TextView pageIndexTv;
    private TextView pageTotalTv;
    private LinearLayout indicatorLl;

    @Override
    protected void initView() {
        setContentView(R.layout.search_image_look);
        backIv = findViewById(R.id.common_back_rl);
        imageViewPager = findViewById(R.id.search_image_look_rv);
        pageIndexTv = findViewById(R.id.search_image_look_tv);
        pageTotalTv = findViewById(R.id.search_image_look_tv2);
        indicatorLl = findViewById(R.id.search_image_look_ll);
        // From API 19 on, the back button's top margin is set to the status bar height to push it
        // below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            int statusBarHeight = DisplayUtils.getStatusBarHeight(this);
            RelativeLayout.LayoutParams rParams = (RelativeLayout.LayoutParams) backIv.getLayoutParams();
            rParams.topMargin = statusBarHeight;
        }
        if (getIntent() != null) {
            ArrayList<String> picList = getIntent().getStringArrayListExtra("picList");
            // Position defaults to 0 and canDown defaults to false when the extras are absent.
            int currentPosition = getIntent().getIntExtra("position", 0);
            boolean canDown = getIntent().getBooleanExtra("canDown", false);
            // With a null or empty list, no adapter is set and the indicator keeps its layout
            // text; only the back button is wired.
            if (picList != null && picList.size() > 0) {
                // The indicator is 1-based: position 2 of 5 pictures shows "3" and "/5".
                pageIndexTv.setText("" + (currentPosition + 1));
                pageTotalTv.setText("/" + picList.size());
                ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(getSupportFragmentManager(), picList, canDown);
                imageViewPager.setAdapter(pagerAdapter);
                imageViewPager.setCurrentItem(currentPosition);
                imageViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {

                    }

                    @Override
                    public void onPageSelected(int i) {
                        // Only the current index changes on a page switch, because the total is
                        // fixed for the list's lifetime.
                        pageIndexTv.setText("" + (i + 1));
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {

                    }
                });
            }
            backIv.setOnClickListener(this);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backIv) {
            finish();
        }
    }
}
