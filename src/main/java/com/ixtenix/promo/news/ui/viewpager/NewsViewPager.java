/*
 * A ViewPager whose user swipes stay blocked until enabled and whose page scroll speed can be
 * scaled. The constructor swaps the pager's internal scroller for a FixedSpeedScroller through
 * reflection; setScrollDurationFactor then adjusts that scroller, and the swipe flag gates both
 * touch handlers.
 */
package com.ixtenix.promo.news.ui.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import pager.FixedSpeedScroller;

import java.lang.reflect.Field;

/**
 * NewsViewPager contains ViewPager and methods for scrolling
 */
public class NewsViewPager extends ViewPager {
    /**
     * False by default, so a new pager ignores swipes until setViewPagerSwipable(true).
     */
    public boolean swipeEnabled;
    /**
     * Null until postInitViewPager succeeds; setScrollDurationFactor needs it set.
     */
    public FixedSpeedScroller scroller = null;

    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        postInitViewPager();
    }

    /**
     * Replaces the pager's scroller via reflection
     */
    private void postInitViewPager() {
        try {
            Class<?> viewpager = ViewPager.class;
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // The static interpolator is read with get(null) and reused, so only the scroll
            // duration differs from the stock pager.
            Field interpolator = viewpager.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            this.scroller = new FixedSpeedScroller(getContext(), (Interpolator) interpolator.get(null));
            this.scroller.scrollDurationFactor = 1.0;
            scroller.set(this, this.scroller);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // With swiping off, super is never called, so the pager neither intercepts nor drags and
        // touches pass on to its children.
        return this.swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        return this.swipeEnabled && super.onTouchEvent(event);
    }

    public void setScrollDurationFactor(double scrollFactor) {
        scroller.scrollDurationFactor = scrollFactor;
    }

    /**
     * Enable viewPager to do scrolling
     * @param swipeEnabled true or false
     */
    public void setViewPagerSwipable(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
