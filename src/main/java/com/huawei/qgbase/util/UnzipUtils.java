/*
 * Extracts every entry of a zip archive under a destination folder, checking where each entry
 * would land before writing it, and returns the folder's canonical path or null. Each file entry
 * gets its parent folders created first, so archives with no directory entries still unpack.
 */
package com.huawei.qgbase.util;

import com.huawei.qgbase.log.QGLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Unpacks an rpk (a zip) into a folder. */
public final class UnzipUtils {
    private static final String TAG = "UnzipUtils";

    private UnzipUtils() {
    }

    /**
     * Unpacks rpk into destDir and returns destDir's canonical path, or null on any failure. An entry
     * whose path would leave destDir fails the whole unpack.
     */
    public static String doUnzip(File rpk, String destDir) {
        try (ZipFile zip = new ZipFile(rpk)) {
            // Canonicalising the folder first lets the prefix check below compare resolved paths
            // on both sides, after links and ".." are resolved.
            File dest = new File(destDir).getCanonicalFile();
            if (!dest.exists() && !dest.mkdirs()) {
                return null;
            }
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(dest, entry.getName()).getCanonicalFile();
                // The trailing separator matters. With dest /data/out, an entry that resolves to
                // /data/out2/a.js would pass a bare prefix test but fails this one, and "../x"
                // resolves to /data/x and fails too.
                if (!target.getPath().startsWith(dest.getPath() + File.separator)) {
                    QGLog.e(TAG, "entry outside the target folder: " + entry.getName());
                    // Files extracted from earlier entries are left on disk when this returns.
                    return null;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // Each entry's streams close before the next entry starts, and an existing file at
                // target is overwritten.
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) > 0) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            return dest.getPath();
        } catch (IOException e) {
            QGLog.e(TAG, "doUnzip failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Delegates to FileUtils.deleteFile and returns whatever it reports.
     */
    public static boolean deleteFile(File file) {
        return FileUtils.deleteFile(file);
    }
}
