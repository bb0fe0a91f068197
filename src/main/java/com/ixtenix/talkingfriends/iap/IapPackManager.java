/*
 * Parses in-app purchase pack definitions, stored in preferences as a JSON array, into a map keyed
 * by pack id. It then answers lookups of item amounts, amount texts, click URLs and payloads
 * against that map. setup must run first: it fills iapPackMap, and isReady reports whether that
 * map exists, which the id-based lookups rely on before reading it. Store prices are kept apart in
 * formattedIapPrices, which setPrices fills from store products and getPrice reads.
 */
package com.ixtenix.talkingfriends.iap;

import app.bootstrap.RemoteConfig;
import app.billing3.StoreIapProductImpl;
import app.io2.NetworkUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import iap.model.IapPack;
import iap.model.IapPackItem;

import androidx.annotation.Keep;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is a utility that provide access to IAP Store information.
 *
 */
@Keep
public class IapPackManager {

	private static final Logger logMarker = LoggerFactory
			.getLogger("IapPackManager");

	/**
	 * Stays null until setup parses at least one usable pack; packs keep the order they had in the
	 * JSON array.
	 */
	private Map<String, IapPack> iapPackMap;
	/**
	 * Maps product id to the store's formatted price; setPrices adds or replaces entries and
	 * nothing removes them.
	 */
	private final Map<String, String> formattedIapPrices = new LinkedHashMap<>();

	private Map<String, IapPack> unmarshallIapPacks() throws JSONException {

		// Read the packs JSON once from preferences and cache it
		if (RemoteConfig.iapuPacksJson == null) {
			// The raw JSON is read from preferences under iapuPacks only while the RemoteConfig
			// cache is empty, so later calls reuse the cached string.
			RemoteConfig.iapuPacksJson = RemoteConfig.prefs.getString(
					"iapuPacks", null);
		}
		final String iapPacksJson = RemoteConfig.iapuPacksJson;

		if (iapPacksJson == null) {
			// With no stored JSON there are no packs, and setup then leaves the manager not ready.
			return null;
		}

		// A parse error in the top-level array propagates to setup, where it is caught.
		JSONArray iapPacksArray = new JSONArray(iapPacksJson);
		Map<String, IapPack> iapPacks = new LinkedHashMap<>();

		for (int i = 0; i < iapPacksArray.length(); i++) {
			try {
				JSONObject iapPackObj = iapPacksArray.getJSONObject(i);

				String id = iapPackObj.getString("id");
				String price = iapPackObj.optString("price", "0");
				// A priceUSD entry overrides price; when neither is present the price is the
				// string "0".
				if (iapPackObj.has("priceUSD")) {
					price = iapPackObj.getString("priceUSD");
				}
				String clickUrl = iapPackObj.optString("clickUrl", null);
				String payload = iapPackObj.optString("payload", null);

				JSONArray iapPackItemsArray = NetworkUtils.jsonArrayOf("items",
						iapPackObj);
				LinkedHashMap<String, IapPackItem> itemMap = new LinkedHashMap<>(
						iapPackItemsArray.length());
				for (int j = 0; j < iapPackItemsArray.length(); j++) {
					try {
						JSONObject iapPackItemObj = iapPackItemsArray
								.getJSONObject(j);
						String name = iapPackItemObj.getString("name");
						int amount = iapPackItemObj.getInt("amount");
						String amountText = iapPackItemObj.has("amountText") ?
								iapPackItemObj.getString("amountText") : null;

						IapPackItem iapPackItem = new IapPackItem();
						iapPackItem.name = name;
						iapPackItem.amount = amount;
						iapPackItem.amountText = amountText;
						// Items are keyed by name, so a later item with the same name replaces the
						// earlier one.
						itemMap.put(name, iapPackItem);
					} catch (Exception e) {
						// Malformed items are skipped
					}
				}

				// A pack with no parseable items is dropped, and a later pack with the same id
				// replaces the earlier one.
				if (!itemMap.isEmpty()) {
					IapPack iapPack = new IapPack();
					iapPack.id = id;
					iapPack.itemMap = itemMap;
					iapPack.price = price;
					iapPack.clickUrl = clickUrl;
					iapPack.payload = payload;
					iapPacks.put(id, iapPack);
				}
			} catch (Exception e) {
				// Malformed packs are skipped
			}
		}
		// Returning null instead of an empty map keeps isReady false when no pack survived
		// parsing.
		if (iapPacks.isEmpty()) {
			return null;
		} else {
			return iapPacks;
		}
	}

	public Integer getAmount(String iapCode, String itemName) {
		com.bumptech.glide.e.h(isReady(), "Not ready");
		IapPack iapPack = iapPackMap.get(iapCode);
		if (iapPack == null) {
			return null;
		}

		return getAmount(iapPack, itemName);
	}

	public Integer getAmount(IapPack iapPack, String itemName) {
		com.bumptech.glide.e.h(isReady(), "Not ready");
		// This overload reads the given pack directly, so it also works with packs taken from
		// getIapPackMap.
		IapPackItem iapItem = (IapPackItem) iapPack.itemMap.get(itemName);
		if (iapItem == null) {
			return null;
		}

		return iapItem.amount;
	}

	public String getAmountText(String iapCode, String itemName) {
		com.bumptech.glide.e.h(isReady(), "Not ready");
		IapPack iapPack = iapPackMap.get(iapCode);
		if (iapPack == null) {
			return null;
		}

		return getAmountText(iapPack, itemName);
	}

	public String getAmountText(IapPack iapPack, String itemName) {
		com.bumptech.glide.e.h(isReady(), "Not ready");
		IapPackItem iapItem = (IapPackItem) iapPack.itemMap.get(itemName);
		if (iapItem == null) {
			return null;
		}

		return iapItem.amountText;
	}

	public String getClickUrl(String iapCode) {
		com.bumptech.glide.e.h(isReady(), "Not ready");
		IapPack iapPack = iapPackMap.get(iapCode);
		if (iapPack == null) {
			return null;
		}

		return iapPack.clickUrl;
	}

	public Map<String, IapPack> getIapPackMap() {
		if (iapPackMap == null) {
			return null;
		}

		// Callers get an unmodifiable view, so the map only changes through setup.
		return Collections.unmodifiableMap(iapPackMap);
	}

	public String getPayload(String iapCode) {
		com.bumptech.glide.e.h(isReady(), "Not ready");
		IapPack iapPack = iapPackMap.get(iapCode);
		if (iapPack == null) {
			return null;
		}

		return iapPack.payload;
	}

	public String getPrice(String iapCode) {
		com.bumptech.glide.e.h(isReady(), "Not ready");
		// An empty price map, before setPrices has added anything, yields null; an id with no
		// store price also yields null from the lookup.
		if (formattedIapPrices.size() != 0) {
			return formattedIapPrices.get(iapCode);
		} else {
			return null;
		}
	}

	public boolean isReady() {
		return (iapPackMap != null);
	}

	public void setPrices(List<? extends StoreIapProductImpl> storeIapProducts) {
		for (StoreIapProductImpl iapProduct : storeIapProducts) {
			formattedIapPrices.put(iapProduct.getId(), iapProduct.formattedPrice);
		}
	}

	public void setup() {
		try {
			// If parsing throws, iapPackMap keeps its previous value, which is null on a first
			// call.
			iapPackMap = unmarshallIapPacks();
		} catch (Exception e) {
			// Packs stay unavailable when they cannot be parsed
		}
	}
}
