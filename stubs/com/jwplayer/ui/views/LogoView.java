// Stand-in for JW Player's LogoView, which no registry serves: the logo (watermark) group of the
// player's controls, shown and hidden as ControlsGroupView does. JW lays it out as a ConstraintLayout
// holding the logo image b, which its observer (app.ui.bind.LogoViewObserver) places in a corner.
package com.jwplayer.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import player.controls.ControlsListener;
import state.ControlsState;

import ads.viewmodel.AdAvailabilityViewModel;

public class LogoView extends ConstraintLayout implements ControlsListener {
    /** Read by the decompiled observers before touching the view (JW's class init); no meaning. */
    public static int f;

    public AdAvailabilityViewModel c; // The logo's view model (the LOGO_VIEW component of the controls registry).
    /** The logo image. */
    public final ImageView b;
    /** The image loading path the logo goes through (null-checked by the observers). */
    public final Object e_2 = new Object();

    protected ControlsState controlsState;
    private boolean active;

    public LogoView(Context context) {
        super(context);
        b = new ImageView(context);
        b.setId(View.generateViewId());
        addView(b, new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStateChanged(ControlsState controlsState) {
        this.controlsState = controlsState;
        active = true;
        setVisibility(View.VISIBLE);
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void hide() {
        active = false;
        setVisibility(View.GONE);
    }
}
