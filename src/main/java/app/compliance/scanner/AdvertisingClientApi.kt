package app.compliance.scanner

import android.content.Context
import app.advertising.AdvertisingIdInfo
import kotlinx.coroutines.CoroutineDispatcher

/** A source of the advertising id: fetches it on [dispatcher]. */
interface AdvertisingClientApi {
    val dispatcher: CoroutineDispatcher

    suspend fun fetchAdvertisingIdInfo(context: Context): AdvertisingIdInfo?
}

/** Told the advertising id once a fetch ended. */
interface AdvertisingIdInfoListener {
    fun onAdvertisingIdInfo(info: AdvertisingIdInfo?)
}
