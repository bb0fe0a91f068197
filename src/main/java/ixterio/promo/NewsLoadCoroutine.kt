/*
 * Runs isAutoNewsAvailable; it is launched after an auto-news webview failure.
 */
package ixterio.promo

suspend fun PromoNewsController.newsLoad() {
    isAutoNewsAvailable()
}
