package pager;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * The scroller NewsViewPager puts in place of ViewPager's own: every scroll's duration is scaled by
 * scrollDurationFactor.
 */
public class FixedSpeedScroller extends Scroller {
    public double scrollDurationFactor = 1.0;

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
    }
}
