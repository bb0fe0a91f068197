/*
 * Dispatches one of five two-argument callbacks, chosen by the kind code given at construction,
 * and treats first and second as that branch's captured objects. Kind 0 packs a URL and text into
 * a Bundle, sends it through an EventSender and then fires the web controller's onLoaded hook.
 * Kind 1 sorts a thread into a label by its name or stack and adds one to that label's count. Kind
 * 2 stores a mediation block's result on the selector and forwards an analytics event. The
 * remaining kinds report an interstitial or rewarded close to the AppStateTracker, and the
 * rewarded one may also post UI-thread work.
 */
package app.mraid

import android.os.Bundle

import org.json.JSONException
import org.json.JSONObject

import ad.block.AdBlock
import ad.selection.BlockMediationSelector
import adunit.AdRequest
import adunit.AdUnitLoader
import ads.NavidadAdEvent
import app.ads10.GameActivityBase
import app.banner3.InterstitialHelper
import app.fullscreen2.EventSender
import app.functional.TwoArgFunction
import app.helpers.CallbackTask
import app.lifecycle.AppStateTracker
import app.lifecycle.RewardResult
import app.main.PuzzleProgressListener
import app.net.NetworkMonitor
import app.threads.ThreadDependencies
import time.toSeconds

/**
 * kind picks the branch of invoke and fixes what first and second must be; a mismatch shows up as
 * a ClassCastException on the first call, not at construction.
 */
class CallbackHandler(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?
) : TwoArgFunction {

    /**
     * Builds a kind 2 handler; request is not kept, because that branch reads the request id from
     * loader.request instead.
     */
    constructor(selection: BlockMediationSelector, request: AdRequest, loader: AdUnitLoader) : this(2, selection, loader)

    /**
     * Each branch casts p1 and p2 to the types it expects; any kind outside 0 to 3 falls through
     * to the rewarded-close branch, and only kind 3 returns null instead of Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val url = p1 as String
            val text = p2 as String
            val sender = first as EventSender
            val args = Bundle().apply {
                com.bumptech.glide.e.m(this, url, text)
            }
            // The bundle goes out with code 3, then code 6 goes out with no arguments, and
            // onLoaded runs only after both sends; a missing onLoaded is skipped.
            sender.send(3, args)
            sender.send(6)
            (second as MraidWebController).onLoaded?.invoke()
            Unit
        }
        1 -> {
            val thread = p1 as Thread
            val trace = p2 as Array<StackTraceElement>
            val dep = first as ThreadDependencies
            val tid = dep.threadIdentifier
            // Lowercasing makes every check below case-insensitive, so a thread named
            // Lottie-Worker matches lottie-.
            val name = thread.name.lowercase()
            // Attributes the thread to an SDK by its name, or by its stack for generic pool threads
            val k = when {
                // Branches are tried from top to bottom and the first hit wins, so a thread named
                // mb-fyber contains fyber and counts as fyber, never as mobvista.
                name.startsWith("lottie-") -> "lottie"
                name.startsWith("queue-") -> "appsflyer"
                name.contains("firebase") -> "firebase"
                name.startsWith("cb") -> "chartboost"
                name.startsWith("backgroundhandlerthread") -> "bidmachine"
                name.contains("fyber") || name.contains("iaconcurrencyutil") ||
                    name.contains("eventcollectorhandlerthread") -> "fyber"
                name.contains("iron") || name.contains("networkservice") ||
                    name.contains("eventthread") || name.contains("isadplayer") ||
                    name == "publisher-callbacks" || name == "tt" ||
                    name == "javabridge" || name.contains("mediationbackground") ||
                    name.contains("adapterbackground") -> "ironsource"
                name.contains("adworker") -> "google"
                name.contains("applovin") -> "applovin"
                name.contains("bugsnag") -> "bugsnag"
                name.contains("mbridge") || name.contains("mb-") || name.contains("mb_") ||
                    name.startsWith("rv-") || name.startsWith("loader:") ||
                    name == "networkdispatcher" || name == "nwtthreadpool" ||
                    name == "socketthreadpool" || name == "report_timer" ||
                    name == "commonthreadpool" -> "mobvista"
                name.contains("fyber") -> "fyber"
                name.contains("billing") -> "billing"
                name.contains("exo") -> "exoplayer"
                name.contains("okhttp") -> "okhttp"
                name.startsWith("tim-") || name.startsWith("imagereader-") ||
                    name == "lthread" || name == "configbootstraphandler" ||
                    name == "pinghandlerthread" || name == "threadpoolforeg" ||
                    name == "yc" -> "inmobi"
                name.startsWith("binder") -> "binder"
                // Generic pool- and thread- names say nothing about their owner, so the thread's
                // current stack is checked word by word, falling back to pool or thread; this
                // stack is read fresh rather than taken from the trace argument.
                name.startsWith("pool-") -> {
                    val stack = thread.stackTrace
                    when {
                        tid.containsInStack(stack, "appsflyer") -> "pool-appsflyer"
                        tid.containsInStack(stack, "amazon") -> "pool-amazon"
                        tid.containsInStack(stack, "chartboost") -> "pool-chartboost"
                        tid.containsInStack(stack, "kidoz") -> "pool-kidoz"
                        tid.containsInStack(stack, "smaato") -> "pool-smaato"
                        tid.containsInStack(stack, "unity3d") -> "pool-applifier"
                        else -> "pool"
                    }
                }
                name.startsWith("thread-") -> {
                    val stack = thread.stackTrace
                    when {
                        tid.containsInStack(stack, "okhttp") -> "thread-okhttp"
                        tid.containsInStack(stack, "exoplayer") -> "thread-exoplayer"
                        tid.containsInStack(stack, "kidoz") -> "thread-kidoz"
                        tid.containsInStack(stack, "applovin") -> "thread-applovin"
                        else -> "thread"
                    }
                }
                name.startsWith("asynctask") -> "asynctask"
                name.startsWith("timer-") -> "timer"
                name.startsWith("gads-") -> "gads"
                else -> "other"
            }
            // getValue throws NoSuchElementException for a missing key, so the map must already
            // hold every label above, including other; each call then raises one count by one.
            val counters = second as LinkedHashMap<String, Int>
            counters[k] = counters.getValue(k) + 1
            Unit
        }
        2 -> {
            val blockEntry = p1 as AdBlock
            val won = p2 as Boolean
            val selection = first as BlockMediationSelector
            // Only a win touches the price, and the price becomes null when the block has no
            // fallbackCallback.
            if (won) {
                selection.price = blockEntry.fallbackCallback?.clearingValue
            }
            val services = selection.services
            // Without services nothing is reported, although a winning price has already been
            // stored.
            if (services != null) {
                val analytics = services.analytics
                val loader = second as AdUnitLoader
                val startedAt = loader.startedAt
                val blockId = blockEntry.blockId
                val index = blockEntry.index.toLong()
                // type is only ever 1 or 4 here, so status below is finished-fill for a win and
                // finished-fail otherwise.
                val type = if (won) 1 else 4
                // The reported elapsed time comes from the block's timeoutMillis, not from
                // startedAt.
                val elapsedTime = blockEntry.timeoutMillis.toSeconds()
                selection.adEventJson()
                val id = loader.request.id
                val json = JSONObject()
                // If put throws, the exception is dropped and details becomes {}.
                try {
                    json.put("blockId", blockId)
                } catch (e: JSONException) {
                }
                val details = json.toString()
                val status = when (type) {
                    1 -> "finished-fill"
                    2 -> "finished-no-fill"
                    3 -> "finished-timeout"
                    4 -> "finished-fail"
                    5 -> "not-finished-loading"
                    else -> throw NullPointerException()
                }
                analytics.forward(
                    NavidadAdEvent(
                        "ad-selection-block-finished",
                        "navidad-debug",
                        id,
                        blockId,
                        startedAt,
                        index,
                        status,
                        details,
                        elapsedTime,
                        true
                    )
                )
            }
            Unit
        }
        3 -> {
            val placementId = p1 as String
            val rewarded = p2 as Boolean
            val adapter = first as InterstitialHelper
            val bridge = second as AppStateTracker
            // Reports the interstitial close to the tracker whatever the arguments are.
            bridge.onStateChanged(RewardResult.INTERSTITIAL_CLOSED)
            null
        }
        else -> {
            val reward = p1 as String
            val granted = p2 as Boolean
            val bridge = first as AppStateTracker
            val ctx = second as NetworkMonitor
            // The close is reported before any reload or reward work is posted.
            bridge.onStateChanged(RewardResult.REWARDED_CLOSED)
            // With no clip loaded any more (connected is its loaded flag), the next one is asked for on the UI thread.
            if (!ctx.connected) {
                (ctx.owner as GameActivityBase).runOnUiThread(
                    androidx.window.area.b_2(ctx, 23)
                )
            }
            val activity = ctx.partner as PuzzleProgressListener
            // The reward string reaches the puzzle listener only when granted is true, as a
            // CallbackTask with code 21 run on its main activity's UI thread.
            if (granted) {
                activity.main.runOnUiThread(CallbackTask(21, activity, reward))
            }
            Unit
        }
    }
}
