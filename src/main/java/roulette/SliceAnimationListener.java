package roulette;

import android.view.View;
import android.view.animation.Animation;

import app.roulette.view.BaseSliceView;

import com.ixtenix.talkingfriends.view.roulette.RouletteAction;
import com.ixtenix.talkingfriends.view.roulette.view.RouletteView;

/**
 * Ends the shine over the slice the wheel stopped on (or stands in for it when an empty slice has
 * none): the shine image goes, and the wheel's state shows the win or lose popup for the slice.
 */
public final class SliceAnimationListener implements Animation.AnimationListener {
    public final RouletteView rouletteView;
    public final BaseSliceView slice;

    public SliceAnimationListener(RouletteView rouletteView, BaseSliceView slice) {
        this.rouletteView = rouletteView;
        this.slice = slice;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        rouletteView.rouletteMiddleShineImage.setVisibility(View.GONE);
        rouletteView.stateManager.fireWithData(RouletteAction.SHOW_POPUP, slice);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
