/*
 * Runs one of many unrelated jobs, chosen by the integer kind fixed when the runnable is built.
 * run() switches on kind and casts the stored target to the type that branch expects, so each
 * creator must pair a kind with a target of the matching type, or run() throws ClassCastException.
 * The class keeps no state of its own beyond kind and target; every branch reads and changes the
 * target's fields. Some branches keep themselves going: kind 14 reposts itself every 500 ms and
 * kind 28 every second. Kind 24 posts a kind-23 runnable that wraps it, and kind 25 posts a
 * separate scheduled task.
 */
package app.packages

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import android.view.Display
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AbsListView
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import com.bugsnag.android.B0_2
import com.google.android.gms.common.ConnectionResult
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.view.UnlockNextItemPopup
import com.ixtenix.talkingfriends.view.puzzle.drag.view.QuaviVelView
import com.ixtenix.talkingfriends.view.roulette.popup.PopupLoseView
import com.ixtenix.talkingfriends.view.roulette.view.O7RouletteView
import com.ixtenix.talkingfriends.view.roulette.view.RouletteView
import com.tencent.bugly.proguard.ag
import com.tencent.bugly.proguard.au

import app.bridge.MultiAdapter
import app.appset.AppSetIdStore
import app.billing2.RunnableTask
import app.helpers.PlayerEventSender
import app.promo2.ButtonColor
import app.cache2.ImageCacheEntry
import app.promo2.PromoCreativeData
import app.promo2.PromoCreativeHandler
import app.callbacks.PendingCallback
import app.zalrirel.ZalriRelLayout
import kotlinx.coroutines.CancellableContinuation
import app.quavivel.MaskPieceView
import app.quavivel.PuzzlePieceView
import app.gameflow.CandleScene
import app.ads.AdEnums
import app.mainthread.access_updateChoreographerAndPostFrameCallback
import app.net.TaskRunnable as ScheduledTask
import app.player3.ListenerRegistry
import app.ads3.ImaAdTracker
import app.banners.SnackGameScene
import app.screen3.OrientationLock
import app.screen3.SystemUiHider
import features.PlayerFeature as ScriptResultCallback
import app.audio.playback.RepeatingSoundTask
import app.state.GameState
import app.statemachine.StateManager
import app.tasks.CancelCallback
import app.tasks.CancelNotifier
import ads.viewmodel.NextUpViewModel2
import ads.viewmodel.DelayedActionViewModel
import news.media.AnimatorAttachListener
import news.media.NewsItemPresenter
import news.media.RetryPlayRunnable

import java.io.File
import java.lang.ref.ReferenceQueue
import java.util.Calendar
import java.util.Collections
import java.util.Date

/**
 * Runnable that dispatches a task by kind, using the captured target.
 */
class TaskRunnable : Runnable {

    /**
     * Selects the branch in run(). Values that no branch names fall into the final else branch,
     * which expects a DelayedActionViewModel target.
     */
    @JvmField
    val kind: Int

    /**
     * The object a branch works on. Its required type depends on kind, and kind 23 expects another
     * TaskRunnable here whose own target is the popup.
     */
    @JvmField
    val target: Any?

    constructor(host: TaskHost, callback: PendingCallback) {
        kind = 3
        target = callback
    }

    /**
     * General constructor. The caller must match target's type to the branch for kind, because
     * nothing is checked until run() casts it.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Tears down the roulette wheel. It hides the view, then clears its state under the roulette's
     * lock so that other code holding the same lock sees the stopped flags and the nulled bitmaps
     * and listeners together. It then interrupts and drops the spin thread and releases the
     * SoundPool. Each of these last two steps is skipped when its field is already null, so a
     * second call does no more than clear the fields again.
     */
    private fun destroyRoulette() {
        (target as RouletteView).o7Roulette.setVisibility(View.GONE)
        val roulette: O7RouletteView = (target as RouletteView).o7Roulette
        synchronized(roulette.lock) {
            roulette.stopped = true
            roulette.running = false
            roulette.slices = null
            roulette.wheelBitmap = null
            roulette.customSliceBitmap = null
            roulette.middleBitmap = null
            roulette.surfaceBackground = null
            roulette.overlayBitmap = null
            roulette.onSpinStarted = null
            roulette.onSpinStopped = null
        }
        FelisErrorReporting.reportBreadcrumb("O7RouletteView", "destroy() set rouletteSlicesList to null")
        val thread: Thread? = roulette.spinThread
        if (thread != null) {
            thread.interrupt()
            roulette.spinThread = null
        }
        val soundPool: SoundPool? = roulette.soundPool
        if (soundPool != null) {
            soundPool.release()
            roulette.soundPool = null
        }
    }

    override fun run() {
        when (kind) {
            3 -> {
                throw NullPointerException()
            }
            4 -> {
                val tracker = target as ImaAdTracker
                // A null eventJson is concatenated into the script as the text null, so the script
                // still calls trigger with a second argument.
                val eventJson: String? = tracker.createEventJson(tracker.currentAd, null)
                val sender: PlayerEventSender = tracker.eventSender
                val script: String = "playerInstance.".plus("trigger('adViewableImpression', " + eventJson + ");")
                val callbacks: Array<ScriptResultCallback> = arrayOf()
                // The empty array is spread, so no result callbacks are passed to evaluateScript.
                sender.bridge.evaluateScript(script, true, *callbacks)
            }
            5 -> {
                val store = target as AppSetIdStore
                // -1 is the default when no last-used time was ever stored, and it is carried
                // through as "no expiry".
                val lastUsed: Long = AppSetIdStore.preferences(store.context).getLong("app_set_id_last_used_time", -1L)
                // the stored app set ID expires 390 days after its last use
                val expiry: Long = if (lastUsed != -1L) lastUsed + 33696000000L else -1L
                // The ID is cleared only when a last-used time exists and the current time is past
                // it. A missing time leaves the stored ID in place.
                if (expiry != -1L && System.currentTimeMillis() > expiry) {
                    val context: Context = store.context
                    // commit() writes synchronously and returns false if the write fails, so each
                    // removal reports its own result.
                    if (!AppSetIdStore.preferences(context).edit().remove("app_set_id").commit()) {
                        val packageName: String = context.packageName.toString()
                        if (packageName.length != 0) {
                            "Failed to clear app set ID generated for App ".plus(packageName)
                        }
                    }
                    // The last-used time is removed from the preferences named app_set_id_storage,
                    // so the next run sees -1 and does not expire again.
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time")
                            .commit()) {
                        val packageName: String = context.packageName.toString()
                        if (packageName.length != 0) {
                            "Failed to clear app set ID last used time for App ".plus(packageName)
                        }
                    }
                }
            }
            7 -> {
                val dialog = target as QuaviVelView
                // Without the piece grid there is nothing to size, and initialized stays as it
                // was.
                if (dialog.pieceGridView == null) {
                    return
                }
                val values: FloatArray = FloatArray(9)
                // values[0] and values[4] are the image matrix's X and Y scale, used to turn
                // drawable pixels into on-screen size.
                dialog.puzzleImageView.imageMatrix.getValues(values)
                val cropRect: Rect? = dialog.tempRect
                val width: Int
                val rawHeight: Float
                val scaleY: Float
                // When a crop rect is set, its left and right are subtracted from the width and
                // its top and bottom from the height before scaling. Example: intrinsic width
                // 1000, left 50, right 50, scale 0.5 gives a width of 450.
                if (cropRect != null) {
                    width = ((dialog.puzzleImageView.drawable.intrinsicWidth - cropRect.left - cropRect.right) * values[0]).toInt()
                    rawHeight = (dialog.puzzleImageView.drawable.intrinsicHeight - cropRect.top - cropRect.bottom).toFloat()
                    scaleY = values[4]
                } else {
                    width = (dialog.puzzleImageView.drawable.intrinsicWidth * values[0]).toInt()
                    rawHeight = dialog.puzzleImageView.drawable.intrinsicHeight.toFloat()
                    scaleY = values[4]
                }
                val height: Int = (rawHeight * scaleY).toInt()
                dialog.pieceGridView.layoutParams.width = width
                dialog.pieceGridView.layoutParams.height = height
                dialog.pieceGridView.requestLayout()
                // Integer division drops the remainder. Example: a width of 450 over 4 columns
                // gives pieces 112 wide, so the pieces together can be up to columnCount-1 pixels
                // narrower than the grid.
                val pieceWidth: Int = width / dialog.columnCount
                val pieceHeight: Int = height / dialog.rowCount
                var index: Int = 0
                // Every adapter item gets the same cell size, so each one must be a
                // PuzzlePieceView.
                while (index < dialog.pieceAdapter.count) {
                    val pieceView: PuzzlePieceView = dialog.pieceAdapter.getItem(index) as PuzzlePieceView
                    pieceView.layoutParams = AbsListView.LayoutParams(pieceWidth, pieceHeight)
                    index = index + 1
                }
                var group: Int = 0
                while (group < dialog.pieces.size) {
                    var slot: Int = 0
                    while (slot < dialog.pieces[group].size) {
                        val maskView: MaskPieceView = dialog.pieces[group][slot]
                        // Each mask keeps its size relative to its base size and is then enlarged
                        // by 1.11. Example: mask width 100, base width 100, pieceWidth 90 gives
                        // 99.9.
                        val newWidth: Float = maskView.getMaskWidth() * pieceWidth / maskView.getMaskBaseWidth() * 1.11f
                        val newHeight: Float = maskView.getMaskHeight() * pieceHeight / maskView.getMaskBaseHeight() * 1.11f
                        maskView.setMaskDrawWidth(newWidth)
                        maskView.setMaskDrawHeight(newHeight)
                        slot = slot + 1
                    }
                    group = group + 1
                }
                // Cleared only after all sizes are set; the early return above skips this.
                dialog.initialized = false
            }
            8 -> {
                @Suppress("UNCHECKED_CAST")
                access_updateChoreographerAndPostFrameCallback(target as CancellableContinuation<*>)
            }
            9 -> {
                // The callback is read and invoked while holding the notifier's lock, so it cannot
                // be swapped mid-call by other code using that lock. A null callback does nothing.
                synchronized((target as CancelNotifier).lock) {
                    val callback: CancelCallback? = (target as CancelNotifier).callback as CancelCallback?
                    callback?.onCanceled()
                }
            }
            10 -> {
                val lock = target as OrientationLock
                // Restores the orientation that the lock recorded.
                lock.activity.setRequestedOrientation(lock.originalOrientation)
            }
            11 -> {
                val hider = target as SystemUiHider
                // When disabled, the system UI flags are left untouched.
                if (hider.enabled) {
                    // Hides both the navigation and status bars with a layout that extends under
                    // them. IMMERSIVE_STICKY lets the bars reappear briefly on swipe without
                    // clearing these flags.
                    hider.view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
            }
            12 -> {
                val losePopup = target as PopupLoseView
                // The text's width is set to its background's natural width before the popup is
                // shown, so the background is not stretched.
                losePopup.popupText.layoutParams.width = losePopup.popupText.background.intrinsicWidth
                losePopup.popupText.requestLayout()
                losePopup.visibility = View.VISIBLE
            }
            13 -> {
                destroyRoulette()
            }
            14 -> {
                val registry = target as ListenerRegistry
                val view: View = registry.view
                val context: Context = view.context
                var newVisible: Boolean = false
                // A view that is not shown, or whose context is not an Activity, counts as not
                // visible.
                if (view.isShown && context is Activity) {
                    val windowManager: WindowManager? = context.windowManager
                    if (windowManager != null) {
                        val display: Display = windowManager.defaultDisplay
                        val screenSize: Point = Point()
                        display.getSize(screenSize)
                        // The visible rect is clipped to the screen, and intersect() returns false
                        // when they do not overlap, leaving newVisible false.
                        val screenRect: Rect = Rect(0, 0, screenSize.x, screenSize.y)
                        val viewRect: Rect = Rect()
                        view.getGlobalVisibleRect(viewRect, Point())
                        if (viewRect.intersect(screenRect)) {
                            val visibleHeight: Int = viewRect.bottom - viewRect.top
                            val visibleArea: Int = (viewRect.right - viewRect.left) * visibleHeight
                            val viewWidth: Int = view.width
                            // visible when at least 49% of the view is on screen
                            newVisible = visibleArea >= view.height * viewWidth * 0.49f
                        }
                    }
                }
                val lastVisible: Boolean? = registry.lastVisible
                // onVisibilityChanged fires on the first check, while lastVisible is still null,
                // and afterwards only when the result flips.
                if (lastVisible == null || newVisible != lastVisible) {
                    registry.onVisibilityChanged(newVisible)
                    registry.lastVisible = newVisible
                }
                registry.lastVisible = newVisible
                // Reposts this same runnable, so the check repeats every 500 ms for as long as it
                // keeps being posted on pollHandler.
                registry.pollHandler.postDelayed(this, 500L)
            }
            // kind 20 was left out: no creator, names nothing that exists
            21 -> {
                // The stored Exception is rethrown wrapped, on whatever thread runs this task.
                throw RuntimeException(target as Exception)
            }
            22 -> {
                val candleView: View = target as ZalriRelLayout
                val stateManager: StateManager = StateManager.getInstance()
                val candle: CandleScene? = (candleView.context as Main).candleScene
                // Dispatches code 30 only while the state manager's current state is the same
                // instance as the Main activity's candle scene. Any other state makes this a
                // no-op.
                if ((stateManager.currentState as GameState) === candle) {
                    AdEnums.dispatchToMain(candleView.context as Main, 30)
                }
            }
            23 -> {
                val outer = target as TaskRunnable
                // Built by kind 24, which passes itself as the target, so the popup is read from
                // that runnable's target.
                val popup = outer.target as UnlockNextItemPopup
                // The popup's names: the item view is its contentView, the root the popup itself,
                // the ratio its UNLOCK_THRESHOLD.
                if (popup.contentView != null) {
                    popup.height
                    popup.contentView.height
                    val rootHeight: Float = popup.height.toFloat()
                    val containerHeight: Float = popup.contentView.height.toFloat()
                    // Example: root height 1000, container height 600, ratio 0.15: 90 < 1000,
                    // so topMargin = 910 and the item is shown. Otherwise it stays as it was.
                    if (rootHeight > containerHeight * popup.UNLOCK_THRESHOLD) {
                        // The same product as in the check, subtracted from the root height, gives
                        // the item's top margin.
                        val topMargin: Int = (popup.height.toFloat() - popup.contentView.height.toFloat() * popup.UNLOCK_THRESHOLD).toInt()
                        val layoutParams = popup.contentView.layoutParams as RelativeLayout.LayoutParams
                        layoutParams.topMargin = topMargin
                        popup.contentView.layoutParams = layoutParams
                        popup.contentView.visibility = View.VISIBLE
                    }
                }
            }
            24 -> {
                val popup = target as UnlockNextItemPopup
                val nextItemView: View? = popup.contentView
                if (nextItemView != null) {
                    // The item view's width is set to its background's natural width, and a layout
                    // is requested.
                    nextItemView.layoutParams.width = popup.contentView.background.intrinsicWidth
                    popup.contentView.requestLayout()
                    // The kind-23 step runs on a later turn of the main handler, after
                    // requestLayout has had a chance to measure the new heights it reads.
                    GingersBirthdayApplication.instance.mainHandler.post(TaskRunnable(this, 23))
                }
            }
            25 -> {
                val task = target as RunnableTask
                val panoramic: NewsItemPresenter = task.target as NewsItemPresenter
                // Only the first slot of currentBitmap is used. A missing bitmap shows the
                // placeholder and skips every later step, including the button and video setup.
                val image: Bitmap? = panoramic.currentBitmap[0]
                if (image == null) {
                    panoramic.showPlaceholder(task.payload as ImageView, task.flag)
                    return
                }
                // Panoramic scaling happens only when flag is false and the presenter has it
                // enabled. Otherwise the bitmap is applied as is.
                if (!task.flag && panoramic.panoramicEnabled) {
                    val imageView: ImageView = task.payload as ImageView
                    imageView.setTag("panoramic")
                    panoramic.container.setClipChildren(false)
                    val imageHeight: Int = imageView.height
                    val imageWidth: Int = imageView.width
                    // Keeps the bitmap's aspect ratio at the view's height. Example: a 2000x500
                    // bitmap in a 400x300 view scales to 1200x300, with maxOffset 400.
                    val resizedWidth: Int = (imageHeight * (image.width.toFloat() / image.height)).toInt()
                    // maxOffset is half the width difference, which is how far the image can shift
                    // either way from center.
                    panoramic.maxOffset = Math.abs(resizedWidth - imageWidth) / 2f
                    try {
                        // If scaling throws, the unscaled bitmap is applied with no offset, and the
                        // panoramic tag stays set.
                        panoramic.applyBitmap(imageView, Bitmap.createScaledBitmap(image, resizedWidth, imageHeight, true))
                    } catch (e: Throwable) {
                        // the unscaled image is shown when scaling fails
                        panoramic.maxOffset = 0f
                        panoramic.applyBitmap(imageView, image)
                    }
                } else {
                    panoramic.applyBitmap(task.payload as ImageView, image)
                }
                // Everything below runs only for a false flag. With flag true, only the bitmap is
                // applied.
                if (!task.flag) {
                    val presenter: NewsItemPresenter = task.target as NewsItemPresenter
                    val badge: ImageCacheEntry? = presenter.item.backgroundRequest
                    if (badge != null) {
                        val thumbnail: ImageView = presenter.backgroundView
                        val handler: Handler = Handler(Looper.getMainLooper())
                        // A background image that is not done loading is retried through
                        // RetryPlayRunnable after 500 ms. A finished one is bound to the
                        // background view at once.
                        if (!badge.done) {
                            handler.postDelayed(RetryPlayRunnable(presenter, badge, handler, thumbnail, true), 500L)
                        } else {
                            presenter.bindPoster(thumbnail, badge, true)
                        }
                    }
                    val relatedItem: NewsItemPresenter = task.target as NewsItemPresenter
                    if (!relatedItem.panoramicEnabled) {
                        val imageEntry: PromoCreativeHandler = relatedItem.item
                        // The button type's ordinal picks a theme for the button background and a
                        // text color. Ordinal 5 and unlisted ordinals use the else theme, and
                        // ordinal 6 keeps the default text color.
                        val button: Int = imageEntry.creative.buttonType.ordinal
                        var textColorRes: Int = 2131099710
                        val backgroundRes: Int
                        when (button) {
                            0 -> {
                                backgroundRes = 2132083861
                                textColorRes = 2131099711
                            }
                            1 -> {
                                backgroundRes = 2132083171
                                textColorRes = 2131099707
                            }
                            2 -> {
                                backgroundRes = 2132083021
                                textColorRes = 2131099704
                            }
                            3 -> {
                                backgroundRes = 2132083197
                                textColorRes = 2131099709
                            }
                            4 -> {
                                backgroundRes = 2132083020
                                textColorRes = 2131099703
                            }
                            6 -> backgroundRes = 2132083174
                            7 -> {
                                backgroundRes = 2132083248
                                textColorRes = 2131100268
                            }
                            8 -> {
                                backgroundRes = 2132082931
                                textColorRes = 2131100268
                            }
                            9 -> {
                                backgroundRes = 2132083246
                                textColorRes = 2131100268
                            }
                            10 -> {
                                backgroundRes = 2132083170
                                textColorRes = 2131100268
                            }
                            11 -> {
                                backgroundRes = 2132083022
                                textColorRes = 2131099705
                            }
                            12 -> {
                                backgroundRes = 2132082929
                                textColorRes = 2131099700
                            }
                            13 -> {
                                backgroundRes = 2132082938
                                textColorRes = 2131099701
                            }
                            14 -> {
                                backgroundRes = 2132082941
                                textColorRes = 2131099702
                            }
                            15 -> {
                                backgroundRes = 2132082705
                                textColorRes = 2131100268
                            }
                            16 -> {
                                backgroundRes = 2132083169
                                textColorRes = 2131099706
                            }
                            17 -> {
                                textColorRes = 2131099708
                                // -1 marks "no styled button": the background is cleared below and
                                // the text is not set.
                                backgroundRes = -1
                            }
                            else -> backgroundRes = 2132083249
                        }
                        val events: PromoCreativeData = imageEntry.creative
                        val text: String? = events.buttonText
                        val context: AppCompatActivity? = relatedItem.context
                        val styleContext: ContextThemeWrapper = ContextThemeWrapper(context, backgroundRes)
                        // Text, color and the themed vector background are applied only with a
                        // real theme and non-empty text. The color and background also need a
                        // non-null context.
                        if (backgroundRes != -1 && text != null && !text.isEmpty()) {
                            relatedItem.playButton.setText(text)
                            if (context != null) {
                                relatedItem.playButton.setTextColor(ContextCompat.getColor(context, textColorRes))
                                val background: VectorDrawableCompat? = VectorDrawableCompat.create(context.resources,
                                        2131230863, styleContext.theme)
                                relatedItem.playButton.setBackground(background)
                            }
                        } else {
                            relatedItem.playButton.setBackground(null)
                        }
                        // Visibility is only ever raised here; a NO_BUTTON type leaves the button
                        // as it was.
                        if (events.buttonType != ButtonColor.NO_BUTTON) {
                            relatedItem.playButton.setVisibility(View.VISIBLE)
                        }
                        val listener: ImageCacheEntry? = imageEntry.overlayRequest
                        // A ready overlay hides the button while keeping its space, even if it was
                        // just made visible.
                        if (listener != null && listener.isReady()) {
                            relatedItem.playButton.setVisibility(View.INVISIBLE)
                        }
                        val scale: Float = relatedItem.scale
                        // At scale 1 nothing changes. Example: scale 0.8 with a bottom margin of
                        // 50 gives a margin of 40, so the margin shrinks along with the button.
                        if (scale != 1.0f) {
                            relatedItem.playButton.setScaleX(scale)
                            relatedItem.playButton.setScaleY(relatedItem.scale)
                            val layoutParams: ViewGroup.MarginLayoutParams = relatedItem.playButton.layoutParams as ConstraintLayout.LayoutParams
                            layoutParams.bottomMargin = (layoutParams.bottomMargin * relatedItem.scale).toInt()
                            relatedItem.playButton.setLayoutParams(layoutParams)
                        }
                        val button1: View = relatedItem.playButton
                        val sx: Float = button1.scaleX
                        val sy: Float = button1.scaleY
                        val set: AnimatorSet = AnimatorSet()
                        // Pulses from the current scale to 1.15 times it and back, every 1.5 s
                        // without end, starting after a 400 ms delay. Because it starts from the
                        // current scale, the pulse builds on the scale set just above.
                        val animX: ObjectAnimator = ObjectAnimator.ofFloat(button1, "scaleX", sx, sx * 1.15f, sx)
                        animX.setRepeatCount(ValueAnimator.INFINITE)
                        animX.setDuration(1500L)
                        val animY: ObjectAnimator = ObjectAnimator.ofFloat(button1, "scaleY", sy, 1.15f * sy, sy)
                        animY.setRepeatCount(ValueAnimator.INFINITE)
                        animY.setDuration(1500L)
                        set.playTogether(animX, animY)
                        set.setStartDelay(400L)
                        val button2: View = relatedItem.playButton
                        val attachListener: AnimatorAttachListener = AnimatorAttachListener(set)
                        button2.addOnAttachStateChangeListener(attachListener)
                        // The listener only hears future attach events, so a button already
                        // attached is passed to it directly.
                        if (button2.isAttachedToWindow) {
                            attachListener.onViewAttachedToWindow(button2)
                        }
                    }
                }
                if (!task.flag) {
                    val presenter10: NewsItemPresenter = task.target as NewsItemPresenter
                    if (presenter10.wrapHeight) {
                        // The wrap-height fit is posted rather than run inline, so it runs after
                        // this bind completes.
                        Handler(Looper.getMainLooper()).post(ScheduledTask(29, presenter10, presenter10))
                    }
                }
                // Video setup comes last, after the bitmap, button and wrap-height post.
                if (!task.flag) {
                    (task.target as NewsItemPresenter).setupVideo()
                }
            }
            26 -> {
                val ad13: RepeatingSoundTask = target as RepeatingSoundTask
                val stateManager: StateManager = ad13.source as StateManager
                // Fires event -3 only if the state manager is still in the state this task was
                // created for. A state change in the meantime drops the event.
                if ((stateManager.currentState as GameState) === ad13.target) {
                    stateManager.fireEvent(-3)
                }
            }
            27 -> {
                (target as AlertDialog.Builder).create().show()
            }
            28 -> {
                val countdown = target as NextUpViewModel2
                // Ticks once per second. Example: countdown = 3 gives three ticks, and the
                // fourth run, about 3 s after the first, finishes the countdown.
                if (countdown.countdown > 0) {
                    // The text is updated before the decrement, so it shows the value the
                    // countdown had when this tick began.
                    countdown.updateCountdownText()
                    countdown.countdown--
                    countdown.handler.postDelayed(this, 1000L)
                } else {
                    // The countdown is over: the first related item plays, as onPlaylistComplete
                    // plays it at once when there is no delay.
                    countdown.resetCountdown()
                    // The countdown is reset before the item is started, so a further run would
                    // not tick from a stale value.
                    countdown.reportAutoAdvance(0)
                    countdown.handleItemClick(0)
                }
            }
            else -> {
                // Kind 29, the side seek's hide task, posted 1 s after the last seek tap: the
                // seek indicator hides.
                val viewModel = target as DelayedActionViewModel
                // Every kind not matched above lands here, so its target must be a
                // DelayedActionViewModel.
                viewModel.visible.setValue(false)
            }
        }
    }

}
