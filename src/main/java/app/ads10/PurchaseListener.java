/*
 * Billing listener that turns the product list into game state. Prices come from the whole list.
 * Each purchased product then either stores unlock flags in legacy preferences and memory, or
 * grants a food pack through the reward handler, and each is tracked. Once every product is
 * applied, the base scene's puzzle buttons are refreshed, and only then are the purchased products
 * consumed through the billing delegate.
 */
package app.ads10;

import android.content.Context;

import ads3.AdPreferences;
import app.banners.SceneContainer;
import app.banners.BaseSceneView;
import app.billing.PurchaseListenerContract;
import app.billing.PurchaseState;
import app.billing3.PurchaseImpl;
import app.billing3.StoreIapProductImpl;
import app.billing4.LifecycleManager;
import app.food.rewards.FoodPackReward;

import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.food.FoodPack;
import com.ixtenix.gingersbirthday.food.FoodState;

import java.util.Iterator;
import java.util.List;

public final class PurchaseListener implements PurchaseListenerContract {
    public final GameActivityBase main;

    public PurchaseListener(GameActivityBase gameActivityBase) {
        this.main = gameActivityBase;
    }

    /**
     * Applies each purchased product. INFINITY and UNLOCK set stored unlock flags, and other packs
     * add food. It then refreshes the puzzle buttons and confirms the purchases with the billing.
     */
    @Override
    public final void onPurchasesUpdated(List list) {
        GameActivityBase gameActivityBase = this.main;
        gameActivityBase.isAudioInitialized = false;
        gameActivityBase.isFirstLaunch = true;
        // The activity must be a Main, or this cast throws ClassCastException before anything is
        // applied.
        Main main = (Main) gameActivityBase;
        // Prices are set from every product in the list, purchased or not, before any purchase is
        // handled.
        main.iapPackManager.setPrices(list);
        Iterator it = list.iterator();
        while (it.hasNext()) {
            StoreIapProductImpl storeIapProductImpl = (StoreIapProductImpl) it.next();
            // Products without a purchase, or with a purchase in any state other than Purchased,
            // are skipped in both loops.
            if (storeIapProductImpl.purchase != null) {
                if (((PurchaseImpl) storeIapProductImpl.purchase).getState() == PurchaseState.Purchased) {
                    String str = storeIapProductImpl.getId();
                    FoodPack foodPack = FoodPack.valueFromId(str);
                    if (foodPack == FoodPack.INFINITY) {
                        main.unlockFood(false);
                        LifecycleManager lifecycleManager = main.lifecycleManager;
                        // Sets the in-memory started flag and persists "unlimited" as true, using
                        // lifecycleListeners as the Context for the preferences.
                        lifecycleManager.started = true;
                        AdPreferences.getLegacyPreferences((Context) lifecycleManager.lifecycleListeners).edit().putBoolean("unlimited", true).apply();
                        // Tracking happens only while the purchase is unconfirmed, so a confirmed
                        // INFINITY purchase seen on a later update is not tracked again.
                        if (!((PurchaseImpl) storeIapProductImpl.purchase).isConfirmed()) {
                            Main.trackPurchase(foodPack.getId(), null, null);
                        }
                    } else if (foodPack == FoodPack.UNLOCK) {
                        // UNLOCK stores both "unlimited" and "allPuzzles" and sets both in-memory
                        // flags. Unlike INFINITY, it is tracked on every update, confirmed or not.
                        main.unlockFood(true);
                        LifecycleManager lifecycleManager2 = main.lifecycleManager;
                        lifecycleManager2.started = true;
                        AdPreferences.getLegacyPreferences((Context) lifecycleManager2.lifecycleListeners).edit().putBoolean("unlimited", true).apply();
                        LifecycleManager lifecycleManager3 = main.lifecycleManager;
                        lifecycleManager3.destroyed = true;
                        AdPreferences.getLegacyPreferences((Context) lifecycleManager3.lifecycleListeners).edit().putBoolean("allPuzzles", true).apply();
                        String id = foodPack.getId();
                        Main.trackPurchase(id, null, null);
                    } else {
                        // Any other pack adds food and updates the banner. It is then tracked with
                        // the pack's amount and the food count read right after the grant, for
                        // example a 50 pack with food at 120 tracks (id, 50, 120).
                        main.foodRewardHandler.grantPack(new FoodPackReward(foodPack));
                        main.bannerController.update();
                        int amount = main.foodRewardHandler.getPackAmount(FoodPack.valueFromId(str)).intValue();
                        long j = (long) amount;
                        amount = ((FoodState) main.foodStateStore.state).getNumber();
                        Main.trackPurchase(str, j, (long) amount);
                    }
                }
            }
        }
        // A null scene container or null base scene just skips the button refresh.
        SceneContainer bannerState = main.scenes;
        if (bannerState != null) {
            BaseSceneView baseSceneView = (BaseSceneView) bannerState.baseScene;
            if (baseSceneView != null) {
                baseSceneView.refreshPuzzleButtons();
            }
        }
        // The billing confirms each purchase in a second pass, after all rewards and the button refresh.
        for (StoreIapProductImpl storeIapProductImpl2 : (List<StoreIapProductImpl>) list) {
            if (storeIapProductImpl2.purchase != null) {
                if (((PurchaseImpl) storeIapProductImpl2.purchase).getState() == PurchaseState.Purchased) {
                    // Every purchased product is consumed, including INFINITY and UNLOCK, after
                    // its flags have been written above.
                    main.getBillingDelegate().consume(storeIapProductImpl2);
                }
            }
        }
    }
}
