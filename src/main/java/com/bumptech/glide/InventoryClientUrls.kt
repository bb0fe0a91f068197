package com.bumptech.glide

import ad.bid.InventoryClient
import ad.bid.loadTertiaryConfigs

/** The bid endpoints of an inventory client: its own server URL, else the configured auction URLs. */
suspend fun InventoryClient.getEndpointUrls(): List<String> = loadTertiaryConfigs(this)
