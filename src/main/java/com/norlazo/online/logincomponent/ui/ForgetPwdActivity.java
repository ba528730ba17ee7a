/*
 * Reuses the registration screen's step flow to reset a password: it relabels the steps, hides the
 * agreement row and replaces phone handling, code sending and the final submit. Before any code is
 * sent, loadLastSms asks the server for the last reset SMS (type 2). If that code still has time
 * left, the countdown resumes with its identifyCodeId. Otherwise a slider check is shown and its
 * ratio is passed to sendCodeWithCaptcha. Network calls run on ThreadUtil workers, and their
 * results come back to the main thread through AppContext.post before any view is touched.
 * register then sends the phone, the new password and identifyCodeId to the reset endpoint.
 */
package com.norlazo.online.logincomponent.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.norlazo.online.baselib.base.ServerResult;
import com.norlazo.online.baselib.bean.LastSMSBean;
import com.norlazo.online.baselib.bean.ResetPasswordBean;
import com.norlazo.online.baselib.bean.UserRegisterPhoneExistBean;
import com.norlazo.online.baselib.config.AppContext;
import com.norlazo.online.baselib.config.AppPrefs;
import com.norlazo.online.baselib.utils.LogUtils;
import com.norlazo.online.baselib.utils.ThreadUtil;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.corlib.interfa.OnClickCallBack;
import com.norlazo.online.corlib.network.ServerApi;
import com.norlazo.online.corlib.network.ServerApi2;
import com.norlazo.online.corlib.util.SlideVerifyUtils;
import com.norlazo.online.corlib.view.dialog.SlideVerifyDialog;
import com.norlazo.online.logincomponent.LoginRes;
import com.luojilab.component.componentlib.router.ui.UIRouter;
import com.luojilab.router.facade.annotation.RouteNode;

/**
 * The router opens this screen by this path, so callers reach it through UIRouter rather than a
 * direct class reference.
 */
@RouteNode(path = "/login/forgetpwdactivity", desc = "忘记密码页面")
public class ForgetPwdActivity extends RegisterActivity {

    @Override
    protected void initView() {
        // The inherited setup runs first, so the lines below override its labels and visibility
        // instead of being overwritten by it.
        super.initView();
        stepThreeTv.setText("设置密码");
        agreeButton.setText("确认");
        agreementLayout.setVisibility(View.GONE);
        // The agreement row is hidden, so the user can never tick it; the flag is set here
        // directly instead.
        agreeChecked = true;
        titleTv.setText("重置密码");
        // When the caller passes KEY_IS_EDIT_PWD as true, the code flow starts at once for the
        // number already held in phone, before the user does anything on this screen.
        useVoiceCode = getIntent().getBooleanExtra(KEY_IS_EDIT_PWD, false);
        if (useVoiceCode) {
            loadLastSms(new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... objects) {
                    // loadLastSms reports -1 when an earlier code still has seconds left and 1
                    // when a new one is needed. A failed query calls back nothing, so the screen
                    // stays as it is.
                    int code = (int) objects[0];
                    if (code == -1) {
                        // Resumes the countdown with the seconds and code id that loadLastSms
                        // stored, without sending a new SMS.
                        showCountdownState();
                    } else if (code > 0) {
                        // The slider dialog's callback carries the ratio, the dialog itself and an
                        // offset in objects[0] to objects[2].
                        SlideVerifyUtils.showSlideVerify(ForgetPwdActivity.this, true, phone, false,
                                new OnClickCallBack() {
                                    @Override
                                    public void onClickCallBack(Object... objects) {
                                        if (objects != null && objects[0] != null) {
                                            float ratio = (float) objects[0];
                                            // the dialog is only passed along with a non-negative ratio
                                            final SlideVerifyDialog dialog = ratio >= 0 ? (SlideVerifyDialog) objects[1] : null;
                                            // The offset is used only to animate the slider back
                                            // when the server rejects the ratio.
                                            int offset = (int) objects[2];
                                            sendCodeWithCaptcha(new OnClickCallBack() {
                                                @Override
                                                public void onClickCallBack(Object... objects) {
                                                    int code = (int) objects[0];
                                                    // 200 means the code was sent: the slider closes, a
                                                    // toast confirms the send and the screen moves to
                                                    // the countdown step.
                                                    if (code == 200) {
                                                        if (dialog != null) {
                                                            dialog.dismiss();
                                                        }
                                                        SlideVerifyUtils.showSmsCodeSentToast(ForgetPwdActivity.this);
                                                        showCountdownState();
                                                    } else if (code == SlideVerifyUtils.slideVerifyCode) {
                                                        if (dialog != null) {
                                                            dialog.animateProgress(offset);
                                                            dialog.showMismatchError();
                                                        }
                                                    } else {
                                                        if (dialog != null) {
                                                            dialog.dismiss();
                                                            // Any other result code closes the dialog and this
                                                            // screen together.
                                                            ForgetPwdActivity.this.finish();
                                                        }
                                                    }
                                                }
                                            }, ratio);
                                        }
                                    }
                                });
                    }
                }
            });
        }
    }

    @Override
    protected void register() {

        // The reset request must not block the main thread, so it runs on a worker and only the UI
        // handling is posted back.
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                // identifyCodeId ties the reset to the verified SMS code; loadLastSms sets it when
                // an earlier code is reused.
                final ServerResult result = ServerApi2.resetPassword(phone, pwdEt.getText().toString(), identifyCodeId);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null && result.isRequestSuccess()) {
                            // If the first reply item carries a non-empty token, it is saved with
                            // its auth state, which logs the user in under the new password. A
                            // reply without a token still counts as a completed reset.
                            if (result.itemList != null && result.itemList.size() > 0 && !TextUtils.isEmpty(((ResetPasswordBean) result.itemList.get(0)).getDatas())) {
                                AppPrefs.getInstance(getApplicationContext()).setAppUserToken(((ResetPasswordBean) result.itemList.get(0)).getDatas());
                                AppPrefs.getInstance(getApplicationContext()).setAppAuthState(((ResetPasswordBean) result.itemList.get(0)).getAuthState());
                            }
                            // fromType 1 opens the main screen on tab 0 and then the transit
                            // screen with code 1000. Any other value only shows the toast before
                            // the screen closes.
                            if (fromType == 1) {
                                ToastUtils.show(getApplicationContext(), "新密码已生效！正在为您登录");
                                Bundle bundle = new Bundle();
                                bundle.putInt("mainTabPos", 0);
                                UIRouter.getInstance().openUri(ForgetPwdActivity.this, "JIMU://app/app/mainactivity", bundle);
                            } else {
                                ToastUtils.show(getApplicationContext(), "新密码已生效！");
                            }
                            if (fromType == 1) {
                                Bundle bundle = new Bundle();
                                bundle.putInt("code", 1000);
                                UIRouter.getInstance().openUri(ForgetPwdActivity.this, "JIMU://app//app/TransitActivity", bundle);
                            }
                            // This screen closes after every successful reset, whichever route was
                            // taken above.
                            finish();
                        } else {
                            // On failure the server's own message is shown and the screen stays
                            // open, so the user can try again.
                            ToastUtils.show(getApplicationContext(), "" + result.getCsResult().getResultMessage());
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void checkPhone() {
        super.checkPhone();
    }

    @Override
    protected void verifyCode(int type, String code) {
        // Whatever type the caller passes, verification always uses type 2, the same SMS type that
        // loadLastSms queries for reset codes.
        super.verifyCode(2, code);
    }

    @Override
    protected void sendCode(boolean useVoicCode, OnClickCallBack onClickCallBack, int type, float progress) {
        // Voice codes are never used here: the useVoicCode argument is dropped, while the type and
        // slider progress pass through unchanged.
        super.sendCode(false, onClickCallBack, type, progress);
    }

    @Override
    protected void handlePhoneExist(final UserRegisterPhoneExistBean result) {
        // A reset needs an already registered number (isDatas true); only then does the same
        // last-SMS and slider flow as in initView run.
        if (result.isDatas()) {
            loadLastSms(new OnClickCallBack() {
                @Override
                public void onClickCallBack(Object... objects) {
                    int code = (int) objects[0];
                    if (code == -1) {
                        showCountdownState();
                    } else if (code > 0) {
                        SlideVerifyUtils.showSlideVerify(ForgetPwdActivity.this, false, phone, false,
                                new OnClickCallBack() {
                                    @Override
                                    public void onClickCallBack(Object... objects) {
                                        if (objects != null && objects[0] != null) {
                                            float ratio = (float) objects[0];
                                            // the dialog is only passed along with a non-negative ratio
                                            final SlideVerifyDialog dialog = ratio >= 0 ? (SlideVerifyDialog) objects[1] : null;
                                            int offset = (int) objects[2];
                                            sendCodeWithCaptcha(new OnClickCallBack() {
                                                @Override
                                                public void onClickCallBack(Object... objects) {
                                                    int code = (int) objects[0];
                                                    // The get-code button is re-enabled on every reply,
                                                    // whatever the result code.
                                                    getCodeTv.setEnabled(true);
                                                    if (code == 200) {
                                                        if (dialog != null) {
                                                            dialog.dismiss();
                                                        }
                                                        showCountdownState();
                                                        SlideVerifyUtils.showSmsCodeSentToast(ForgetPwdActivity.this);
                                                    } else if (code == SlideVerifyUtils.slideVerifyCode) {
                                                        if (dialog != null) {
                                                            dialog.animateProgress(offset);
                                                            dialog.showMismatchError();
                                                        }
                                                    } else {
                                                        // Unlike the initView path, other failures here only
                                                        // close the dialog and keep the screen open.
                                                        if (dialog != null) {
                                                            dialog.dismiss();
                                                        }
                                                    }
                                                }
                                            }, ratio);
                                        }
                                    }
                                });
                    }
                }
            });
        } else {
            // An unregistered number gets a toast on the main thread, and the flow stops at this
            // point.
            AppContext.post(new Runnable() {
                @Override
                public void run() {
                    result.getMessage();
                    ToastUtils.show(getApplicationContext(), "手机号码尚未注册");
                }
            });
        }
    }

    /**
     * Reads phoneEt on the worker thread and asks for the last type-2 SMS sent to that number. The
     * answer is turned into -1 or 1 for the callback on the main thread.
     */
    public void loadLastSms(final OnClickCallBack callBack) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                final ServerResult result = ServerApi.getLastSms(2, phoneEt.getText().toString(), null);
                AppContext.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the request fails or the list is missing, the callback is never
                        // called.
                        if (result.isRequestSuccess() && result.itemList != null) {
                            // -1: a sent code is still valid, 1: a new code has to be requested
                            if (result.itemList.size() > 0 && ((LastSMSBean) result.itemList.get(0)).getDatas() != null && ((LastSMSBean) result.itemList.get(0)).getDatas().getRemainSecond() > 0) {
                                // Storing the old code's id and remaining seconds lets register
                                // and the countdown continue the earlier send. For example,
                                // remainSecond 45 sets countDownSeconds to 45 and calls back -1.
                                identifyCodeId = ((LastSMSBean) result.itemList.get(0)).getDatas().getIdentifyCodeId();
                                LogUtils.log("========", "========reset_identifyCodeId:" + identifyCodeId);
                                countDownSeconds = ((LastSMSBean) result.itemList.get(0)).getDatas().getRemainSecond();
                                if (callBack != null) {
                                    callBack.onClickCallBack(-1);
                                }
                            } else {
                                if (callBack != null) {
                                    callBack.onClickCallBack(1);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs sendCode off the main thread with type 0 and the slider ratio. Only the first
     * value of its reply, the result code, is forwarded to the callback.
     */
    private void sendCodeWithCaptcha(final OnClickCallBack callBack, final float ratio) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                sendCode(false, new OnClickCallBack() {
                    @Override
                    public void onClickCallBack(Object... objects) {
                        if (callBack != null) {
                            callBack.onClickCallBack(objects[0]);
                        }
                    }
                }, 0, ratio);
            }
        });
    }

    /**
     * Marks step one as done and shows step two with the phone number and countdown. It is used
     * both after a new code is sent and when a still-valid code is resumed.
     */
    private void showCountdownState() {
        regetCodeTv.setVisibility(View.GONE);
        stepOneRl.setBackgroundResource(LoginRes.DrawableRes.common_oval_blue);
        stepOneIconTv.setVisibility(View.GONE);
        stepOneCompleteIv.setVisibility(View.VISIBLE);
        stepOneContentLayout.setVisibility(View.GONE);
        stepTwoLayout.setVisibility(View.VISIBLE);
        stepTwoRl.setBackgroundResource(LoginRes.DrawableRes.common_oval_blue);
        stepTwoIconTv.setTextColor(Color.WHITE);
        countDownLayout.setVisibility(View.VISIBLE);
        phoneNumTv.setText(phone);
        // Pending countdown messages are dropped first, so the countdown restarts from a single
        // message.
        countDownHandler.removeCallbacksAndMessages(null);
        countDownHandler.sendEmptyMessage(COUNT_DOWN_MSG_WHAT);
    }
}
