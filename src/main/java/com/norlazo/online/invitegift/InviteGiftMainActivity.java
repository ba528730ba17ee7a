/*
 * Drives an invite-reward screen. On start it fetches the user's invite activities, takes the
 * first one's id, and then starts three more requests: that activity's detail, its invited users
 * and its invite counts. Each request runs on a background task through ThreadUtil and hands its
 * result to AppContext.post, where shared fields are filled and texts are updated. Clicks open a
 * rule dialog rendered from the detail's HTML rule, a list of registered users, or a share chooser
 * that shares through Umeng to WeChat or through an SMS intent. Shares that WeChat reports as
 * successful are sent to the server with a share type.
 */
package com.norlazo.online.invitegift;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.InviteActivityDetailBean;
import com.norlazo.online.baselib.bean.InviteActivityListBean;
import com.norlazo.online.baselib.bean.InviteCountBean;
import com.norlazo.online.baselib.bean.InviteUserListBean;
import com.norlazo.online.baselib.config.AppConfig;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.utils.CommonUtils;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.UmengTracker;
import com.norlazo.online.corlib.app.BaseActivity;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.util.DialogUtils;
import com.norlazo.online.corlib.util.UserSession;
import com.norlazo.online.corlib.view.WrapWrongLinearLayoutManger;
import com.norlazo.online.invitegift.adpter.RegisterListAdapter;
import com.luojilab.router.facade.annotation.RouteNode;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

@RouteNode(path = "/invite/inviteactivity", desc = "邀请有礼")
public class InviteGiftMainActivity extends BaseActivity implements View.OnClickListener {
    private TextView ruleText, inviteListText, inviteButton, totalRedText, inviteRedCountText, invitePersonCountText, jinhuoCountText, totalAmountText;
    private RelativeLayout backLayout;
    private TextView titleText;
    private Button cancelShareButton;
    private ImageView closeButton;
    /**
     * Holds whichever dialog was shown last: the rule, register list or share chooser. The close
     * and cancel buttons and every share option dismiss this one reference.
     */
    private Dialog dialog;
    private View mainView;
    private UMShareListener shareListener;
    private LinearLayout friendsCircleLayout, friendLayout, smsLayout;
    private LinearLayout emptyLayout;
    private RecyclerView registerRecycler;
    private RegisterListAdapter registerAdapter;
    /**
     * Starts from the launching intent's activityId extra (-1 when absent), then is overwritten by
     * the first entry of the fetched activity list; every later request and share report reads it.
     */
    private int activityId;
    /**
     * Filled by the load callbacks; each stays null until its response arrives with a non-empty
     * item list.
     */
    private List<InviteActivityListBean.DatasBean> activityList;
    private InviteActivityDetailBean.DatasBean activityDetail;
    private InviteCountBean.DatasBean inviteCount;
    private List<InviteUserListBean.DatasBean> registerUsers;

    public InviteGiftMainActivity() {
        // The listener is built once per activity instance. Only onResult reports to the server,
        // as type 2 for WeChat Moments and type 1 for a WeChat friend; other platforms, errors and
        // cancels are only logged.
        shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Log.i("===onStart", share_media.toString());
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                Log.i("===onResult", share_media.toString());
                if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {  //微信朋友圈，上报
                    reportShare(2);
                } else if (share_media == SHARE_MEDIA.WEIXIN) {  //好友，上报
                    reportShare(1);
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Log.i("===onError", share_media.toString());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Log.i("===onCancel", share_media.toString());

            }
        };
    }

    @Override
    protected void initActivity() {
        setContentView(InviteGiftResources.layout.invite_activity_gift_main);
        initViews();
        loadActivityList();

        // Sets the WeChat app id in the Umeng platform config before any share action can be built
        // from a click.
        PlatformConfig.setWeixin(AppConfig.WEIXIN_APP_ID, "YOUR_WEIXIN_APP_SECRET");
    }

    public void initViews() {
        ruleText = (TextView) findViewById(InviteGiftResources.id.rule);
        inviteListText = (TextView) findViewById(InviteGiftResources.id.inviteList);
        inviteButton = (TextView) findViewById(InviteGiftResources.id.invite_btn);
        // Html.fromHtml with u tags renders the two link labels underlined.
        ruleText.setText(Html.fromHtml("<u>规则详情</u>"));
        inviteListText.setText(Html.fromHtml("<u>邀请清单</u>"));

        ruleText.setOnClickListener(this);
        inviteListText.setOnClickListener(this);
        inviteButton.setOnClickListener(this);

        mainView = LayoutInflater.from(this).inflate(InviteGiftResources.layout.invite_activity_gift_main, null);

        // Without the extra, the id becomes -1; a null intent leaves the field at its default of
        // 0.
        Intent i = getIntent();
        if (i != null) {
            activityId = i.getIntExtra("activityId", -1);
        }
        //推荐有礼
        totalRedText = (TextView) findViewById(InviteGiftResources.id.tv_total_red);
        inviteRedCountText = (TextView) findViewById(InviteGiftResources.id.tv_invite_red_count);
        invitePersonCountText = (TextView) findViewById(InviteGiftResources.id.tv_invite_person_count);
        jinhuoCountText = (TextView) findViewById(InviteGiftResources.id.tv_jinhuo_count);
        totalAmountText = (TextView) findViewById(InviteGiftResources.id.tv_total_amount);

        //标题
        backLayout = (RelativeLayout) findViewById(InviteGiftResources.id.common_back_rl);
        backLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(InviteGiftResources.id.common_title_tv);
        titleText.setText("邀请有礼");
    }

    public void loadActivityList() {
        // The network call runs off the main thread; the response is handled inside
        // AppContext.post, so views and fields are touched only there.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getInviteActivityList(UserSession.getToken());
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // A response counts only when it has at least one item; the first item is
                        // cast to InviteActivityListBean.
                        if (result != null && result.itemList != null && result.itemList.size() > 0 ) {
                            if (result.isRequestSuccess()) {
                                activityList = ((InviteActivityListBean) result.itemList.get(0)).getDatas();
                                // The three dependent loads start only when at least one activity
                                // exists, and they use the first activity's id, replacing any id
                                // from the intent. With an empty activity list, nothing more is
                                // loaded and no message is shown.
                                if(activityList!=null&&activityList.size()>0) {
                                    activityId = activityList.get(0).getId();
                                    loadActivityDetail();
                                    loadInviteUsers();
                                    loadInviteCount();
                                }
                            } else {

                                // A response flagged unsuccessful shows the server's result
                                // message as a toast.
                                ToastUtils.show(InviteGiftMainActivity.this, result.getCsResult().getResultMessage());
                            }
                        } else {

                            ToastUtils.show(InviteGiftMainActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    public void loadActivityDetail() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // activityId is read when the task runs, so it picks up the id that
                // loadActivityList set just before starting this request.
                final ServerResult result = ServerApi.getInviteActivityDetail(UserSession.getToken(), activityId);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.itemList != null && result.itemList.size() > 0 ) {
                            // The stored detail feeds the rule dialog and both share builders. The
                            // share methods return early while it is null, and the rule dialog
                            // then shows an empty page.
                            activityDetail = ((InviteActivityDetailBean) result.itemList.get(0)).getDatas();

                            // Both texts show the same getOldManRedPacketAmount value, passed to
                            // formatPrice as a string. The second text adds the step prefix and
                            // the reward wording.
                            totalRedText.setText((CommonUtils.formatPrice("" + activityDetail.getOldManRedPacketAmount()))+"元");
                            inviteRedCountText.setText("③ 获得"+CommonUtils.formatPrice("" + activityDetail.getOldManRedPacketAmount())+"元红包奖励");
                        } else {

                            ToastUtils.show(InviteGiftMainActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    public void loadInviteUsers() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // The users are only stored here; nothing is shown until showRegisterListDialog
                // builds its adapter from this list.
                final ServerResult result = ServerApi.getInviteUserList(UserSession.getToken(), activityId, 10000, 1);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.itemList != null && result.itemList.size() > 0 ) {
                            registerUsers = ((InviteUserListBean) result.itemList.get(0)).getDatas();
                        } else {
                            ToastUtils.show(InviteGiftMainActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    public void loadInviteCount() {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getInviteCount(UserSession.getToken(), activityId);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if(result!=null && result.itemList!=null && result.itemList.size()>0){
                            // The three count texts are written directly here, so they stay at
                            // their layout defaults until this response arrives.
                            inviteCount = ((InviteCountBean)result.itemList.get(0)).getDatas();
                            // Counts are shown as raw integers through string concatenation. Only
                            // the amount goes through formatPrice.
                            invitePersonCountText.setText(""+inviteCount.getInviteSuccessRegisterCount());
                            jinhuoCountText.setText(""+inviteCount.getInviteSuccessCount());
                            totalAmountText.setText(CommonUtils.formatPrice(""+inviteCount.getInviteSuccessAmount()));
                        }else{
                            ToastUtils.show(InviteGiftMainActivity.this, result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceStatel) {
        super.onCreate(savedInstanceStatel);
    }

    /**
     * Each call inflates a new dialog and replaces the dialog field, so a later close click
     * dismisses this one.
     */
    public void showRuleDialog() {
        View view = LayoutInflater.from(this).inflate(InviteGiftResources.layout.rule_detail_dialog, null);
        dialog = DialogUtils.showCenterDialog(this, view, false, false);
        WebView webView = (WebView)view.findViewById(InviteGiftResources.id.wb_rule);
        if(activityDetail!=null) {
            // The server's rule text is spliced as raw HTML into a fixed page whose styles cap
            // images and tables at 330px and give the box 92% width with a 4% left margin; the
            // mime type names UTF-8 so the Chinese text renders.
            webView.loadData(
                    " <!doctype html>                            " +
                            "<html lang=\"en\">                                " +
                            "<head>                                    <meta charset=\"UTF-8\">                                    " +
                            "<meta name=\"viewport\" " +
                            "content=\"width=device-width, user-scalable=no, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0\">                                   " +
                            " <meta http-equiv=\"X-UA-Compatible\" content=\"ie=edge\">                                       <style> " +
                            "                                   img{max-width: 330px}                                    " +
                            "table{max-width: 330px}                                    .box{width:92%;margin-left:4%;font-size: 14px}                                    " +
                            "</style>                                           " +
                            "    </head>                                <body>                                      <div class=\"box\">                                        <p style=\"font-size: 18px;text-align: center;line-height: 40px;height: 40px;width:100%\">邀请规则详情</p>                                        <div style=\"color:#999999\">"
                            + activityDetail.getInviteRule()
                            + "  </div>                                                                              </div>                                   " +
                            " </body>                            </html>"
                    , "text/html; charset=utf-8", null);
        }
        // The closeButton field is rebound to this dialog's button so onClick can match it by
        // reference.
        closeButton = (ImageView) view.findViewById(InviteGiftResources.id.rule_close_btn);
        closeButton.setOnClickListener(this);
        dialog.show();
    }

    public void showRegisterListDialog() {
        // A null list, because the request has not returned or found no items, becomes an empty
        // list, so the adapter and the empty-state check always get a list.
        if(registerUsers==null)
            registerUsers = new ArrayList<InviteUserListBean.DatasBean>();
        View v = LayoutInflater.from(this).inflate(InviteGiftResources.layout.invite_register_list, null);
        dialog = DialogUtils.showCenterDialog(this, v, false, false);
        registerRecycler = (RecyclerView) v.findViewById(InviteGiftResources.id.rc_view);
        registerRecycler.setLayoutManager(new WrapWrongLinearLayoutManger(this));
        registerAdapter = new RegisterListAdapter(registerUsers);
        emptyLayout = (LinearLayout)v.findViewById(InviteGiftResources.id.ll_empty);
        // With zero users the empty layout is shown; with one or more it is hidden.
        if(registerUsers!=null && registerUsers.size()==0){
            emptyLayout.setVisibility(View.VISIBLE);
        }else{
            emptyLayout.setVisibility(View.GONE);
        }
        registerRecycler.setAdapter(registerAdapter);



        // The register list layout reuses the rule_close_btn id, so the same closeButton branch in
        // onClick dismisses it.
        closeButton = (ImageView) v.findViewById(InviteGiftResources.id.rule_close_btn);
        closeButton.setOnClickListener(this);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Views bound to fields are matched by reference; the share options and back layout are
        // matched by id.
        if (view == ruleText) {
            showRuleDialog();
            UmengTracker.recordEvent(this,"invite_rule");
        } else if (view == closeButton || view == cancelShareButton) {
            // Close and cancel share one branch that dismisses whatever the dialog field currently
            // holds.
            dialog.dismiss();
        }else if(view == inviteListText){
            showRegisterListDialog();
            UmengTracker.recordEvent(this,"invite_list");
        } else if (view == inviteButton) {  //分享给朋友
            // Opens the share chooser; its three options are bound again each time it opens and
            // are handled by id in the branches below.
            View v = LayoutInflater.from(this).inflate(InviteGiftResources.layout.share_dialog, null);
            dialog = DialogUtils.showCenterDialog(this, v, false, false);
            cancelShareButton = (Button) v.findViewById(InviteGiftResources.id.cancel_share_btn);
            cancelShareButton.setOnClickListener(this);
            friendsCircleLayout = (LinearLayout) v.findViewById(InviteGiftResources.id.ll_friends_circle);
            friendLayout = (LinearLayout) v.findViewById(InviteGiftResources.id.ll_friend);
            smsLayout = (LinearLayout) v.findViewById(InviteGiftResources.id.ll_sms);
            friendsCircleLayout.setOnClickListener(this);
            friendLayout.setOnClickListener(this);
            smsLayout.setOnClickListener(this);
            dialog.show();
        } else if (view.getId() == InviteGiftResources.id.ll_friends_circle) {  //分享到微信朋友圈
            shareToCircle();
            dialog.dismiss();
            UmengTracker.recordEvent(this,"my_inviteFriends");
        } else if (view.getId() == InviteGiftResources.id.ll_friend) {
            shareToFriend();
            dialog.dismiss();
            UmengTracker.recordEvent(this,"my_inviteFriends");
        } else if (view.getId() == InviteGiftResources.id.ll_sms) {
            shareBySms();
            dialog.dismiss();
            UmengTracker.recordEvent(this,"my_inviteFriends");
        }else if(view.getId() == InviteGiftResources.id.common_back_rl){
            finish();
        }
    }

    /**
     * Builds the WeChat friend card from the detail's share data: the URL, the logo as thumbnail,
     * the dialog title and the content. It reads activityDetail without a check, so callers check
     * it first, as shareToFriend does.
     */
    public UMWeb buildFriendShareMedia() {
        UMWeb web = new UMWeb(activityDetail.getInviteShare().getShareUrl());
        UMImage image = new UMImage(this, activityDetail.getInviteShare().getWechatDialogLogo());
        web.setTitle(activityDetail.getInviteShare().getWechatDialogTitle());//标题
        web.setThumb(image);  //缩略图
        web.setDescription(activityDetail.getInviteShare().getWechatDialogContent());  //描述
        return web;
    }

    /**
     * Same as the friend card except the title: the WechatFriend text when present, otherwise the
     * share URL itself.
     */
    public UMWeb buildCircleShareMedia() {
        UMWeb web = new UMWeb(activityDetail.getInviteShare().getShareUrl());
        UMImage image = new UMImage(this, activityDetail.getInviteShare().getWechatDialogLogo());

        if(activityDetail.getInviteShare().getWechatFriend()!=null){
            web.setTitle(activityDetail.getInviteShare().getWechatFriend());
        }else{
            web.setTitle(activityDetail.getInviteShare().getShareUrl());
        }
        web.setThumb(image);  //缩略图
        web.setDescription(activityDetail.getInviteShare().getWechatDialogContent());  //描述
        return web;
    }

    /**
     * Both WeChat shares send their outcome to shareListener, which reports success to the server.
     */
    public void shareToCircle() {
        if (activityDetail == null) return;
        new ShareAction(this).withMedia(buildCircleShareMedia())
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(shareListener).share();
    }

    public void shareToFriend() {
        if (activityDetail == null) return;
        new ShareAction(this).withMedia(buildFriendShareMedia())
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(shareListener).share();
    }

    /**
     * Opens the system messaging app with the detail's SMS text as the body. No share listener is
     * attached, so SMS shares are never reported.
     */
    public void shareBySms() {
        if (activityDetail == null) return;
        String smsBody = activityDetail.getInviteShare().getSmsContent();

        Uri smsToUri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
        intent.putExtra("sms_body", smsBody);
        intent.setType("vnd.android-dir/mms-sms");
        startActivityForResult(intent, 1002);
    }

    public void reportShare(final int shareType) {
        // The report runs on a background task and its result is ignored, so a failed report shows
        // nothing to the user.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                ServerApi.reportInviteShare(UserSession.getToken(), activityId, shareType);
            }
        });
    }

}
