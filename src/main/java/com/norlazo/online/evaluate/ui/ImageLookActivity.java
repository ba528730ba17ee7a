/*
 * Shows a full-screen horizontal pager over the pictures passed in the launch Intent, with a
 * "current / total" counter that follows the page. It filters the serialized picList down to
 * type-1 entries and hands them to LookImageRvAdapter. A PagerSnapHelper subclass settles on one
 * page at a time and updates the counter as it does. The starting page comes from the position
 * extra.
 */
package com.norlazo.online.evaluate.ui;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.evaluate.R;
import com.norlazo.online.evaluate.adapter.LookImageRvAdapter;
import com.norlazo.online.evaluate.bean.PicBean;

import java.util.ArrayList;

public class ImageLookActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout backLayout;
    private TextView indexText, totalText;
    private RecyclerView imageRecycler;
    @Override
    protected void initContentView() {
        setContentView(R.layout.evaluate_activity_look_pic);
        backLayout = findViewById(R.id.common_back_rl);
        imageRecycler = findViewById(R.id.search_image_look_rv);
        indexText = findViewById(R.id.search_image_look_tv);
        totalText = findViewById(R.id.search_image_look_tv2);
        if (getIntent() != null) {
            // Extras must be present and must hold a picList, or the size() call in the loop below
            // throws.
            ArrayList<PicBean> picList = (ArrayList<PicBean>) getIntent().getExtras().getSerializable("picList");
            // position is used against the filtered imageList by both the counter and
            // scrollToPosition, and it defaults to 0.
            int index = getIntent().getIntExtra("position",0);
            final ArrayList<PicBean> imageList = new ArrayList<>();
            // 过滤只有 type =1的 item
            for(int i =0; i < picList.size(); i++){
                if(picList.get(i).getType() == 1){
                    imageList.add(picList.get(i));
                }
            }
            // With no type-1 entries, no layout manager, snap helper or adapter is set, and only
            // the back button works.
            if (imageList.size() > 0) {
                // The counter is 1-based. For position 0 with three images it shows "1" and "/3".
                indexText.setText("" + (index + 1));
                totalText.setText("/" + imageList.size());
                WrapWrongLinearLayoutManger layoutManger = new WrapWrongLinearLayoutManger(this);
                layoutManger.setOrientation(LinearLayoutManager.HORIZONTAL);
                imageRecycler.setLayoutManager(layoutManger);
                // The counter changes in findTargetSnapPosition, which the snap helper calls
                // on a fling, and in findSnapView, which it calls when a drag settles.
                PagerSnapHelper snapHelper = new PagerSnapHelper(){
                    @Nullable
                    @Override
                    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
                        View snapView = super.findSnapView(layoutManager);
                        if (snapView != null) {
                            indexText.setText("" + (layoutManager.getPosition(snapView) + 1));
                        }
                        return snapView;
                    }

                    @Override
                    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

                        // j is the adapter position the fling settles on. With three images, a j
                        // of 3 would display 4 and is clamped to 3. RecyclerView.NO_POSITION (-1)
                        // displays 0.
                        int j= super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                        int displayIndex = j+1;
                        if(displayIndex > imageList.size()){
                            displayIndex = imageList.size();
                        }
                        indexText.setText(""+displayIndex);
                        // Returns the unclamped j, so the snap target is the one the base class
                        // chose and only the displayed number is clamped.
                        return j;
                    }
                };
                // Attaching installs the fling and scroll handling that calls the two overrides
                // above.
                snapHelper.attachToRecyclerView(imageRecycler);
                LookImageRvAdapter adapter = new LookImageRvAdapter(imageList,this);
                imageRecycler.setAdapter(adapter);
                // Jumps to the start page without animation. The counter was already set from
                // index above, because no snap runs for this jump.
                imageRecycler.scrollToPosition(index);
                // 能滚动到 该位置
            }
            // The back button is wired whether or not any images passed the filter.
            backLayout.setOnClickListener(this);

        }else{
            this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Compares the view instance rather than its ID. backLayout is the only view given this
        // listener.
        if(v == backLayout){
            finish();
        }
    }
}
