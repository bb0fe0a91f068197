package canvas;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The surface the daily wheel draws its frames on. A frame begins with onStart (the whole
 * surface) or onBoundsChanged (only the given bounds), which lock {@link #canvas}; onFrameReady
 * puts the background under it; the view then draws the wheel on the canvas and posts it.
 * Locking fails with IllegalStateException while the surface is not there.
 */
public abstract class CanvasSurface {
    /** The locked canvas of the frame being drawn. */
    public Object canvas;
    /** The view whose surface this is. */
    public final Object view;

    protected CanvasSurface(Object view) {
        this.view = view;
    }

    public abstract void onStart();

    public abstract void onBoundsChanged(Rect bounds);

    public abstract void onFrameReady(Bitmap background, Rect bounds);
}
