package app.resources;

/**
 * The player's cast manager under the name the controls' visibility view model is built with.
 */
public interface ResourceLoader {
}
