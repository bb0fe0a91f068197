package app.anim;

import android.view.animation.Animation;

import app.popup.BasePopupView;

/**
 * Listens to a popup's show animation (kind 2); the popup is already visible when it starts, so the
 * animation's events need no follow-up.
 */
public final class ShowAnimationListener implements Animation.AnimationListener {
    public final BasePopupView popup;
    public final int kind;

    public ShowAnimationListener(BasePopupView popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
