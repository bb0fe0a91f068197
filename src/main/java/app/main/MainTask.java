/*
 * Runs one of three pieces of work against the shared Main activity, chosen by the mode given at
 * construction. Mode 0 sets up in-app packs, grants and replays food rewards, then refreshes the
 * daily wheel and the puzzle buttons. Mode 1 checks for an AVC encoder and, if one exists, hands a
 * new instance in mode 2 to AnalyticsLogger.post. Any other mode builds the sharing overlay and
 * the progress view. Every step reads from and writes into fields of the Main instance, so the
 * result depends on that activity's state when the task runs.
 */
package app.main;

import app.ads10.SharingOverlay;
import app.banners.BaseSceneView;
import app.banners.SceneContainer;
import app.billing4.AnalyticsLogger;
import app.food.rewards.FoodOfferReward;
import app.food.rewards.FoodPackReward;
import app.food.rewards.FoodRewardHandler;
import app.bootstrap.RemoteConfig;
import app.state.ProgressView;
import views.BannerAdView;
import com.ixtenix.gingersbirthday.Main;
import com.ixtenix.gingersbirthday.food.FoodPack;
import com.ixtenix.talkingfriends.iap.IapPackManager;
import media.encoder.CodecFinder;

import java.util.Collection;
import java.util.Iterator;

public final class MainTask implements Runnable {

    /**
     * Selects the branch in run(); 0 and 1 have their own cases and every other value falls to the
     * default case, including the 2 that mode 1 posts.
     */
    public final int mode;

    public void run() {
        switch (mode) {
            case 0:
                IapPackManager packManager = main.iapPackManager;
                // Both the pack manager and the reward handler must exist; otherwise all reward
                // handling is skipped, but the wheel and puzzle-button refresh below still run.
                if (packManager != null && main.foodRewardHandler != null) {
                    packManager.setup();
                    // The first-install pack is granted before any pending reward is replayed.
                    // Once an install (guess: the missing InstallState's): the stored config still says first install
                    // at the next start when no later load replaced it.
                    if (RemoteConfig.updatesPending && !RemoteConfig.prefs.getBoolean("firstInstallPackGranted", false)) {
                        // The static flag and the stored preference are both set before the pack
                        // is granted, so a later run, in this process or after a restart, skips
                        // the grant even if grantPack throws.
                        RemoteConfig.updatesPending = false;
                        RemoteConfig.prefs.edit().putBoolean("firstInstallPackGranted", true).apply();
                        FoodRewardHandler handler = main.foodRewardHandler;
                        FoodPack foodpack = FoodPack.FIRST_INSTALL;
                        handler.grantPack(new FoodPackReward(foodpack));
                    }
                    FoodRewardHandler rewardHandler = main.foodRewardHandler;
                    Collection pending = rewardHandler.pendingRewards;
                    if (pending != null && !pending.isEmpty()) {
                        Iterator iterator = rewardHandler.pendingRewards.iterator();
                        while (iterator.hasNext()) {
                            Object obj = iterator.next();
                            boolean flag;
                            if (obj instanceof FoodPackReward) {
                                flag = rewardHandler.grantPack((FoodPackReward) obj);
                            } else
                            if (obj instanceof FoodOfferReward) {
                                flag = rewardHandler.grantOffer((FoodOfferReward) obj, false);
                            } else {
                                // Only FoodPackReward and FoodOfferReward entries are accepted;
                                // any other type aborts the replay and the rest of this mode with
                                // an exception.
                                throw new IllegalArgumentException((new StringBuilder("Unkown object ")).append(obj).toString());
                            }
                            // Rewards that could not be granted are dropped from the pending list
                            if (!flag) {
                                // Removal goes through the iterator so the traversal stays valid;
                                // removing from the collection itself inside the loop would make
                                // standard collections throw ConcurrentModificationException.
                                iterator.remove();
                            }
                        }
                    }
                    // Runs after the first-install grant and the pending replay, so processRewards
                    // sees the handler state they left behind.
                    rewardHandler = main.foodRewardHandler;
                    rewardHandler.immediate = true;
                    rewardHandler.processRewards(rewardHandler.accumulatedAmount, rewardHandler.accumulatedBubble, false);
                }
                BannerAdView wheel = main.dailyWheel;
                // Grid data is reloaded from the prefs_wheel preferences only while the wheel is
                // not on screen, so a wheel that is showing keeps its current data.
                if (wheel != null && !wheel.isShown()) {
                    main.dailyWheel.updateGridData(main.getSharedPreferences("prefs_wheel", 0));
                }
                SceneContainer buttons = main.scenes;
                if (buttons != null) {
                    // The base scene is cast to BaseSceneView; a non-null scene of another type
                    // would throw ClassCastException here.
                    BaseSceneView buttonsView = (BaseSceneView) buttons.baseScene;
                    if (buttonsView != null) {
                        buttonsView.refreshPuzzleButtons();
                    }
                }
              break;

            case 1:
                // Without an AVC encoder this mode ends with nothing done.
                if (!CodecFinder.hasAvcEncoder) {
                    break;
                }
                // The follow-up work is wrapped as a new task in mode 2 and given to
                // AnalyticsLogger.post instead of being run inline.
                AnalyticsLogger.post(new MainTask(main, 2));
                break;

            default:
                main.sharingOverlay = new SharingOverlay(main, main);
                main.progressView = new ProgressView(main);
                break;
        }
    }

    public final Main main;

    public MainTask(Main main1, int i) {
        mode = i;
        main = main1;
    }
}
