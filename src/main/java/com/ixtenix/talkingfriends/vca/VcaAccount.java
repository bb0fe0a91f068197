/*
 * Holds a virtual currency balance, a separate running total of purchased coins, and two one-time
 * reward flags. credit, debit, purchased and refunded add or subtract the given amount as is. Only
 * canDebit compares an amount against the balance, so callers check it before debit.
 */
package com.ixtenix.talkingfriends.vca;

import androidx.annotation.Keep;

import com.bumptech.glide.e;

/**
 * An account that holds the VC balance and some additional information.
 *
 *
 */
@Keep
public class VcaAccount {

	private int balance;
	private int totalPurchased;
	private boolean facebookLikeRewarded;
	private boolean twitterFollowRewarded;

	public VcaAccount() {
	}

	/**
	 * This is a copy constructor; the copy is independent of the source because every field is a
	 * primitive.
	 */
	public VcaAccount(VcaAccount account) {
		this(account.getBalance(), account.getTotalPurchased(), account
				.isFacebookLikeRewarded(), account.isTwitterFollowRewarded());
	}

	public VcaAccount(int balance, int totalPurchased,
					  boolean facebookLikeRewarded, boolean twitterFollowRewarded) {
		this.balance = balance;
		this.totalPurchased = totalPurchased;
		this.facebookLikeRewarded = facebookLikeRewarded;
		this.twitterFollowRewarded = twitterFollowRewarded;
	}

	public boolean canDebit(int amount) {
		e.e("amount must be >= 0", amount >= 0);
		// An amount equal to the balance can be debited: a balance of 50 allows 50 but not 51.
		return (amount <= balance);
	}

	public void credit(int amount) {
		balance += amount;
	}

	public void debit(int amount) {
		balance -= amount;
	}

	public int getBalance() {
		return balance;
	}

	public int getTotalPurchased() {
		return totalPurchased;
	}

	public boolean isFacebookLikeRewarded() {
		return facebookLikeRewarded;
	}

	public boolean isTwitterFollowRewarded() {
		return twitterFollowRewarded;
	}

	public void purchased(int amount) {
		// totalPurchased moves independently of balance; refunded subtracts from it the same way.
		totalPurchased += amount;
	}

	public void refunded(int amount) {
		totalPurchased -= amount;
	}

	public void setFacebookLikeRewarded(boolean facebookLikeRewarded) {
		this.facebookLikeRewarded = facebookLikeRewarded;
	}

	public void setTwitterFollowRewarded(boolean twitterFollowRewarded) {
		this.twitterFollowRewarded = twitterFollowRewarded;
	}

	@Override
	public String toString() {
		return "VcaAccount [balance=" + balance + ", totalPurchased="
				+ totalPurchased + ", facebookLikeRewarded="
				+ facebookLikeRewarded + ", twitterFollowRewarded="
				+ twitterFollowRewarded + "]";
	}
}
