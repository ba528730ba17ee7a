/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize); it is not the SDK. Only the members this
 * app calls are here, under the names it calls them by. Nothing leaves the process: WeChat
 * counts as not installed, so every share ends in onError.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** Base of the app's wxapi.WXEntryActivity, which WeChat would start with its answers. */
public class WXCallbackActivity extends Activity {
}
