/*
 * Loads a new source into the bridge's PlaybackController when run. The source URL is encoded, and
 * the mime-type string is mapped to a numeric media type. Autoplay is allowed only on the matching
 * retry count, and speed and resume position are stored. The item JSON is parsed so that its
 * captions can be copied, with encoded URLs, into extraParams. Results go straight into the
 * controller's public fields, and only the final inAdBreak write holds the controller's lock,
 * which PlayerStateTask also takes for that field.
 */
package app.dispatch;

import com.jwplayer.pub.api.media.captions.AdError2;

import com.jwplayer.api.b.a.t_2;
import com.jwplayer.pub.api.configuration.PlayerConfig;
import com.jwplayer.pub.api.media.captions.Caption;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class CaptionLoadTask implements Runnable {
    public final float durationSeconds;
    public final WebPlayerBridge holder;
    public final String captionsJson;
    public final String sourceUrl;
    public final String mimeType;
    public final boolean autoPlay;
    public final float rate;

    public CaptionLoadTask(WebPlayerBridge webPlayerBridge, String sourceUrl, String mimeType, String captionsJson, float durationSeconds, boolean autoPlay, float rate) {
        this.holder = webPlayerBridge;
        this.sourceUrl = sourceUrl;
        this.mimeType = mimeType;
        this.captionsJson = captionsJson;
        this.durationSeconds = durationSeconds;
        this.autoPlay = autoPlay;
        this.rate = rate;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlaybackController playbackController = this.holder.player;
        playbackController.sourceUrl = playbackController.encoder.encode(this.sourceUrl);
        int mediaType;
        // Matching ignores case under Locale.US, so "HLS" and "hls" both give 2, and any unlisted
        // string falls to 3.
        switch (this.mimeType.toLowerCase(Locale.US)) {
            case "mpd":
            case "dash":
            case "application/dash+xml":
                mediaType = 1;  // DASH
                break;
            case "application/x-mpegurl":
            case "hls":
                mediaType = 2;  // HLS
                break;
            case "ism":
                mediaType = 0;
                break;
            default:
                mediaType = 3;
        }
        playbackController.mediaType = mediaType;
        playbackController.audioGroupId = null;

        PlayerConfig playerConfig = playbackController.config.config;
        // The retry count that counts as the first load falls back to 0 when there is no config or
        // its value is null.
        int triggerRetryCount = (playerConfig != null && playerConfig.n != null) ? playerConfig.n : 0;
        boolean isFirstLoad = playbackController.retryCount == triggerRetryCount;
        // Example: with that value at 0, a task built with autoPlay true while retryCount is 1
        // stores false, so a retried load does not start by itself.
        boolean autoPlay = this.autoPlay && isFirstLoad;
        playbackController.autoPlay = autoPlay;

        playbackController.sourceUrl = playbackController.encoder.encode(this.sourceUrl);
        playbackController.playbackSpeed = this.rate;
        // -1 passes through as a sentinel. Other values become whole milliseconds by truncation,
        // e.g. 12.3456 s gives 12345.
        playbackController.retryPositionMs = this.durationSeconds != -1 ? (int) (this.durationSeconds * 1000) : -1;
        // Cleared first so that a JSON error leaves null rather than the previous item, which
        // sends control to the empty-list branch below.
        playbackController.currentItem = null;
        try {
            t_2 playlistItemSerializer = playbackController.mediaSourceFactory;
            playlistItemSerializer.getClass();
            playbackController.currentItem = playlistItemSerializer.b(new JSONObject(this.captionsJson));
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        if (playbackController.currentItem != null) {
            ArrayList extraCaptions = new ArrayList();
            for (Caption caption : (List<Caption>) playbackController.currentItem.a()) {
                // Only captions whose a() is 1 are copied, each with its URL encoded. If the item
                // failed to parse, extraParams is set to an empty list.
                if (caption.a() == 1) {
                    AdError2 builder = new AdError2(caption);
                    builder.file = playbackController.encoder.encode(caption.b);
                    extraCaptions.add(new Caption(builder));
                }
            }
            playbackController.extraParams = extraCaptions;
        } else {
            playbackController.extraParams = new ArrayList();
        }
        synchronized (playbackController) {
            // Uses the task's raw autoPlay flag, not the retry-gated value stored above.
            playbackController.inAdBreak = this.autoPlay;
        }
    }
}
