package app.net

import android.net.ConnectivityManager
import android.widget.ImageView
import ads.core.lifecycle.AdHost
import app.bridge.AdConfigLoader
import app.net.CacheEntry
import app.cache.FileCache
import app.zalrirel.ZalriRelLayout
import app.component.AppComponent2 as AppComponent
import app.component.AppComponentImpl
import app.connectivity.ConnectivityCallback
import app.connectivity.NetworkRegistration
import app.services2.ComponentHolder
import app.ads10.GameActivityBase
import app.lifecycle.AppStateTracker
import app.lifecycle.RewardResult
import app.loader.LoadCallback
import app.main.PuzzleProgressListener
import app.lifecycle2.TaskRunnable
import com.google.android.gms.internal.pal.r1_2
import java.io.File
import java.io.IOException

/**
 * The three untyped slots mean different things depending on which constructor built the instance.
 * Each method casts them to the types one particular constructor stores, so calling it on an
 * instance built by another constructor throws ClassCastException.
 */
class NetworkMonitor : NetworkRegistration {

    val owner: Any?
    val partner: Any?

    /** The partner under the name the connectivity flag's actions read it (the puzzle progress listener). */
    val context: Any? get() = partner
    val subject: Any?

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

    constructor(partner: AdConfigLoader?, subject: ConnectivityCallback?) {
        owner = r1_2(this, 1)
        this.partner = partner
        this.subject = subject
    }

    constructor(owner: ZalriRelLayout?, subject: ImageView?, partner: ImageView?) {
        this.owner = owner
        this.subject = subject
        this.partner = partner
    }

    constructor(owner: FileCache, subject: CacheEntry) {
        this.owner = owner
        this.subject = subject
        // One written flag per value while the entry is not yet readable.
        partner = if (subject.readable) null else BooleanArray(owner.valueCount)
    }

    override fun registerNetworkCallback(): Boolean {
        val supplier = partner as AdConfigLoader
        // This is sampled once, before registering, from whether an active network exists right
        // now. It keeps that value even when registration fails.
        connected = (supplier.get() as ConnectivityManager).activeNetwork != null
        try {
            (supplier.get() as ConnectivityManager).registerDefaultNetworkCallback(owner as r1_2)
            return true
        } catch (e: RuntimeException) {
            // Registration failed, report the callback as not registered.
            return false
        }
    }

    @Throws(IOException::class)
    fun commit() {
        FileCache.finishEdit(owner as FileCache, this, false)
    }

    fun getFile(): File {
        val cache = owner as FileCache
        // Holding the cache lock makes the editor check and the written-flag update one step for
        // code that also synchronizes on the cache.
        val file = synchronized(cache) {
            val entry = subject as CacheEntry
            // Only the entry's current editor may get the file. An editor that has been replaced
            // gets IllegalStateException.
            if (entry.editor !== this) {
                throw IllegalStateException()
            }
            // The flag array exists only when the entry was unreadable at construction.
            if (!entry.readable) {
                (partner as BooleanArray)[0] = true
            }
            val first = entry.files[0]
            // Ensure that the directory exists before returning the file.
            cache.directory.mkdirs()
            first
        }
        return file
    }

    override fun unregister() {
        val manager = partner as AdConfigLoader
        (manager.get() as ConnectivityManager).unregisterNetworkCallback(owner as r1_2)
    }

    var connected: Boolean = false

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
