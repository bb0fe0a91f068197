package com.ixtenix.promo.news.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;

import androidx.annotation.OptIn;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import news.media.NewsItemPresenter;

/**
 * NewsVideoView is player i Video in News-Offerwall
 */
@OptIn(markerClass = UnstableApi.class)
public class NewsVideoView extends PlayerView {
    public static final int INITIAL_VALUE = 0;
    /** The sound on/off button over the video (the news presenter sets it up, a click toggles it). */
    public AppCompatImageView posterView;
    public ExoPlayer player;
    public NewsItemPresenter videoListener;
    public boolean completed;
    public SharedPreferences preferences;
    public String videoUrl;
    /** Told whether the video shows fullscreen as the screen turns (the game activity decides it); none unless set. */
    public FullscreenListener fullscreenListener;
    /** The video's layout mode, 1-based: ordinals 1 and 7 fill a landscape screen, 0 and 6 a portrait one. */
    public int displayMode;

    public interface FullscreenListener {
        void onFullscreenChanged(boolean fullscreen);
    }

    public NewsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Get percentage of player completed
     *
     * @return progress value
     */
    public float getPlayerCompleteRate() {
        // With a player attached, progress is the current position as a percentage of the
        // duration. For example, 15000 ms of 60000 ms gives 25.
        if (player != null) {
            long duration = player.getDuration();
            // Multiplying by 1f forces float division, so 15000 / 60000 yields 0.25 rather than
            // integer 0.
            return (player.getCurrentPosition() * 1f) / duration * 100;
        }

        // return value of completed
        return completed ? 100 : 0;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        // Does nothing when no player is attached.
        if (player == null) {
            return;
        }

        // set when player would be ready
        player.setPlayWhenReady(playWhenReady);
    }

}
