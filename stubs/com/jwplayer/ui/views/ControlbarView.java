// Stand-in for JW Player's ControlbarView, which no registry serves: the control bar (play, seek bar, time) group of the
// player's controls, shown and hidden as ControlsGroupView does. JW lays it out as a ConstraintLayout; its seek bar
// listener (app.ui.bind.ControlbarSeekListener) moves the scrub preview (thumbnail r, time label s, marker u) over
// the thumb, and its click listener (ControlbarClickListener) opens the settings menu through the view model b.
package com.jwplayer.ui.views;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import player.controls.ControlsListener;
import state.ControlsState;

import ads.viewmodel.PlayerViewModel2;

public class ControlbarView extends ConstraintLayout implements ControlsListener {
    public PlayerViewModel2 b; // The control bar's view model (the CONTROLBAR component of the controls registry).
    /** Side margin of the scrub preview, in pixels. */
    public int E;
    /** The scrub preview's thumbnail. */
    public final ImageView r;
    /** The scrub preview's time label. */
    public final TextView s;
    /** The scrub preview's position marker. */
    public final View u;
    /** True while the time label counts down to the end (live/DVR streams). */
    public boolean x;
    /** Which previews the scrubbing shows: 101 time label, 102 thumbnail, 103 both. */
    public Integer y = 101;
    /** False while the user drags the seek bar, true otherwise. */
    public boolean w = true;

    protected ControlsState controlsState;
    private boolean active;

    public ControlbarView(Context context) {
        super(context);
        r = new ImageView(context);
        s = new TextView(context);
        u = new View(context);
        r.setVisibility(View.GONE);
        s.setVisibility(View.GONE);
        u.setVisibility(View.GONE);
        addView(r);
        addView(s);
        addView(u);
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
