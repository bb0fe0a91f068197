package app.connectivity

import app.config.ConfigImpl
import app.config.ConnectivityTest

/** The connectivity test's URL list from the loaded remote config; null while none is configured. */
internal suspend fun ConfigImpl.loadUrls(): ConnectivityTest? = getConfig()?.connectivityTest
