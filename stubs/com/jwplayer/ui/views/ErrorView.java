// Stand-in for JW Player's ErrorView, which no registry serves: the error message group of the
// player's controls, shown and hidden as ControlsGroupView does.
package com.jwplayer.ui.views;

import android.content.Context;

public class ErrorView extends ControlsGroupView {
    public ErrorView(Context context) {
        super(context);
    }
}
