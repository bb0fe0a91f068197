package adid

import android.content.Context
import app.advertising.AdvertisingIdInfo
import app.compliance.scanner.AdvertisingClientApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The advertising id implementation that AdvertisingIdManager loads: it reads the id through the
 * HMS AdvertisingIdClient (see [AdvertisingIdFetcher]) on its own dispatcher.
 */
class AdvertisingIdHolder : AdvertisingClientApi, loader.Loader<Context> {
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Loaded as the one bundled implementation (SingleImplementationProvider): it needs no set-up. */
    override fun load(obj: Context) = Unit

    /** Null when the lookup throws or finds no id. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchAdvertisingIdInfo(context: Context): AdvertisingIdInfo? =
        withContext(dispatcher, AdvertisingIdFetcher(context, null) as suspend CoroutineScope.() -> AdvertisingIdInfo?)
}
