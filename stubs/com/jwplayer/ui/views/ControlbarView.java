// Stand-in for JW Player's ControlbarView, which no registry serves: the control bar (play, seek bar, time) group of the
// player's controls, shown and hidden as ControlsGroupView does.
package com.jwplayer.ui.views;

import android.content.Context;

public class ControlbarView extends ControlsGroupView {
    public ControlbarView(Context context) {
        super(context);
    }
}
