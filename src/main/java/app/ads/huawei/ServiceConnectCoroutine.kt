/*
 * Suspends until onServiceConnected completes the connection's deferred.
 */
package app.ads.huawei

suspend fun serviceConnectCoroutine(serviceConnection: ExSplashServiceConnection): Unit =
    serviceConnection.deferred.await()
