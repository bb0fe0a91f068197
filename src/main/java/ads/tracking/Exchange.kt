package ads.tracking

/** Creates the measurement partner of native (video) ad sessions. */
internal object Exchange {
    fun createNativePartner(name: String, version: String): q3.h = q3.h(name, version)
}
