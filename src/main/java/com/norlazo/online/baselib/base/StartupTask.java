package com.norlazo.online.baselib.base;

/**
 * The HTTP client set-up registered with AppRegistry when the app starts
 * (AppInitUtil.init). It keeps OkHttpClientProvider's timeouts and options unchanged.
 */
public class StartupTask extends OkHttpClientProvider {
}
