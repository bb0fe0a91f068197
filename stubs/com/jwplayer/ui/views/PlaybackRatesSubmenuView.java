// Stand-in for JW Player's PlaybackRatesSubmenuView, which no registry serves: the playback rates submenu group of the
// player's controls, shown and hidden as ControlsGroupView does.
package com.jwplayer.ui.views;

import android.content.Context;

public class PlaybackRatesSubmenuView extends ControlsGroupView {
    public PlaybackRatesSubmenuView(Context context) {
        super(context);
    }
}
