/*
 * Holder of saved add-ons, receipts and transaction logs. Add-ons serialize under the JSON key
 * addons and transactions under tlogs, while receipts have no key annotation. The three
 * collections are stored as passed rather than copied, so the caller's collections remain shared.
 */
package com.ixtenix.talkingfriends.vca;

import json.JsonKey;

import androidx.annotation.Keep;

import java.util.Collection;

/**
 * POJO holder of add-ons, receipts and transactions.
 *
 *
 */
@Keep
public class VcaSaveStateData {

	@JsonKey("addons")
	private final Collection<String> addOns;
	private final Collection<String> receipts;
	@JsonKey("tlogs")
	private final Collection<VcaTransaction> transactions;

	public VcaSaveStateData(Collection<String> addOns,
			Collection<String> receipts, Collection<VcaTransaction> transactions) {
		this.addOns = addOns;
		this.receipts = receipts;
		this.transactions = transactions;
	}

	public Collection<String> getAddOns() {
		return addOns;
	}

	public Collection<String> getReceipts() {
		return receipts;
	}

	public Collection<VcaTransaction> getTransactions() {
		return transactions;
	}

	@Override
	public String toString() {
		return "VcaSaveStateData [addOns=" + addOns + ", receipts=" + receipts
				+ ", transactions=" + transactions + "]";
	}

	/**
	 * The modes with which a saved state can be applied.
	 */
	@Keep
	public static enum SaveMode {
		UPDATE, ADJUSTED
	}
}
