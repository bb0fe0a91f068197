/*
 * Plain OnTouchListener whose kind decides the type of target. Kind 0 treats target as the candle
 * scene and consumes only ACTION_DOWN while that scene is visible, sending code 30 to Main. Other
 * actions return false so the event passes on. Any other kind hands every event to a
 * NewsItemPresenter's gesture detector and always consumes it.
 */
package app.banners;

import android.view.MotionEvent;
import android.view.View;

import app.ads.AdEnums;
import news.media.NewsItemPresenter;

public final class ViewTouchListener implements View.OnTouchListener
{
    public final int kind;
    public final Object target;

    public ViewTouchListener(final Object mOfferStatus, final int kind) {
        this.kind = kind;
        this.target = mOfferStatus;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (this.kind) {
            default: {
                ((NewsItemPresenter)this.target).gestureDetector.onTouchEvent(motionEvent);
                return true;
            }
            case 0: {
                final ZalriRelScene zalriRelScene = (ZalriRelScene)this.target;
                final boolean b;
                // Action 0 is MotionEvent.ACTION_DOWN.
                if (zalriRelScene.visible && motionEvent.getAction() == 0) {
                    AdEnums.dispatchToMain(zalriRelScene.main, 30);
                    b = true;
                }
                else {
                    b = false;
                }
                return b;
            }
        }
    }
}
