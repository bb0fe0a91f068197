/*
 * Grants food from pack and offer rewards and shows the gained amount in a reward bubble. Pack
 * amounts come from the IapPackManager by pack id with "snack". When the pack manager or food
 * state is not ready for a pack, or the food state is missing for an offer, the reward is queued
 * in pendingRewards and the call returns true. A granted pack updates the food count through
 * AppHelper and sends an analytics event, while a granted offer is passed to setFreeFood.
 * showRewardBubble then shows a popup at once or, while immediate is false, adds to
 * accumulatedAmount. The constructor registers a purchase listener on the billing delegate of
 * Main.
 */
package app.food.rewards;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.rewards.FoodPurchaseEvent;
import app.rewards.FirstInstallFoodEvent;
import app.rewards.PurchaseResultListener;

import app.billing4.PopupCloseHandler;
import app.billing4.RewardPopupManager;

import app.helpers.AppHelper;

import app.ads10.GameActivityBase;
import app.ads10.MessageItem;

import app.analytics.Analytics;
import app.analytics.TrackerManager;

import app.services2.ComponentHolder;

import support.Strings;

import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.food.FoodPack;
import com.ixtenix.gingersbirthday.food.FoodState;
import com.ixtenix.talkingfriends.MsgElt$MessageType;
import com.ixtenix.talkingfriends.iap.IapPackManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;

public final class FoodRewardHandler {

    @NonNull
    public final AppHelper foodManager;

    @Nullable
    public RewardPopupManager bubble;

    @NonNull
    public final IapPackManager iapPackManager;
    /**
     * Starts true; while it is false, showRewardBubble only adds to the two accumulated fields
     * instead of showing a popup.
     */
    public boolean immediate;
    /**
     * The sum of amounts held back while immediate is false; it is zeroed whenever a bubble is
     * shown.
     */
    public int accumulatedAmount;
    /**
     * Set when any held-back amount was free, and cleared together with the sum.
     */
    public boolean accumulatedBubble;

    /**
     * Rewards that arrived before the food state or pack manager was ready. The set is created on
     * first use, keeps insertion order, and keeps one entry when the same reward object is added
     * twice.
     */
    @Nullable
    public LinkedHashSet<Object> pendingRewards;

    @NonNull
    public final Main main;

    public FoodRewardHandler(Main main, AppHelper foodManager, IapPackManager iapPackManager) {
        this.immediate = true;
        this.accumulatedAmount = 0;
        this.accumulatedBubble = false;
        this.pendingRewards = null;
        this.bubble = null;
        this.main = main;
        this.foodManager = foodManager;
        this.iapPackManager = iapPackManager;
        com.bumptech.glide.e.f(foodManager, "foodManager must not be null");
        main.getBillingDelegate().addPurchaseListener(new PurchaseResultListener(this, 1));
    }

    public final Integer getPackAmount(FoodPack foodPack) {
        // Looks up the pack by its id with the "snack" argument; null means no amount is known.
        return this.iapPackManager.getAmount(foodPack.getId(), "snack");
    }

    /**
     * Returns true only when the reward was queued. A handled reward returns false even when its
     * amount is missing or not positive, in which case nothing is granted.
     */
    public final boolean handleFoodPackReward(FoodPackReward foodPackReward) {
        if (this.iapPackManager.isReady() && (FoodState) foodManager.foodState != null) {
            FoodPack foodPack = foodPackReward.foodPack;
            Integer packAmount = getPackAmount(foodPack);
            if (packAmount == null) {
                packAmount = getPackAmount(foodPack);
            }
            if (packAmount != null && packAmount.intValue() > 0) {
                String id2 = foodPack.getId();
                switch (foodPack) {
                    // The first-install pack goes through setFreeFood, and its event carries the
                    // amount and the count read back afterwards.
                    case FIRST_INSTALL: {
                        foodManager.setFreeFood(packAmount, id2);
                        FirstInstallFoodEvent firstInstallFoodEvent = new FirstInstallFoodEvent(
                                null,
                                id2,
                                Long.valueOf(packAmount.intValue()),
                                Long.valueOf(((FoodState) foodManager.foodState).getNumber()));
                        Analytics analytics = ComponentHolder.getAnalytics();
                        ((TrackerManager) analytics).sendEvent(firstInstallFoodEvent);
                        break;
                    }
                    // For paid packs the old count is read before changeNumber, so
                    // onFoodNumberChanged gets the prior value while the saved state and the event
                    // carry the new one.
                    case SMALL:
                    case MEDIUM:
                    case BIG: {
                        int intValue = packAmount;
                        com.bumptech.glide.e.e("fId must not be empty", Strings.hasText(id2));
                        com.bumptech.glide.e.h(intValue >= 0, "Must purchased >= 0 food");
                        FoodState foodState = (FoodState) foodManager.foodState;
                        int oldNumber = foodState.getNumber();
                        foodState.changeNumber(intValue);
                        ((AppHelper) foodManager.primary).saveFoodState(foodState);
                        foodManager.onFoodNumberChanged(oldNumber);
                        Analytics analytics = ComponentHolder.getAnalytics();
                        FoodPurchaseEvent foodPurchaseEvent = new FoodPurchaseEvent(
                                null,
                                id2,
                                Long.valueOf(intValue),
                                Long.valueOf(foodState.getNumber()));
                        ((TrackerManager) analytics).sendEvent(foodPurchaseEvent);
                        break;
                    }
                    // These packs change no count here, yet they still reach the bubble below.
                    case INFINITY:
                    case UNLOCK:
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown food pack " + foodPack);
                }
                // Pack bubbles always pass selected as false, and the pack's isFree value sets the
                // free flag.
                showRewardBubble(packAmount, foodPack.isFree(), false);
            }
            return false;
        }
        if (pendingRewards == null) {
            pendingRewards = new LinkedHashSet<>();
        }
        pendingRewards.add(foodPackReward);
        return true;
    }

    /** handleFoodPackReward under the names the start-up task and the purchase listener call it by. */
    public final boolean grantPack(FoodPackReward foodPackReward) {
        return handleFoodPackReward(foodPackReward);
    }

    public final boolean onFoodPackReward(FoodPackReward foodPackReward) {
        return handleFoodPackReward(foodPackReward);
    }

    /** handleFoodOfferReward under the name the start-up task calls it by. */
    public final boolean grantOffer(FoodOfferReward foodOfferReward, boolean selected) {
        return handleFoodOfferReward(foodOfferReward, selected);
    }

    /**
     * Amounts of zero or less are ignored and return false, and with no food state the reward is
     * queued and true is returned. A granted offer's bubble is always marked free, uses z11 as its
     * selected flag, and is shown only when showBubble is set.
     */
    public final boolean handleFoodOfferReward(FoodOfferReward foodOfferReward, boolean z11) {
        int amount = foodOfferReward.amount;
        if (amount > 0) {
            if ((FoodState) this.foodManager.foodState == null) {
                if (pendingRewards == null) {
                    pendingRewards = new LinkedHashSet<>();
                }
                pendingRewards.add(foodOfferReward);
                return true;
            }
            this.foodManager.setFreeFood(amount, foodOfferReward.offerProviderId);
            if (foodOfferReward.showBubble) {
                showRewardBubble(amount, true, z11);
            }
        }
        return false;
    }

    /** showRewardBubble under the name the start-up task shows the accumulated rewards by. */
    public final void processRewards(int amount, boolean free, boolean selected) {
        showRewardBubble(amount, free, selected);
    }

    /**
     * Zero amounts, and any amount while the bubble is blocked, are dropped without being
     * accumulated.
     */
    public final void showRewardBubble(int i11, boolean z11, boolean selected) {
        if (i11 == 0) {
            return;
        }
        if (this.main.isBubbleBlocked(false)) {
            return;
        }
        // While not immediate, amounts add up and any free amount marks the sum as free; a sum
        // below zero clears that mark.
        if (!this.immediate) {
            this.accumulatedAmount += i11;
            if (z11) {
                this.accumulatedBubble = true;
            }
            if (this.accumulatedAmount < 0) {
                this.accumulatedBubble = false;
                return;
            }
            return;
        }
        // Showing a bubble resets the accumulated sum and mark, whatever amount this call shows.
        this.accumulatedAmount = 0;
        this.accumulatedBubble = false;
        this.bubble = new RewardPopupManager(this.main, z11);
        // Signed and grouped: 1500 becomes "+1,500" in a locale that groups digits with commas,
        // and -20 becomes "-20".
        String formatted = String.format("%+,d", Integer.valueOf(i11));
        RewardPopupManager rewardPopupManager = this.bubble;
        MsgElt$MessageType messageType = MsgElt$MessageType.REWARD_BUBBLE;
        // The message goes into the popup's own list, not this handler's pendingRewards field,
        // even though the names match.
        ArrayList<MessageItem> pendingRewards =
                rewardPopupManager.pendingRewards;
        MessageItem messageItem = new MessageItem();
        messageItem.type = messageType;
        messageItem.duration = 2131231543;
        messageItem.text = formatted;
        messageItem.image = null;
        messageItem.isSelected = selected;
        pendingRewards.add(messageItem);

        RewardPopupManager rewardPopupManager2 = this.bubble;
        // The close handler and hidden flag are set on the popup before it is passed to
        // GameActivityBase.sharedLogger to show; bubble keeps the latest popup.
        rewardPopupManager2.closeListener = new PopupCloseHandler(this, 3);
        rewardPopupManager2.hidden = true;
        GameActivityBase.sharedLogger.show(rewardPopupManager2);
    }
}
