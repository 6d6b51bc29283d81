package cn.ixtelix.neoclubmobile.util.app;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Measures and empties the app's cache directories, which hold the image loader's disk cache and
 * the temporary photos written by PhotoUtils. The directories themselves are kept.
 */
public class CacheUtils {

    private static final long KB = 1024;
    private static final long MB = KB * 1024;
    private static final long GB = MB * 1024;

    /**
     * Returns true only when every file under the cache directories was deleted.
     */
    public static boolean clear(Context context) {
        boolean success = true;
        for (File dir : getCacheDirs(context)) {
            File[] children = dir.listFiles();
            if (children == null) {
                continue;
            }
            for (File child : children) {
                success &= delete(child);
            }
        }
        return success;
    }

    /**
     * The total size of the cache directories, e.g. "512KB" or "2.5MB". Empty when nothing is
     * cached.
     */
    public static String getSize(Context context) {
        long size = 0;
        for (File dir : getCacheDirs(context)) {
            size += sizeOf(dir);
        }
        if (size <= 0) {
            return "";
        } else if (size < KB) {
            return size + "B";
        } else if (size < MB) {
            return String.format(Locale.US, "%.1fKB", (double) size / KB);
        } else if (size < GB) {
            return String.format(Locale.US, "%.1fMB", (double) size / MB);
        } else {
            return String.format(Locale.US, "%.1fGB", (double) size / GB);
        }
    }

    private static List<File> getCacheDirs(Context context) {
        List<File> dirs = new ArrayList<>();
        dirs.add(context.getCacheDir());
        // Null when external storage is not available.
        File externalCacheDir = context.getExternalCacheDir();
        if (externalCacheDir != null) {
            dirs.add(externalCacheDir);
        }
        return dirs;
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static boolean delete(File file) {
        boolean success = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                success &= delete(child);
            }
        }
        return file.delete() && success;
    }
}
