/*
 * Plays a live stream for a viewer and runs a socket.io chat room beside it. It also keeps a like
 * toggle for each stream in app preferences. onCreate sets up the player and starts two parallel
 * paths. refreshLiveState checks whether the stream is online and, if so, startPlayback fetches a
 * pull URL and plays it. loadUserInfo resolves a display name and then calls connectSocket, whose
 * listeners update the popularity count, stop or retry playback, or append chat lines. The fields
 * userName, streamUrl and liked are shared by these callbacks, and background results always
 * return to the main thread before touching views.
 */
package com.norlazo.online.lntegralluckydraw;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ApiConfig;
import com.norlazo.online.baselib.base.DeviceHelper;
import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.CustomInfoBean;
import com.norlazo.online.baselib.bean.LiveBgBean;
import com.norlazo.online.baselib.bean.LivePullStreamBean;
import com.norlazo.online.baselib.bean.LiveStreamBean;
import com.norlazo.online.baselib.bean.TCChatEntity;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.SignUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.image.ImageOptions;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.SoftKeyBoardListener;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.lntegralluckydraw.adapter.ChatMessageAdapter;
import com.norlazo.online.lntegralluckydraw.dialog.TCInputTextMsgDialog;
import com.norlazo.online.lntegralluckydraw.widget.like.LikeAnimator;
import com.norlazo.online.lntegralluckydraw.widget.like.TCHeartLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.luojilab.router.facade.annotation.RouteNode;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Registers this viewer screen with the router under the given path, so other modules can open it
 * by path rather than by class.
 */
@RouteNode(path = "/integral/liveClientctivity", desc = "观众端界面")
public class LiveClientActivity extends AppCompatActivity implements View.OnClickListener, TCInputTextMsgDialog.OnTextSendListener {


    /**
     * Created once in onCreate and bound to videoView. It is stopped by a code -1 chat event and
     * again in onDestroy.
     */
    public TXLivePlayer livePlayer;
    private Button backButton;
    private TXCloudVideoView videoView;
    private TextView sendButton;
    private TCInputTextMsgDialog inputDialog;
    private TextView messageInput;
    private ListView messageListView;
    private ChatMessageAdapter messageAdapter;
    /**
     * Backing list handed to messageAdapter. It is changed only inside addChatEntity's main-thread
     * runnable, so the adapter never sees a change from a socket thread.
     */
    private ArrayList<TCChatEntity> chatEntities = new ArrayList();


    private ImageView bgLogo;
    private FrameLayout backgroundLayout;
    private TextView finishText;
    /**
     * Bound to the main looper, so runnables posted from socket or worker threads run on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays false through the first onResume, which runs right after onCreate when nothing has
     * been paused yet. Later onResume calls then resume the player.
     */
    private boolean hasResumed = false;
    /**
     * Set in onDestroy and checked by the profile callback in loadUserInfo, so a late network
     * reply does not open a socket for a closed screen.
     */
    private boolean destroyed = false;
    private Socket socket;
    private TextView userNameText;
    private TextView hotText;
    private ImageView headImage;
    private FrameLayout likeLayout;
    private TCHeartLayout heartLayout;
    /**
     * Like state for the current streamUrl. startPlayback loads it from preferences and onClick
     * toggles it.
     */
    private boolean liked = false;
    private ImageView likeIcon;
    private  LikeAnimator likeAnimator  ;
    /**
     * Pull URL chosen by startPlayback and used as the key in the stored like map. It stays null
     * until playback starts, so likes tapped before that are not saved.
     */
    private String streamUrl ;

    /**
     * Empty until the profile fetch or the connect_msg payload supplies a name. Every outgoing
     * chat message carries it.
     */
    private String userName = "";

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_client);
        // Light status bar text, with content laid out under the status bar rather than below it.
        ImmersionBar.with(this).statusBarDarkFont(false, 1f).fitsSystemWindows(false).init();
        finishText = findViewById(R.id.tv_finish);
        bgLogo = findViewById(R.id.iv_bg_logo);
        finishText.setVisibility(View.GONE);
        bgLogo.setVisibility(View.VISIBLE);
        likeLayout = findViewById(R.id.btn_like);
        likeLayout.setOnClickListener(this);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        heartLayout = findViewById(R.id.heart_layout);
        messageListView = findViewById(R.id.im_msg_listview);
        backgroundLayout = findViewById(R.id.audience_background);
        likeIcon = findViewById(R.id.iv_like_icon);
        messageListView.setVisibility(View.VISIBLE);
        messageAdapter = new ChatMessageAdapter(this, messageListView, chatEntities);
        videoView = findViewById(R.id.anchor_video_view);
        messageListView.setAdapter(messageAdapter);
        messageInput = findViewById(R.id.et_msg);
        messageInput.setOnClickListener(this);
        sendButton = findViewById(R.id.tv_send);
        headImage = findViewById(R.id.iv_head);
        userNameText = findViewById(R.id.tv_username);
        hotText =  findViewById(R.id.tv_hot);
        ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_logo_live, headImage, ImageOptions.roundedAvatarOptions);
        sendButton.setOnClickListener(this);
        inputDialog = new TCInputTextMsgDialog(this, R.style.InputDialog);
        inputDialog.setOnTextSendListener(this);
        // Setting both the minimum and maximum to 1 second pins the auto-adjusted cache at one
        // second.
        TXLivePlayConfig config = new TXLivePlayConfig();
        config.setAutoAdjustCacheTime(true);
        config.setMinAutoAdjustCacheTime(1f);
        config.setMaxAutoAdjustCacheTime(1f);
        livePlayer = new TXLivePlayer(this);
        livePlayer.setConfig(config);
        livePlayer.setPlayerView(videoView);
        // Both calls start background work and return at once. Either one may finish first, so
        // neither may rely on the other's result.
        refreshLiveState();
        loadUserInfo();
        // Hides the like button while the soft keyboard is open and shows it again when the
        // keyboard closes.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                likeLayout.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                likeLayout.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Picks the selected or normal drawable from liked. Call it after every change to liked so the
     * icon matches the stored state.
     */
    public void updateLikeIcon(){
           if(liked){
               likeIcon.setBackground(getResources().getDrawable(R.drawable.select_like));
           }else{
               likeIcon.setBackground(getResources().getDrawable(R.drawable.normal_like));
           }

    }

    /**
     * Fetches stream status and background image on a worker thread, then applies both on the main
     * thread. Playback starts only when the first item's datas holds a non-empty online-info list.
     * This method is also re-run 5 seconds after a code 1 chat event.
     */
    public void refreshLiveState() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult serverResult = ServerApi.getLiveStream();
                final ServerResult serverResult1 = ServerApi.getLiveBackground();
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty or missing item list falls to the else branch, which shows the
                        // server's result message.
                        if(serverResult != null && serverResult.itemList != null && serverResult.itemList.size() > 0){
                            LiveStreamBean.DatasBean datasBean = ((LiveStreamBean)serverResult.itemList.get(0)).getDatas();
                            if(datasBean != null && datasBean.getOnlineInfo() != null && datasBean.getOnlineInfo().size() > 0){
                                startPlayback();
                            }
                        }else{
                            ToastUtils.show(LiveClientActivity.this, serverResult.getCsResult().getResultMessage());
                        }
                        // The first background item's datas is an image URL, shown in bgLogo.
                        if(serverResult1 != null && serverResult1.itemList != null && serverResult1.itemList.size() > 0){
                            bgLogo.setVisibility(View.VISIBLE);
                            ImageLoader.getInstance().displayImage(((LiveBgBean)serverResult1.itemList.get(0)).getDatas(), bgLogo);
                        }



                    }
                });
            }
        });
    }

    /**
     * A logged-in user's profile is fetched first, so the join message can carry their name. Every
     * branch ends in connectSocket, whether or not the fetch worked. userName is only replaced by
     * a non-empty name.
     */
    public void  loadUserInfo(){
        if(!TextUtils.isEmpty(UserSession.getUserId())){
            ThreadUtil.execute(new Runnable() {
                @Override
                public void run() {
                    final ServerResult serverResult = ServerApi2.fetchCustomInfo();
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may have been destroyed while the request was running.
                            // Returning here skips opening a socket that onDestroy can no longer
                            // close.
                            if(destroyed){
                                return;
                            }
                            if(serverResult != null && serverResult.isRequestSuccess()){
                                CustomInfoBean customInfoBean = (CustomInfoBean)serverResult.getResultBean();
                                if(customInfoBean != null && customInfoBean.getDatas() != null && !TextUtils.isEmpty(customInfoBean.getDatas().getName())){
                                    userName = customInfoBean.getDatas().getName();
                                }
                                // The socket connects in both branches. A failed profile fetch
                                // only means the server-assigned name from connect_msg is used.
                                connectSocket();
                            }else{
                                connectSocket();
                            }

                        }
                    });
                }
            });
        }else{
            connectSocket();
        }
    }

    /**
     * Builds the socket and hooks every new transport so each handshake request gets the signed
     * headers. Event listeners are registered before connect so no early event is missed. Any
     * exception is caught silently, which leaves socket null or unconnected.
     */
    public  void  connectSocket(){
        try{
            socket = IO.socket(ApiConfig.testMallChatBaseUrl);
            socket.io().on("transport", new Emitter.Listener() {
                @Override
                public void call(Object... objects) {
                    Transport transport = (Transport) objects[0];
                    // add the signed client headers to every handshake request
                    transport.on("requestHeaders", new Emitter.Listener() {
                        @Override
                        public void call(Object... objects) {
                            Map<String, List<String>> headers = (Map<String, List<String>>) objects[0];
                            // Stored in preferences, so the same guid is sent across launches.
                            String clientGuid = getClientGuid(LiveClientActivity.this);
                            // Device info, then ",Android,", then the OS release. For release 10
                            // it ends in ",Android,10".
                            String clientInfo = DeviceHelper.getClientInfo(LiveClientActivity.this) + ",Android,"  + android.os.Build.VERSION.RELEASE;
                            // Current epoch time in milliseconds, made fresh for every handshake
                            // request, so the signature changes each time.
                            String timestamp = new Long((new Date()).getTime()).toString();
                            String privateKey = ApiConfig.defaultHashKey;
                            List<String> clientGuidList = new ArrayList<>();
                            clientGuidList.add(clientGuid);
                            List<String> clientInfoList = new ArrayList<>();
                            clientInfoList.add(clientInfo);
                            List<String> timestampList = new ArrayList<>();
                            timestampList.add(timestamp);
                            headers.put("client-guid", clientGuidList);
                            headers.put("client-info", clientInfoList);
                            headers.put("timestamp", timestampList);
                            // The signed string is the three header values joined as a query
                            // string, with the key appended directly after the timestamp and no
                            // separator. For guid "g", info "i" and timestamp "1700000000000" it
                            // reads "client-guid=g&client-info=i&timestamp=1700000000000" followed
                            // by the key. Any change to the header values must be made here too.
                            String sign = String.format("client-guid=%s&client-info=%s&timestamp=%s%s", clientGuid, clientInfo, timestamp, privateKey);
                            // The signed digest goes in the sign header next to the three values
                            // it covers.
                            String postSign = SignUtils.sign(sign);
                            List<String> listSign = new ArrayList<>();
                            listSign.add(postSign);
                            headers.put("sign", listSign);
                        }
                    });

                }
            });
            // connect_msg announces the user. chatevent carries chat, popularity and stream-state
            // messages.
            socket.on("connect_msg", connectListener);
            socket.on("chatevent", chatEventListener);
            socket.connect();
        }catch (Exception e){
        }

    }

    /**
     * Returns the stored guid, or on first use makes a random UUID, stores it, and returns it.
     * Later calls get the same value until the preference is cleared.
     */
    public static String getClientGuid(Context context) {
        if (TextUtils.isEmpty(AppPrefs.getInstance(context).getAppDpzxGuid())) {
            UUID uuid = UUID.randomUUID();
            AppPrefs.getInstance(context).setAppDpzxGuid(uuid.toString());
            return uuid.toString();
        } else {
            return AppPrefs.getInstance(context).getAppDpzxGuid();
        }
    }



    /**
     * Receives the server's connect payload as a JSON string in args[0]. It reuses that object to
     * emit a join chatevent under the known userName, or under the payload's userName when none is
     * known yet. It then shows the name on the main thread.
     */
    private Emitter.Listener connectListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(args != null){
                try {
                    JSONObject data = null;
                    if(args != null){
                        data = new JSONObject((String) args[0]);
                    }else{
                        data = new JSONObject();
                    }
                    if(!TextUtils.isEmpty(userName)){
                        data.put("userName", userName);
                        data.put("content", "加入到房间！");
                        socket.emit("chatevent", new Object[]{data});
                    }else{
                        // optString returns "" when the key is absent, so userName becomes empty
                        // rather than null.
                        userName = data.optString("userName");
                        data.put("userName", userName);
                        data.put("content", "加入到房间！");
                        socket.emit("chatevent", new Object[]{data});
                    }

                    // Socket callbacks run off the main thread, so the view update is posted.
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if(userName != null){
                                userNameText.setText(userName);
                            }

                        }
                    });
                }catch (Exception e){

                }

            }
        }
    };
    /**
     * Built without a looper argument, so it uses the thread that constructs the activity. It
     * holds only the delayed refresh, which onDestroy clears.
     */
    Handler delayHandler = new Handler();
    /**
     * Every chatevent payload is a JSONObject. Its numUsers field always updates the popularity
     * label, and its code field then picks stop, retry or chat.
     */
    private Emitter.Listener chatEventListener = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            if(args != null){
                try {
                    final JSONObject data = (JSONObject)args[0];
                    AppContext.post(new Runnable() {
                        @Override
                        public void run() {
                            if(data != null){
                                // optInt gives 0 when numUsers is missing, so the label shows 0 in
                                // that case.
                                int number = data.optInt("numUsers");
                                hotText.setText("人气值:" + number);
                            }
                        }
                    });
                    // A code of -1 means the stream ended. Playback stops, the logo is hidden and
                    // the background layer is shown in place of the video.
                    if (data.optInt("code") == -1){
                        AppContext.post(new Runnable() {
                            @Override
                            public void run() {
                                if(livePlayer != null){
                                    livePlayer.stopPlay(true);
                                    bgLogo.setVisibility(View.GONE);
                                    backgroundLayout.setVisibility(View.VISIBLE);
                                }

                            }
                        });

                    }else if(data.optInt("code") == 1){

                        // On code 1, if the player is not already playing, refreshLiveState
                        // re-checks the stream after 5000 ms and starts playback when it is
                        // online.
                        AppContext.post(new Runnable() {
                            @Override
                            public void run() {
                                if(livePlayer != null && !livePlayer.isPlaying()){
                                    delayHandler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            refreshLiveState();
                                        }
                                    }, 5000);
                                }
                            }
                        });


                    }else{
                        // Any other code, including a missing one (optInt gives 0), is treated as
                        // a chat line.
                        addChatMessage(data.optString("userName"), data.optString("content"));
                    }
                }catch (Exception e){
                    Log.i("====", "111");
                }

            }
        }
    };


    public void startPlayback() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult serverResult = ServerApi.getLivePullStream();
                Log.i("====", "XXXX1");
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if(serverResult != null && serverResult.itemList != null && serverResult.itemList.size() > 0){
                            String url = ((LivePullStreamBean)serverResult.itemList.get(0)).getDatas().get(0);
                            String url2 = ((LivePullStreamBean)serverResult.itemList.get(0)).getDatas().get(1);
                            if(url.endsWith(".flv")){

                            }else{
                                url = url2;
                            }
                            streamUrl = url;
                            if(!TextUtils.isEmpty(url)){
                                // The stored like map is JSON keyed by stream URL, so a like
                                // tapped on this stream earlier is restored here.
                                String json = AppPrefs.getInstance(LiveClientActivity.this).getLiveLike();
                                if(!TextUtils.isEmpty(json)){
                                    Gson gson = new Gson();
                                    Map<String, Object> dataMap = gson.fromJson(json, Map.class);
                                    if(dataMap.get(url) != null){
                                        // Gson reads JSON booleans into a raw Map as Boolean,
                                        // which is why this cast holds for values written by
                                        // onClick.
                                        liked = (Boolean) dataMap.get(url);
                                    }
                                }
                                updateLikeIcon();
                                try {
                                    livePlayer.startPlay(url, 1);
                                    livePlayer.setRenderMode(0);
                                    // The background layer is hidden only once startPlay has not
                                    // thrown.
                                    backgroundLayout.setVisibility(View.GONE);

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }else{
                            ToastUtils.show(LiveClientActivity.this, serverResult.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    /**
     * Dispatches all four clickable views by id.
     */
    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.btn_like){
            // liked flips on every tap, but it is saved only once streamUrl is known.
            liked = !liked ;
            if(!TextUtils.isEmpty(streamUrl)){
                String json = AppPrefs.getInstance(this).getLiveLike();
                Map<String, Boolean> dataMap;
                if(TextUtils.isEmpty(json)){
                    dataMap = new HashMap();
                }else{
                    Gson gson = new Gson();
                    dataMap = gson.fromJson(json, Map.class);
                }

                // drop one entry of another stream before storing the current one
                if(dataMap.size() >= 2){
                     Iterator<String> iterator = dataMap.keySet().iterator();
                      while (iterator.hasNext()){
                          String iterato =  iterator.next();
                          if(!iterato.equals(streamUrl)){
                              dataMap.remove(iterato);
                              break;
                          }
                      }
                }
                dataMap.put(streamUrl,liked);
                Gson gson = new Gson();
                // The whole map is written back as one JSON string, replacing the previous value.
                String jsonString = gson.toJson(dataMap).toString();
                AppPrefs.getInstance(this).setLiveLike(jsonString);
                updateLikeIcon();
            }
            // The floating heart plays on every tap, both when liking and when unliking.
            if(heartLayout != null){
                heartLayout.addHeart();
            }
            // The animator is made on the first tap and reused after that.
            if(likeAnimator == null){
                likeAnimator = new LikeAnimator(likeIcon);
                likeAnimator .configure(2, 1);
            }
             likeAnimator .trigger();
        }else if (R.id.tv_send == view.getId()) {
            // This button only shows a prompt. Messages are actually sent through the input
            // dialog's onTextSend.
            ToastUtils.show(this, "请输入内容");
        } else if (view.getId() == R.id.btn_back) {
            finish();
        }else if(view.getId() == R.id.et_msg){
            // Tapping the message field opens the full-width input dialog rather than typing in
            // place.
            showInputDialog();
        }
    }


    /**
     * Posts to the main thread before changing the list. Once the list passes 1000 entries, the
     * oldest are dropped down to 900 before the new one is added. For example, 1001 entries lose
     * 101, leaving 900, and become 901.
     */
    private void addChatEntity(final TCChatEntity entity) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (chatEntities.size() > 1000) {
                    while (chatEntities.size() > 900) {
                        chatEntities.remove(0);
                    }
                }
                chatEntities.add(entity);
                messageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Null or empty name and content become "" so the adapter never gets null text. Type 0 marks
     * an ordinary chat line.
     */
    public void addChatMessage(String userName, String content) {
        if (TextUtils.isEmpty(userName)) {
            userName = "";
        }
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        final TCChatEntity entity = new TCChatEntity();
        entity.setSenderName(userName);
        entity.setContent(content);
        entity.setType(0);
        addChatEntity(entity);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the stream while the screen is hidden. onResume resumes it on later returns.
        if (livePlayer != null) {
            livePlayer.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (livePlayer != null && hasResumed) {
            livePlayer.resume();
        }
        // Set after the check, so the resume call is skipped only on the very first onResume.
        hasResumed = true;
    }


    /**
     * destroyed is set first, so a pending profile callback will not reconnect. The delayed
     * refresh is then removed so it cannot restart the player. The player stops, the view is
     * released, and listeners are detached before the socket disconnects so no event reaches a
     * dead activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        delayHandler.removeCallbacksAndMessages(null);
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
        if(socket != null){
            socket.off("connect_msg", connectListener);
            socket.off("chatevent", chatEventListener);
            socket.disconnect();
        }
    }


    /**
     * Stretches the dialog to the display width. Soft input mode 4 is SOFT_INPUT_STATE_VISIBLE,
     * which opens the keyboard when the dialog appears.
     */
    private void showInputDialog() {
        Display localDisplay = getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams localLayoutParams = inputDialog.getWindow().getAttributes();
        localLayoutParams.width = localDisplay.getWidth();
        inputDialog.getWindow().setAttributes(localLayoutParams);
        inputDialog.setCancelable(true);
        inputDialog.getWindow().setSoftInputMode(4);
        inputDialog.show();
    }

    /**
     * Sends a non-empty message as a chatevent with the current userName, and adds nothing to the
     * local list here. Empty text only shows a prompt. Exceptions, including one from a socket
     * that never connected, are swallowed.
     */
    @Override
    public void onTextSend(String msg, boolean paramBoolean) {
         try{
             if (!TextUtils.isEmpty(msg)) {
                 JSONObject data = new JSONObject();
                 data.put("userName",userName);
                 data.put("content", msg);
                 socket.emit("chatevent", new Object[]{data});
             }else{
                 ToastUtils.show(this, "请输入内容");
             }
         }catch (Exception e){
         }
    }



}
