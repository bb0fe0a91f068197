package adid

import android.content.Context
import app.advertising.AdvertisingIdInfo
import app.compliance.scanner.AdvertisingClientApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The advertising id source of this build: the Huawei advertising id client, read by [AdvertisingIdFetcher]. */
class AdvertisingIdHolder : AdvertisingClientApi {

    override val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    // The fetcher's body never suspends: it returns the id or null.
    override suspend fun fetchAdvertisingIdInfo(context: Context): AdvertisingIdInfo? =
        AdvertisingIdFetcher(context, null).invokeSuspend(Unit) as AdvertisingIdInfo?
}
