// Stand-in for JW Player's IMA ad player, which no registry serves: the VideoAdPlayer that IMA
// plays the ads of a break through (AdsController hands it to the ad display container). Here the
// ads play on an AndroidX Media3 player; IMA's callbacks are told of load, play, pause, resume, end
// and errors.
package app.ads3;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.ArrayList;

public final class AdConfigManager implements VideoAdPlayer, Player.Listener {
    public final ExoPlayer player;
    public final ArrayList<VideoAdPlayerCallback> callbacks = new ArrayList<>();
    /** The tracker of the break being played; AdsController sets it for each break. */
    public ImaAdTracker adTracker;
    public AdMediaInfo currentAd;
    public boolean paused;
    /** Whether the ad player is active; an inactive player holds its ad paused. */
    public boolean active = true;

    public AdConfigManager(ExoPlayer player) {
        this.player = player;
        player.addListener(this);
    }

    @Override
    public void loadAd(AdMediaInfo adMediaInfo, AdPodInfo adPodInfo) {
        this.currentAd = adMediaInfo;
        this.paused = false;
        this.player.setPlayWhenReady(false);
        this.player.setMediaItem(MediaItem.fromUri(adMediaInfo.getUrl()));
        this.player.prepare();
        for (VideoAdPlayerCallback callback : this.callbacks) {
            callback.onLoaded(adMediaInfo);
        }
    }

    @Override
    public void playAd(AdMediaInfo adMediaInfo) {
        boolean resumed = this.paused;
        this.paused = false;
        this.player.setPlayWhenReady(this.active);
        for (VideoAdPlayerCallback callback : this.callbacks) {
            if (resumed) {
                callback.onResume(adMediaInfo);
            } else {
                callback.onPlay(adMediaInfo);
            }
        }
    }

    /** A null ad pauses whatever ad is loaded. */
    @Override
    public void pauseAd(AdMediaInfo adMediaInfo) {
        this.paused = true;
        this.player.setPlayWhenReady(false);
        AdMediaInfo ad = adMediaInfo != null ? adMediaInfo : this.currentAd;
        for (VideoAdPlayerCallback callback : this.callbacks) {
            callback.onPause(ad);
        }
    }

    @Override
    public void stopAd(AdMediaInfo adMediaInfo) {
        this.player.stop();
        this.currentAd = null;
    }

    @Override
    public void release() {
        this.player.removeListener(this);
        this.player.release();
    }

    @Override
    public void addCallback(VideoAdPlayerCallback callback) {
        this.callbacks.add(callback);
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback callback) {
        this.callbacks.remove(callback);
    }

    /** Not ready until an ad is loaded and its duration known. */
    @Override
    public VideoProgressUpdate getAdProgress() {
        long duration = this.player.getDuration();
        if (this.currentAd == null || duration <= 0) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        return new VideoProgressUpdate(this.player.getCurrentPosition(), duration);
    }

    /** 0 to 100. */
    @Override
    public int getVolume() {
        return Math.round(this.player.getVolume() * 100);
    }

    /** Activates or deactivates the ad player; deactivating holds the current ad paused. */
    public void setState(boolean active) {
        this.active = active;
        this.player.setPlayWhenReady(active && !this.paused && this.currentAd != null);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        AdMediaInfo ad = this.currentAd;
        if (ad == null) {
            return;
        }
        for (VideoAdPlayerCallback callback : this.callbacks) {
            if (playbackState == Player.STATE_BUFFERING) {
                callback.onBuffering(ad);
            } else if (playbackState == Player.STATE_ENDED) {
                callback.onEnded(ad);
            }
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        AdMediaInfo ad = this.currentAd;
        for (VideoAdPlayerCallback callback : this.callbacks) {
            callback.onError(ad);
        }
    }
}
