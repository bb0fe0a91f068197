/*
 * Marker type for rewarded adapters; it adds no members to FullpageAdAdapter.
 */
package com.ixtenix.inventory.navidad.ads.rewarded

import com.ixtenix.inventory.navidad.core.adapters.FullpageAdAdapter

interface RewardedAdAdapter : FullpageAdAdapter
