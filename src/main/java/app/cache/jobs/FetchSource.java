package app.cache.jobs;

import kotlin.coroutines.Continuation;
import request.CommonQueryParamsProvider;

public interface FetchSource {

    String describe(CommonQueryParamsProvider key);

    /**
     * Takes a continuation and may throw CacheParseException instead of returning.
     */
    Object fetch(Continuation continuation) throws CacheParseException;
}
