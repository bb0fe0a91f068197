/*
 * Assembles the OkHttpClient from a coroutine dispatcher, environment info, a base URL store,
 * common query parameters and injected extra interceptors. Calls run on an OkHttp Dispatcher
 * backed by the coroutine dispatcher. Every get() builds a new client.
 */
package app.di

import request.CommonQueryParamsProvider
import app.lifecycle2.DispatcherExecutorService
import app.network.BaseUrlInterceptor
import app.network.HeadersInterceptor
import app.network.LocalhostQueryInterceptor
import app.network.TrafficStatsInterceptor
import dagger.internal.Preconditions
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit
import media.api.FeedHostInterceptor
import kotlin.time.Duration.Companion.seconds

internal class OkHttpClientProvider(
    @JvmField val dispatcherProvider: javax.inject.Provider<kotlinx.coroutines.CoroutineDispatcher>,
    @JvmField val environmentInfoProvider: InternalEnvironmentInfoProvider,
    @JvmField val serviceDiscoveryProvider: ServiceDiscoveryProvider,
    @JvmField val commonQueryParamsProvider: javax.inject.Provider<CommonQueryParamsProvider>,
    @JvmField val customInterceptorsProvider: InterceptorListProvider
) : dagger.internal.Factory<OkHttpClient> {

    override fun get(): OkHttpClient {
        val dispatcher = dispatcherProvider.get()
        val environmentInfo = environmentInfoProvider.get()
        val serviceDiscovery = serviceDiscoveryProvider.get()
        val commonQueryParams = commonQueryParamsProvider.get()
        val customInterceptors = customInterceptorsProvider.get()

        // OkHttp runs application interceptors in the order they are added, so
        // TrafficStatsInterceptor sees each request first and the injected custom interceptors see
        // it last. Reordering these calls changes what each interceptor sees. Both timeouts are 30
        // s, which is 30000 ms.
        return OkHttpClient()
            .newBuilder()
            .writeTimeout(30.seconds.inWholeMilliseconds, TimeUnit.MILLISECONDS)
            .readTimeout(30.seconds.inWholeMilliseconds, TimeUnit.MILLISECONDS)
            .dispatcher(Dispatcher(DispatcherExecutorService(dispatcher)))
            .addInterceptor(TrafficStatsInterceptor())
            .addInterceptor(HeadersInterceptor(environmentInfo as app.compliance.scanner.EnvironmentInfo))
            .addInterceptor(LocalhostQueryInterceptor(commonQueryParams))
            .addInterceptor(BaseUrlInterceptor(serviceDiscovery))
            .addInterceptor(FeedHostInterceptor())
            .also { builder ->
                customInterceptors.forEach(builder::addInterceptor)
            }
            .build()
            .also { Preconditions.checkNotNullFromProvides(it) }
    }

}
