/*
 * Drives the food purchase panel. handleAction rebuilds the offers, closes the panel, buys an IAP
 * pack or shows an interstitial. onEvent reacts to stock changes and refresh requests. buildOffers
 * assembles and orders the list shown in screen.foodBuyView. The screen must be assigned before
 * any of these run. The offers field mirrors the last built list so a clip item can be removed
 * from both it and the adapter. selectedPack rotates which free offer leads on each rebuild.
 */
package app.food

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import app.billing.BillingDelegate
import app.billing4.InAppProductUtils
import app.compliance2.ComplianceManager
import app.puzzle.dialog.MainPuzzleState
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.food.FoodPack
import app.food.rewards.FoodStockChangeEvent
import com.ixtenix.talkingfriends.gui.view.wardrobe.offers.WardrobeAction
import com.ixtenix.talkingfriends.view.puzzle.progress.model.ProgressPuzzleStatus
import ads3.AdPreferences
import events.EventListener2
import ui.state.Action
import ui.state.State2
import view.pressfeedback.Deactivatable
import java.util.LinkedList

class FoodOffersPresenter : State2(), EventListener2 {
    /**
     * Null until buildOffers runs, and null again after BACK or CLOSE. It holds the unsorted list
     * built there, not the sorted one that is shown.
     */
    var offers: LinkedList<FoodBuyItem>? = null
    lateinit var screen: FoodBuyPanel
    /**
     * The pack of the free offer to place first on the next build. buildOffers advances it on each
     * build; null makes it start from the first free offer.
     */
    var selectedPack: FoodPack? = null

    override fun handleAction(action: Action?, caller: State2?, data: Any?) {
        // The cast throws if action is null or not a WardrobeAction.
        when (action as WardrobeAction) {
            WardrobeAction.FORWARD -> screen.foodBuyView.updateItems(buildOffers())

            // BACK closes only when this presenter is the caller. Otherwise it falls through to
            // the balance refresh and flipper reset below, as FORWARD does.
            WardrobeAction.BACK -> {
                if (caller === this) {
                    offers = null
                    screen.close()
                    return
                }
            }
            WardrobeAction.CLOSE -> {
                offers = null
                screen.close()
                return
            }
            WardrobeAction.BUY_GC_ITEM -> {
                com.bumptech.glide.e.h(caller === this, "Invalid caller state $caller")
                // data must be the tapped FoodBuyItem. The five IAP packs start a purchase with
                // the pack id, and createInAppProduct picks the product type from that id's text.
                val offerItem = data as FoodBuyItem
                when (offerItem.pack) {
                    FoodPack.SMALL, FoodPack.MEDIUM, FoodPack.BIG, FoodPack.UNLOCK, FoodPack.INFINITY -> {
                        val iapPackId = offerItem.pack!!.id
                        InAppProductUtils.purchase(
                            screen.purchaseManager.main,
                            BillingDelegate,
                            iapPackId,
                        )
                    }

                    FoodPack.CLIP -> {
                        // After the interstitial, the clip item is dropped from both the adapter
                        // and offers, so it is gone until the next build. Clearing selectedPack
                        // makes that build start from the first free offer.
                        screen.host.interstitialHelper!!.show()

                        val fBuyPanel = screen
                        if (fBuyPanel != null && fBuyPanel.foodBuyView != null && offers != null) {
                            fBuyPanel.foodBuyView.adapter.remove(offerItem)
                            offers!!.remove(offerItem)
                            if (selectedPack === offerItem.pack) {
                                selectedPack = null
                            }
                        }
                    }
                    else -> throw IllegalStateException("Unknown pack " + offerItem.pack)
                }
                return
            }
            else -> unexpectedAction(action, caller)
        }

        // Reached after FORWARD, after a BACK from another caller, or after any other action once
        // unexpectedAction returns. It puts the held food count in the header.
        val newBalance = screen.foodStateHolder.state.number
        screen.foodBuyView.headerView.setCurrentGoldCoinsBalance(newBalance)


        val panel = screen
        val animDisplayedIndex: Int
        // Returns the flipper to child 0. The current child is deactivated before the switch and
        // the new one activated after, with the in and out animations set first so the switch uses
        // them.
        if (panel.flipper.displayedChild != 0) {
            (panel.flipper.currentView as Deactivatable).onDeactivate()
            animDisplayedIndex = panel.flipper.displayedChild
            val c: Main = panel.activity
            if (animDisplayedIndex < 0) {
                val start: Animation? = AnimationUtils.loadAnimation(c, 2130772023)
                val end: Animation? = AnimationUtils.loadAnimation(c, 2130772027)
                panel.flipper.inAnimation = start
                panel.flipper.outAnimation = end
                panel.flipper.displayedChild = 0
            } else {
                val start: Animation? = AnimationUtils.loadAnimation(c, 2130772027)
                val end: Animation? = AnimationUtils.loadAnimation(c, 2130772024)
                panel.flipper.inAnimation = start
                panel.flipper.outAnimation = end
                panel.flipper.displayedChild = 0
            }
            (panel.flipper.currentView as Deactivatable).onActivate()
        }
    }

    fun buildOffers(): List<FoodBuyItem> {
        val newOffers = LinkedList<FoodBuyItem>()
        offers = newOffers
        val iapPackList = screen.iapPackManager.iapPackMap
        if (iapPackList == null || iapPackList.isEmpty()) {
            return newOffers
        }

        var soonItem: FoodBuyItem? = null
        // The clip offer goes first and only when the interstitial helper is enabled.
        // interstitialHelper must not be null here.
        if (screen.host.interstitialHelper!!.enabled) {
            soonItem = FoodBuyItem(null, null, FoodPack.CLIP, "2+")
        }

        val prefs = AdPreferences.getAppPreferences(screen.host)

        if (soonItem != null) {
            newOffers.add(soonItem)
        }

        // add IAP packs
        for (iapPack in iapPackList.values) {
            val packType = FoodPack.valueFromId(iapPack.id)
            var item: FoodBuyItem? = null

            if (packType != null) {
                when (packType) {
                    // Amount packs need consent, a billing delegate, a positive amount and a known
                    // price. A missing price opens dialog -16 and leaves the pack out.
                    FoodPack.SMALL, FoodPack.MEDIUM, FoodPack.BIG -> {
                        if (!ComplianceManager.hasConsent("IN_APP_PURCHASES")) continue
                        if (BillingDelegate.hasDelegate()) {
                            val amount = screen.purchaseManager.getPackAmount(packType)
                            if (amount != null && amount > 0) {
                                val price: String? = screen.purchaseManager.iapPackManager
                                    .getPrice(packType.id)
                                if (price != null) {
                                    val priceTag = screen.purchaseManager.iapPackManager
                                        .getAmountText(packType.id, "snack")
                                    item = FoodBuyItem(price, amount, packType, priceTag)
                                } else {
                                    screen.host.createDialogById(-16)
                                }
                            }
                        }
                    }
                    FoodPack.UNLOCK, FoodPack.INFINITY -> {
                        // the unlock pack is offered only while it has not been unlocked yet
                        if (packType === FoodPack.UNLOCK &&
                            (!ComplianceManager.hasConsent("IN_APP_PURCHASES") || screen.host.hasUnlock(false))
                        ) continue
                        // INFINITY needs consent too, since UNLOCK alone passed the check above.
                        // Neither of these packs carries an amount.
                        if (!ComplianceManager.hasConsent("IN_APP_PURCHASES")) continue
                        if (BillingDelegate.hasDelegate()) {
                            val price: String? = screen.purchaseManager.iapPackManager
                                .getPrice(packType.id)
                            if (price != null) {
                                item = FoodBuyItem(price, null, packType, null)
                            } else {
                                screen.host.createDialogById(-16)
                            }
                        }
                    }
                    else -> {}
                }
            }

            if (item != null) {
                newOffers.add(item)
            }
        }

        // Without a delegate no IAP item was added, so the list returns unsorted and holds at most
        // the clip item.
        if (!BillingDelegate.hasDelegate()) {
            return newOffers
        }

        // Resulting order: UNLOCK items when dismissedByUser is set, then the preferred free
        // offer, then possibly the next free one, then every non-free offer in build order.
        val sortedOffers = LinkedList<FoodBuyItem>()

        // with the flag set, unlock offers go first
        if (screen.dismissedByUser) {
            for (item in newOffers) {
                if (item.pack === FoodPack.UNLOCK) {
                    sortedOffers.add(item)
                }
            }
        }

        var iapFreeOffersCount: Int
        try {
            // The count is read as a string. A missing value gives 2 and an unparsable one such as
            // "two" gives 1. Only a value above 1 shows a second free offer.
            iapFreeOffersCount = prefs.getString("iapFreeOffersCount", "2")!!.toInt()
        } catch (e: java.lang.Exception) {
            iapFreeOffersCount = 1
        }


        // find the preferred offer
        var preferredOffer: FoodBuyItem? = null
        // If selectedPack is no longer in the list, preferredOffer stays null. No free offer is
        // shown on this build and selectedPack is left unchanged.
        if (selectedPack != null) {
            for (offer in newOffers) {
                if (offer.pack === selectedPack) {
                    preferredOffer = offer
                    break
                }
            }
        } else {
            preferredOffer = findOffer(null, newOffers)
        }

        if (preferredOffer != null) {
            sortedOffers.add(preferredOffer)
            // add the next free offer, if there is another one
            val nextOffer = findOffer(preferredOffer.pack, newOffers)
            // With a single free offer, findOffer returns that same item, so no second copy is
            // added.
            if (nextOffer != null && nextOffer !== preferredOffer) {
                if (iapFreeOffersCount > 1) {
                    sortedOffers.add(nextOffer)
                }
                // selectedPack moves on even when the next offer is not shown, so builds rotate.
                // With free offers F1 and F2, one build leads with F1 and the next with F2.
                selectedPack = nextOffer.pack
            }
        }

        for (offer in newOffers) {
            // free offers were added above
            if (offer.pack!!.isFree()) continue
            if (offer.pack === FoodPack.UNLOCK && screen.dismissedByUser) continue
            sortedOffers.add(offer)
        }

        return sortedOffers
    }

    override fun onEvent(id: Int, aItem: Any?) {
        if (!active) {
            return
        }

        // Only ids 2 and -600 are handled: 2 carries a FoodStockChangeEvent whose number goes to
        // the header, and -600 rebuilds the offers. Events are ignored while the state is
        // inactive.
        when (id) {
            2 -> {
                val hci = aItem as FoodStockChangeEvent
                screen.foodBuyView.headerView.setCurrentGoldCoinsBalance(hci.number);

                if (screen.dismissedByUser) {
                    // Try to unlock a puzzle
                    val puzzleStatus: ProgressPuzzleStatus = screen.puzzleStatus
                    val puzzleCost = MainPuzzleState.unlockCost(puzzleStatus)
                    // The check uses the holder's count. With 12 held and a cost of 10, 10 is
                    // deducted leaving 2, then the puzzle unlocks and the panel closes. The
                    // deduction comes before the unlock.
                    if (screen.foodStateHolder.state.number >= puzzleCost) {
                        // Change the amount
                        screen.foodStateHolder.changeNumber(-puzzleCost, false)
                        screen.host.puzzleManager.unlockPuzzle(puzzleStatus)

                        screen.close()
                    }
                }
            }
            -600 -> screen.foodBuyView.updateItems(buildOffers())
        }
    }

    companion object {
        // returns the first free offer after the one with the given pack,
        // else the first free offer
        fun findOffer(pack: FoodPack?, offers: LinkedList<FoodBuyItem>): FoodBuyItem? {
            var foundFirstFree = false
            var firstFreeItem: FoodBuyItem? = null

            // Non-free offers are skipped. If pack is the last free offer or is absent, the loop
            // ends and the first free offer is returned. With free F1 and F2, F1 gives F2 and F2
            // gives F1. With no free offers the result is null.
            for (offer in offers) {
                if (!offer.pack!!.isFree()) continue

                if (firstFreeItem == null) {
                    firstFreeItem = offer
                }

                if (foundFirstFree) {
                    return offer
                }

                if (pack == null) {
                    return offer
                }

                if (offer.pack === pack) {
                    foundFirstFree = true
                }
            }

            return firstFreeItem
        }
    }
}
