/*
 * Tracks whether an ad is playing and which ad item title arrived last, by listening on three
 * event dispatchers passed to the constructor. Ad impression and ad break start and end go through
 * the ad dispatcher, playlist items through the playlist dispatcher, and setup errors through the
 * setup dispatcher. A count callback sets adPlaying, and time, label and playlist-item callbacks
 * clear it. The other fields only keep references given to the constructor.
 */
package player.control;

import app.helpers.PlayerEventSender;
import app.helpers.PlayerHost;
import app.helpers.PlayerStateTracker;

import app.player.type.AdEventType;
import app.events.PlaylistEvent;
import eventtype.SetupEvent;

import app.player.action.CountEvent;
import app.player.action.ItemEvent;
import app.player.action.LabelEvent;
import app.player.action.PlaylistItemEvent;
import app.player.action.TimeEvent;

import related.listener.LabelListener;
import related.listener.AdPodListener;
import related.listener.AdStartListener;
import related.listener.AdVisibilityListener;
import related.listener.PlaylistListener;

import android.content.Context;

import app.ad.listener.EventDispatcher;

public final class AdPlaybackListener implements AdVisibilityListener, AdStartListener, AdPodListener, PlaylistListener, LabelListener {
    public final Context context;
    public final PlayerEventSender analytics;
    public final PlayerStateTracker playerState;
    public final PlayerHost adUi;

    public String currentAdTag;
    public boolean adPlaying = false;
    public final JsPlayerController playbackController;

    public AdPlaybackListener(
            Context context,
            JsPlayerController playbackController,
            PlayerEventSender analytics,
            EventDispatcher adEvents,
            EventDispatcher playlistEvents,
            EventDispatcher setupEvents,
            PlayerStateTracker playerState,
            PlayerHost adUi
    ) {
        this.context = context;
        this.playbackController = playbackController;
        this.analytics = analytics;
        this.playerState = playerState;
        this.adUi = adUi;

        // One object is registered for every event type, so each callback below can fire as soon
        // as its dispatcher does, even during later setup.
        adEvents.addListener(AdEventType.AD_IMPRESSION, this);
        adEvents.addListener(AdEventType.AD_BREAK_START, this);
        adEvents.addListener(AdEventType.AD_BREAK_END, this);
        playlistEvents.addListener(PlaylistEvent.PLAYLIST_ITEM, this);
        setupEvents.addListener(SetupEvent.SETUP_ERROR, this);
    }

    @Override
    public void onPlaylistItem(PlaylistItemEvent event) {
        // A new playlist item starts with no ad in progress, so the flag is reset even if no
        // closing ad event came first.
        adPlaying = false;
    }

    @Override
    public void onItem(ItemEvent adTagReceivedEvent) {
        currentAdTag = adTagReceivedEvent.title;
    }

    @Override
    public void onLabel(LabelEvent labelEvent) {
        adPlaying = false;
    }

    @Override
    public void onCount(CountEvent event) {
        // Only this callback sets the flag, and it stays true until a time, label or playlist-item
        // callback clears it.
        adPlaying = true;
    }

    @Override
    public void onTime(TimeEvent event) {
        adPlaying = false;
    }
}
