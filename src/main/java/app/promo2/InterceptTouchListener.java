package app.promo2;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the news overlay's touch blocker while a pipeline's news shows (kind: 2 manual news, 0
 * auto news, 1 cross promo): it takes every touch, so none reaches the game underneath.
 */
public final class InterceptTouchListener implements View.OnTouchListener {
    public final int kind;

    public InterceptTouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
