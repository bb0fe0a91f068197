package com.ixtenix.felis.ixbenia.data

import com.ixtenix.felis.core.config.domain.ConnectedApp
import com.ixtenix.felis.core.config.domain.Offer

/**
 * ixbeNiaMiniGames is a val, so its reference is fixed, but its contents can still change. The
 * other fields can be reassigned.
 */
data class IxbeNiaData(
	var nativeAdProviderId: String? = null,
	val ixbeNiaMiniGames: ArrayList<IxbeNiaMiniGame> = arrayListOf(),
	var ixbeNiaOffers: List<Offer> = emptyList(),
	var ixbeNiaApps: List<ConnectedApp> = emptyList()
)
