package advertising

import android.content.Context

/** One store's advertising id, or null where that store's library is absent. */
interface AdIdSource {
    suspend fun retrieve(context: Context): AdvertisingIdInfo?
}
