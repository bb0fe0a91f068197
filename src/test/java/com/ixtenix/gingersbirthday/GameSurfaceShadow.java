package com.ixtenix.gingersbirthday;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.ImageReader;
import android.os.Handler;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.VideoView;

import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPixelCopy;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The game surface as Android gives it: Robolectric's SurfaceView holder has no Surface (getSurface() is null)
 * and no canvas (lockCanvas() is null), while a device's holder has both. This holder keeps a valid Surface and,
 * as a device's, locks a canvas over the surface's buffer (the view's size), one locker at a time: the game's
 * animation threads draw into it, and unlockCanvasAndPost posts the buffer as the surface's shown frame.
 * Under Robolectric's legacy graphics a Bitmap holds no pixels and refuses the game's RGB_565 frames
 * (copyPixelsFromBuffer throws on the drawing thread, which ended the test JVM): there lockCanvas stays null,
 * as before; a test that has the game draw runs with {@code @GraphicsMode(NATIVE)}.
 */
@Implements(SurfaceView.class)
public class GameSurfaceShadow extends ShadowSurfaceView {
    private Holder holder;

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        if (holder == null) holder = new Holder(realView);
        return holder;
    }

    /** The frame the surface last posted (a copy), or null before the first. */
    public static Bitmap postedFrame(SurfaceView view) {
        Holder holder = ((GameSurfaceShadow) Shadow.extract(view)).holder;
        return holder == null ? null : holder.posted();
    }

    public static class Holder extends FakeSurfaceHolder {
        private final Surface surface = drawsPixels()
                // Under native graphics a SurfaceTexture's Surface has no native object (isValid() is false): an
                // ImageReader's has.
                ? ImageReader.newInstance(1, 1, PixelFormat.RGBA_8888, 1).getSurface()
                : new Surface(new SurfaceTexture(0));
        private final android.view.View view;
        /** Held from lockCanvas to unlockCanvasAndPost, as SurfaceView's own surface lock. */
        private final ReentrantLock surfaceLock = new ReentrantLock();
        private Bitmap buffer;
        private Canvas canvas;
        private Bitmap shown;

        Holder(android.view.View view) {
            this.view = view;
        }

        @Override
        public Surface getSurface() {
            return surface;
        }

        @Override
        public Canvas lockCanvas() {
            return lockCanvas(null);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            if (!drawsPixels()) return null;
            surfaceLock.lock();
            int width = view.getWidth();
            int height = view.getHeight();
            // No buffer before the view has a size, as a device's surface before its first layout.
            if (!surface.isValid() || width <= 0 || height <= 0) {
                surfaceLock.unlock();
                return null;
            }
            if (buffer == null || buffer.getWidth() != width || buffer.getHeight() != height) {
                buffer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                canvas = new Canvas(buffer);
            }
            return canvas;
        }

        @Override
        public void unlockCanvasAndPost(Canvas locked) {
            if (locked != canvas || !surfaceLock.isHeldByCurrentThread()) {
                throw new IllegalStateException("Surface was not locked");
            }
            try {
                synchronized (this) {
                    shown = buffer.copy(Bitmap.Config.ARGB_8888, false);
                }
            } finally {
                surfaceLock.unlock();
            }
        }

        private static boolean drawsPixels() {
            return ConfigurationRegistry.get(GraphicsMode.Mode.class) == GraphicsMode.Mode.NATIVE;
        }

        synchronized Bitmap posted() {
            return shown == null ? null : shown.copy(Bitmap.Config.ARGB_8888, false);
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, view.getWidth(), view.getHeight());
        }
    }

    /**
     * VideoView is a SurfaceView: SurfaceView's own calls on it (getHolder, from VideoView's constructor) reach this
     * shadow's methods, which Robolectric's ShadowVideoView, not a GameSurfaceShadow, can't take (ClassCastException).
     * A VideoView gets the game surface's shadow; its own methods run the framework's code.
     */
    @Implements(VideoView.class)
    public static class Video extends GameSurfaceShadow {
    }

    /**
     * PixelCopy of a SurfaceView copies its surface's shown frame, scaled to the destination bitmap, as on a
     * device (Robolectric's draws the view itself, where a SurfaceView shows nothing); ERROR_SOURCE_NO_DATA
     * before the surface posted a frame.
     */
    @Implements(PixelCopy.class)
    public static class SurfaceCopy extends ShadowPixelCopy {
        @Implementation
        protected static void request(SurfaceView source, Bitmap dest, PixelCopy.OnPixelCopyFinishedListener listener,
                Handler handler) {
            request(source, null, dest, listener, handler);
        }

        @Implementation
        protected static void request(SurfaceView source, Rect srcRect, Bitmap dest,
                PixelCopy.OnPixelCopyFinishedListener listener, Handler handler) {
            Bitmap frame = postedFrame(source);
            int result = PixelCopy.ERROR_SOURCE_NO_DATA;
            if (frame != null) {
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
                new Canvas(dest).drawBitmap(frame, srcRect, new Rect(0, 0, dest.getWidth(), dest.getHeight()), paint);
                result = PixelCopy.SUCCESS;
            }
            int copyResult = result;
            handler.post(() -> listener.onPixelCopyFinished(copyResult));
        }
    }
}
