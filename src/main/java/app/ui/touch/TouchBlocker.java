package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * The touch listener of a container that holds a panel over the game: it consumes every touch that
 * reaches the container, so none passes through to the game under the panel. kind names the panel
 * (1: the options sheet).
 */
public final class TouchBlocker implements View.OnTouchListener {
    public final int kind;

    public TouchBlocker(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
