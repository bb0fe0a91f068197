package com.ixtenix.inventory.navidad.adapters.rtb

/** An RTB adapter as the bidding loaders look for it in the storage: one with a winning bid context. */
typealias RtbAdAdapter = ads.rtb.RtbWinnerProvider
