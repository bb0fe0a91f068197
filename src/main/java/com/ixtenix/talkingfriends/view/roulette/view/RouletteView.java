/*
 * Holds the wheel surface and its overlay images in one layout, and serves as both the start and
 * stop listener of the wheel. onFinishInflate finds the child views and adds a SurfaceCallback to
 * the wheel's holder. When the wheel selects a slice, onSliceSelected sends ROULETTE_STOPPED with
 * that slice to stateManager and runs a shine animation, whose listener carries the slice onward.
 * An empty slice skips the animation and goes straight to its end handler.
 */
package com.ixtenix.talkingfriends.view.roulette.view;

import app.animation.DispatchRunnable;
import roulette.OnSpinStartedListener;
import roulette.OnSpinStoppedListener;
import roulette.SliceAnimationListener;
import roulette.SurfaceCallback;
import app.roulette.view.BaseSliceView;
import ui.state.StateMachine;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.R;
import com.ixtenix.talkingfriends.view.roulette.RouletteAction;
import com.ixtenix.talkingfriends.view.roulette.RouletteConfig;
import com.ixtenix.talkingfriends.view.roulette.popup.PopupLoseView;
import com.ixtenix.talkingfriends.view.roulette.popup.PopupWinView;
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteSliceEmpty;

public class RouletteView extends RelativeLayout implements OnSpinStartedListener, OnSpinStoppedListener
{
    public O7RouletteView o7Roulette;
    public ImageView rouletteMiddleShineImage;
    public ImageView rouletteLayerBottomImage;
    public ImageView rouletteLayerTopImage;
    public ImageView rouletteLayerMiddleImage;
    public ViewGroup rouletteViewSlicesContainer;
    public StateMachine stateManager;
    public PopupLoseView losePopupView;
    public PopupWinView winPopupView;
    public MediaPlayer mediaPlayer;
    public RouletteConfig config;
    public boolean stopped;

    public RouletteView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
    }

    @Override
    public final void onSliceSelected(BaseSliceView slice)
    {
        // Once this view is stopped, selections are ignored. O7RouletteView.startSpin also reads
        // this flag before disabling the wheel.
        if (stopped)
        {
            return;
        }

        this.stateManager.fireWithData(RouletteAction.ROULETTE_STOPPED, slice);

        Animation shineAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_roulette_shine);
        SliceAnimationListener sliceAnimationListener = new SliceAnimationListener(this, slice);
        shineAnimation.setAnimationListener(sliceAnimationListener);
        // An empty slice gets no shine. The end handler runs at once, so both kinds of slice take
        // the same SliceAnimationListener path.
        if (slice instanceof RouletteSliceEmpty)
        {
            sliceAnimationListener.onAnimationEnd(shineAnimation);
        }
        else
        {
            rouletteMiddleShineImage.setAnimation(shineAnimation);
            rouletteMiddleShineImage.setVisibility(VISIBLE);
            // Posts a DispatchRunnable with code 17 on the main handler, timed for half the
            // configured shine duration.
            GingersBirthdayApplication.instance.mainHandler.postDelayed(new DispatchRunnable(this, 17), getResources().getInteger(R.integer.animation_duration_roulette_shine)/ 2);
        }
    }

    @Override
    public final void onFinishInflate()
    {
        super.onFinishInflate();

        this.rouletteViewSlicesContainer = (ViewGroup) findViewById(R.id.rouletteViewSlicesContainer);
        this.rouletteLayerBottomImage = (ImageView) findViewById(R.id.rouletteLayerBottomImage);
        this.rouletteMiddleShineImage = (ImageView) findViewById(R.id.rouletteMiddleShineImage);
        this.rouletteLayerTopImage = (ImageView) findViewById(R.id.rouletteLayerTopImage);
        this.o7Roulette = (O7RouletteView) findViewById(R.id.o7Roulette);
        // This callback is added next to the one O7RouletteView registers on itself in its
        // constructor, so the holder reports to both.
        this.o7Roulette.getHolder().addCallback(new SurfaceCallback(this, 0));

        // The bottom and top layer images stay visible only in the layout editor. At run time they
        // are hidden.
        if (!isInEditMode())
        {
            rouletteLayerBottomImage.setVisibility(GONE);
            rouletteLayerTopImage.setVisibility(GONE);
        }
    }

    public void setRouletteMiddleShineImage(ImageView rouletteMiddleShineImage)
    {
        this.rouletteMiddleShineImage = rouletteMiddleShineImage;
    }

    public ImageView getRouletteLayerTopImage()
    {
        return this.rouletteLayerTopImage;
    }

    public ImageView getRouletteMiddleShineImage()
    {
        return this.rouletteMiddleShineImage;
    }

    public ViewGroup getRouletteViewSlicesContainer()
    {
        return rouletteViewSlicesContainer;
    }

    public StateMachine getStateManager()
    {
        return stateManager;
    }

    public O7RouletteView getO7Roulette()
    {
        return o7Roulette;
    }

    /**
     * Set to true by O7RouletteView.startSpin when a spin begins while this view is not stopped.
     * No code in this class reads it.
     */
    public boolean spinStarted = false;
}
