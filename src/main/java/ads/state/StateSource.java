package ads.state;

import app.player.model.PlayerModel;

/**
 * The player's state model under the name the player view model is built with.
 */
public interface StateSource extends PlayerModel {
}
