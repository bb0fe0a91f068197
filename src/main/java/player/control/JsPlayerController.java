/*
 * Drives a web-based player by building JavaScript call strings and running them through the
 * script runner, passing true with every call. Seeking reads duration and position from the shared
 * state tracker and is ignored while adPlaying is set; the count callback sets that flag, and the
 * time and playlist-item callbacks clear it. Rate changes also go to an optional listener.
 * loadPlaylistItem reports a related play event, stores a new config in the state tracker, then
 * loads and starts the item.
 */
package player.control;

import app.bridge.MultiAdapter;

import app.helpers.PlayerEventSender;
import app.helpers.PlayerStateTracker;
import app.helpers.ScriptRunner;

import app.ads.AdEnums;

import app.config.ConfigBuilder;

import app.player.action.CountEvent;
import app.player.action.PlaylistItemEvent;
import app.player.action.TimeEvent;

import related.feed.RelatedPlaylistController;

import related.listener.AdStartListener;
import related.listener.AdVisibilityListener;
import related.listener.PlaylistListener;

import com.jwplayer.a.g_2;
import com.jwplayer.api.b.a.t_2;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.playlists.PlaylistItem;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsPlayerController implements AdVisibilityListener, AdStartListener, PlaylistListener {
    public final ScriptRunner webView;
    public final PlayerStateTracker playerState;
    public final g_2 rateListener;
    public final RelatedPlaylistController playlistContext;
    public boolean adPlaying = false;

    public JsPlayerController(
            ScriptRunner webView,
            PlayerStateTracker playerState,
            g_2 rateListener,
            RelatedPlaylistController playlistContext
    ) {
        this.webView = webView;
        this.playerState = playerState;
        this.rateListener = rateListener;
        this.playlistContext = playlistContext;
    }

    /**
     * The float is concatenated straight into the script, so 1.5 becomes
     * playerInstance.setPlaybackRate(1.5);. The listener hears of it only when it is non-null and
     * its a() check passes.
     */
    public void setPlaybackRate(float playbackRate) {
        webView.evaluateScript("playerInstance.setPlaybackRate(" + playbackRate + ");", true);
        if (rateListener != null && rateListener.a()) {
            rateListener.a.a(playbackRate);
        }
    }

    public void playWithReason() {
        // The reason is the name AdEnums gives for code 2, lowercased with Locale.US so the text
        // does not change with the device locale.
        webView.evaluateScript("playerInstance.play({'reason':'" + AdEnums.getPlayReasonName(2).toLowerCase(Locale.US) + "'});", true);
    }

    public void pauseWithReason(int reason) {
        webView.evaluateScript("playerInstance.pause({'reason':'" + AdEnums.getAdReasonName(reason).toLowerCase(Locale.US) + "'});", true);
    }

    public void pause() {
        webView.evaluateScript("playerInstance.pause(true);", true);
    }

    /**
     * Steps 15 seconds past the position. With a non-negative duration, a negative target becomes
     * 0 and seekTo caps it at the duration. For example, position 100 and duration 110 give 115,
     * which is sent as 110. With a negative duration (DVR: positions count back from the live
     * edge), the target is capped at -1, just behind the live edge.
     */
    public void fastForward() {
        PlayerStateTracker state = playerState;
        double duration = state.duration;
        double target = state.currentTime + 15.0;
        if (duration < 0.0) {
            seekTo(Math.min(target, -1.0));
            return;
        }
        // The negated test also turns a NaN target into 0, since NaN >= 0 is false.
        seekTo(!(target >= 0.0) ? 0.0 : target);
    }

    /**
     * Uses the same clamping as fastForward, stepping 15 seconds back, except that with a negative
     * duration a positive target becomes the duration. For example, position 10
     * gives -5, which is sent as 0.
     */
    public void rewind() {
        PlayerStateTracker state = playerState;
        double duration = state.duration;
        double target = state.currentTime - 15.0;
        if (duration < 0.0) {
            // Example with duration -60 and position -10: the target -25 is sent, and seekTo keeps
            // it because it lies above -60.
            seekTo(target <= 0.0 ? target : duration);
            return;
        }
        seekTo(!(target >= 0.0) ? 0.0 : target);
    }

    public void resume() {
        webView.evaluateScript("playerInstance.play(true);", true);
    }

    public void seekTo(double seekPosition) {
        // Dropping the request here also silences fastForward and rewind during ads, since both
        // seek through this method.
        if (adPlaying) return;

        double duration = playerState.duration;
        double position;
        // With a negative duration the duration is the furthest point back, so it is a lower
        // bound: -90 with duration -60 becomes -60. Otherwise it is an upper bound: 130 with
        // duration 120 becomes 120.
        if (duration < 0) {
            position = Math.max(seekPosition, duration);
        } else {
            position = Math.min(seekPosition, duration);
        }
        webView.evaluateScript("playerInstance.seek(" + position + ");", true);
    }

    @Override
    public void onTime(TimeEvent event) {
        adPlaying = false;
    }

    @Override
    public void onCount(CountEvent event) {
        adPlaying = true;
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        adPlaying = false;
    }

    public void loadPlaylistItem(PlaylistItem playlistItem, int index, int interval) {
        RelatedPlaylistController playlistContext = this.playlistContext;
        MultiAdapter eventAdapter = playlistContext.api;
        JSONObject feedData = playlistContext.feedData;
        String apiUrl = playlistContext.feedUrl;
        t_2 itemSerializer = com.bumptech.glide.g_2.m();
        JSONObject playMeta = new JSONObject();
        try {
            playMeta.put("item", itemSerializer.c(playlistItem));
            playMeta.put("feedData", feedData);
            playMeta.put("auto", true);
            playMeta.put("autoplaytimer", interval);
            playMeta.put("position", index);
            playMeta.put("method", "manual");
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }

        // Notify Related :: Play Event
        ((PlayerEventSender) eventAdapter.target).triggerRelated("play", MultiAdapter.buildPlayJson(apiUrl, playMeta));

        ArrayList<PlaylistItem> items = new ArrayList<PlaylistItem>();
        items.add(playlistItem);

        ConfigBuilder cfg = new ConfigBuilder();
        // The new config holds only this item plus the related settings, and it replaces the
        // tracker's config before the item is loaded.
        cfg.playlist = items;
        cfg.relatedConfig = playlistContext.relatedConfig;
        PlayerConfig config = cfg.build();
        playerState.config = config;
        // The item is serialized again through the same factory call, not taken from the JSON
        // built above.
        webView.evaluateScript("playerInstance.load(" + com.bumptech.glide.g_2.m().c(playlistItem).toString() + ");", true);
        webView.evaluateScript("playerInstance.play(true);", true);
    }
}
