package app.jobs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import app.ads10.GameActivityBase;
import app.animation3.FrameDecoder;
import app.clip.AudioRecordThread;
import app.clip.FrameRenderer;
import app.clip.TaskSnapshot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One frame of the clip export, run on the renderer's executor: draws a snapshot's base frame and
 * then its overlays into a bitmap of the design size, the way the screen renderer places them, and
 * hands it to the renderer's video encoder.
 */
public final class ReadJob implements Runnable {
    public final AudioRecordThread thread;
    public final TaskSnapshot snapshot;
    public final int layer;

    public ReadJob(AudioRecordThread thread, TaskSnapshot snapshot, int layer) {
        this.thread = thread;
        this.snapshot = snapshot;
        this.layer = layer;
    }

    @Override
    public final void run() {
        FrameRenderer renderer = (FrameRenderer) this.thread.target;
        GameActivityBase app = GingersBirthdayApplication.appContext;
        Bitmap frame = Bitmap.createBitmap((int) app.designWidth, (int) app.designHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        List<FrameDecoder> layers = new ArrayList<>();
        if (this.snapshot.first != null) {
            layers.add(this.snapshot.first);
        }
        if (this.snapshot.items != null) {
            layers.addAll(this.snapshot.items);
        }
        // The base matrix comes from the first decoded bitmap and scales it to the design size;
        // overlays are placed on it by their offsets and scales.
        Matrix base = null;
        for (FrameDecoder decoder : layers) {
            Bitmap bitmap;
            try {
                bitmap = decoder.decode(GingersBirthdayApplication.instance, false);
            } catch (IOException e) {
                continue;
            }
            if (bitmap == null) {
                continue;
            }
            if (base == null) {
                base = renderer.createScaleMatrix(bitmap.getWidth(), bitmap.getHeight());
            }
            Matrix matrix = new Matrix(base);
            matrix.preTranslate(decoder.repeatCount, decoder.tag);
            matrix.preScale(decoder.scaleX, decoder.scaleX);
            matrix.postScale(decoder.scaleY, decoder.scaleY);
            if (decoder.subLayer != 0) {
                float scale = app.imageDisplayHeight / decoder.subLayer;
                matrix.preScale(scale, scale);
            }
            canvas.drawBitmap(bitmap, matrix, renderer.paint);
            bitmap.recycle();
        }
        renderer.frameCache.enqueueBitmap(frame);
    }
}
