/*
 * Runs isTalbeVioAvailable; it is launched after a talbeVio news item is clicked.
 */
package ixterio.promo

suspend fun PromoNewsController.newsRefresh() {
    isTalbeVioAvailable()
}
