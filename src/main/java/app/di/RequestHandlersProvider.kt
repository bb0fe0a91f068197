/*
 * Picks the FileReader2 sources for the injected array from a boolean app resource. Both arrays
 * start with a ContentProviderUidSource and end with a RandomUidProvider, and only the false
 * branch puts a FileReadHandler between them. Every provider is queried before the branch, so the
 * application state, result callbacks and the main and storage dispatchers are obtained even when
 * the true branch leaves them unused.
 */
package app.di

import android.content.Context
import app.analytics.Analytics
import app.compliance.scanner.ClientFactory
import app.factory.ApplicationState
import app.uid2.ContentProviderUidSource
import app.uid2.FileReadHandler
import app.uid2.FileReader2
import app.uid2.RandomUidProvider
import app.uid2.ResultCallbacks

internal class RequestHandlersProvider(
    @JvmField val applicationStateProvider: javax.inject.Provider<ApplicationState>,
    @JvmField val contextProvider: javax.inject.Provider<Context>,
    @JvmField val installedAppsProvider: ClientFactory,
    @JvmField val requestActivitiesProvider: javax.inject.Provider<ResultCallbacks>,
    @JvmField val analyticsProvider: javax.inject.Provider<Analytics>,
    @JvmField val defaultDispatcherProvider: javax.inject.Provider<kotlinx.coroutines.CoroutineDispatcher>,
    @JvmField val mainDispatcherProvider: javax.inject.Provider<kotlinx.coroutines.CoroutineDispatcher>,
    @JvmField val storageDispatcherProvider: javax.inject.Provider<kotlinx.coroutines.CoroutineDispatcher>
) : dagger.internal.Factory<Array<FileReader2>> {

    override fun get(): Array<FileReader2> {
        val applicationState = applicationStateProvider.get()
        val context = contextProvider.get()
        val clientFactory = installedAppsProvider.get()
        val resultCallbacks = requestActivitiesProvider.get()
        val analytics = analyticsProvider.get()
        val defaultDispatcher = defaultDispatcherProvider.get()
        val mainDispatcher = mainDispatcherProvider.get()
        val storageDispatcher = storageDispatcherProvider.get()
        // The resource is read through the Context on each get(), and each call constructs fresh
        // source instances rather than reusing earlier ones.
        return if (context.resources.getBoolean(2131034137)) {
            arrayOf<FileReader2>(
                ContentProviderUidSource(
                    context,
                    clientFactory,
                    analytics,
                    defaultDispatcher,
                ),
                RandomUidProvider(analytics)
            )
        } else {
            // FileReadHandler is the only consumer of applicationState, resultCallbacks,
            // mainDispatcher and storageDispatcher, so changes to its constructor affect only this
            // branch.
            arrayOf<FileReader2>(
                ContentProviderUidSource(
                    context,
                    clientFactory,
                    analytics,
                    defaultDispatcher
                ),
                FileReadHandler(
                    applicationState,
                    context,
                    resultCallbacks,
                    clientFactory,
                    analytics,
                    mainDispatcher,
                    storageDispatcher
                ),
                RandomUidProvider(analytics)
            )
        }
    }

}
