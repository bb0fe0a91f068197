/*
 * Routes a billing ProductEvent to one of three owners chosen by kind. Kind 0 forwards the event
 * to GoldCoinsPurchaseHelper. Kind 1 turns a successful purchase of an ordinary food pack into a
 * FoodPackReward. Any other kind treats the owner as the Main activity: a successful infinity or
 * unlock purchase sets the food-unlimited state and stored flags, any other successful product is
 * logged as a food purchase with its amount, and a PurchaseFailure opens dialog -230. After that
 * the puzzle buttons refresh, and the banner and purchase consumption follow the outcome.
 */
package app.rewards;

import app.ads10.GameActivityBase;
import app.banners.BaseSceneView;
import app.banners.SceneContainer;
import app.billing.ProductDescriptor;
import app.billing.ProductEvent;
import app.billing.ProductResult;
import app.billing.PurchaseEventListener;
import app.billing.PurchaseFailure;
import app.billing.PurchaseResponse;
import app.billing.PurchaseSuccess;
import app.billing4.LifecycleManager;
import app.food.rewards.FoodPackReward;
import app.food.rewards.FoodRewardHandler;
import app.lifecycle2.FlavorUtils;
import ads3.AdPreferences;

import android.content.Context;

import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.food.FoodPack;
import com.ixtenix.gingersbirthday.food.FoodState;
import com.ixtenix.talkingfriends.vca.GoldCoinsPurchaseHelper;

public final class PurchaseResultListener implements PurchaseEventListener {
    public final Object owner;
    /**
     * Selects the branch in onPurchaseEvent and so fixes how owner is cast; an owner of the wrong
     * type throws ClassCastException on the first event.
     */
    public final int kind;

    public PurchaseResultListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onPurchaseEvent(ProductEvent event) {
        switch (kind) {
            case 0 -> {
                // The helper handles the event on its own; nothing else runs for kind 0.
                GoldCoinsPurchaseHelper.dispatchPurchase(((GoldCoinsPurchaseHelper) owner), event);
            }

            case 1 -> {
                FoodRewardHandler foodRewardHandler = (((FoodRewardHandler) owner));

                // For kind 1 only successes count; every other event is ignored.
                if (event instanceof PurchaseSuccess) {

                    FoodPack foodPack = FoodPack.valueFromId(event.product.getId());
                    // An id that maps to no pack gives null and is skipped; INFINITY and UNLOCK
                    // also produce no FoodPackReward here.
                    if (foodPack != null && foodPack != FoodPack.INFINITY && foodPack != FoodPack.UNLOCK) {
                        foodRewardHandler.onFoodPackReward(new FoodPackReward(foodPack));
                    }
                }
            }

            default -> {


                GameActivityBase activity = (GameActivityBase) owner;

                // Both casts must succeed: the owner is used as GameActivityBase for banner calls
                // and as Main for game state.
                Main mainActivity = (Main) activity;

                boolean success = event instanceof PurchaseSuccess;
                ProductDescriptor product = event.product;
                if (success) {
                    // product was purchased
                    String productId = product.getId();
                    FoodPack infinityPack = FoodPack.INFINITY;

                    if (productId.equals(infinityPack.getId())) {
                        // infinity pack purchased
                        mainActivity.setFoodUnlimited(false);
                        LifecycleManager lifecycleManager = mainActivity.lifecycleManager;
                        // Marks the manager started and stores unlimited=true in the legacy
                        // preferences, whose Context comes from lifecycleListeners; apply writes
                        // in the background without blocking.
                        lifecycleManager.started = true;
                        AdPreferences.getLegacyPreferences((Context) lifecycleManager.lifecycleListeners).edit()
                                .putBoolean("unlimited", true).apply();

                        Main.logFoodPurchase(infinityPack.getId(), null, null);

                    } else {
                        FoodPack allFoodPack = FoodPack.UNLOCK;
                        if (productId.equals(allFoodPack.getId())) {
                            // all items purchased and unlocked
                            mainActivity.setFoodUnlimited(true);
                            LifecycleManager lifecycleManager = mainActivity.lifecycleManager;
                            lifecycleManager.started = true;
                            AdPreferences.getLegacyPreferences((Context) lifecycleManager.lifecycleListeners).edit()
                                    .putBoolean("unlimited", true).apply();
                            // The same manager is read again; destroyed is set and allPuzzles=true
                            // is stored next to unlimited.
                            LifecycleManager puzzlesManager = mainActivity.lifecycleManager;
                            puzzlesManager.destroyed = true;
                            AdPreferences.getLegacyPreferences((Context) puzzlesManager.lifecycleListeners).edit()
                                    .putBoolean("allPuzzles", true).apply();

                            Main.logFoodPurchase(allFoodPack.getId(), null, null);

                            // The settings buttons refresh only when both the scene container and
                            // its base scene exist.
                            final SceneContainer sceneHolder = mainActivity.scenes;
                            if (sceneHolder != null) {
                                final BaseSceneView scene = (BaseSceneView) sceneHolder.baseScene;
                                if (scene != null) {
                                    scene.updateSettingsButtons(false);
                                }
                            }
                        } else {
                            // food purchased
                            mainActivity.bannerController.hideBanner();

                            // The id must map to a pack that has a price, or intValue throws.
                            // The pack amount and current food count are logged as longs.
                            Main.logFoodPurchase(productId,
                                    (long) mainActivity.foodRewardHandler.getPackAmount(FoodPack.valueFromId(productId)).intValue(),
                                    (long) ((FoodState) mainActivity.foodStateStore.state).getNumber());
                        }
                    }
                } else {
                    if (event instanceof PurchaseResponse) {
                        ProductResult result = ((PurchaseResponse) event).result;
                    }
                    if (event instanceof PurchaseFailure) {
                        // Dialog -230 opens only for a PurchaseFailure; any other non-success
                        // event opens no dialog.
                        mainActivity.createDialogById(-230);
                    }
                }

                // Runs for every outcome, so the puzzle buttons reflect the current state after
                // failures too.
                final SceneContainer sceneHolder = mainActivity.scenes;
                if (sceneHolder != null) {
                    final BaseSceneView scene = (BaseSceneView) sceneHolder.baseScene;
                    if (scene != null) {
                        scene.refreshPuzzleButtons();
                    }
                }

                // On success the banner hides unless the flavor keeps it, and the billing confirms
                // the purchase. Any other outcome shows the banner again.
                if (success) {
                    if (!FlavorUtils.shouldKeepBanner(activity)) {
                        activity.bannerController.hideBanner();
                    }
                    mainActivity.getBillingDelegate().consume(product);
                } else {
                    activity.bannerController.showBanner();
                }
            }
        }
    }
}
