package app.cache.jobs;

import kotlin.coroutines.Continuation;
import request.CommonQueryParamsProvider;

public interface FetchSource {

    String describe(CommonQueryParamsProvider key);

    /**
     * Takes a continuation and may throw ApiException2 instead of returning.
     */
    Object fetch(Continuation continuation) throws ApiException2;
}
