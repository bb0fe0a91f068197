// Stand-in for JW Player's LogoView, which no registry serves: the logo group of the
// player's controls, shown and hidden as ControlsGroupView does.
package com.jwplayer.ui.views;

import android.content.Context;

public class LogoView extends ControlsGroupView {
    public LogoView(Context context) {
        super(context);
    }
}
