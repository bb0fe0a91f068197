/*
 * Suspending Activity extension that passes the ad's listener and this activity to
 * ExSplashLoader.load.
 */
package app.ads.huawei

import android.app.Activity

internal suspend fun Activity.bindServiceCoroutine(ad: ExSplashAd) =
    ExSplashLoader.load(this, ad.listener)
