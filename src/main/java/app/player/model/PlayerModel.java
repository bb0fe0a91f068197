package app.player.model;

/**
 * The player's state model that the controls' view models are built with (ObservingPlugin keeps
 * it as model until released); the controls state store is one.
 */
public interface PlayerModel {
}
