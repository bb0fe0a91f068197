package com.huawei.qgbase.util;

import com.huawei.qgbase.log.QGLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/** File helpers for downloaded rpk files and their install folders. */
public final class FileUtils {
    private static final String TAG = "FileUtils";

    private FileUtils() {
    }

    /** Creates the folder (isDir) or the file with its parent folders when it does not exist yet. */
    public static boolean createFileIfNeed(File file, boolean isDir) throws IOException {
        if (file.exists()) {
            return true;
        }
        if (isDir) {
            return file.mkdirs();
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        return file.createNewFile();
    }

    /** A new empty file with a random name and the given extension in dir. */
    public static File createRandomFileInDir(String dir, String extension) throws IOException {
        File file = new File(dir, UUID.randomUUID() + "." + extension);
        createFileIfNeed(file, false);
        return file;
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** True when the file holds exactly size bytes. */
    public static boolean checkRpkSize(File file, long size) {
        return file != null && file.isFile() && file.length() == size;
    }

    /** True when the file's SHA-256, in hex, equals hash (letter case aside). */
    public static boolean checkRpkHash(File file, String hash) {
        if (file == null || hash == null || hash.isEmpty()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString().equalsIgnoreCase(hash);
        } catch (IOException | NoSuchAlgorithmException e) {
            QGLog.e(TAG, "checkRpkHash failed: " + e.getMessage());
            return false;
        }
    }

    /** The canonical path of the folder under dir (dir itself included) that holds fileName, or null. */
    public static String searchFile(String dir, String fileName) {
        if (dir == null) {
            return null;
        }
        File folder = new File(dir);
        File[] files = folder.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().equals(fileName)) {
                try {
                    return folder.getCanonicalPath();
                } catch (IOException e) {
                    return folder.getAbsolutePath();
                }
            }
        }
        for (File file : files) {
            if (file.isDirectory()) {
                String found = searchFile(file.getPath(), fileName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
