package analytics

/** The repository's per-call service lookups (javax.inject.Provider). */
typealias Provider<T> = javax.inject.Provider<T>

/** The common query parameters and request signing (request.CommonQueryParamsProvider) the uploads are signed with. */
typealias CacheKey = request.CommonQueryParamsProvider
