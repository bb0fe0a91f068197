/*
 * Gives the log writer three standalone file steps: zipping one file, deleting a file and closing
 * a stream. Each logs an IOException or a failed delete through LogWrapper.e instead of throwing,
 * so a failed cleanup does not stop the caller.
 */
package com.huawei.qgbase.log.util;

import com.huawei.qgbase.log.wrapper.LogWrapper;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** File helpers of the log writer: zipping a rolled-over log, deleting it, closing streams. */
public final class LogFileUtil {
    private static final String TAG = "LogFileUtil";

    private LogFileUtil() {
    }

    /** Writes the file at src as the only entry of a new zip file at zipPath. */
    public static void createZipFile(String src, String zipPath) {
        File source = new File(src);
        if (!source.isFile()) {
            // A missing path or a folder is skipped silently and no zip is written.
            return;
        }
        // Try-with-resources closes both streams; closing the zip stream finishes the archive. An
        // existing file at zipPath is overwritten.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath));
             FileInputStream in = new FileInputStream(source)) {
            out.putNextEntry(new ZipEntry(source.getName()));
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            out.closeEntry();
        } catch (IOException e) {
            LogWrapper.e(TAG, "createZipFile failed: " + e.getMessage());
        }
    }

    public static void deleteFile(File file) {
        // A null or missing file does nothing; only a delete that fails is logged.
        if (file != null && file.exists() && !file.delete()) {
            LogWrapper.e(TAG, "delete failed: " + file.getName());
        }
    }

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            LogWrapper.e(TAG, "close failed: " + e.getMessage());
        }
    }
}
