package roulette;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import canvas.CanvasSurface;

import com.ixtenix.talkingfriends.view.roulette.view.O7RouletteView;

/**
 * The wheel's surface. Mode 0 (Android 8 and later) draws through a hardware canvas, which holds
 * nothing of the last frame, so every frame redraws the whole background; mode 1 locks a software
 * canvas, only for the given bounds when there are any, and redraws the background there.
 */
public final class RouletteCanvasSurface extends CanvasSurface {
    public final int mode;

    public RouletteCanvasSurface(O7RouletteView view, int mode) {
        super(view);
        this.mode = mode;
    }

    @Override
    public void onStart() {
        canvas = lock(null);
    }

    @Override
    public void onBoundsChanged(Rect bounds) {
        canvas = lock(bounds);
    }

    @Override
    public void onFrameReady(Bitmap background, Rect bounds) {
        Canvas c = (Canvas) canvas;
        if (mode == 0 || bounds == null) {
            c.drawBitmap(background, 0f, 0f, null);
        } else {
            c.drawBitmap(background, bounds, bounds, null);
        }
    }

    private Canvas lock(Rect bounds) {
        SurfaceHolder holder = ((O7RouletteView) view).getHolder();
        Canvas c;
        if (mode == 0) {
            c = holder.lockHardwareCanvas();
        } else if (bounds == null) {
            c = holder.lockCanvas();
        } else {
            c = holder.lockCanvas(new Rect(bounds));
        }
        if (c == null) {
            throw new IllegalStateException("The wheel's surface is not ready");
        }
        return c;
    }
}
