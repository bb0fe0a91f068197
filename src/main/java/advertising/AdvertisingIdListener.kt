package advertising

/** Told on the main dispatcher once an advertising id fetch ended. */
interface AdvertisingIdListener {
    suspend fun onAdvertisingIdRetrieved(info: AdvertisingIdInfo?)
}
