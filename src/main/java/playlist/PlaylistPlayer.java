package playlist;

import app.ad.listener.EventDispatcher;
import app.events.PlaylistEvent;
import app.player.action.PlaylistItemEvent;

import lifecycle.ResumeObserver;

import related.listener.PlaylistListener;

import java.util.ArrayList;

/**
 * Clears its item list on every playlist item event it receives, and on resume removes itself from
 * the dispatcher's PLAYLIST_ITEM listeners. The constructor sets neither field, so items and
 * controller must be assigned before these callbacks run.
 */
public final class PlaylistPlayer implements ResumeObserver, PlaylistListener {
    public ArrayList items;
    public EventDispatcher controller;

    public PlaylistPlayer() {
    }

    @Override // lifecycle.ResumeObserver
    public final void onResume() {
        PlaylistEvent playlistEvent = PlaylistEvent.PLAYLIST_ITEM;
        controller.removeListener(playlistEvent, this);
    }

    @Override // related.listener.PlaylistListener
    public final void onPlaylistItem(PlaylistItemEvent playlistItemEvent) {
        items.clear();
    }
}
