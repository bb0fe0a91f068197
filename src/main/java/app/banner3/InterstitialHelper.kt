/*
 * Decides whether to show an interstitial for a label and, if so, shows it through the ad host's
 * side banner. The gates run in order: the stored compliance flag, a blocking compliance check,
 * the back-press and flavor condition, and then the auto-news timing and caps. Any failed gate
 * returns without a show. The app state tracker hears INTERSTITIAL_SHOW before the show attempt
 * and INTERSTITIAL_CLOSED when nothing opens.
 */
package app.banner3

import app.lifecycle2.FlavorUtils
import app.ads10.GameActivityBase
import app.callbacks.CallbackAction
import app.services2.ComponentHolder
import app.image.AutoNewsController
import app.news.caps.DailyNewsCap
import app.news.caps.NewsCooldown
import app.news.caps.SessionNewsCap
import ads.core.lifecycle.AdHost
import app.lifecycle.RewardResult
import app.lifecycle.AppStateTracker
import ads.core.lifecycle.InventoryController
import kotlinx.coroutines.runBlocking
import android.content.SharedPreferences

public class InterstitialHelper(
    val ads: AdHost,
    val activity: GameActivityBase,
    val promoNews: AutoNewsController,
) {

    fun showInterstitial(label: String) {
        val mainActivity = activity
        val preferences = mainActivity.settingsHelper.preferences
        // All of the work happens only when compliance_ready is false or missing; a stored true
        // makes the method do nothing.
        if (!preferences.getBoolean("compliance_ready", false)) {
            // runBlocking holds the calling thread until the suspend check returns.
            val result = runBlocking {
                ComplianceCheck2(this@InterstitialHelper, label).run()
            }
            // The cast expects a Boolean; a false result ends the call with no show.
            if (!(result as Boolean)) return

            if (!mainActivity.onBackPressedHandled(true) ||
                FlavorUtils.isChinaGeneral(mainActivity)
            ) {
                val autoNewsController = promoNews
                val autoNewsReady = autoNewsController.autoNewsReady.get()
                // The show is skipped while an auto-news item is ready or less than 15000 ms after
                // one closed. For example, a close at t=100000 blocks until t=115000.
                if (autoNewsReady ||
                    System.currentTimeMillis() - autoNewsController.lastAutoNewsClosedAt < 15000
                ) {
                    return
                }
                val policy = autoNewsController.newsPolicy
                val dailyCap = policy.tertiary as DailyNewsCap
                // These caps only cause an early return when the daily and session counts are both
                // under their limits (defaults 2 and 1), the cooldown is active, and the stored
                // cooldown minus lastShownAt is at most 15000. For example, counts 0 and 0 with
                // stored 0 and lastShownAt 5000 give -5000, so the method returns. A reached cap
                // falls through to the show.
                if (dailyCap.shownCount < (dailyCap.preferences as SharedPreferences).getInt(
                        "autoNewsDailyCap",
                        2
                    )
                ) {
                    val sessionCap = policy.primary as SessionNewsCap
                    if (sessionCap.shownCount < (sessionCap.preferences as SharedPreferences)
                            .getInt("autoNewsSessionCap", 1)
                    ) {
                        val secondary = policy.secondary as NewsCooldown
                        if (secondary.cooldownActive) {
                            if ((secondary.preferences.getInt(
                                    "autoNewsSessionCooldown",
                                    0
                                ) - secondary.lastShownAt) <= 15000
                            ) {
                                return
                            }
                        }
                    }
                }
                val appStateTracker =
                    ComponentHolder.getInstance().appStateTrackerProvider.get() as AppStateTracker
                appStateTracker.onStateChanged(RewardResult.INTERSTITIAL_SHOW)

                val inventoryController = ads as InventoryController
                // With no side banner, the tracker gets CLOSED right after SHOW.
                val banner = inventoryController.sideBanner
                if (banner != null) {
                    val opened = banner.show(
                        ProviderIdHandler(0, this),
                        CallbackAction(3, this, appStateTracker),
                        ProviderIdHandler(1, this)
                    )
                    // A successful open returns without CLOSED; only a failed open reports it
                    // here.
                    if (opened) return
                    appStateTracker.onStateChanged(RewardResult.INTERSTITIAL_CLOSED)
                } else {
                    appStateTracker.onStateChanged(RewardResult.INTERSTITIAL_CLOSED)
                }
                return
            }
        }
    }
}
