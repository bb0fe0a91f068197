/*
 * Holds the connectivity test's URL list; ConfigRoot keeps this whole section optional.
 */
package app.config

data class ConnectivityTest(
    val urls: List<String>  // required
)
