package app.ad.listener;

/**
 * A controller that hosts the player's event listeners and loaders (BaseAdController and its
 * dispatchers). Nothing is called through this type.
 */
public interface LoaderHost {
}
