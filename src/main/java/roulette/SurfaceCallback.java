package roulette;

import android.view.SurfaceHolder;

import com.ixtenix.talkingfriends.view.roulette.RouletteViewHelper;

/**
 * Follows the wheel's surface for its owner. Kind 1 is the wheel's helper once it hides the wheel:
 * when the surface is gone, the wheel's view is taken out of the game screen. Kind 0 is the
 * wheel's own view (RouletteView), which leaves the drawing to O7RouletteView's callback and
 * needs nothing more.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final Object owner;
    public final int kind;

    public SurfaceCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (kind == 1) {
            holder.removeCallback(this);
            RouletteViewHelper.removeRouletteView((RouletteViewHelper) owner);
        }
    }
}
