/*
 * Marker type for banner adapters; it adds no members to AdAdapter.
 */
package com.ixtenix.inventory.navidad.ads.banners

import ad.adapter.callback.AdAdapter

interface BannerAdAdapter : AdAdapter
