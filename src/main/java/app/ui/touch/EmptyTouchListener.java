package app.ui.touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes every touch on its view and does nothing with it, so the touch does not fall through to
 * what lies below (0: the wardrobe header's price line). It holds nothing but kind.
 */
public final class EmptyTouchListener implements View.OnTouchListener {
    public final int kind;

    public EmptyTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
