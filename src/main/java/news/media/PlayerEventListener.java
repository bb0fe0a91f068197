/*
 * Reacts to changes in a NewsVideoView player's state. When playback ends, it restores the poster
 * over a TextureView-based video and marks the view completed. It then stops, releases and clears
 * the player, so a later setupVideo builds a new one.
 */
package news.media;

import android.view.TextureView;

import androidx.media3.common.Player;

import com.ixtenix.promo.news.ui.NewsVideoView;

public final class PlayerEventListener implements Player.Listener {
    public final NewsVideoView videoView;

    public PlayerEventListener(NewsVideoView newsVideoView) {
        this.videoView = newsVideoView;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        Player.Listener.super.onPlaybackStateChanged(state);
        NewsVideoView newsVideoView = this.videoView;
        // State 3 is READY and state 4 is ENDED. The ready branch applies only while the
        // completion rate is exactly 0 and needs videoListener to be set.
        if (state == 3 && newsVideoView.getPlayerCompleteRate() == 0.0f) {
            newsVideoView.videoListener.getClass();
        } else if (state == 4) {
            NewsItemPresenter newsItemPresenter = newsVideoView.videoListener;
            newsVideoView.getPlayerCompleteRate();
            // Playback ended: show the poster again in place of the video
            if (newsItemPresenter.videoView.getVideoSurfaceView() instanceof TextureView) {
                newsItemPresenter.imageView.setVisibility(0);
                // The background and play button come back only when the creative has an overlay.
                if (newsItemPresenter.item.overlayRequest != null) {
                    newsItemPresenter.backgroundView.setVisibility(0);
                    newsItemPresenter.playButton.setVisibility(0);
                }
                newsItemPresenter.videoView.setVisibility(4);
            }
            newsVideoView.completed = true;
            Player player = newsVideoView.player;
            if (player != null) {
                player.stop();
                newsVideoView.player.release();
                // Clearing the field is what lets setupVideo build a fresh player later.
                newsVideoView.player = null;
            }
        }
    }
}
