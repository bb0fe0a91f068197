/*
 * Sets the news open state to autoClick only while the auto-news ad is not ready.
 */
package ixterio.promo

import ads.core.lifecycle.InventoryController

suspend fun PromoNewsManager.newsCheck(autoClick: Boolean) {
    val autoNews = (ads as InventoryController).autoNews
    if(!autoNews.isReady()){
        promoNewsCallback.setNewsOpen(autoClick);
    }
}
