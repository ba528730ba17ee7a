/*
 * Saves one Java-serialized object to a file and reads it back, with helpers that test whether a
 * path exists and create a file with its missing parent directories. writeToFile calls ensureFile
 * before it overwrites the file. readFromFile returns null for a missing path or a directory and
 * lets I/O and class errors propagate. writeToFile logs its failures and returns false instead.
 */
package cn.jpush.android.util;

import android.text.TextUtils;

import cn.jpush.android.helper.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ObjectFileUtils {
    public static Object readFromFile(File file) throws IOException, ClassNotFoundException {
        if (file == null || !file.exists() || file.isDirectory()) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream in = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            return in.readObject();
        } finally {
            // fis is closed on its own because in stays null if the ObjectInputStream constructor
            // throws.
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(fis);
        }
    }

    public static boolean writeToFile(File file, Object obj) {
        if (file == null || file.isDirectory()) {
            Logger.log("FileUtils", "file should not be null or a directory");
            return false;
        }

        ObjectOutputStream out = null;
        try {
            ensureFile(file);
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(obj);
            return true;
        } catch (Throwable e) {
            Logger.log("FileUtils", "save to file exception:" + e + " path = " + file.getAbsolutePath());
            return false;
        } finally {
            IoUtils.closeQuietly(out);
        }
    }
    
    public static boolean fileExists(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            boolean ret = false;
            try {
                File file = new File(filePath);
                ret = file.exists();
            } catch (Throwable e) {
                Logger.log("FileUtils", "FileUtils e:" + e);
            }
            return ret;
        }
    }
    
    public static void ensureFile(File file) {
        if (file == null || file.exists()) {
            return;
        }

        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }

        try {
            // A failure here is ignored, so a file that cannot be created shows up when
            // writeToFile opens its stream.
            file.createNewFile();
        } catch (Throwable e) {}
    }
}
