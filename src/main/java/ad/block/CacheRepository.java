package ad.block;

import java.util.List;

import ads.bidding.AdLoader;

/**
 * The loaders of one dispatch step: {@link AdDispatchCoroutine} hands each of them the same
 * request, unit loader and activity, in list order. A null list dispatches nothing.
 */
public final class CacheRepository {
    public final List<AdLoader> loaders;

    public CacheRepository(List<AdLoader> loaders) {
        this.loaders = loaders;
    }
}
