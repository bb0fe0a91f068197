/*
 * Returns the owner's server URL as a one-item list, else the configured auction URL list, else an
 * empty list.
 */
package ad.bid

import app.json.io.ApiHelpers

suspend fun loadTertiaryConfigs(owner: InventoryClient): List<String> =
    owner.serverUrl?.let { ApiHelpers.singletonList(it) } ?: (owner.settings?.persistence as app.adconfig.ConfigProvider?)?.felisConfig
        ?.rating()?.navidadHeaderBiddingAuctionUrlList.orEmpty()
