/*
 * Base for list rows that show games: subclasses build and bind their own views, while the shared
 * launchGame turns a tap into one of three outcomes. If the game's package is installed, it
 * records an analytics snapshot and starts that package's launch intent in a new task. If the
 * device is offline, it shows the adapter's shared no-connection PromptDialog, creating it the
 * first time, and records a no-connection event. Otherwise it records a page event, shows a fresh
 * PromptDialog and hands the store navigation to a background executor, while the companion eases
 * a view's scale back to 1.
 */
package app.ixbenia.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import ads3.DispatchExecutors
import analytics.AnalyticsEvent
import app.animation.KeyframeList
import app.quatatix.IxbeNiaAdapter
import app.json.io.MapUtils
import app.listeners.PromptDialog
import app.services2.ComponentHolder
import com.ixtenix.felis.core.config.domain.IxbeNiaConfig
import com.ixtenix.felis.ixbenia.data.GWBaseData
import ixbenia.RewardIconController

/**
 * The adapter passed as dialogHolder also owns the activity and the cached offline dialog that
 * launchGame reads and fills.
 */
internal abstract class IxbeNiaViewHolder(
    view: View,
    val ixbeNiaConfig: IxbeNiaConfig,
    val settings: KeyframeList,
    val dialogHolder: IxbeNiaAdapter,
    val tracker: RewardIconController
) : BaseViewHolder(view) {

    /**
     * Built from the row's own context, for use by subclasses when they inflate their layouts.
     */
    val inflater: LayoutInflater = LayoutInflater.from(view.context)
    abstract fun createView(rootView: View, index: Int, size: Int): View
    abstract fun bind()
    fun launchGame(data: GWBaseData) {
        val appId = data.appId
        // Installation is checked first, so an installed game is opened directly and neither the
        // network check nor the store dialog runs.
        if (MapUtils.isAppInstalled(itemView.context, appId)) {
            try {
                val analytics = ComponentHolder.getAnalytics()
                val unitTypeStr = data.unitTypeStr
                val clickedAppId = data.appId
                val rowIdx = data.rowIdx
                val colIdx = data.colIdx
                val name = data.type
                    .name
                val map = data.prepareItemConf()
                val analyticsEvent = AnalyticsEvent(unitTypeStr, clickedAppId, rowIdx, colIdx, name, map)
                // The click is recorded before the launch attempt, so it is sent even when
                // starting the game fails below.
                analytics.sendSnapshot(analyticsEvent)
                val context = itemView.context
                try {
                    val packageManager = context.packageManager
                    val intent =
                        packageManager.getLaunchIntentForPackage(appId)!!
                    // Starts the game in its own task rather than on top of this app's back stack.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(intent)
                } catch (e2: Exception) {
                    // a game that cannot be started is ignored
                }
                // Returning here keeps an installed game, even one that failed to start, out of
                // the offline and store flows below.
                return
            } catch (e: ActivityNotFoundException) {
                // falls through to the store flow below
            }
        }
        if (!MapUtils.isOnline(itemView.context)) {
            // The dialog is created once and stored on the adapter, so every row shares one
            // instance and repeated offline taps reuse it.
            if (dialogHolder.clickHandler == null) {
                dialogHolder.clickHandler = PromptDialog(dialogHolder.activity, 1)
            }
            dialogHolder.clickHandler!!.show()
            val analytics = ComponentHolder.getAnalytics()
            val unitTypeStr = "ixbenia"
            val pageName = "dialogue"
            val event = "no-connection"
            val clickedAppId = data.appId
            val rowIdx = data.rowIdx
            val colIdx = data.colIdx
            val name = data.type
                .name
            val map = data.prepareItemConf()
            // The long form carries the fixed unit, page and event labels, the item config map and
            // the row and column as longs; the remaining arguments are zero, null or false.
            val analyticsEvent =
                AnalyticsEvent(
                    unitTypeStr,
                    pageName,
                    0L,
                    null,
                    false,
                    null,
                    map,
                    event,
                    clickedAppId,
                    rowIdx.toLong(),
                    colIdx.toLong(),
                    name,
                    false
                )
            analytics.sendSnapshot(analyticsEvent)
            return
        }
        val analytics = ComponentHolder.getAnalytics()
        val pageName: String? = "CP"
        val analyticsEvent = AnalyticsEvent(pageName)
        analytics.sendSnapshot(analyticsEvent)
        val dialog =
            PromptDialog(
                itemView.context,
                0
            )
        // The dialog is shown before the store task is queued and is passed into gotoPlayStore, so
        // that task works with the dialog already on screen.
        dialog.show()
        val task = Runnable { data.gotoPlayStore(dialog) }
        // gotoPlayStore runs on the default executor, off the calling thread.
        DispatchExecutors.defaultExecutor.execute(task)
    }

    companion object {
        const val NO_VALUE = 0
        @JvmStatic
        fun animateScale(view: View, immediate: Boolean, duration: Int) {
            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f)
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f)
            val ms = duration.toLong()
            scaleX.duration = ms
            scaleY.duration = ms
            val set = AnimatorSet()
            set.play(scaleX).with(scaleY)
            set.start()
            if (!immediate) {
                view.postDelayed({ view.scaleX = 1f }, ms)
            }
        }
    }
}
