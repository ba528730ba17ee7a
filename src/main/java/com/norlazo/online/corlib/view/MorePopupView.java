/*
 * A menu view with five entries: search, message, home, shopping bag and help. It inflates its
 * layout into itself. One shared click handler maps each entry's view id to an int code and passes
 * that code to an OnClickViewListener. initView installs a MorePopupClickListener by default,
 * which setOnItemClickListener can replace later. The message entry shows a count only when built
 * through the int constructor. The XML constructors leave the count at 0, so the count line stays
 * hidden.
 */
package com.norlazo.online.corlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.listener.MorePopupClickListener;
import com.norlazo.online.corlib.listener.OnClickViewListener;

/**
 *  搜索/消息/首页/购物车/帮助
 */
public class MorePopupView extends RelativeLayout {

    /**
     * The codes handed to the listener, one per entry, in the order 0 to 4.
     */
    public static int SEARCH = 0;
    public static int MESSAGE = 1;
    public static int HOME = 2;
    public static int SHOPBAG = 3;
    public static int HELP = 4;

    private OnClickViewListener clickListener;

    private int messageCount;

    private TextView messageTip;
    private View messageLine;

    /**
     * Dispatches on the clicked view's id. A click is ignored when the id matches none of the five
     * entries or when no listener is set.
     */
    OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if(v.getId() == ResourceIds.IdRes.common_popview_search_ll){
                //搜索
                if(clickListener != null){
                    clickListener.OnClickViewclick(SEARCH);
                }
            }else if(v.getId() == ResourceIds.IdRes.common_popview_message_ll){
                //消息
                if(clickListener != null){
                    clickListener.OnClickViewclick(MESSAGE);
                }
            }else if(v.getId() == ResourceIds.IdRes.common_popview_home_ll){
                //首页
                if(clickListener != null){
                    clickListener.OnClickViewclick(HOME);
                }
            }else if(v.getId() == ResourceIds.IdRes.common_popview_shopbag_ll){
                //购物车
                if(clickListener != null){
                    clickListener.OnClickViewclick(SHOPBAG);
                }
            }else if(v.getId() == ResourceIds.IdRes.common_popview_help_ll){
                //帮助
                if(clickListener != null){
                    clickListener.OnClickViewclick(HELP);
                }
            }

        }
    };

    public MorePopupView(Context context) {
        this(context,null);
    }

    public MorePopupView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MorePopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The only constructor that sets messageCount. It must be assigned before initView, which
     * reads it.
     */
    public MorePopupView(Context context,int messageCount) {
        super(context);
        this.messageCount = messageCount;
        initView();
    }

    private void initView(){

        // Set on every construction, so clicks work without a call to setOnItemClickListener.
        clickListener = new MorePopupClickListener(getContext());
        // Inflating with this as the root attaches the layout as children, so lookups on view and
        // on this find the same children.
        View view = LayoutInflater.from(getContext()).inflate(ResourceIds.LayoutRes2.corelib_more_popwindow,this);
        view.findViewById(ResourceIds.IdRes.common_popview_search_ll).setOnClickListener(onClickListener);
        view.findViewById(ResourceIds.IdRes.common_popview_message_ll).setOnClickListener(onClickListener);
        view.findViewById(ResourceIds.IdRes.common_popview_home_ll).setOnClickListener(onClickListener);
        view.findViewById(ResourceIds.IdRes.common_popview_shopbag_ll).setOnClickListener(onClickListener);
        view.findViewById(ResourceIds.IdRes.common_popview_help_ll).setOnClickListener(onClickListener);

        messageLine = view.findViewById(ResourceIds.IdRes.corelib_more_message_line);
        messageTip = (TextView) findViewById(ResourceIds.IdRes.corelib_more_message_tip_tv);

        // The count is capped for display. 5 becomes "(5)" and 150 becomes "(99)". Zero or a
        // negative count passes an empty argument and hides the line.
        if(messageCount > 0) {
            messageLine.setVisibility(View.VISIBLE);
            if(messageCount>99){
                messageCount = 99;
            }
            messageTip.setText(getContext().getString(ResourceIds.StringRes.corelib_more_message_tip,"(" + messageCount + ")"));
        }else{
            messageLine.setVisibility(View.GONE);
            messageTip.setText(getContext().getString(ResourceIds.StringRes.corelib_more_message_tip,""));
        }
    }

    /**
     * Replaces the MorePopupClickListener that every more menu starts with.
     */
    public void setOnItemClickListener(OnClickViewListener l){
        this.clickListener = l;
    }

}
