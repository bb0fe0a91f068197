package sink;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The player's set of poster and mute listeners (the controlbar's view model joins it while
 * subscribed).
 */
public final class PlayerEventBus {
    public final CopyOnWriteArraySet<PlayerEventSink> listeners = new CopyOnWriteArraySet<>();
}
