package com.ixtenix.felis.ixbenia.data

/**
 * ixbeNiaMiniGames is a val, so its reference is fixed, but its contents can still change. The
 * other fields can be reassigned.
 */
data class IxbeNiaData(
	var nativeAdProviderId: String? = null,
	val ixbeNiaMiniGames: ArrayList<IxbeNiaMiniGame> = arrayListOf(),
	var ixbeNiaOffers: List<Any> = emptyList(),
	var ixbeNiaApps: List<Any> = emptyList()
)
