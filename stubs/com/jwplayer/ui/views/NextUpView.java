// Stand-in for JW Player's NextUpView, which no registry serves: the next-up card group of the
// player's controls, shown and hidden as ControlsGroupView does.
package com.jwplayer.ui.views;

import android.content.Context;

public class NextUpView extends ControlsGroupView {
    public NextUpView(Context context) {
        super(context);
    }
}
