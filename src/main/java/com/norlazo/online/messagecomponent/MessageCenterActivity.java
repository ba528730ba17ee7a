/*
 * Shows the list of message categories for the current user. initContent builds the views and
 * starts loadMessageTypes, which fetches the categories on a worker thread and hands the result to
 * the main thread. There the first successful load creates the adapter and its click handler, and
 * later loads only swap the data. Tapping a category opens MessageListActivity for that type and
 * clears its unread count locally. Leaving goes through exitPage, which may open the main page
 * first, and onDestroy posts an EventBus event for logged-in users on devices that support badges.
 */
package com.norlazo.online.messagecomponent;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.MessageTypeBean;
import com.norlazo.online.baselib.config.MainThreadExecutor;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.bean.PageInfo;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.BadgeUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.messagecomponent.adapter.MessageTypeAdapter;
import com.norlazo.online.messagecomponent.ui.MessageListActivity;
import com.google.gson.JsonObject;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 消息中心的页面
 */
@RouteNode(path = "/message/messageactivity", desc = "消息中心的页面")
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;//数据展示列表
    private TextView titleView;//标题
    private RelativeLayout backLayout;// 返回键

    private MessageTypeAdapter adapter;
    /**
     * Category list from the latest successful load; the click handler reads this field at click
     * time, so it follows later setNewData updates.
     */
    private List<MessageTypeBean.DatasBean> messageTypes;


    @Override
    protected void initContent() {
        // The layout must be set before initViews looks up its children, and the views must exist
        // before loading, because the result callback uses recyclerView.
        setContentView(MessageResources.layout.message_activity_center);//设置布局页面
        initViews();//初始化页面
        loadMessageTypes();//加载数据
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start and session resume here pair with the end and pause calls in onPause
        // under the same page name.
        UmengTracker.startPage("MessageCenterPage");
        UmengTracker.resumeSession(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UmengTracker.endPage("MessageCenterPage");
        UmengTracker.pauseSession(this);
    }

    /**
     * 初始化页面控件
     */
    public void initViews() {
        //数据列表
        recyclerView = (RecyclerView) findViewById(MessageResources.id.rc_view);
        //列表样式
        recyclerView.setLayoutManager(new WrapWrongLinearLayoutManger(this));
        //标题
        titleView = (TextView) findViewById(MessageResources.id.common_title_tv);
        //返回键
        backLayout = (RelativeLayout) findViewById(MessageResources.id.common_back_rl);
        //返回键监听
        backLayout.setOnClickListener(this);
        titleView.setText("消息");
        setTitleStyle(titleView);//标题栏设置
    }


    /**
     * 加载消息数据
     */
    public void loadMessageTypes() {
        // The network call runs off the main thread; all view and adapter work is posted back
        // through MainThreadExecutor.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                //网络操作，加载数据
                final ServerResult messageTypes = ServerApi.getMessageTypes(UserSession.getUserId());
                //切换线程
                MainThreadExecutor.execute(new Runnable() {
                    // The local result named messageTypes shadows the field, which is why the
                    // field is reached through MessageCenterActivity.this.
                    @Override
                    public void run() {
                        //检测
                        if (messageTypes != null) {
                            //检测结果
                            if (messageTypes.isRequestSuccess() && messageTypes.itemList != null
                                    && messageTypes.itemList.size() > 0) {
                                // Only the first item of itemList is read; its datas list becomes
                                // the new field value.
                                MessageCenterActivity.this.messageTypes = ((MessageTypeBean)messageTypes.itemList.get(0)).getDatas();
                                if (MessageCenterActivity.this.adapter == null) {//如果没有创建过消息数据展示
                                    adapter = new MessageTypeAdapter(MessageCenterActivity.this, MessageCenterActivity.this.messageTypes);
                                    recyclerView.setAdapter(adapter);
                                    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                        @Override
                                        public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                                            // Position i is looked up in the field list, so it has
                                            // to match the adapter's current data.
                                            int messType = MessageCenterActivity.this.messageTypes.get(i).getType();
                                            Intent intent = new Intent(MessageCenterActivity.this, MessageListActivity.class);
                                            intent.putExtra("messageType", messType);
                                            startActivity(intent);
                                            // The count is zeroed in memory only and the rows are
                                            // redrawn so the unread marker hides; nothing here is
                                            // sent to the server.
                                            MessageCenterActivity.this.messageTypes.get(i).setUnreadCount(0);//将消息数字隐藏
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                } else {//更新数据
                                    adapter.setNewData(MessageCenterActivity.this.messageTypes);
                                }
                            } else if (!messageTypes.isRequestSuccess()) {
                                // The toast appears only on request failure; a success with no
                                // items, or a null result, leaves the screen as it was.
                                ToastUtils.show(MessageCenterActivity.this, messageTypes.getCsResult().getResultMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The event carries a JSON title with actionType 10087 and is posted only when badges are
        // supported and the login status is 1; in other cases nothing is posted.
        if (BadgeUtils.isSupported(this)) {
            if (UserSession.getLoginStatus() == 1) {//如果已经登录
                PageInfo eventMessage = new PageInfo();
                JsonObject messSum = new JsonObject();
                messSum.addProperty("actionType", 10087);
                eventMessage.setTitle(messSum.toString());
                EventBus.getDefault().post(eventMessage);
            }
        }
    }


    //点击事件的响应
    @Override
    public void onClick(View v) {
        // The title bar back button goes through exitPage(), like the system back key.
        if (v == backLayout) {
            exitPage();//结束当前页面
        }
    }

    /**
     * 退出当前页面
     */
    public void exitPage() {
        //获取前一个页面传递过来的数据
        Intent intent = getIntent();
        if (intent != null) {
            // The defaults are hasStart true and fromPush false, so an intent without these extras
            // simply finishes.
            boolean hasStart = intent.getBooleanExtra("hasStart", true);//获取启动状态
            boolean formPush = intent.getBooleanExtra("fromPush", false);//是否从推送进入本页面
            // Only a page opened from a push with hasStart false opens the main activity URI
            // before finishing; every path ends in finish().
            if (formPush && !hasStart) {
                //打开首页
                UIRouter.getInstance().openUri(this, "JIMU://app/app/mainactivity", null);
                finish();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so exitPage alone decides what happens.
        exitPage();
    }
}
