package app.cache;

import app.cache2.CacheFile;

import java.util.HashMap;

/**
 * The cache files of the promo images, one per path, so that entries for the same url share one
 * file and its lock. Callers lock on the pool around a lookup and its put.
 */
public class CachePool {
    private final HashMap<String, CacheFile> files = new HashMap<>();

    public CacheFile get(String path) {
        return files.get(path);
    }

    public void put(String path, CacheFile file) {
        files.put(path, file);
    }
}
