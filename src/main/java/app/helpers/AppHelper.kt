/*
 * Holds one of many unrelated roles in a single object, chosen by freeKind when it is built: a
 * serial task queue, food stock with background saving, automatic news caps, a notification
 * scheduler, a connectivity monitor, image-type detection and bitmap decoding, a drawable
 * transcoder, ad event forwarding, and others. Every role keeps its parts in the same three
 * untyped slots. Each constructor decides which object goes into which slot, so a method only
 * works on an instance built by the matching constructor; on any other kind, its casts fail. The
 * food role chains two instances: a kind 14 holder keeps a kind 15 helper in freePrimary, whose
 * handler thread and database save the state that changeFoodNumber and setFreeFood change, and
 * publishNumberChange then posts a change event.
 */
package app.helpers

import i9.AdShowListener
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.util.Pair
import androidx.lifecycle.LifecycleOwner
import anim.ShapeAnimation
import bitmap.BitmapHolder
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import app.json.io.ButtonHolder
import events.EventRegistry as EventBus
import callbacks.ProviderCallback
import app.storage.CacheAccessor as Clock
import com.bugsnag.android.registerReceiverSafe
import com.bumptech.glide.load.ImageHeaderParser
import com.google.android.gms.internal.pal.P4
import com.jwplayer.ui.views.ControlsContainerView
import com.ixtenix.felis.core.notifications.NotificationData
import com.ixtenix.felis.core.notifications.local.LocalNotificationReceiver
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.food.FoodState
import com.ixtenix.inventory.api.core.AdUnits
import common.BitmapBytesTranscoder
import common.ShapeValue
import app.dialog.CompositeHelper as Settings
import player.controls.ComponentRegistry
import app.database.FoodDatabaseHelper
import deferred.DeferredValue
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.load.engine.Resource
import app.compliance.scanner.EnvironmentInfo2
import app.network2.JsonParser
import app.services2.ComponentHolder
import lambdas.ServiceLambda
import com.bumptech.glide.load.Options
import loading.QueuedTask
import masks.MaskShape
import news.CooldownTracker
import news.DailyCapTracker
import news.SessionCapTracker
import omid.DefinitionType
import omid.OwnerType
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import state.ControlsState
import runnables.DispatchRunnable
import app.info.AppInfo
import app.food.rewards.FoodStockChangeEvent
import app.web.PlayerWebView as EventStore
import styleable.Styleables
import com.bumptech.glide.load.ImageHeaderParserUtils
import support.ItemStyle
import support.Strings
import tasks.DatabaseTask
import theme.ColorLists
import theme.ThemeAttrs
import ixbenia.CooldownTimer
import transcode.FrameDrawableTranscoder
import transcode.Transcoder
import app.json.AppInfoJsonAdapter as Transport
import ui.UiComponent
import uistate.ViewStateTracker
import util.Buffers
import util.ByteBufferStream
import util.Checks
import values.OpacityValue
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The three interfaces are served by different kinds. decodeDrawable needs transcoders and a
 * bitmap pool in the slots, the ad callbacks need callables, and n, s and x need the kind 17
 * connectivity parts.
 */
class AppHelper : AdShowListener, Transcoder, com.bugsnag.android.u_2 {
    /** The three slots, as the player, news, task and script classes read and write them. */
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    var freePrimary: Any?
        get() = primary
        set(value) { primary = value }
    var freeSecondary: Any?
        get() = secondary
        set(value) { secondary = value }
    var freeTertiary: Any?
        get() = tertiary
        set(value) { tertiary = value }

    // Selects which of the roles below this instance plays.
    val freeKind: Int

    /**
     * Kind 5's parts (the web player's page: its context, web view and app info, as the player
     * assembler hands them in) under the names the page loader (DispatchRunnable 0) reads; kind 10
     * keeps its context in the same slot.
     */
    val context: Any? get() = freeTertiary
    val webView: Any? get() = freePrimary
    val appInfo: Any? get() = freeSecondary

    /** Kind 1's parts (the automatic news caps: daily cap, session cap, cooldown) under the names the main scene's state reads. */
    val dailyCap: Any? get() = freeTertiary
    /**
     * The getter names do not match the cast types: scheduleAutoNews reads freePrimary as a
     * SessionCapTracker and freeSecondary as a CooldownTracker.
     */
    val sessionCap: Any? get() = freePrimary
    val presenter: Any? get() = freeSecondary

    /**
     * Kind 20's parts (the player's controls, as the player assembler hands them in) under the
     * names the player controller reads: the component registry, the controls state and the UI
     * thread's handler.
     */
    val registry: Any? get() = freeTertiary
    val controlsState: Any? get() = freeSecondary
    val handler: Any? get() = freePrimary

    /** Kind 14's food state (the one freeSecondary holds), under the name the food classes read. */
    @JvmField
    var foodState: FoodState? = null

    /** The same food state under the name the food panel's presenter and the puzzle unlock read. */
    lateinit var state: FoodState

    /** changeFoodNumber under the names the food panel's presenter and the puzzle unlock call: adds number, saves, notifies. */
    fun changeNumber(number: Int, notify: Boolean) = changeFoodNumber(number, notify)

    /**
     * Same as changeNumber, under another name.
     */
    fun addFood(number: Int, notify: Boolean) = changeFoodNumber(number, notify)

    /** changeFoodNumber under the name the snack game takes an eaten snack's food by (-1). */
    fun show(number: Int, notify: Boolean) = changeFoodNumber(number, notify)

    /** saveStateAsync and publishNumberChange under the names the food reward handler calls. */
    fun saveFoodState(state: FoodState) = saveStateAsync(state)

    /**
     * Takes the number before the change; nothing is posted if it equals the current number.
     */
    fun onFoodNumberChanged(number: Int) = publishNumberChange(number)

    /**
     * Kind 25, the serial task queue. It keeps pending QueuedTasks in the deque and runs them on
     * an executor with one core thread, at most one thread, a 1 second keep-alive and an unbounded
     * queue. freeSecondary later holds the task last taken by runNextTask.
     */
    constructor() {
        freeKind = 25
        freePrimary = ArrayDeque<Any>()
        freeSecondary = null
        freeTertiary = ThreadPoolExecutor(1, 1, 1L, TimeUnit.SECONDS, LinkedBlockingQueue())
    }

    /**
     * Sets only the kind and leaves all three slots null, so every slot-reading method fails until
     * the slots are assigned from outside.
     */
    constructor(kindParam: Int) {
        freeKind = kindParam
    }

    /**
     * The arguments are rotated, not stored in the order given: primaryParam goes to freeTertiary,
     * secondaryParam to freePrimary and tertiaryParam to freeSecondary.
     */
    constructor(primaryParam: Any?, kindParam: Int, secondaryParam: Any?, tertiaryParam: Any?) {
        freeKind = kindParam
        freeTertiary = primaryParam
        freePrimary = secondaryParam
        freeSecondary = tertiaryParam
    }

    /** The automatic news policy (scheduleAutoNews): the daily cap, the session cap and the cooldown. */
    constructor(dailyCap: DailyCapTracker, sessionCap: SessionCapTracker, cooldown: CooldownTracker) {
        // Slot order here follows the getters above: dailyCap reads freeTertiary, and
        // scheduleAutoNews checks the slots in the order tertiary, primary, secondary.
        freeKind = 1
        freeTertiary = dailyCap
        freePrimary = sessionCap
        freeSecondary = cooldown
    }

    /**
     * Only the companion's create validates these owners before calling this constructor; calling
     * it directly skips those checks.
     */
    constructor(owner: DefinitionType, impressionOwner: OwnerType, creativeOwner: OwnerType) {
        freeKind = 23
        freeSecondary = owner
        freeTertiary = impressionOwner
        freePrimary = creativeOwner
    }

    /**
     * Kind 19: builds two lists parallel to masks, so index i of each belongs to masks[i].
     * freeTertiary holds the ShapeAnimation of each mask path's keyframes, and freePrimary holds
     * each mask's opacity animation.
     */
    constructor(masks: List<*>) {
        freeKind = 19
        freeSecondary = masks
        freeTertiary = ArrayList<Any?>(masks.size)
        freePrimary = ArrayList<Any?>(masks.size)
        // Both lists are sized up front to masks.size. An empty masks list leaves both lists
        // empty.
        for (i in 0 until masks.size) {
            val shapeAnimations = freeTertiary as ArrayList<Any?>
            val path: ShapeValue = (masks[i] as MaskShape).maskPath
            shapeAnimations.add(ShapeAnimation(path.keyframes as List<*>))
            val opacity: OpacityValue = (masks[i] as MaskShape).opacity
            (freePrimary as ArrayList<Any?>).add(opacity.createAnimation())
        }
    }

    /**
     * Kind 10, the notification scheduler. The context sits in freeTertiary, as
     * scheduleNotification expects.
     */
    constructor(context: Context, jsonParser: JsonParser) {
        freeKind = 10
        freeTertiary = context
        freePrimary = jsonParser
        // scheduleNotification reads this slot as a DeferredValue and takes its value as the
        // AlarmManager.
        freeSecondary = com.bumptech.glide.g_2.l(ServiceLambda(this, 21))
    }

    constructor(
        view: ControlsContainerView,
        handler: Handler,
        controlsModel: ComponentRegistry,
        lifecycleOwner: LifecycleOwner,
    ) {
        // Kind 20, the player's controls. The component registry and the handler are kept as
        // given; freeSecondary receives the ControlsState assembled below.
        freeKind = 20
        freeTertiary = controlsModel
        freePrimary = handler
        val groupModels = controlsModel.components
        val tracker = ViewStateTracker()
        val registry = ControlsState()
        // The views are the listeners of the controls state, one per component.
        val views = registry.listeners
        // Maps each UiComponent to the view that renders it. The settings submenus are taken from
        // the menu view, and PLAYER_CONTROLS_CONTAINER maps to the container itself. Any component
        // without a case gets no listener entry.
        for (group in UiComponent.values()) {
            when (group) {
                UiComponent.OVERLAY -> views[group] = view.overlayView
                UiComponent.CONTROLBAR -> views[group] = view.controlbarView
                UiComponent.CENTER_CONTROLS -> views[group] = view.centerControlsView
                UiComponent.NEXT_UP -> views[group] = view.nextUpView
                UiComponent.SIDE_SEEK -> views[group] = view.sideSeekView
                UiComponent.LOGO_VIEW -> views[group] = view.logoView
                UiComponent.ERROR -> views[group] = view.errorView
                UiComponent.PLAYLIST -> views[group] = view.playlistView
                UiComponent.SETTINGS_MENU -> views[group] = view.menuView
                UiComponent.SETTINGS_QUALITY_SUBMENU -> views[group] = view.menuView.qualitySubmenuView
                UiComponent.SETTINGS_CAPTIONS_SUBMENU -> views[group] = view.menuView.captionsSubmenuView
                UiComponent.SETTINGS_PLAYBACK_SUBMENU -> views[group] = view.menuView.playbackRatesSubmenuView
                UiComponent.SETTINGS_AUDIOTRACKS_SUBMENU -> views[group] = view.menuView.audiotracksSubmenuView
                UiComponent.PLAYER_CONTROLS_CONTAINER -> views[group] = view
                UiComponent.CASTING_MENU -> views[group] = view.castingMenuView
                UiComponent.CHAPTERS -> views[group] = view.chaptersView
                UiComponent.ADS_CONTROL -> views[group] = view.vastView
                else -> {
                }
            }
        }
        // The state receives the registry's component models, a new ViewStateTracker and the
        // lifecycle owner before it is published in freeSecondary.
        registry.models = groupModels
        registry.tracker = tracker
        registry.lifecycleOwner = lifecycleOwner
        freeSecondary = registry
    }

    /**
     * Kind 14, the food state. freeTertiary keeps the event bus used by publishNumberChange.
     * freePrimary keeps a kind 15 helper that loads and saves the state. freeSecondary, foodState
     * and state all end up holding the same FoodState.
     */
    constructor(parentContext: Main, eventBus: EventBus) {
        freeKind = 14
        freeTertiary = eventBus
        // Builds the kind 15 helper, which starts its own handler thread and opens the
        // FoodDatabaseHelper used just below.
        val saveHelper = AppHelper(parentContext)
        freePrimary = saveHelper
        com.bumptech.glide.e.f(eventBus, "eventBus must not be null")
        // Loads the stored state inside a database transaction. A null result means nothing was
        // stored, and the first element of a non-null Pair is taken as the FoodState.
        val loadTask = DatabaseTask(saveHelper, 16)
        val result = (saveHelper.freePrimary as FoodDatabaseHelper).runInTransaction(loadTask) as Pair<*, *>?
        val initialState: FoodState?
        if (result == null) {
            initialState = null
        } else {
            initialState = result.first as FoodState
            if (GingersBirthdayApplication.debugMode) {
                initialState.toString()
            }
        }
        freeSecondary = initialState
        // With no stored state, a new FoodState is created and passed 8 through changeNumber, and
        // this becomes the starting state.
        if (initialState == null) {
            val newState = FoodState()
            freeSecondary = newState
            newState.changeNumber(8)
        }
        // Both names are set only here. On any other kind, foodState stays null and reading the
        // lateinit state throws.
        foodState = freeSecondary as FoodState
        state = freeSecondary as FoodState
    }

    constructor(registry: ScriptRunner) {
        // Kind 0: keeps the ScriptRunner in freePrimary and starts freeTertiary as an empty list.
        freeKind = 0
        freeTertiary = ArrayList<Any?>()
        freePrimary = registry
    }

    constructor(context: Main) {
        // Kind 15, the save helper owned by a kind 14 holder. saveStateAsync posts onto
        // freeTertiary's handler, and freePrimary holds the FoodDatabaseHelper named after the
        // package name from the environment info.
        freeKind = 15
        // A dedicated thread with its own looper, so the saves posted by saveStateAsync run off
        // the caller's thread, one after another in post order.
        val handlerThread = HandlerThread("FoodSaveStateHelper", 10)
        handlerThread.start()
        val looper: Looper = handlerThread.looper
        freeTertiary = Handler(looper)
        val environmentInfo = ComponentHolder.getEnvInfo() as EnvironmentInfo2
        val databaseName = environmentInfo.packageName
        freePrimary = FoodDatabaseHelper(context, databaseName)
        // saveStateAsync passes this object to removeCallbacks on the handler before each new
        // post.
        freeSecondary = androidx.window.area.b_2(this, 5)
    }

    constructor(
        context: Context,
        eventStore: EventStore,
        clock: Clock,
        workScheduler: AppInfo,
        settings: Settings,
        transport: Transport,
    ) {
        // Kind 5 keeps only the context, event store and work scheduler. The clock, settings and
        // transport arguments are not stored.
        freeKind = 5
        freeTertiary = context
        freePrimary = eventStore
        freeSecondary = workScheduler
    }

    constructor(context: Context, connectivityManager: ConnectivityManager, callback: com.bugsnag.android.n_2) {
        // Kind 17, the connectivity monitor. s and x query freePrimary's ConnectivityManager, and
        // n registers freeSecondary as the receiver on freeTertiary's context.
        freeKind = 17
        freeTertiary = context
        freePrimary = connectivityManager
        // Built with this instance and the callback; n passes it to registerReceiverSafe as the
        // receiver.
        val listener = com.bugsnag.android.w_2(this, callback)
        freeSecondary = listener
    }

    constructor(context: Context) {
        // Kind 18 resolves a themed calendar style for the given class name and reads text
        // appearance styles from it. The styles at indices 1, 8 and 9 of the typed array are kept
        // in freeSecondary, freeTertiary and freePrimary.
        freeKind = 18
        val attrs = ThemeAttrs.resolve(
            context,
            2130969403,
            com.google.android.material.datepicker.n_2::class.java.canonicalName,
        )
        // Missing resource ids default to 0 in every getResourceId call below.
        val textAppearanceEntries = context.obtainStyledAttributes(attrs, Styleables.calendarStyle)
        ItemStyle.fromResource(context, textAppearanceEntries.getResourceId(3, 0))
        freeSecondary = ItemStyle.fromResource(context, textAppearanceEntries.getResourceId(1, 0))
        ItemStyle.fromResource(context, textAppearanceEntries.getResourceId(2, 0))
        ItemStyle.fromResource(context, textAppearanceEntries.getResourceId(4, 0))
        val formDigitsColor = ColorLists.fromTypedArray(context, textAppearanceEntries, 6)
        freeTertiary = ItemStyle.fromResource(context, textAppearanceEntries.getResourceId(8, 0))
        ItemStyle.fromResource(context, textAppearanceEntries.getResourceId(7, 0))
        freePrimary = ItemStyle.fromResource(context, textAppearanceEntries.getResourceId(9, 0))
        val paint = Paint()
        paint.color = formDigitsColor.defaultColor
        // The typed array is recycled only after every index has been read; reading from it
        // afterwards is not allowed.
        textAppearanceEntries.recycle()
    }

    constructor(buffer: ByteBuffer, parsers: ArrayList<*>, arrayPool: P4) {
        // Kind 11 decodes from a ByteBuffer in freePrimary, with the parsers in freeTertiary and
        // the array pool in freeSecondary.
        freeKind = 11
        freePrimary = buffer
        freeTertiary = parsers
        freeSecondary = arrayPool
    }

    /**
     * Kind 12 wraps the stream so that decodeBitmap and getImageType can rewind it with reset. The
     * array pool sits in freeSecondary, as in kind 11.
     */
    constructor(stream: InputStream, parsers: ArrayList<*>, arrayPool: P4) {
        freeKind = 12
        Checks.requireNonNull(arrayPool, "Argument must not be null")
        freeSecondary = arrayPool
        Checks.requireNonNull(parsers, "Argument must not be null")
        freeTertiary = parsers
        freePrimary = com.bumptech.glide.load.data.n_2(stream, arrayPool)
    }

    /**
     * Kind 13 keeps the array pool in freePrimary, unlike kinds 11 and 12, and the descriptor
     * wrapper in freeSecondary; getImageType's last branch reads them in that order.
     */
    constructor(descriptor: ParcelFileDescriptor, parsers: ArrayList<*>, arrayPool: P4) {
        freeKind = 13
        Checks.requireNonNull(arrayPool, "Argument must not be null")
        freePrimary = arrayPool
        Checks.requireNonNull(parsers, "Argument must not be null")
        freeTertiary = parsers
        freeSecondary = com.bumptech.glide.load.data.p_2(descriptor)
    }

    private fun releaseA() {}

    private fun releaseB() {}

    override fun decodeDrawable(resource: Resource<*>, options: Options): Resource<*>? {
        // A BitmapDrawable is wrapped with the recycler from freeTertiary before delegating. A
        // GifDrawable is passed through unchanged. Any other drawable, or null, yields null.
        val drawable = resource.get() as Drawable?
        return when (drawable) {
            is BitmapDrawable -> {
                val bitmap = drawable.bitmap
                val bitmapResource = BitmapHolder.obtain(freeTertiary as BitmapPool, bitmap)
                (freePrimary as BitmapBytesTranscoder).decodeDrawable(bitmapResource, options)
            }
            is GifDrawable -> {
                (freeSecondary as FrameDrawableTranscoder).decodeDrawable(resource, options)
            }
            else -> {
                null
            }
        }
    }

    /**
     * Forwards the provider id to the ProviderCallback in freeSecondary; onAdError uses a separate
     * callback in freePrimary.
     */
    override fun onAdShown(units: AdUnits?, adProviderId: String) {
        (freeSecondary as ProviderCallback).invoke(adProviderId)
    }

    override fun onAdRewarded(units: AdUnits?, providerId: String?, parameters: Map<*, *>?) {
    }

    override fun onAdImpression(units: AdUnits?, providerId: String?) {
    }

    override fun onAdClicked(units: AdUnits?) {
    }

    /**
     * Hands the provider id and the completed flag to the two-argument function held in
     * freeTertiary.
     */
    override fun onAdClosed(units: AdUnits?, adProviderId: String, completed: Boolean) {
        @Suppress("UNCHECKED_CAST")
        (freeTertiary as (String, Boolean) -> Unit).invoke(adProviderId, completed)
    }

    /**
     * Only the provider id is forwarded; the error message is dropped.
     */
    override fun onAdError(units: AdUnits?, adProviderId: String, message: String?) {
        (freePrimary as ProviderCallback).invoke(adProviderId)
    }

    /**
     * Takes the head of the kind 25 deque and records it in freeSecondary as the current task.
     * When the deque is empty, the current task becomes null and nothing runs. Each call starts at
     * most one task.
     */
    fun runNextTask() {
        val asyncTask = (freePrimary as ArrayDeque<*>).poll() as QueuedTask?
        freeSecondary = asyncTask
        if (asyncTask != null) {
            asyncTask.executeOnExecutor(freeTertiary as ThreadPoolExecutor)
        }
    }

    /**
     * Records the number before the change so that publishNumberChange can compare it with the new
     * value. The save goes through the kind 15 helper in freePrimary, so it always runs before any
     * event is posted.
     */
    fun changeFoodNumber(number: Int, notify: Boolean) {
        val wrapper = (freeSecondary as FoodState)
        val currentNumber = wrapper.number
        wrapper.changeNumber(number)
        (freePrimary as AppHelper).saveStateAsync(wrapper)
        if (notify) {
            publishNumberChange(currentNumber)
        }
    }

    /**
     * The when covers kinds 11 and 12, and any other kind takes the file-descriptor branch, so
     * this must only be called on kinds 11, 12 and 13.
     */
    fun decodeBitmap(options: BitmapFactory.Options?): Bitmap? {
        return when (freeKind) {
            11 -> {
                // Rewinding to position 0 first lets repeated decodes, or a decode after
                // getImageType, read the whole buffer again.
                val bufferRef = Buffers.bufferRef
                val input = ByteBufferStream(
                    (freePrimary as ByteBuffer).position(0) as ByteBuffer,
                )
                BitmapFactory.decodeStream(input, null, options)
            }
            // reset returns the buffered stream to its marked position, so the header bytes
            // consumed by an earlier getImageType are read again.
            12 -> {
                val bufferedStream: RecyclableBufferedInputStream = (freePrimary as com.bumptech.glide.load.data.n_2).a
                bufferedStream.reset()
                BitmapFactory.decodeStream(bufferedStream, null, options)
            }
            else -> {
                val bitmapPool = (freeSecondary as com.bumptech.glide.load.data.p_2)
                val fileDescriptor = bitmapPool.b().fileDescriptor
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
            }
        }
    }

    /**
     * Posts only on a real change, with the current number first and the earlier one second.
     * Example: after a change from 8 to 5, publishNumberChange(8) posts an event with 5 and 8 on
     * channel 2; publishNumberChange(5) posts nothing.
     */
    fun publishNumberChange(number: Int) {
        val state = (freeSecondary as FoodState)
        if (state.number == number) {
            return
        }
        val event = FoodStockChangeEvent(state.number, number)
        (freeTertiary as EventBus).post(2, event)
    }

    /**
     * Asks each parser in turn and returns the first type other than UNKNOWN; with no parsers, or
     * if none recognise the data, the result is UNKNOWN. Kinds 11 and 12 rewind their source
     * first.
     */
    @Throws(IOException::class)
    fun getImageType(): ImageHeaderParser.ImageType {
        when (freeKind) {
            11 -> {
                val bufferRef = Buffers.bufferRef
                val buffer = (freePrimary as ByteBuffer).position(0) as ByteBuffer
                return ImageHeaderParserUtils.getType(freeTertiary as ArrayList<ImageHeaderParser>, buffer)
            }
            12 -> {
                val bufferedStream: RecyclableBufferedInputStream = (freePrimary as com.bumptech.glide.load.data.n_2).a
                bufferedStream.reset()
                return ImageHeaderParserUtils.getType(
                    freeTertiary as ArrayList<ImageHeaderParser>,
                    bufferedStream,
                    freeSecondary as P4,
                )
            }
            else -> {
                // Kind 13 opens a fresh buffered stream over the descriptor for every parser,
                // because a parser's reads move the file position.
                val ref = freeSecondary as com.bumptech.glide.load.data.p_2
                val pool = freePrimary as P4
                val parsersList = freeTertiary as ArrayList<ImageHeaderParser>
                val size = parsersList.size
                var i = 0
                // Example: with parsers A and B, if A returns UNKNOWN and B returns PNG, two
                // streams are opened and closed and PNG is returned.
                while (i < size) {
                    val parser = parsersList[i]
                    var stream: RecyclableBufferedInputStream? = null
                    val imageType = try {
                        stream = RecyclableBufferedInputStream(FileInputStream(ref.b().fileDescriptor), pool)
                        parser.getType(stream)
                    } catch (e: Throwable) {
                        // On a parser failure, the stream is closed and ref.b() is called before
                        // the exception is rethrown, matching the cleanup of the normal path.
                        if (stream != null) {
                            try {
                                stream.close()
                            } catch (ignored: IOException) {
                            }
                        }
                        ref.b()
                        throw e
                    }
                    try {
                        stream?.close()
                    } catch (ignored: IOException) {
                    }
                    // ref.b() is called after every parser attempt, whether or not it recognised
                    // the type.
                    ref.b()
                    if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                        return imageType
                    }
                    i++
                }
                return ImageHeaderParser.ImageType.UNKNOWN
            }
        }
    }

    /**
     * The checks passed here require fId to have text and number to be at least 0. The other steps
     * match changeFoodNumber with notify always true.
     */
    fun setFreeFood(number: Int, fId: String) {
        com.bumptech.glide.e.e(
            "fId must not be empty",
            Strings.hasText(fId),
        )
        com.bumptech.glide.e.h(
            number >= 0,
            "Must got >= 0 free food",
        )
        val state = (freeSecondary as FoodState)
        val currentNumber = state.number
        state.changeNumber(number)
        (freePrimary as AppHelper).saveStateAsync(state)
        publishNumberChange(currentNumber)
    }

    /**
     * Listens for the CONNECTIVITY_CHANGE broadcast through the listener built in the kind 17
     * constructor.
     */
    override fun n() {
        val intentFilter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        (freeTertiary as Context).registerReceiverSafe(
            freeSecondary as com.bugsnag.android.w_2,
            intentFilter,
        )
    }

    /**
     * Removing the pending callbacks of freeSecondary first, then posting a save built from a new
     * FoodState made from state, means later changes to the caller's object are not part of this
     * save.
     */
    fun saveStateAsync(state: FoodState) {
        val handler = (freeTertiary as Handler)
        handler.removeCallbacks(freeSecondary as androidx.window.area.b_2)
        val stateCopy = FoodState(state)
        handler.post(DispatchRunnable(26, this, stateCopy))
    }

    /**
     * The notification's internalId is both the pending intent's request code and its "id" extra,
     * so each id maps to one alarm slot.
     */
    fun scheduleNotification(data: NotificationData) {
        val id = data.internalId
        val context = freeTertiary as Context
        val intent = Intent(context, LocalNotificationReceiver::class.java)
        intent.putExtra("id", id)
        val pendingIntent = PendingIntent.getBroadcast(
            context, id, intent, 67108864,
        )
        val alarmManagerLazy = freeSecondary as DeferredValue
        val alarmManager = alarmManagerLazy.value as AlarmManager
        // The existing alarm for this id is always cancelled first, so rescheduling replaces it. A
        // fireTime that is null, or not later than now, leaves the alarm cancelled.
        alarmManager.cancel(pendingIntent)
        val notificationTime = data.fireTime
        if (notificationTime != null) {
            val triggerTime = notificationTime.toLong()
            if (triggerTime > System.currentTimeMillis()) {
                val alarmManager = alarmManagerLazy.value as AlarmManager
                // A NullPointerException from the alarm call is ignored, while an
                // IllegalStateException is reported as a non-fatal error; in both cases no alarm
                // is set.
                try {
                    alarmManager.setAndAllowWhileIdle(
                        0,
                        triggerTime,
                        pendingIntent,
                    )
                } catch (ignored: NullPointerException) {
                } catch (e: IllegalStateException) {
                    FelisErrorReporting.reportNonFatalError(e)
                }
            }
        }
    }

    /**
     * Returns false when no active network is reported or the query throws a NullPointerException.
     * Otherwise, returns whether the active network is connected or connecting.
     */
    override fun s(): Boolean {
        var usingActiveNetwork = false
        val activeNetworkInfo = try {
            val cm = freePrimary as ConnectivityManager
            cm.activeNetworkInfo
        } catch (ignored: NullPointerException) {
            null
        }
        if (activeNetworkInfo == null) {
            usingActiveNetwork = true
        }
        if (usingActiveNetwork) {
            return false
        } else {
            return activeNetworkInfo!!.isConnectedOrConnecting
        }
    }

    /**
     * Example of the three gates: with 1 shown today against the default daily cap of 2, and 0
     * this session against the default session cap of 1, a cooldown setting of 30000 with
     * cooldownMsLeft 10000 starts a 20000 timer. If either cap is reached, nothing happens.
     */
    fun scheduleAutoNews() {
        val autoNewsHelper = freeTertiary as DailyCapTracker
        if (autoNewsHelper.shownToday < (autoNewsHelper.preferences as SharedPreferences).getInt("autoNewsDailyCap", 2)) {
            val autoNewsHelper = freePrimary as SessionCapTracker
            if (autoNewsHelper.shownThisSession < (autoNewsHelper.preferences as SharedPreferences).getInt("autoNewsSessionCap", 1)) {
                val autoNewsHelper = freeSecondary as CooldownTracker
                val sessionCooldown = autoNewsHelper.prefs.getInt(
                    "autoNewsSessionCooldown", 0
                )
                val lastScheduledTime = autoNewsHelper.cooldownMsLeft
                // The wait is the configured cooldown minus cooldownMsLeft; a zero or negative
                // result starts no timer and leaves cooldownActive as it was.
                val finalWaitTime = sessionCooldown - lastScheduledTime
                if (finalWaitTime > 0L) {
                    autoNewsHelper.cooldownActive = true
                    autoNewsHelper.cooldownTimer = CooldownTimer(autoNewsHelper, finalWaitTime).start()
                }
                return
            }
        }
        return
    }

    /**
     * Maps the active network type to a label: type 1 becomes "wifi", type 9 "ethernet", any other
     * type "cellular", and no network (or a NullPointerException) "none".
     */
    override fun x(): String {
        var activeNetworkInfo: NetworkInfo? = null
        activeNetworkInfo = try {
            val cm = freePrimary as ConnectivityManager
            cm.activeNetworkInfo
        } catch (ignored: NullPointerException) {
            null
        }
        val activeNetworkType = activeNetworkInfo?.type
        if (activeNetworkType == null) return "none"
        return when (activeNetworkType) {
            1 -> "wifi"
            9 -> "ethernet"
            else -> "cellular"
        }
    }

    companion object {
        @JvmStatic
        fun create(owner: DefinitionType, impressionOwner: OwnerType, creativeOwner: OwnerType): AppHelper {
            // Rejects an impression owner of NONE, and rejects a javascript-defined owner with a
            // NATIVE impression owner. Every other combination builds a kind 23 instance.
            if (impressionOwner == OwnerType.NONE) {
                throw IllegalArgumentException("Impression owner is none")
            } else if (owner == DefinitionType.DEFINED_BY_JAVASCRIPT && impressionOwner == OwnerType.NATIVE) {
                throw IllegalArgumentException("ImpressionType/CreativeType can only be defined as DEFINED_BY_JAVASCRIPT if Impression Owner is JavaScript")
            } else {
                return AppHelper(owner, impressionOwner, creativeOwner)
            }
        }
    }
}
