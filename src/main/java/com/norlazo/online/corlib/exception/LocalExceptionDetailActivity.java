/*
 * Shows the text of one crash log file and lets the user copy that text to the clipboard. The file
 * name arrives as the "filename" intent extra and is resolved under StoragePaths.crashDir.
 * onCreate reads the file once for display, wires the back and copy buttons on the shared toolbar,
 * and pads the toolbar below the status bar. readLogFile is called again on each copy, so the
 * clipboard gets the file's contents at click time.
 */
package com.norlazo.online.corlib.exception;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.config.StoragePaths;
import com.norlazo.online.baselib.utils.ToastUtils;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.app.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class LocalExceptionDetailActivity extends BaseActivity {

    private TextView copyButton;

    @Override
    protected void initData() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            this.finish();
        }
        final String fileName = intent.getStringExtra("filename");
        setContentView(ResourceIds.LayoutRes2.activity_local_exception_detail);

        TextView detailText = (TextView) findViewById(ResourceIds.IdRes.system_hardware_info);
        // A missing file yields an empty string, so the screen shows blank text rather than
        // failing.
        String infoText = readLogFile(fileName);
        detailText.setText(infoText);

        /** 设置返回按钮和标题 **/
        RelativeLayout backLayout = (RelativeLayout) findViewById(ResourceIds.IdRes.common_back_rl);
        copyButton = (TextView) findViewById(ResourceIds.IdRes.common_more_right_tv);
        // Reuses the shared toolbar's right-hand text view as the copy button and makes it
        // visible.
        copyButton.setText("复制错误信息");
        copyButton.setVisibility(View.VISIBLE);
        TextView commonTitleTv = (TextView) findViewById(ResourceIds.IdRes.common_title_tv);
        commonTitleTv.setText("错误详情");
        setTitleStyle(commonTitleTv);
        //沉浸式适配
        RelativeLayout rlToolbar = (RelativeLayout) findViewById(ResourceIds.IdRes.common_toolbar_rl);
        // On KitKat and later the toolbar's top margin is set to the status bar height; the cast
        // requires the toolbar to sit inside a LinearLayout.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int statusHeight = DisplayUtils.getStatusBarHeight(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlToolbar.getLayoutParams();
            params.topMargin = statusHeight;
        }
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalExceptionDetailActivity.this.finish();
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (copyToClipboard(readLogFile(fileName))) {
                  ToastUtils.show(getApplicationContext(), "复制成功");
                }else {
                    ToastUtils.show(getApplicationContext(), "复制失败");
                }
            }
        });

    }

    /**
     * Returns true when the clip is set and false when any exception is thrown, such as a null
     * clipboard service.
     */
    private boolean copyToClipboard(String content){

        try {
            ClipboardManager localClipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            //创建剪贴数据集，包含一个简单文本数据
            ClipData localClipData = ClipData.newPlainText("Label", content);
            //设置剪贴数据集
            localClipboardManager.setPrimaryClip(localClipData);

            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * 读取日志文件
     */
    private String readLogFile(String fileName) {

        StringBuffer sb = new StringBuffer();
        // The path is crashDir and fileName joined by plain concatenation, so crashDir must supply
        // any trailing separator.
        File file = new File(StoragePaths.crashDir + fileName);

        if (file.exists()) {
            int i = 0;
            FileInputStream fis = null;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try {
                fis = new FileInputStream(file);
                // Copies in 1024-byte chunks; on a read error the bytes already copied are still
                // returned.
                byte[] temp = new byte[1024];

                while ((i = fis.read(temp)) != -1) {
                    bos.write(temp, 0, i);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Decodes the bytes with the platform default charset.
            sb.append(bos.toString());
        }
        return sb.toString();
    }
}
