package app.image;

/**
 * The loader an image cache entry (app.cache2.ImageCacheEntry.loader) holds. Nothing in the app
 * sets or reads it yet, so it has no members.
 */
public interface ImageLoader {
}
