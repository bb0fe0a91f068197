package ixterio.promo

import app.remoteconfig.ItemCache

/**
 * The config item the promo news follows: the last remote config response (the raw JSON). Each new
 * one makes the news grid fetch its config again (MultiActionLambda kind 8).
 */
object AdRule : suspend (ItemCache) -> Any? {
    override suspend fun invoke(cache: ItemCache): Any? = cache.fetchDirect()
}
