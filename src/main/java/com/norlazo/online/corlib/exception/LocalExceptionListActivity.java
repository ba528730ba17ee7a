/*
 * Lists the crash log files in StoragePaths.crashDir, newest first, and opens
 * LocalExceptionDetailActivity for the tapped file. onCreate fills the exceptions field once
 * through loadExceptions. ExceptionAdapter reads that field by position, and the click listener
 * uses it to pass the real file name, while each row shows a shortened name. The list is not
 * refreshed while the screen stays open.
 */
package com.norlazo.online.corlib.exception;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlazo.online.baselib.config.StoragePaths;
import com.norlazo.online.baselib.utils.DisplayUtils;
import com.norlazo.online.corlib.ResourceIds;
import com.norlazo.online.corlib.app.BaseActivity;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class LocalExceptionListActivity extends BaseActivity {

    /**
     * This is the same directory the detail screen reads from, so the names listed here resolve
     * there.
     */
    public static final String LOG_DIR = StoragePaths.crashDir;

    private ListView listView;
    private LayoutInflater inflater;
    private List<ExceptionItem> exceptions;

    @Override
    protected void initData(){

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.activity_local_exception);
        /** 设置返回按钮和标题 **/
        TextView commonTitleTv = (TextView) findViewById(ResourceIds.IdRes.common_title_tv);
        commonTitleTv.setText("错误列表");
        setTitleStyle(commonTitleTv);
        RelativeLayout backLayout = (RelativeLayout) findViewById(ResourceIds.IdRes.common_back_rl);

        //沉浸式适配
        RelativeLayout rlToolbar = (RelativeLayout) findViewById(ResourceIds.IdRes.common_toolbar_rl);
        // Same status-bar padding as the detail screen; the cast needs a LinearLayout parent.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            int statusHeight = DisplayUtils.getStatusBarHeight(this);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlToolbar.getLayoutParams();
            params.topMargin = statusHeight;
        }

        listView = (ListView) findViewById(ResourceIds.IdRes.list_local_exception);

        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Must be set before the adapter is attached, because getCount reads it.
        exceptions = loadExceptions();
        listView.setAdapter(new ExceptionAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(LocalExceptionListActivity.this, LocalExceptionDetailActivity.class);
                // Passes fileName, not the shortened display name, because the detail screen
                // rebuilds the path from it.
                intent.putExtra("filename", exceptions.get(position).fileName);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LocalExceptionListActivity.this.finish();
            }
        });
    }


    /**
     * Returns an empty list when the directory is missing or when listFiles returns null, as it
     * does for a non-directory or an I/O error.
     */
    private List<ExceptionItem> loadExceptions() {

        List<ExceptionItem> exceps = new LinkedList<>();
        File logDir = new File(LOG_DIR);
        if (logDir.exists()) {

            File[] files = logDir.listFiles();
            if (files == null) {
                return exceps;
            }
            // 按修改时间倒序排列
            Arrays.sort(files, new Comparator(){
                @Override
                public int compare(Object a, Object b) {
                    return compare((File) a, (File) b);
                }

                public int compare(File a, File b){

                    if (a.lastModified() == b.lastModified()) {
                        return 0;
                    }else if (a.lastModified() > b.lastModified()) {
                        return -1;
                    }else{
                        return 1;
                    }
                }
            });
            for (File file : files) {

                String fileName = file.getName();
                String showName = fileName;
                // Names longer than 25 characters are cut at the last '-':
                // app-crash-report-sample-01.txt (30 chars) shows as app-crash-report-sample. With
                // no '-', lastIndex becomes the length and the whole name is kept.
                if (fileName.length() > 25) {
                    int lastIndex = fileName.lastIndexOf("-");
                    if (lastIndex == -1) {
                        lastIndex = fileName.length();
                    }
                    showName = fileName.substring(0, lastIndex);
                }

                ExceptionItem exceptionItem = new ExceptionItem();
                exceptionItem.name = showName;
                exceptionItem.fileName = fileName;

                exceps.add(exceptionItem);
            }
        }

        return exceps;
    }

    /**
     * Pairs the shortened display name with the real file name.
     */
    private class ExceptionItem {
        public String name;
        public String fileName;
    }

    private class ExceptionAdapter extends BaseAdapter {

        @Override
        public int getCount(){

            return exceptions.size();
        }

        @Override
        public Object getItem(int position){

            return exceptions.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The position doubles as the id because the items have no stable key.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView textView = null;
            // The row's TextView is stored as the view tag, so recycled rows skip findViewById.
            if (convertView == null) {
                // Inflated with a null parent, so the layout params declared on the row root in
                // XML are not applied.
                convertView = inflater.inflate(ResourceIds.LayoutRes2.item_local_exception, null);
                textView = (TextView) convertView.findViewById(ResourceIds.IdRes.text_local_exception_name);
                convertView.setTag(textView);
            } else {
                textView = (TextView) convertView.getTag();
            }

            textView.setText(exceptions.get(position).name);

            return convertView;
        }
    }
}
