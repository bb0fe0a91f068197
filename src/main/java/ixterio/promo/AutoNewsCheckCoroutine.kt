/*
 * Runs checkDspAutoNews with NewsActionCallback actions 4 and 5 as its two callbacks.
 */
package ixterio.promo

suspend fun PromoNewsController.autoNewsCheck() {
    checkDspAutoNews(NewsActionCallback(this, 4), NewsActionCallback(this, 5))
}
