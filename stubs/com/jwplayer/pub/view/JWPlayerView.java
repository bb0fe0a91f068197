// Stand-in for JW Player's player view, which no registry serves: the view that the player
// layouts hold and that shows the player's video and controls. Here a plain, empty frame.
package com.jwplayer.pub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import player.PlayerContext;

public class JWPlayerView extends FrameLayout {
    /** The player shown in this view, once one is attached to it. */
    public PlayerContext player;

    public JWPlayerView(Context context) {
        super(context);
    }

    public JWPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerContext getPlayer() {
        return this.player;
    }
}
