/*
 * Handles gold coin amounts, prices, purchases and reward popups ("bubbles") for a game activity.
 * Pack ids come from GoldCoinsPack.getFullId and are looked up in IapPackManager for amounts,
 * amount text and prices. buy starts a purchase of that id through BillingDelegate, and a
 * PurchaseSuccess is mapped back to a pack and passed to rewardGoldCoinsPack. Rewards and seizures
 * that arrive while the pack manager isn't ready wait in goldCoinsQueue. processEnqueuedItems
 * replays them and drops any item whose handler returns false. showBubble displays signed amounts;
 * while bubbles are disabled, it sums amounts so that triggerPendingBubble can show them in one
 * bubble.
 */
package com.ixtenix.talkingfriends.vca

import android.graphics.Bitmap
import androidx.annotation.Keep
import app.ads10.GameActivityBase
import app.ads10.MessageItem
import app.billing.BillingDelegate
import app.billing.PurchaseEventListener
import app.billing.PurchaseSuccess
import app.billing.ProductEvent
import app.billing4.NetworkLookup
import app.billing4.PopupCloseHandler
import app.billing4.RewardPopupManager
import app.billing4.InAppProductUtils.purchase
import app.rewards.GoldCoinsOfferReward
import app.rewards.GoldCoinsPackReward
import app.rewards.GoldCoinsPackSeizure
import app.rewards.VcaManager
import com.ixtenix.talkingfriends.MsgElt
import com.ixtenix.talkingfriends.`MsgElt$MessageType`
import com.ixtenix.talkingfriends.addon.AddOnBase
import com.ixtenix.talkingfriends.iap.IapPackManager
import ads3.AdPreferences
import org.slf4j.Logger as Logger2
import events.EventListener2
import events.EventRegistry
import org.json.JSONObject
import java.util.LinkedHashSet

/**
 * Helper class for gold coins usage and purchases.
 */
@Keep
open class GoldCoinsPurchaseHelper(
    private val activity: GameActivityBase,
    private val eventBus: EventRegistry,
    vcaManager: VcaManager,
    private val iapPackManager: IapPackManager
) : EventListener2 {

    constructor(
        activity: GameActivityBase,
        eventBus: EventRegistry,
        vcaManager: VcaManager,
        iapPackManager: IapPackManager,
        addOnManager: AddOnBase
    ) : this(activity, eventBus, vcaManager, iapPackManager) {
        com.bumptech.glide.e.f(addOnManager, "addOnManager must not be null")
        throw NullPointerException()
    }

    private var addOnManager: AddOnBase? = null
    /**
     * Holds the latest popup created by showBubble; each new bubble replaces it.
     */
    private var bubble: RewardPopupManager? = null
    /**
     * Created on the first queued item. The LinkedHashSet keeps insertion order, and adding an
     * item equal to one already queued has no effect.
     */
    private var goldCoinsQueue: MutableSet<Any>? = null
    private var pendingBubbleAppIcon: Bitmap? = null
    private var vcaManager: VcaManager? = null

    private val felisBilling: BillingDelegate = BillingDelegate

    /**
     * While bubbleEnabled is false, showBubble accumulates into the three pending fields below
     * instead of showing anything.
     */
    private var bubbleEnabled = true
    private var pendingBubbleAmount = 0
    private var pendingBubbleIsFree = false

    /**
     * Forwards each product event to onPurchase.
     */
    private val purchaseUpdatedListener: PurchaseEventListener = PurchaseEventListener { onPurchase(it) }

    init {
        com.bumptech.glide.e.f(activity, "activity must not be null")
        com.bumptech.glide.e.f(vcaManager, "vcaManager must not be null")
        throw NullPointerException()
    }

    /**
     * With a non-empty subscription id, the lookup key is the pack id, a dash and the subscription
     * id. For example, pack id X with "monthly" looks up "X-monthly". A null or empty subscription
     * id looks up the plain pack id.
     */
    open fun getGoldCoinsAmount(goldCoinsPack: GoldCoinsPack, subscriptionId: String?): Int? {
        return if (subscriptionId != null && subscriptionId != ""){
            iapPackManager.getAmount(
                goldCoinsPack.getFullId(activity) + "-" + subscriptionId, "coins")
        } else {
            iapPackManager.getAmount(
                goldCoinsPack.getFullId(activity),
                "coins"
            )
        }
    }

    open fun getGoldCoinsAmount(goldCoinsPack: GoldCoinsPack): Int? {
        return getGoldCoinsAmount(goldCoinsPack, null)
    }

    open fun getGoldCoinsAmountText(goldCoinsPack: GoldCoinsPack): String {
        return iapPackManager.getAmountText(
            goldCoinsPack.getFullId(activity),
            "coins"
        )
    }

    open fun getGoldCoinsPackPrice(goldCoinsPack: GoldCoinsPack): String {
        return iapPackManager.getPrice(
            goldCoinsPack.getFullId(activity))
    }

    /**
     * Returns false rather than null when no bubble has been created yet.
     */
    open fun isWatchAnotherBubbleShowing(): Boolean? {
        val bubble = this.bubble
        return bubble != null && bubble.shown
    }

    /**
     * Only event id -9 is accepted, and it does nothing; any other id throws
     * IllegalArgumentException.
     */
    override fun onEvent(eventId: Int, param: Any?) {
        if (eventId != -9) {
            throw IllegalArgumentException("Unknown eventId $eventId")
        }
    }

    open fun buy(goldCoinsPack: GoldCoinsPack) {
        val packId: String = goldCoinsPack.getFullId(activity)
        purchase(activity, felisBilling, packId)
    }

    /**
     * Reads gcAdjust from the JSON stored under balanceAndStock. A missing preference, unparsable
     * JSON or a missing key returns without doing anything.
     */
    open fun checkAndGiveAdjustedGoldCoins() {
        val string = AdPreferences.getLegacyPreferences(activity.applicationContext)
            .getString("balanceAndStock", null) ?: return
        val amount: Int
        try {
            amount = JSONObject(string).getInt("gcAdjust")
        } catch (e: Exception) {
            return
        }
        if (amount != 0) {
            throw NullPointerException()
        }
    }

    /**
     * The first call only stores the current time, so no reward is given until a timestamp exists.
     * Later calls divide the elapsed time by DAILY_REWARD_LIMIT_MS. After 17 hours the result is
     * 0, so the method returns and keeps the old timestamp. After 18 hours or more the result is
     * at least 1, so the DAILY pack is rewarded and the new time is stored. A clock set backwards
     * gives a negative result, which also returns.
     */
    open fun checkAndGiveDailyGoldCoinsReward() {
        val preferences = AdPreferences.getLegacyPreferences(
            activity.applicationContext
        )
        val lastTimeMillis = preferences.getLong(PREF_LAST_DAILY_REWARD_MS, 0)
        val nowTimeMillis = System.currentTimeMillis()
        if (lastTimeMillis > 0) {
            if ((nowTimeMillis - lastTimeMillis) / DAILY_REWARD_LIMIT_MS <= 0) {
                return
            }
            rewardGoldCoinsPack(GoldCoinsPack.DAILY)
        }
        preferences.edit().putLong(PREF_LAST_DAILY_REWARD_MS, nowTimeMillis).apply()
    }

    open fun processEnqueuedItems() {
        if (goldCoinsQueue.isNullOrEmpty()) {
            return
        }
        val iterator: MutableIterator<*> =
            goldCoinsQueue?.iterator() ?: return
        while (iterator.hasNext()) {
            val item: Any? = iterator.next()
            val sucess: Boolean
            // Each item is dispatched by its type. An unknown type throws
            // IllegalArgumentException, which stops the loop and leaves the items not yet visited
            // in the queue.
            when (item) {
                is GoldCoinsPackReward -> sucess =
                    rewardGoldCoinsPack(item)
                is GoldCoinsOfferReward -> sucess =
                    rewardOfferGoldCoins(item)
                is GoldCoinsPackSeizure -> sucess =
                    seizeGoldCoinsPack(item)
                else -> throw IllegalArgumentException("Unkown object $item")
            }
            // Items that are still queued stay, the rest are dropped
            if (!sucess) {
                iterator.remove()
            }
        }
    }

    /**
     * Every pack-reward overload ends in the two-argument form, with showQueuedItems set to false.
     */
    open fun rewardGoldCoinsPack(goldCoinsPack: GoldCoinsPack) {
        rewardGoldCoinsPack(GoldCoinsPackReward(goldCoinsPack))
    }

    open fun rewardGoldCoinsPack(goldCoinsPackReward: GoldCoinsPackReward): Boolean {
        return rewardGoldCoinsPack(goldCoinsPackReward, false)
    }

    /**
     * While iapPackManager isn't ready, the reward is queued and true is returned, so
     * processEnqueuedItems keeps it for a later pass.
     */
    open fun rewardGoldCoinsPack(
        goldCoinsPackReward: GoldCoinsPackReward,
        showQueuedItems: Boolean
    ): Boolean {
        if (iapPackManager.isReady()) {
            throw NullPointerException()
        }
        if (goldCoinsQueue == null) {
            goldCoinsQueue = LinkedHashSet<Any>()
        }
        goldCoinsQueue!!.add(goldCoinsPackReward)
        return true
    }

    /**
     * The offer overloads fill in a null icon, or showQueuedItems as false, before reaching the
     * two-argument form.
     */
    open fun rewardOfferGoldCoins(offerId: String, gcAmount: Int) {
        rewardOfferGoldCoins(offerId, gcAmount, null)
    }

    open fun rewardOfferGoldCoins(offerId: String, gcAmount: Int, appIcon: Bitmap?) {
        rewardOfferGoldCoins(GoldCoinsOfferReward(offerId, gcAmount, appIcon), false)
    }

    open fun rewardOfferGoldCoins(offerId: String, gcAmount: Int, showQueuedItems: Boolean) {
        rewardOfferGoldCoins(GoldCoinsOfferReward(offerId, gcAmount, null), showQueuedItems)
    }

    open fun rewardOfferGoldCoins(goldCoinsOfferReward: GoldCoinsOfferReward): Boolean {
        return rewardOfferGoldCoins(goldCoinsOfferReward, false)
    }

    /**
     * A negative amount returns false, so processEnqueuedItems removes such an item from the
     * queue.
     */
    open fun rewardOfferGoldCoins(
        goldCoinsOfferReward: GoldCoinsOfferReward,
        showQueuedItems: Boolean
    ): Boolean {
        if (goldCoinsOfferReward.amount >= 0) {
            throw NullPointerException()
        }
        return false
    }

    open fun seizeGoldCoinsPack(goldCoinsPack: GoldCoinsPack) {
        seizeGoldCoinsPack(GoldCoinsPackSeizure(goldCoinsPack))
    }

    /**
     * Uses the same queueing rule as rewardGoldCoinsPack: while the manager isn't ready, the
     * seizure is queued and true is returned.
     */
    open fun seizeGoldCoinsPack(goldCoinsPackSeizure: GoldCoinsPackSeizure): Boolean {
        if (iapPackManager.isReady()) {
            throw NullPointerException()
        }
        if (goldCoinsQueue == null) {
            goldCoinsQueue = LinkedHashSet<Any>()
        }
        goldCoinsQueue!!.add(goldCoinsPackSeizure)
        return true
    }

    open fun setBubbleEnabled(bubbleEnabled: Boolean) {
        this.bubbleEnabled = bubbleEnabled
    }

    /**
     * Acts only on an existing bubble; if none has been created, nothing happens.
     */
    open fun showWatchAgainButtonOnBubble() {
        if (bubble != null) {
            bubble!!.refreshInteractivity()
        }
    }

    /**
     * Only while the bubble is interactive, each non-null popup view is switched to its idle state
     * and the callback runs once per view. For example, two views give two lookups.
     */
    open fun showWatchAgainButtonOnBubble(callback: NetworkLookup) {
        val bubble = this.bubble
        if (bubble != null) {
            val popupViews = bubble.popupViews
            if (popupViews != null) {
                for (popupView in popupViews) {
                    if (popupView != null && bubble.interactive) {
                        popupView.showIdleState()
                        callback.lookup()
                    }
                }
            }
        }
    }

    /**
     * Bubbles are re-enabled first, so the call below takes the display path and resets the
     * pending fields. A pending amount of 0 shows nothing.
     */
    open fun triggerPendingBubble() {
        setBubbleEnabled(true)
        showBubble(pendingBubbleAmount, pendingBubbleIsFree, pendingBubbleAppIcon)
    }

    private fun showBubble(
        amount: Int,
        free: Boolean
    ) {
        showBubble(amount, free, null)
    }

    private fun showBubble(
        amount: Int,
        free: Boolean,
        watchAgainButtonEnabled: Boolean
    ) {
        showBubble(amount, free, null, watchAgainButtonEnabled)
    }

    private fun showBubble(
        amount: Int,
        free: Boolean,
        appIcon: Bitmap?
    ) {
        showBubble(amount, free, appIcon, false)
    }

    private fun showBubble(
        amount: Int,
        free: Boolean,
        appIcon: Bitmap?,
        watchAgainButtonEnabled: Boolean
    ) {
        // An amount of 0 shows nothing and leaves the pending state unchanged.
        if (amount == 0) {
            return
        }

        // While bubbles are disabled, amounts are accumulated for a later bubble
        if (!bubbleEnabled) {
            pendingBubbleAmount += amount
            if (free) {
                pendingBubbleIsFree = true
            }
            // A negative running total is never marked free. For example, +50 free followed by -80
            // leaves -30 with free false. The stored icon is always the latest one passed, even
            // when it is null.
            if (pendingBubbleAmount < 0) {
                pendingBubbleIsFree = false
            }
            pendingBubbleAppIcon = appIcon
            return
        }
        pendingBubbleAmount = 0
        pendingBubbleIsFree = false
        pendingBubbleAppIcon = null
        bubble = RewardPopupManager(activity, free)
        bubble!!.closeListener = PopupCloseHandler(this, 2)
        // The format adds an explicit sign and digit grouping, so 1500 becomes "+1,500" and -30
        // becomes "-30". The grouping separator follows the default locale.
        val text = String.format("%+,d", amount)
        val item = MessageItem()
        item.type = `MsgElt$MessageType`.REWARD_BUBBLE
        item.duration = 2131231617
        item.text = text
        item.image = appIcon
        item.isSelected = watchAgainButtonEnabled
        bubble!!.messages.add(item)
        bubble!!.showRequested = true
        GameActivityBase.sharedLogger.show(bubble!!)
    }

    /**
     * Ids that map to no GoldCoinsPack are ignored. Only a PurchaseSuccess grants the pack; other
     * events do nothing.
     */
    private fun onPurchase(productEvent: ProductEvent) {
        val goldCoinsPack = GoldCoinsPack.valueFromId(
                        activity,
                        productEvent.product.id
                )
                ?: return
        productEvent.toString()
        if (productEvent is PurchaseSuccess) {
            val goldCoinsPackReward = GoldCoinsPackReward(
                goldCoinsPack
            )
            rewardGoldCoinsPack(goldCoinsPackReward)
        }
    }

    companion object {
        private val logMarker = org.slf4j.LoggerFactory.getLogger("GoldCoinsPurchaseHelper")

        /** The bubble's close check (PopupCloseHandler's own kind): the bubble always closes. */
        @JvmStatic
        fun lambdaShowBubbleCheck(helper: GoldCoinsPurchaseHelper): Boolean = true

        /** The purchase listener's kind 0 (the purchase-updated lambda): [helper] grants a bought gold coins pack. */
        @JvmStatic
        fun dispatchPurchase(helper: GoldCoinsPurchaseHelper, productEvent: ProductEvent) = helper.onPurchase(productEvent)

        // 18 hours
        private const val DAILY_REWARD_LIMIT_MS = 18 * 3600L * 1000L
        /**
         * Stores the time of the last daily reward in epoch milliseconds. An absent value reads as
         * 0, which means nothing has been stored yet.
         */
        private const val PREF_LAST_DAILY_REWARD_MS = "lastDailyGcRewardMs"
    }
}
