// Stand-in for JW Player's OverlayView, which no registry serves: the overlay (title and description over the video) group of the
// player's controls, shown and hidden as ControlsGroupView does.
package com.jwplayer.ui.views;

import android.content.Context;

public class OverlayView extends ControlsGroupView {
    public OverlayView(Context context) {
        super(context);
    }
}
