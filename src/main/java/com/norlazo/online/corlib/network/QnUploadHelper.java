/*
 * Uploads a local file with the Qiniu UploadManager and reports the result through a callback. The
 * upload Configuration is built on first use from the upload URL setting and then reused. Each
 * upload takes its object key from a process-wide, strictly rising millisecond counter. Callers
 * set the callback, then call uploadFile with a path and an upload token, and the completion
 * handler answers with that path and the JSON response.
 */
package com.norlazo.online.corlib.network;

import android.text.TextUtils;

import com.norlazo.online.baselib.base.ApiConfig;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import org.json.JSONObject;

public class QnUploadHelper {
    /**
     * Upload Configuration shared by every UploadManager this instance creates; null until
     * initUploadManager runs.
     */
    private Configuration uploadManager;

    private static final String KEY_PREFIX = "app/dpzxzyapp/";

    private static long lastKeyTime;

    private static synchronized long nextKeyTime() {
        // Keeps keys distinct within the process even inside one millisecond: if the clock reads
        // 1000 and the last value was 1000, this returns 1001.
        lastKeyTime = Math.max(System.currentTimeMillis(), lastKeyTime + 1);
        return lastKeyTime;
    }

    /**
     * Setting (system property) naming the URL files are uploaded to; by default the upload path
     * of the shop API server (ApiConfig's base URL). Its scheme decides http or https.
     */
    public static final String uploadUrlProperty = "shop.upload.url";

    static String uploadUrl() {
        return System.getProperty(uploadUrlProperty, ApiConfig.testAppBaseUrl + "qiniu/upload");
    }

    public interface upLoadFileSucessCallback {
        void uploadSucess(String filePath, JSONObject jObjs);

        void upLoadFail(String filePath, JSONObject jObjs);
    }

    private upLoadFileSucessCallback uploadCallback;

    public void setUploadCallback(upLoadFileSucessCallback uploadCallback) {
        this.uploadCallback = uploadCallback;
    }

    public void initUploadManager() {
        // Built once per instance, so a later change to the upload URL setting only affects new
        // helpers.
        if (null == uploadManager) {
            String uploadUrl = uploadUrl();
            uploadManager = new Configuration.Builder()
                    .chunkSize(512 * 1024)
                    .putThreshhold(1024 * 1024)
                    .connectTimeout(100)
                    .useHttps(uploadUrl.startsWith("https:"))
                    .responseTimeout(60)
                    .zone(new FixedZone(new String[]{uploadUrl.substring(uploadUrl.indexOf("://") + 3)}))
                    .build();
        }
    }

    public void uploadFile(String filePath, String optToken) {

        initUploadManager();

        // The object key is the prefix plus the current time in milliseconds, e.g.
        // "app/dpzxzyapp/123456", raised past the last key handed out so each upload gets its own key.
        String key = KEY_PREFIX + nextKeyTime();
        UploadManager upManager = new UploadManager(uploadManager);
        upManager.put(filePath, key, optToken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {

                if (info.isOK()) {
                    //上传成功
                    if (null != uploadCallback) {
                        uploadCallback.uploadSucess(filePath, res);
                    }
                    return;
                }

                //上传失败
                try {
                    // res may be null here. When present, its JSON text is copied into a pic_err
                    // field, any exception is ignored, and finally still reports failure with that
                    // possibly null object.
                    if (res != null && !TextUtils.isEmpty(res.toString())) {
                        res.put("pic_err", res.toString());
                    }
                } catch (Exception e) {

                } finally {
                    if (null != uploadCallback) {
                        uploadCallback.upLoadFail(filePath, res);
                    }
                }

            }
        }, null);
    }
}
