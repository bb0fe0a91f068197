// Stand-in for JW Player's controls views, which no registry serves: one group of the player's
// controls (overlay, control bar, menu ...) as a view that the controls state shows or hides.
// JW binds each group to its view model; here a group is a plain frame that is shown while its
// component is enabled and hidden otherwise.
package com.jwplayer.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import player.controls.ControlsListener;
import state.ControlsState;

public class ControlsGroupView extends FrameLayout implements ControlsListener {
    /** The controls state this group was last bound to, or null before it was shown. */
    protected ControlsState controlsState;
    private boolean active;

    public ControlsGroupView(Context context) {
        super(context);
    }

    public ControlsGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The group's component was enabled: bind to the state and show the group. */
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

    /** The group's component was disabled (or auto-hidden): hide the group. */
    @Override
    public void hide() {
        active = false;
        setVisibility(View.GONE);
    }
}
