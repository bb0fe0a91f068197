package playback;

import ads.state.StateSource;

/**
 * The player's state model as the controls' component registry keeps it and hands it to the view
 * models it builds (as their PlaybackEvents or StateSource).
 */
public interface PlayerStateStore extends PlaybackEvents, StateSource {
}
