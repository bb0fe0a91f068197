package com.ixtenix.talkingfriends.vca;

import json.JsonKey;

import androidx.annotation.Keep;

/**
 * A gold coin transactions, holding additional information about the
 * transaction.
 *
 *
 */
@Keep
public class VcaTransaction {

	/**
	 * Values for the type field; they are stored verbatim, so renaming one changes the recorded
	 * type.
	 */
	public static final String TYPE_CLIMBER_GOT_GOLD_COINS = "climberGotCoins";
	public static final String TYPE_PURCHASE_ADDON_AT_FULL_PRICE = "addon-p";
	public static final String TYPE_PURCHASE_ADDON_WITH_DISCOUNT = "addon-d";
	public static final String TYPE_LOCKED_ADDON_AT_FULL_PRICE = "addon-lf";
	public static final String TYPE_LOCKED_ADDON_AT_RECYCLED_PRICE = "addon-l";
	public static final String TYPE_RECYCLE_ADDON_AT_FULL_PRICE = "addon-rf";
	public static final String TYPE_RECYCLE_ADDON_AT_RECYCLED_PRICE = "addon-r";
	public static final String TYPE_PURCHASE_GOLD_COINS = "gc";
	public static final String TYPE_TAPTAP_GOT_GOLD_COINS = "taptapGotCoins";

	/**
	 * Local id, distinct from vcaId, which is the field carrying the "id" JSON key.
	 */
	private transient Long id;
	@JsonKey("id")
	private String vcaId;
	private String type;
	private int price;
	/**
	 * Boxed so a transaction can carry no balance, unlike price.
	 */
	private Integer balance;
	@JsonKey("ts")
	private long timestamp;

	public VcaTransaction() {
	}

	/**
	 * Creates a transaction with an explicitly set transaction ID and
	 * timestamp.
	 *
	 * @param id
	 * @param vcaId
	 * @param type
	 * @param price
	 * @param balance
	 * @param timestamp
	 */
	public VcaTransaction(Long id, String vcaId, String type, int price,
			Integer balance, long timestamp) {
		this.id = id;
		this.vcaId = vcaId;
		this.type = type;
		this.price = price;
		this.balance = balance;
		this.timestamp = timestamp;
	}

	/**
	 * Creates a transaction with the transaction ID set to null and the
	 * timestamp set to the current time.
	 *
	 * @param vcaId
	 * @param type
	 * @param price
	 * @param balance
	 */
	public VcaTransaction(String vcaId, String type, int price, Integer balance) {
		// The id stays null and the timestamp is the current time in milliseconds since the epoch.
		this(null, vcaId, type, price, balance, System.currentTimeMillis());
	}

	public Integer getBalance() {
		return balance;
	}

	public Long getId() {
		return id;
	}

	public int getPrice() {
		return price;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public String getType() {
		return type;
	}

	public String getVcaId() {
		return vcaId;
	}

	public void setBalance(Integer balance) {
		this.balance = balance;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setVcaId(String vcaId) {
		this.vcaId = vcaId;
	}

	@Override
	public String toString() {
		return "VcaTransaction [vcaId=" + vcaId + ", type=" + type + ", price="
				+ price + ", balance=" + balance + ", timestamp=" + timestamp
				+ "]";
	}
}
