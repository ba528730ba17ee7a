/*
 * Saves one crash as a text log: a header with the time, app version, device and Android release,
 * followed by the stack trace. Each call writes a new file named after the crash time. If the
 * folder cannot be made it returns, and an IOException while opening the file is only printed.
 */
package com.norlazo.online.corlib.exception.report;

import android.content.Context;
import android.os.Build;

import com.norlazo.online.baselib.config.StoragePaths;
import com.norlazo.online.baselib.utils.CommonUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes a crash log to StoragePaths.crashDir, where the local exception list shows it. The file
 * is named crash-yyyy-MM-dd-HH-mm-ss-millis.log, which the list shortens to the part before the
 * last "-".
 */
public class CrashReporter {

    /**
     * Used only through its static method.
     */
    private CrashReporter() {
    }

    public static void report(Context context, Throwable ex) {
        Date now = new Date();
        File dir = new File(StoragePaths.crashDir);
        // Returns without a log when the folder is missing and cannot be created.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return;
        }
        String stamp = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA).format(now);
        // The epoch milliseconds keep crashes in the same second in separate files.
        File file = new File(dir, "crash-" + stamp + "-" + now.getTime() + ".log");
        PrintWriter writer = null;
        try {
            writer = new PrintWriter(new FileWriter(file));
            writer.println("time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
            writer.println("version: " + CommonUtils.getVersionName(context));
            writer.println("device: " + Build.MANUFACTURER + " " + Build.MODEL);
            writer.println("android: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
            writer.println();
            // PrintWriter does not throw on write errors, so only opening the file can reach the
            // catch.
            ex.printStackTrace(writer);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                // Closing flushes the buffered text into the file.
                writer.close();
            }
        }
    }
}
