/*
 * Runs checkDspTalbeVio with NewsActionCallback actions 6 and 7 as its two callbacks.
 */
package ixterio.promo

suspend fun PromoNewsController.talbeVioCheck() {
    checkDspTalbeVio(NewsActionCallback(this, 6), NewsActionCallback(this, 7))
}
