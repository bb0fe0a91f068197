package app.cache.jobs;

import kotlin.coroutines.Continuation;
import request.CacheKey;

public interface FetchSource {

    String describe(CacheKey key);

    /**
     * Takes a continuation and may throw CacheParseException instead of returning.
     */
    Object fetch(Continuation continuation) throws CacheParseException;
}
