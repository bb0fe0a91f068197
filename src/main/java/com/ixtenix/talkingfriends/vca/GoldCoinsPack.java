package com.ixtenix.talkingfriends.vca;

import android.content.Context;

import androidx.annotation.Keep;

import com.ixtenix.gingersbirthday.R;

/**
 * Gold coins packages used and bought from the store.
 */
@Keep
public enum GoldCoinsPack {

	/**
	 * Free packs use plain ids. Paid packs hold a suffix that getFullId joins to the qp_identifier
	 * string.
	 */
	FIRST_INSTALL("firstInstallPack", true),
	DAILY("daily", true),
	DAILY_REMINDER("dailyReminder", true),
	FACEBOOK_LIKE("fbLike", true),
	TWITTER_FOLLOW("twitterFollow", true),
	OFFER("_offer", true),
	CLIP("_clip", true),
	OFFERWALL("freegoldcoins", true),
	WHEEL_OF_FORTUNE("wheelOfFortune", true),
	STACK(".goldcoins.stack", false),
	POUCH(".goldcoins.pouch", false),
	BAG(".goldcoins.bag", false),
	CHEST(".goldcoins.chest", false),
	VAULT(".goldcoins.vault", false);

	/**
	 * Finds the {@code GoldCoinsPack} with the matching full ID.
	 *
	 * @param fullId
	 * 				 to match
	 * @return the matching {@code GoldCoinsPack} or {@code null} if not found
	 */
	public static GoldCoinsPack valueFromId(Context context, String fullId) {
		// Compares full ids, so a paid pack matches only when fullId includes the resource prefix;
		// a null fullId matches nothing.
		for (GoldCoinsPack pack : values()) {
			if (pack.getFullId(context).equals(fullId)) {
				return pack;
			}
		}

		return null;
	}

	private final String id;

	private final boolean free;
	GoldCoinsPack(String id, boolean free) {
		this.id = id;
		this.free = free;
	}

	/**
	 * Returns the full identifier of a {@code GoldCoinsPack}. Paid packs are
	 * prefixed with a string resource, free packs use their plain identifier.
	 *
	 * @return the full identifier of the gold coins pack
	 */
	public String getFullId(Context context) {
		// This list must match the packs whose free flag is false; a new paid pack needs a case
		// here too.
		switch (this) {
		case STACK:
		case POUCH:
		case BAG:
		case CHEST:
		case VAULT:
			return context.getString(R.string.qp_identifier) + id;
		default:
			return id;
		}
	}

	/**
	 * Returns the identifier of a {@code GoldCoinsPack}.
	 *
	 * @return the identifier of the gold coins pack
	 */
	public String getId() {
		return id;
	}

	/**
	 * Returns if the gold coins pack is free.
	 *
	 * @return {@code true} if the gold coins pack is free
	 */
	public boolean isFree() {
		return free;
	}
}
