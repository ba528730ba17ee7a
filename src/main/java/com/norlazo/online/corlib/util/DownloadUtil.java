/*
 * Downloads a URL into dirPath/fileName with OkHttp in the background. It streams the body to disk
 * in 2 KB chunks and reports percent progress, success or failure through an OnDownloadListener.
 */
package com.norlazo.online.corlib.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    private final OkHttpClient client;
    private static DownloadUtil instance;

    /**
     * Creates the shared instance on the first call; because the constructor is public, other
     * instances with their own OkHttpClient can also exist.
     */
    public static DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    public DownloadUtil() {
        client = new OkHttpClient();
    }

    /**
     * listener must not be null, because every outcome, including a failed connection, is reported
     * through it.
     */
    public void download(final String url, final String dirPath, final String fileName, final OnDownloadListener listener) {
        final Request request = new Request.Builder().url(url).build();
        // listener callbacks run on OkHttp's worker thread
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                //下载失败
                listener.onDownloadFailed(e);

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // An existing file with that name is overwritten, since FileOutputStream truncates
                // it.
                File file = new File(dir, fileName);
                try {
                    is = response.body().byteStream();
                    // A non-2xx status goes to onDownloadFailed before the file is opened, so
                    // nothing is written.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected HTTP status " + response.code());
                    }
                    // contentLength is -1 when the length is unknown; in that case no progress is
                    // reported, only the final outcome.
                    long total = response.body().contentLength();

                    fos = new FileOutputStream(file);
                    long current = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        current += len;
                        if (total > 0) {
                            // Progress is a percentage rounded down: 1,024 of 4,096 bytes gives
                            // 25, and the last chunk gives 100.
                            int progress = (int) ((current * 1.0f / total) * 100);
                            listener.onDownloading(progress);
                        }

                    }
                    // onDownloadSuccess runs inside the try before the streams are closed, and an
                    // exception it throws also reaches onDownloadFailed.
                    fos.flush();
                    //下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    //下载失败
                    listener.onDownloadFailed(e);
                } finally {
                    // Errors from closing are ignored, so they cannot cause a second callback.
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    public interface OnDownloadListener {
        //下载成功之后的文件

        void onDownloadSuccess(File file);

        //下载进度
        void onDownloading(int progress);

        //下载异常信息

        void onDownloadFailed(Exception e);
    }
}
