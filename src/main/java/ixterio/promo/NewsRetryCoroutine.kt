/*
 * Runs isTalbeVioAvailable, the same body as newsRefresh; it is launched after a manual news
 * close.
 */
package ixterio.promo

suspend fun PromoNewsController.newsRetry() {
    isTalbeVioAvailable()
}
