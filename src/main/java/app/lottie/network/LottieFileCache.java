package app.lottie.network;

import android.support.v4.media.h;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Disk cache for downloaded animation files, kept in {@code lottie_network_cache}
 * inside the app's cache directory.
 */
public final class LottieFileCache {

    public final androidx.work.impl.b_2 context;

    public LottieFileCache(androidx.work.impl.b_2 context) {
        this.context = context;
    }

    /**
     * Builds the cache file name for a URL and file type.
     *
     * @return {@code lottie_cache_} followed by the cleaned URL (or its MD5 hex digest when too
     * long) and the type's extension, prefixed with {@code .temp} for temporary files
     */
    public static String buildFileName(String url, CacheFileType type, boolean temporaryFile) {
        // For temporary files ".temp" goes before the extension, so the name still ends in the
        // type's own extension.
        String extension = type.extension;
        if (temporaryFile) {
            extension = ".temp" + extension;
        }

        // Strip non-word characters
        url = url.replaceAll("\\W+", "");

        // This caps the URL part plus the extension at 242 characters. For example, a 5-character
        // extension leaves 237 characters for the URL.
        int maxUrlLength = 242 - extension.length();
        if (url.length() > maxUrlLength) {
            // Too long: use the MD5 hex digest instead
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // Only ASCII characters remain after stripping, so the platform default charset
                // produces the same bytes everywhere.
                byte[] hash = digest.digest(url.getBytes());
                StringBuilder sb = new StringBuilder();
                for (byte b : hash) {
                    // "%02x" keeps leading zeros and prints negative bytes as two unsigned digits.
                    // The 16 MD5 bytes therefore always give 32 hex characters.
                    sb.append(String.format("%02x", b));
                }
                url = sb.toString();
            } catch (NoSuchAlgorithmException e) {
                // Fall back to truncating
                url = url.substring(0, maxUrlLength);
            }
        }
        return h.n("lottie_cache_", url, extension);
    }

    /**
     * Scan cache directory for a previously written entry under any format.
     *
     * @param url resource identifier used as cache key
     * @return cached {@link File} or {@code null} if none found
     */
    public File findCachedFile(String url) {
        // The lookup order is JSON, then ZIP, then GZIP, and the first existing file wins.
        // Temporary names are never matched, so files from writeToCache are not found here.
        File file = new File(getCacheDirectory(), buildFileName(url, CacheFileType.JSON, false));
        if (file.exists()) {
            return file;
        }
        file = new File(getCacheDirectory(), buildFileName(url, CacheFileType.ZIP, false));
        if (file.exists()) {
            return file;
        }

        file = new File(getCacheDirectory(), buildFileName(url, CacheFileType.GZIP, false));
        if (file.exists()) {
            return file;
        }

        return null;
    }

    /**
     * Copies the stream into a temporary cache file and closes the stream.
     *
     * @param stream source data
     * @return the written file
     * @throws IOException if reading or writing fails
     */
    public File writeToCache(String url, InputStream stream, CacheFileType type) throws IOException {
        // The temporary name is used, so findCachedFile does not see this file.
        File file = new File(
            getCacheDirectory(),
            buildFileName(url, type, true)
        );

        try {
            // An existing temporary file for the same URL and type is overwritten.
            OutputStream output = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = stream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
                output.flush();
            } finally {
                output.close();
            }
        } finally {
            // The input stream is closed even when opening or writing the output fails.
            stream.close();
        }
        return file;
    }

    /** Returns the {@code lottie_network_cache} directory, creating it if needed. */
    public File getCacheDirectory() {
        // This runs on every lookup and write, so the directory is recreated if it has been
        // removed since.
        File cacheDirectory = new File(context.a.getCacheDir(), "lottie_network_cache");
        if (cacheDirectory.isFile()) {
            // A plain file occupies the path; remove it
            cacheDirectory.delete();
        }
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        return cacheDirectory;
    }
}
