/*
 * Keeps a chat-style ListView of sender-coloured messages sized to the newest rows and scrolled to
 * the bottom. getView renders each TCChatEntity as "name:content" with the name and colon tinted.
 * notifyDataSetChanged re-measures the list height from the newest rows and then jumps to the last
 * row. Fade-out helpers share three pieces of state to let rows fade over DISAPPEAR_DELAY_MS and
 * resume partway after views are recycled: the per-position timestamps, the tracked AnimatorSets
 * stored on each row view under R.id.tag_second, and the isScrolling flag fed by the scroll
 * listener.
 */
package com.norlazo.online.lntegralluckydraw.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norlazo.online.baselib.bean.TCChatEntity;
import com.norlazo.online.lntegralluckydraw.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 评论列表适配器
 *
 */

public class ChatMessageAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

    private Context context;
    private ListView listView;
    /**
     * Held by reference, not copied, so trimMessages removes entries from the caller's list as
     * well.
     */
    private List<TCChatEntity> messages;

    private static String logTag = "b";

    /**
     * 最多显示和实现动画的条目数
     */
    private static final int VISIBLE_ITEM_COUNT = 7;
    /**
     * Caps how many of the newest rows updateListHeight adds up.
     */
    private static final int ANIMATED_ITEM_COUNT = 7;

    /**
     * 最大测量高度
     */
    private static final int MAX_MEASURE_HEIGHT = 750;

    /**
     * 消息消失的间隔时间
     */
    private static final int DISAPPEAR_DELAY_MS = 8000;

    /**
     * 最多历史消息数量。当聊天内容太多时，释放资源，不再保存历史信息
     */
    private static final int MAX_MESSAGE_COUNT = 50;

    /**
     *保存历史已经执行过动画的Entity，不重复执行
     */
    private ArrayList<TCChatEntity> shownEntities = new ArrayList<TCChatEntity>();

    /**
     * 执行动画过的时间戳，用于判断是否还有必要继续动画
     */
    private LinkedList<MessageTimestamp> timestamps;

    /**
     * 保存执行过的动画列表
     */
    private LinkedList<AnimatorSet> animatorSets;

    /**
     * 当前正在滑动中，如果正在滑动中则不执行动画
     */
    private boolean isScrolling = false;

    /**
     * 测量高度
     */
    private int measuredHeight;


    /**
     * Registers the adapter as the ListView's scroll listener, so onScrollStateChanged keeps
     * isScrolling current from construction on.
     */
    public ChatMessageAdapter(Context context, ListView listView, List<TCChatEntity> msgList) {
        this.context = context;
        this.listView = listView;
        this.messages = msgList;

        this.animatorSets = new LinkedList<AnimatorSet>();
        this.timestamps = new LinkedList<MessageTimestamp>();
        this.listView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {

        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * The holder is kept under R.id.tag_first so that R.id.tag_second stays free for the row's
     * AnimatorSet.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder cv = null;
        if (convertView == null) {
            cv = new ChatViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_msg_item, null);

            cv.senderNameView = (TextView) convertView.findViewById(R.id.send_name);
            convertView.setTag(R.id.tag_first, cv);
        } else {
            cv = (ChatViewHolder) convertView.getTag(R.id.tag_first);
        }

        final TCChatEntity entity = messages.get(position);

        SpannableString spannableString = new SpannableString(entity.getSenderName() + ":" + entity.getContent());
        // The span runs from 0 to the name length plus one, so it covers the name and its colon:
        // sender "Ann" with content "hi" gives "Ann:hi" and tints "Ann:" (0 to 4), while the rest
        // takes the white text colour set next.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#4DD0E1")), 0, entity.getSenderName().length() + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        cv.senderNameView.setTextColor(context.getResources().getColor(R.color.colorTextWhite));
        cv.senderNameView.setText(spannableString);
        return convertView;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                isScrolling = false;
                break;

            case SCROLL_STATE_TOUCH_SCROLL:
                isScrolling = true;
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


    /**
     * 取消掉子View的透明度动画
     *
     * @param convertView
     */
    private void cancelAnimator(View convertView) {
        // Reads the set that startFadeAnimator stored on this view and also drops it from
        // animatorSets, so cancelAllAnimators will not cancel it a second time.
        AnimatorSet animatorSet = (AnimatorSet) convertView.getTag(R.id.tag_second);
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSets.remove(animatorSet);
        }
    }

    /**
     * 开启一个新的渐变消失动画
     *
     * @param convertView
     * @param currAlpha 初始alpha值
     * @param duration 动画总时间
     */
    private void startFadeAnimator(View convertView, float currAlpha, long duration) {
        // Fades the view from currAlpha down to fully transparent; the set is recorded both in
        // animatorSets for bulk cancel and on the view tag so a recycled view can cancel its own
        // fade.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(convertView, "alpha", currAlpha, 0);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.play(objectAnimator);
        animatorSet.start();
        animatorSets.add(animatorSet);
        convertView.setTag(R.id.tag_second, animatorSet);
    }

    /**
     * 播放消失的动画，
     *
     * @param position
     * @param convertView
     */
    public void playDisappearAnimator(int position, final View convertView) {
        // Only rows at or below the first visible position get a fresh full-opacity fade of
        // DISAPPEAR_DELAY_MS; a position above it is just logged.
        int first = listView.getFirstVisiblePosition();
        if (first <= position) {
            startFadeAnimator(convertView, 1.0f, DISAPPEAR_DELAY_MS);
        } else {
            Log.d(logTag, "playDisappearAnimator->unexpect pos: " + position + "/" + first);
        }
    }

    /**
     * 继续执行动画
     *
     * @param convertView
     * @param position
     * @param entity
     */
    private void continueAnimator(View convertView, int position, TCChatEntity entity) {

        //只有可视消息处于动画状态
        if (messages.size() - 1 - position >= VISIBLE_ITEM_COUNT) {
            // Only the newest VISIBLE_ITEM_COUNT rows animate: with 20 messages, positions 13 to
            // 19 pass, and position 12 gives 20-1-12 = 7 and returns.
            return;
        }

        // Any fade already running on this recycled view is cancelled first so two animators never
        // drive its alpha at once.
        cancelAnimator(convertView);
        int size = timestamps.size();
        float currAlpha = 1.0f;
        long duration = DISAPPEAR_DELAY_MS;
        if (position < size) {
            long startTime = timestamps.get(position).getTimestamp();
            // Remaining time is the delay minus the time since the row's timestamp, and the
            // starting alpha is that fraction of the delay: 2000 ms elapsed leaves 6000 ms at
            // alpha 0.75. A position with no timestamp yet gets a full fade from alpha 1.
            duration = DISAPPEAR_DELAY_MS - (System.currentTimeMillis() - startTime);
            currAlpha = duration * 1.0f / DISAPPEAR_DELAY_MS;
            if (duration < 0) {
                //已经超时，不再执行动画了
                convertView.setAlpha(0);
                Log.v(logTag, "continueAnimator->already end animator:" + position + "/" + entity.getContent() + "-" + duration);
                return;
            }
        }

        startFadeAnimator(convertView, currAlpha, duration);
    }

    /**
     * 停止原有消失动画，重新播放消失动画
     */
    private void playAllDisappearAnimators() {
        for (int i = 0; i < listView.getChildCount(); ++i) {
            View child = listView.getChildAt(i);
            if (child != null) {
                int pos = listView.getFirstVisiblePosition() + i;
                // Timestamps are matched to rows by list position, so a visible row past the end
                // of the list has no start time to reset and only gets logged.
                if (pos < timestamps.size()) {
                    //刷新item的开始时间
                    timestamps.get(pos).setTimestamp(System.currentTimeMillis());
                } else {
                    Log.e(logTag, "playDisappearAnimator->error: " + pos + "/" + timestamps.size());
                }
                // The fade restarts at full opacity whether or not a timestamp was refreshed.
                startFadeAnimator(child, 1.0f, DISAPPEAR_DELAY_MS);
            } else {
                //已经不存在了。
                Log.w(logTag, "playDisappearAnimator->view not found: " + i + "/" + listView.getCount());
                break;
            }

        }
    }

    /**
     * 动画一个新的实体的出现
     *
     * @param convertView
     * @param position
     * @param entity
     */
    private void animateNewEntity(View convertView, int position, TCChatEntity entity) {
        // An entity seen for the first time gets a start time appended, so timestamps grow in
        // first-seen order and are read back by position in continueAnimator.
        if (!shownEntities.contains(entity)) {
            //之前没有执行过动画的Entity
            shownEntities.add(entity);
            timestamps.add(new MessageTimestamp(System.currentTimeMillis()));
        }

        // While the user drags, rows are shown fully opaque instead of resuming their fade.
        if (isScrolling) {
            //如果处于滑动状态，则不继续动画，直接显示
            convertView.setAlpha(1.0f);
        } else {
            continueAnimator(convertView, position, entity);
        }


    }

    /**
     * 清除已经过期或超过总量的数据
     */
    private void trimMessages() {
        //当前的消息太多的时候，丢弃老消息
        while (messages.size() > MAX_MESSAGE_COUNT) {
            // Each dropped message also drops the oldest timestamp, keeping the two lists aligned
            // from the front.
            messages.remove(0);
            if (timestamps.size() > 0) {
                timestamps.remove(0);
            }
        }

        //如果shownEntities数量太多的时候，清除多余数量
        while (shownEntities.size() > MAX_MESSAGE_COUNT * 2) {
            // shownEntities may hold up to twice MAX_MESSAGE_COUNT, that is 100 entries, before
            // the oldest are dropped.
            shownEntities.remove(0);
        }

        //时间戳数量不少于消息数量时，清除多余的时间戳
        while (timestamps.size() >= messages.size()) {
            // Keeps timestamps strictly fewer than messages; with both empty, 0 >= 0 holds and the
            // else branch breaks the loop.
            Log.e(logTag, "clearFinishItem->error size: " + timestamps.size() + "/" + messages.size());
            //理论上，不应该走到这里
            if (timestamps.size() > 0) {
                timestamps.remove(0);
            } else {
                break;
            }
        }
    }

    /**
     * 更新整个列表的高度
     */
    private void updateListHeight() {

        if (messages.size() <= 0) {
            return;
        }

        // Once the cached height reaches the cap, later data changes leave the list height as it
        // is.
        if (measuredHeight >= MAX_MEASURE_HEIGHT) {
            //已经达到了测量的最高值，则不再添加高度
            return;
        }

        int height = 0;
        int count = 0;
        int newHeight = MAX_MEASURE_HEIGHT;
        // Walks back from the newest message, measuring fresh views from getView(i, null, ...). If
        // the sum of heights passes MAX_MEASURE_HEIGHT, the loop breaks with newHeight still at
        // the cap. If the walk runs out of rows or reaches ANIMATED_ITEM_COUNT first, the sum
        // itself is used. At 120 px per row, six rows give 720 and the seventh pushes it to 840,
        // so the height is 750 and count stays 6.
        int i = messages.size() - 1;
        while (true) {
            if (i < 0 || count >= ANIMATED_ITEM_COUNT) {
                newHeight = height;
                break;
            }
            View listItem = getView(i, null, listView);
            //计算子项View 的宽高
            listItem.measure(View.MeasureSpec.makeMeasureSpec(MAX_MEASURE_HEIGHT, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            //将多个子项的高度相加
            height += listItem.getMeasuredHeight();
            if (height > MAX_MEASURE_HEIGHT) {
                //超过最大高度时使用最大高度
                break;
            }

            --i;
            ++count;
        }
        measuredHeight = newHeight;


        //// 重新设置list_view的高度
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 累计高度加上分隔线的高度
        params.height = measuredHeight + listView.getDividerHeight() * (count - 1);
        // 设置View布局
        listView.setLayoutParams(params);
    }




    /**
     * 取消所有的动画显示
     */
    private void cancelAllAnimators() {
        // Cancels every set still tracked and empties the list; views keep their tag_second
        // entries.
        for(AnimatorSet animatorSet : animatorSets) {
            animatorSet.cancel();
        }

        animatorSets.clear();
    }

    /**
     * 仅仅显示
     */
    private void showAllChildren() {
        // Sets alpha back to fully opaque on each row view currently attached to the list.
        for (int i = 0; i < listView.getChildCount(); ++i) {
            listView.getChildAt(i).setAlpha(1.0f);
        }
    }

    /**
     * Only senderNameView is filled in by getView; it shows the whole "name:content" line.
     */
    static class ChatViewHolder  {
        public TextView textView;

        public TextView senderNameView;
    }

    @Override
    public void notifyDataSetChanged() {
        Log.v(logTag, "notifyDataSetChanged->scroll: " + isScrolling);
        // The base notification runs first so the list sees the new data before the height is
        // recalculated from it.
        super.notifyDataSetChanged();

        updateListHeight();

        // The jump to the last row is posted so it runs later on the list's thread rather than
        // inside this call, after the new rows are in place.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(listView.getCount() - 1);
            }
        });

    }

    private void doNothing() {

    }

    /**
     *消息开始显示的时间戳，重新播放消失动画时会刷新
     */
    class MessageTimestamp {
        /**
         * Start of the row's fade in milliseconds since the epoch, compared with
         * System.currentTimeMillis() in continueAnimator.
         */
        long timestamp;
        public MessageTimestamp(long time) {
            timestamp = time;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }


    }
}
