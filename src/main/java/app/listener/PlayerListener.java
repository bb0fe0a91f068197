package app.listener;

import app.player3.PlaybackSession;

/**
 * A playback component of the player: it is attached to each new player session and told the
 * player its events belong to.
 */
public interface PlayerListener {
    void attachPlayer(PlaybackSession session);

    void setAdsManager(EventContext context);

    void onResumeEvent();
}
