package utils

import app.io2.NetworkUtils
import app.remoteconfig.AppConfig

/** [NetworkUtils.fetchSource] on the config itself: waits until the remote config has been read. */
suspend fun AppConfig.fetchSource(): Long? = NetworkUtils.fetchSource(this)
