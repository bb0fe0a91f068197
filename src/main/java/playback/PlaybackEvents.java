package playback;

import app.player.model.PlayerModel;

/**
 * The player's state model under the name the ad availability and control bar view models are
 * built with.
 */
public interface PlaybackEvents extends PlayerModel {
}
