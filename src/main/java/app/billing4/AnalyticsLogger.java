/*
 * Provides static Android helpers: a main-thread check and poster, empty trace hooks, an MD5 hex
 * hash, private-file writes, a URL image cache, asset lookups, storage and network checks, and
 * drawable and bitmap conversions. The image cache ties download and loadImage together, because
 * both map a URL to cacheDir/images/<hash of the URL>. An image is read back only after download
 * has renamed its finished file into place. Asset lookups prefer a file under the given unpacked
 * folder and fall back to the bundled assets. The only shared state is the main-thread Handler.
 */
package app.billing4;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's static helpers: thread checks and trace points, hashes, private files, downloaded
 * images, assets, drawables and bitmaps, storage and network state.
 */
public final class AnalyticsLogger {
    /**
     * Bound to the main looper when the class loads, so post can hand tasks to the main thread
     * from any thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Static helpers only, so there are no instances.
     */
    private AnalyticsLogger() {
    }

    /** Scene and state changes run on the main thread only. */
    public static void checkThread() {
        // A thread with no looper gets null from myLooper, so it fails this check too.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Must be called on the main thread");
        }
    }

    /** True while the engine task's thread is started and not yet finished. */
    public static boolean isRunning(Thread task) {
        // Both a null task and a thread that was never started give false.
        return task != null && task.isAlive();
    }

    // Trace points of the engine: this build logs nothing at them.
    public static void check() {
    }

    public static void prepare() {
    }

    public static void flush() {
    }

    public static void log() {
    }

    public static void record() {
    }

    public static void ensureInitialized() {
    }

    public static String getCheckMessage() {
        return "Check failed.";
    }

    /**
     * The task is queued, not run inline, even when the caller is already on the main thread.
     */
    public static void post(Runnable task) {
        mainHandler.post(task);
    }

    /** The MD5 digest of the text's UTF-8 bytes, in lower-case hex. */
    public static String hash(String text) {
        try {
            // MD5 gives 16 bytes, so the result is always 32 hex characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask turns the signed byte into 0 to 255, so byte -1 is written as ff.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked, so callers need no throws clause for the algorithm lookup.
            throw new IllegalStateException(e);
        }
    }

    /** Writes the value to the app's private file of that name, replacing it. */
    public static void writeString(Context context, String name, String value) throws IOException {
        // MODE_PRIVATE replaces any earlier content, and try-with-resources closes the stream even
        // when the write throws.
        try (OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            out.write(value.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void saveString(Context context, String name, String value) throws IOException {
        writeString(context, name, value);
    }

    private static File imageFile(Context context, URL url) {
        // The same URL always maps to the same file, which is how loadImage finds what download
        // stored.
        return new File(new File(context.getCacheDir(), "images"), hash(url.toString()));
    }

    /** The image downloaded earlier from the URL, or null when it is not on the device. */
    public static Bitmap loadImage(Context context, URL url) {
        File file = imageFile(context, url);
        // A file that BitmapFactory can't decode also yields null.
        return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }

    public static Bitmap loadBitmap(Context context, URL url) {
        return loadImage(context, url);
    }

    /** Downloads the URL into the image cache; returns the file, or null when the download fails. */
    public static File download(Context context, URL url) {
        File file = imageFile(context, url);
        // Bytes go to a .part file first, so the final name only ever holds a complete download.
        File part = new File(file.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            // The mkdirs result is ignored; if the folder is missing, opening the .part stream
            // throws an IOException, which is handled below.
            file.getParentFile().mkdirs();
            connection = (HttpURLConnection) url.openConnection();
            // Integer division keeps only 2xx: 200 and 299 pass, while 304 gives 3 and 404 gives
            // 4, and both return null without touching an existing file.
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            // The file is returned only when the rename succeeds; a failed rename gives null.
            return part.renameTo(file) ? file : null;
        } catch (IOException e) {
            // On any I/O failure, including a failed connect or read, the partial file is removed.
            part.delete();
            return null;
        } finally {
            // The connection is released on every path, including the early null return.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public static File downloadImage(Context context, URL url) {
        return download(context, url);
    }

    /** Files of the unpacked assets folder when it holds the path, else the bundled assets. */
    public static String[] listAssets(File assetsDir, AssetManager assets, String path, FilenameFilter filter) throws IOException {
        File dir = new File(assetsDir, path);
        // An unpacked folder for the path wins over the bundled assets, and then the filter is
        // applied by File.list.
        if (dir.isDirectory()) {
            String[] names = dir.list(filter);
            // list returns null on an I/O error, and that becomes an empty array.
            return names != null ? names : new String[0];
        }
        String[] names = assets.list(path);
        List<String> accepted = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                // A null filter accepts every name; the filter is given the disk folder even
                // though these names come from the bundled assets.
                if (filter == null || filter.accept(dir, name)) {
                    accepted.add(name);
                }
            }
        }
        return accepted.toArray(new String[0]);
    }

    public static InputStream openAsset(File assetsDir, AssetManager assets, String path) throws IOException {
        File file = new File(assetsDir, path);
        // A loose file of the same path overrides the bundled asset; the caller must close the
        // returned stream.
        return file.isFile() ? new FileInputStream(file) : assets.open(path);
    }

    public static boolean isStorageAvailable(Context context) {
        // Only the mounted state is checked; context is not read.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Saving to the shared gallery needs the write permission only before Android 10. */
    public static boolean hasStoragePermission(Context context) {
        // API level 29 is Android 10.
        return Build.VERSION.SDK_INT >= 29
                || context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give false.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** The drawable drawn at its own size, or its bitmap when it already is one. */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Rect bounds = getBounds(drawable);
        // Drawables without an intrinsic size report -1, so Math.max turns such a side into 1 and
        // the bitmap becomes 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, bounds.width()), Math.max(1, bounds.height()), Bitmap.Config.ARGB_8888);
        // The bounds are saved and restored, so drawing here leaves the drawable's bounds
        // unchanged for its other users.
        Rect old = drawable.copyBounds();
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(old);
        return bitmap;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    /** The drawable's own size at the origin. */
    public static Rect getBounds(Drawable drawable) {
        return new Rect(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    public static Rect drawableBounds(Drawable drawable) {
        return getBounds(drawable);
    }

    /** The matrix that draws src into dst the way an ImageView with that scale type would. */
    public static Matrix createScaleMatrix(Bitmap src, Bitmap dst, ImageView.ScaleType scaleType) {
        Matrix matrix = new Matrix();
        float sw = src.getWidth();
        float sh = src.getHeight();
        float dw = dst.getWidth();
        float dh = dst.getHeight();
        RectF from = new RectF(0, 0, sw, sh);
        RectF to = new RectF(0, 0, dw, dh);
        // Example with src 100x50 and dst 200x200: CENTER translates by (50, 75); CENTER_CROP
        // scales by max(2, 4) = 4 to 400x200 and translates by (-100, 0); CENTER_INSIDE scales by
        // min(1, 2) = 1 and translates by (50, 75).
        switch (scaleType) {
            case CENTER:
                matrix.setTranslate(Math.round((dw - sw) * 0.5f), Math.round((dh - sh) * 0.5f));
                break;
            case CENTER_CROP: {
                float scale = Math.max(dw / sw, dh / sh);
                matrix.setScale(scale, scale);
                matrix.postTranslate((dw - sw * scale) * 0.5f, (dh - sh * scale) * 0.5f);
                break;
            }
            case CENTER_INSIDE: {
                // The cap at 1 means the image is shrunk to fit but never enlarged.
                float scale = Math.min(1f, Math.min(dw / sw, dh / sh));
                matrix.setScale(scale, scale);
                matrix.postTranslate((dw - sw * scale) * 0.5f, (dh - sh * scale) * 0.5f);
                break;
            }
            case FIT_XY:
                // FILL stretches each axis on its own; START, END and CENTER keep the aspect ratio
                // and align the image to that edge or to the middle.
                matrix.setRectToRect(from, to, Matrix.ScaleToFit.FILL);
                break;
            case FIT_START:
                matrix.setRectToRect(from, to, Matrix.ScaleToFit.START);
                break;
            case FIT_END:
                matrix.setRectToRect(from, to, Matrix.ScaleToFit.END);
                break;
            case FIT_CENTER:
                matrix.setRectToRect(from, to, Matrix.ScaleToFit.CENTER);
                break;
            default:
                // MATRIX, and any other type not listed, leaves the identity matrix.
                break;
        }
        return matrix;
    }
}
