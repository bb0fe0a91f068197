package promo;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on an overlay's root, it takes every touch, so touches on the overlay never reach the game
 * below it. It holds nothing but kind, which tells the overlays apart (0: the wardrobe header's price line,
 * 4: the sharing list).
 */
public final class PromoTouchListener implements View.OnTouchListener {
    public final int kind;

    public PromoTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
