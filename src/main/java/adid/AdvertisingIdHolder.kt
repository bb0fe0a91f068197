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
class AdvertisingIdHolder : AdvertisingClientApi {
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /** Null when the lookup throws or finds no id. */
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetchAdvertisingIdInfo(context: Context): AdvertisingIdInfo? =
        withContext(dispatcher, AdvertisingIdFetcher(context, null) as suspend CoroutineScope.() -> AdvertisingIdInfo?)
}
