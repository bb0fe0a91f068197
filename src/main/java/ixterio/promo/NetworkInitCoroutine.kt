/*
 * Coroutine body that runs initializeIfNetworkAvailable; NetworkRetryListener launches it when the
 * network returns.
 */
package ixterio.promo

suspend fun PromoNewsController.networkInit() {
    initializeIfNetworkAvailable()
}
