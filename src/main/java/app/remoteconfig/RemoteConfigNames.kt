package app.remoteconfig

import com.ixtenix.felis.core.config.RemoteConfigRepository

/** The remote config source that ItemCache reads (RemoteConfigManager). */
typealias ItemApi = RemoteConfigRepository

/** The last config response as the backend sent it, the raw JSON text. */
typealias RemoteConfigResponse = String?

/** The manager's pending refresh reasons and preferences (PendingRefreshStore). */
typealias AppMetadata = UserListStore

/** The manager's stored config: the cached response and its metadata (AppInitializer). */
typealias ConfigCache = AppInitializer

/** The manager's fetch collaborators: the API, service discovery, query params and post body. */
typealias NetworkClient = RemoteConfigDependencies

/** The config request's query parameters (QueryParamsBuilder). */
typealias AnalyticsQueryParamsFactory = QueryParamsBuilder
