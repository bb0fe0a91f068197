package app.net

import android.widget.ImageView
import ads.core.lifecycle.AdHost
import app.zalrirel.ZalriRelLayout
import app.component.AppComponent2 as AppComponent
import app.component.AppComponentImpl
import app.services2.ComponentHolder
import app.ads10.GameActivityBase
import app.lifecycle.AppStateTracker
import app.lifecycle.RewardResult
import app.loader.LoadCallback
import app.main.PuzzleProgressListener
import app.lifecycle2.TaskRunnable

/**
 * The three untyped slots mean different things depending on which constructor built the instance.
 * Each method casts them to the types one particular constructor stores, so calling it on an
 * instance built by another constructor throws ClassCastException.
 */
class NetworkMonitor {

    val owner: Any?
    val partner: Any?
    val subject: Any?

    /** The ads (subject) under the name the rewarded clip's no-fill and ad-request jobs read it by. */
    val target: Any? get() = subject

    constructor(nativeAd: LoadCallback, partner: PuzzleProgressListener?, owner: GameActivityBase?) {
        this.subject = nativeAd
        this.partner = partner
        this.owner = owner
    }

    constructor(ads: AdHost, partner: PuzzleProgressListener?, owner: GameActivityBase?) {
        this.subject = ads
        this.partner = partner
        this.owner = owner
    }

    constructor(subject: Any?, partner: AdRuleJsonAdapter?) {
        owner = null
        this.partner = partner
        this.subject = subject
    }

    constructor(owner: LoadError?) {
        this.owner = owner
        partner = null
        subject = null
    }

    constructor(owner: ZalriRelLayout?, subject: ImageView?, partner: ImageView?) {
        this.owner = owner
        this.subject = subject
        this.partner = partner
    }

    @JvmField var connected: Boolean = false

    /** The game wall's names for the native ad: loaded ([connected]), and the ad services it reports its requests through. */
    val isConnected: Boolean get() = connected
    val components: Any get() = app.ads.AdComponents

    /** The native ad (subject) under the name the game wall's preload calls it by. */
    val loader: LoadCallback get() = subject as LoadCallback

    /** The rewarded clip loaded and can be offered: [connected] as the food shop reads it. */
    val enabled: Boolean get() = connected

    /** The food shop's name for [showRewardedAd]. */
    fun show() = showRewardedAd()

    fun showRewardedAd() {
        val component: AppComponent = ComponentHolder.component
        val stateTracker: AppStateTracker = (component as AppComponentImpl).appStateTrackerProvider.get()
        val abbreviation = RewardResult.REWARDED_SHOW
        stateTracker.onStateChanged(abbreviation)
        val closeAction = TaskRunnable(18, this@NetworkMonitor, stateTracker)
        // This needs an instance whose owner is a non-null GameActivityBase.
        val activity = owner as GameActivityBase
        activity.runOnUiThread(closeAction)
    }
}
