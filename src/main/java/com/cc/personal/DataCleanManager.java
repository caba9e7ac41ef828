package com.cc.personal;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Cache size and cache clearing for the settings screen. Only caches (and paths the caller names)
 * are cleared: the databases keep the signed-in user.
 */
public class DataCleanManager {

    /** Bytes under a file or folder; a missing folder counts 0. */
    public static long getFolderSize(File file) throws Exception {
        if (file == null || !file.exists()) {
            return 0;
        }
        // listFiles gives null for a plain file or an unreadable folder, so that entry counts its
        // own length.
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /** A byte count as text: "512B", "1.50KB", "2.25MB", "1.00GB". */
    public static String getFormatSize(double size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unit = 0;
        // The loop stops at TB, so larger sizes are still shown in TB.
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        // Bytes get no decimals. For example, 1536 becomes 1.5 after one division and is shown as
        // "1.50KB".
        return new BigDecimal(size).setScale(unit == 0 ? 0 : 2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }

    /** Empties the internal and external cache folders and the given folders. */
    public static void cleanApplicationData(Context context, String... filepath) {
        deleteContents(context.getCacheDir());
        // The external cache is only emptied while external storage is mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
        if (filepath != null) {
            for (String path : filepath) {
                deleteContents(new File(path));
            }
        }
    }

    private static void deleteContents(File dir) {
        // A null folder or a plain file is skipped. Children are emptied before their own delete,
        // and the given folder itself is kept.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteContents(child);
            child.delete();
        }
    }
}
