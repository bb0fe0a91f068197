// Stand-in for JW Player's player view, which no registry serves: the view that the player
// layouts hold and that shows the player's video and controls. Here a plain, empty frame.
package com.jwplayer.pub.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import app.animation.PlayerController;
import app.cache3.CacheSourceProvider;
import app.config.ConfigBuilder;
import app.task.PlayerAssembler;
import app.web.PlayerWebView;

public class JWPlayerView extends FrameLayout {
    /** The player this view shows (the engine's controller), once a() has assembled it. */
    private PlayerController player;

    /** The player assembled in this view by a(), or null before that. */
    public PlayerController getPlayer() {
        return player;
    }

    /**
     * The player shown in this view, bound to owner's lifecycle: the engine assembles it in this
     * view on first use (default config, the shared media cache) and hands out the same one after.
     */
    public PlayerController a(LifecycleOwner owner) {
        if (player == null) {
            Context context = getContext();
            player = PlayerAssembler.assemble(context, owner, this, this, new PlayerWebView(context),
                    new ConfigBuilder().build(), null, new CacheSourceProvider(context));
        }
        return player;
    }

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
