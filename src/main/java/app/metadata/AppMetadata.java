package app.metadata;

import app.cache.CachePool;

import java.util.HashMap;

/**
 * Shared holders: the news grid gives its image worker one (kind 2) as the pool of the promo
 * images' cache files; the unlock popup keeps the bitmaps its views show in bitmaps.
 */
public final class AppMetadata extends CachePool {
    public final int kind;
    public HashMap bitmaps;

    public AppMetadata() {
        this(0);
    }

    public AppMetadata(int kind) {
        this.kind = kind;
    }
}
