package com.ixtenix.inventory.api.adapter

/** The loader that an ad network's provider creates for one ad unit, as the adapter API names it. */
typealias AdProviderProxy = ads2.AdLoader

/** A network's banner loader; a network plug-in gives it (none ships with the app). */
interface BannerAdProviderProxy : AdProviderProxy

/** A network's interstitial or rewarded loader; a network plug-in gives it (none ships with the app). */
interface FullpageAdProviderProxy : AdProviderProxy
