// Stand-in for JW Player's player view, which no registry serves: the view that the player
// layouts hold and that shows the player's video and controls. Here a plain, empty frame.
package com.jwplayer.pub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class JWPlayerView extends FrameLayout {
    public JWPlayerView(Context context) {
        super(context);
    }

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private com.jwplayer.ui.views.ControlsContainerView controlsContainer;

    /** The view over the video holding the player's controls, added to this view on first use. */
    public com.jwplayer.ui.views.ControlsContainerView getControlsContainer() {
        if (controlsContainer == null) {
            controlsContainer = new com.jwplayer.ui.views.ControlsContainerView(getContext());
            addView(controlsContainer);
        }
        return controlsContainer;
    }
}
