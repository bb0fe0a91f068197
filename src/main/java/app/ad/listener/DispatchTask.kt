/*
 * Packs one deferred call into a Runnable as four untyped fields plus an integer kind, which run()
 * reads back and casts per branch. Kind 2 walks a purchase queue's task list twice, kind 7
 * releases a semaphore and then shows an ad under the adapter's lock, kind 0 forwards an event,
 * and kind 1 starts an ad load. Any other kind builds and launches a share intent for a video. The
 * caller must match the kind with its arguments, because nothing checks them until the casts in
 * run().
 */
package app.ad.listener

import ads.bidding.AdUnitHolder
import app.async.CallbackDispatcher
import app.ads10.SharingOverlay
import app.billing2.HistoryMatchFunction
import app.billing2.PurchaseQueue
import app.player.action.EventFilter
import app.player.action.PlayerEvent as EventOptions
import app.lifecycle2.SynchronizedListUtils
import app.billing3.PurchaseImpl
import ad.selection.SelectionState2
import ad.adapter.callback.AbstractAdAdapter
import ads.core.AbstractAdLoader
import ads.core.AdUnitsLoader
import app.storage.ItemUnlocker
import app.showcase.AdEventCallback
import com.huawei.qgbase.download.bean.PlayableSubpackageInfo
import com.huawei.qgbase.download.service.PreloadResultHandler
import com.huawei.qgplayablebusiness.api.PlayableService
import com.huawei.qgplayablebusiness.api.bean.rpkinfo.ShareInfoResponseBean
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.funnetworks.util.FunnetworkFileProvider
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.talkingfriends.gui.view.sharinglist.SharingListObject
import androidx.core.content.FileProvider
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.media.AudioTrack
import android.os.Handler
import android.text.Html
import java.io.File
import java.util.concurrent.Semaphore
import java.util.concurrent.locks.Lock

/**
 * Runs one of several calls packed as four untyped arguments; taskKind picks the branch, and each
 * branch casts the arguments to the types it needs, so a mismatched argument fails with
 * ClassCastException when run, not when built. Kinds 3 to 6 were library-internal lambdas
 * (Media3's audio sink, WorkManager's schedulers, the playable SDK's preload) and are left out.
 */
class DispatchTask(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val taskKind: Int,
) : Runnable {
    override fun run() {
        // Copies the fields to locals so each branch casts from the same four values.
        val f = fourthArg
        val e = thirdArg
        val d = secondArg
        val c = firstArg
        when (taskKind) {
            2 -> {
                val thisRef = c as PurchaseQueue
                val arg2 = d as InAppProductDetails
                val arg3 = e as Purchase
                val arg4 = f as PurchaseImpl
                val list = thisRef.tasks
                // Walks the queue's tasks through forEachSynchronized with an AdEventCallback
                // built from the product details and purchase implementation; the same list is
                // then walked a second time with a history-matching function, so the two passes
                // always run in this order.
                SynchronizedListUtils.forEachSynchronized(
                    AdEventCallback(4, arg2, arg4),
                    list
                )
                SynchronizedListUtils.forEachSynchronized(
                    HistoryMatchFunction(arg2, arg3, 0),
                    list
                )
            }
            7 -> {
                val thisRef = c as AdUnitHolder
                val arg2 = d as Semaphore
                val arg3 = e as Activity
                val arg4 = f as SelectionState2
                // The semaphore is released before the adapter is touched, so a thread waiting on
                // it resumes without waiting for show() to return.
                arg2.release()
                val adapter = thisRef.adAdapter as AbstractAdAdapter
                (adapter.taskExecutorService as CallbackDispatcher).checkMainThread()
                // Holds the adapter's lazily created lock while the show callback, ad response and
                // show() are set and run together; finally unlocks even if show() throws.
                val lock = adapter.lazyLock.value as Lock
                lock.lock()
                try {
                    // The holder becomes the show callback and the selection state becomes the ad
                    // response before show() runs.
                    adapter.callbacks.showCallback = thisRef
                    adapter.adResponse = arg4
                    adapter.show(arg3)
                } finally {
                    lock.unlock()
                }
            }
            // The third and fourth arguments may be null; they are passed to dispatchEvent
            // unchanged.
            0 -> {
                val thisRef = c as BaseAdController
                val arg2 = d as Enum<*>
                val arg3 = e as Set<EventFilter>?
                val arg4 = f as EventOptions?
                thisRef.dispatchEvent(arg2, arg3, arg4)
            }
            1 -> {
                // loadUnits runs first; the loader then registers this object as its load callback
                // before loadAd, so the callback is in place when loading starts; the activity and
                // unlocker may be null.
                val thisRef = c as AdUnitsLoader
                val arg2 = d as AbstractAdLoader
                thisRef.loadUnits(arg2)
                (arg2.taskExecutorService as CallbackDispatcher).checkMainThread()
                arg2.callbacks.loadCallback = thisRef
                val adCallback = e as Activity?
                val adContainer = f as ItemUnlocker?
                arg2.loadAd(adCallback, thisRef, adContainer)
            }
            else -> {
                // Any kind not listed lands here: overlay, platform key, share text, then the
                // ResolveInfo of the target app.
                val thisRef = c as SharingOverlay
                val arg2 = d as String
                val arg3 = e as String
                val arg4 = f as ResolveInfo
                // Only the exact keys "MAIL" and "GMAIL" count as email; "mail", for example, does
                // not, so its text is sent unparsed.
                val isEmailApp = arg2 == "MAIL" || arg2 == "GMAIL"
                val fileProvider = FunnetworkFileProvider.DEFAULT_VALUE
                val activity: Main = thisRef.activity
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws IllegalArgumentException.
                val authority = activity.packageName + ".o7funnetwork.fileprovider"
                val videoFile = File(thisRef.videoPath)
                // The content URI is kept on the overlay and attached as the stream extra.
                thisRef.videoUri = FileProvider.getUriForFile(activity, authority, videoFile)
                thisRef.shareIntent.putExtra(Intent.EXTRA_STREAM, thisRef.videoUri)
                // Email apps get the text parsed from HTML as styled text; every other app gets
                // the raw string.
                val textExtra: CharSequence = if (isEmailApp) {
                    Html.fromHtml(arg3)
                } else {
                    arg3
                }
                thisRef.shareIntent.putExtra(Intent.EXTRA_TEXT, textExtra)
                // The raw text is also put under "sms_body" for messaging apps that read that key.
                thisRef.shareIntent.putExtra("sms_body", arg3)
                // Makes the intent explicit for the chosen activity, so startActivity opens that
                // app directly without a chooser.
                thisRef.shareIntent.setClassName(arg4.activityInfo.packageName, arg4.activityInfo.name)
                // Lets the receiving app read the shared video URI.
                thisRef.shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)  // 1
                val className = SharingListObject.getSharingPlatformsDictionary()[arg2] as String?
                activity.startActivity(thisRef.shareIntent)
            }
        }
    }
}
