package eventtype;

import app.ad.event.ListenerBinding;
import app.player.action.EventFilter;
import related.listener.ConfigListener;
import related.listener.EndListener;
import related.listener.PlayEventListener;
import related.listener.RateListener;
import related.listener.ReadyListener;
import related.listener.SeekStartListener;
import related.listener.TrackListener;
import related.listener.VisibilityListener;
import app.eventtypes.NamedEvent;

/**
 * Playback state events of the web player, by the name it reports them under; the order is the
 * one PlaybackEventParser reads them in.
 */
public enum PlaybackEvent implements NamedEvent, ListenerBinding {
    PLAY("play"),
    PAUSE("pause"),
    BUFFER("buffer"),
    IDLE("idle"),
    COMPLETE("complete"),
    FIRST_FRAME("firstFrame"),
    ERROR("error"),
    WARNING("warning"),
    PLAYBACK_RATE_CHANGED("playbackRateChanged");

    private final String eventName;

    PlaybackEvent(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public String getEventName() {
        return eventName;
    }

    /** The listener type AdBreakEventHandler hands each event to; an event it hands to no listener type takes any listener. */
    @Override
    public Class getListenerClass() {
        return this == PLAY ? ConfigListener.class
                : this == PAUSE ? VisibilityListener.class
                : this == BUFFER ? EndListener.class
                : this == IDLE ? PlayEventListener.class
                : this == COMPLETE ? ReadyListener.class
                : this == FIRST_FRAME ? SeekStartListener.class
                : this == ERROR ? TrackListener.class
                : this == PLAYBACK_RATE_CHANGED ? RateListener.class
                : EventFilter.class;
    }
}
