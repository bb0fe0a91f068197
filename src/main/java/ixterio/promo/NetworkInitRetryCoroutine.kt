/*
 * Runs initializeIfNetworkAvailable, which is the same body as networkInit under a separate name.
 */
package ixterio.promo

suspend fun PromoNewsController.networkInitRetry() {
    initializeIfNetworkAvailable()
}
