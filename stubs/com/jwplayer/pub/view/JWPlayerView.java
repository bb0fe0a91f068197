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
}
