package app.ads10

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import ads3.AdPreferences
import app.banner2.SafeArea
import app.banner3.BannerController
import app.billing4.RewardPopupManager
import app.billing7.BillingConnection
import app.compliance2.ComplianceManager
import app.obstructions.ObstructionsProvider
import app.permission.PermissionRequestResult
import app.state.AdState
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import com.ixtenix.talkingfriends.gui.O7RelativeLayout
import events.EventRegistry
import java.util.LinkedList
import views.BannerAdView

/**
 * The game activity's base, which Main extends. Its body stands in base/PlayerUiData.kt under that
 * name; members move here as the classes they use come in.
 */
abstract class GameActivityBase : AppCompatActivity(), AdState, View.OnLayoutChangeListener {

    lateinit var uiHandler: Handler
    /** Posts to the main thread (the recorder's and the clip tasks' results). */
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    @JvmField
    var baseWidth: Float = 0f
    @JvmField
    var baseHeight: Float = 0f
    @JvmField
    var scaleX: Float = 0f
    @JvmField
    var scaleY: Float = 0f
    @JvmField
    var offsetX: Float = 0f
    @JvmField
    var offsetY: Float = 0f
    @JvmField
    var pivotX: Float = 0f
    @JvmField
    var pivotY: Float = 0f
    @JvmField
    var rootLayout: O7RelativeLayout? = null
    /** Refreshes the game's views; the consent flow refreshes them once the collection ends. */
    lateinit var gameViewHelper: base.GameViewHelper
    lateinit var bannerContainer: ViewGroup
    /** The banner container under the name the soft views (options, puzzles, roulette) are placed by. */
    val softViewPlaceholder: ViewGroup
        get() = bannerContainer
    /** The app's settings, whose preferences hold the compliance and ad flags. */
    internal val settingsHelper: AdPreferences
        get() = AdPreferences
    /** The window insets helper: the obstruction controller whose safe area the banner follows. */
    @JvmField
    var lifecycleHelper: ObstructionsProvider? = null
    @JvmField
    var displayMetrics: DisplayMetrics? = null
    @JvmField
    var screenMatrix: Matrix? = null
    @JvmField
    var imageMatrix: Matrix? = null
    @JvmField
    var imageWidth: Float = 0f
    @JvmField
    var imageHeight: Float = 0f
    @JvmField
    var imageDisplayWidth: Float = 0f
    @JvmField
    var imageDisplayHeight: Float = 0f
    @JvmField
    var backgroundBitmap: Bitmap? = null
    @JvmField
    var isPaused: Boolean = true
    @JvmField
    var isSceneStopped: Boolean = false
    @JvmField
    val eventBus: EventRegistry = EventRegistry.getInstance()
    @JvmField
    val designWidth: Float = 320f
    @JvmField
    val designHeight: Float = 480f
    @JvmField
    val pendingDialogs: LinkedList<Any> = LinkedList()
    @JvmField
    var hasResumed: Boolean = false
    @JvmField
    var hasShownSplash: Boolean = false
    @JvmField
    var isFirstLaunch: Boolean = false
    @JvmField
    var isAudioInitialized: Boolean = false
    @JvmField
    val useAudioRecorder: Boolean = true
    @JvmField
    val useMicrophone: Boolean = true
    @JvmField
    var volumeLevel: Double = 0.9
    /** The opacity new animation tasks start with (fully opaque). */
    @JvmField
    var defaultAlpha: Float = 1f
    /** Whether animations run (the candle game's end plays its blow animation only then). */
    @JvmField
    val animationSettings: AnimationSettings = AnimationSettings()
    /** The sharing clip's sound encoding, which ClipRecorder.encodeToAac starts and checks for a cancel. */
    @JvmField
    val encoderState: EncoderState = EncoderState()

    /** The panel shown over the game now, if any; findDialogView gives the panel for an id. */
    @JvmField
    var bannerView: BannerAdView? = null
    /** The options banner, which findDialogView(-1) hands out. */
    @JvmField
    var fragmentManagerHelper: BannerAdView? = null
    @JvmField
    var isDialogLocked: Boolean = false
    @JvmField
    var isAdLocked: Boolean = false

    /** The game's banner; the body builds it once the ads session is up. */
    @JvmField var bannerController: BannerController? = null

    /** The banner under the name the news hides it by. */
    val banner: BannerController
        get() = bannerController!!

    /** The consent collection's manager; the body builds it in onCreate. */
    lateinit var complianceManager: ComplianceManager

    /** The consent manager under the name the main state and the news read its flags by. */
    val compliance: ComplianceManager
        get() = complianceManager

    /** The screen tracker (the body's), under the name the mini games are tracked by. */
    val gameTracker: ListItem
        get() = (this as base.PlayerUiData).screenTracker!!

    /** The screen tracker under the name a shown interstitial is tracked by. */
    val adTracker: ListItem
        get() = (this as base.PlayerUiData).screenTracker!!

    /** The sharing overlay while the game has one; Main gives its own. */
    open val activeDialogView: SharingOverlay?
        get() = null

    /** True while the paused background image covers the game (BackgroundImageView sets it). */
    private var backgroundShown: Boolean = false

    override fun isExpired(): Boolean = backgroundShown

    override fun setVisible(b: Boolean) {
        backgroundShown = b
    }

    /** The panel that the game shows for an id (food shop, daily wheel, puzzles, options). */
    open fun findDialogView(id: Int): BannerAdView? = null

    open fun isAdsBlocked(closeActivity: Boolean): Boolean = false

    /** Applies the "listen long" setting to the voice listener and the volume. */
    open fun setListenLong(listenLong: Boolean) {
    }

    /** A runtime permission request was answered (microphone, storage). */
    open fun onPermissionResult(permissionRequestResult: PermissionRequestResult) {
    }

    /** Moves the game's views out of the display's cut-outs. */
    open fun applySafeArea(safeArea: SafeArea) {
    }

    /**
     * Draws the frames' layers, scaled to the screen, into backgroundBitmap and gives it; null
     * without frames. The game's body (base.PlayerUiData) does the drawing.
     */
    open fun composeBitmapFrames(frames: java.util.AbstractList<*>?): Bitmap? = null
    fun onAdsReady(insets: SafeArea) = applySafeArea(insets)
    fun onBackPressedHandled(value: Boolean): Boolean = isAdsBlocked(value)

    /** True while something covers the game (loading screen, an ad, a dialog, a shown panel). */
    open fun hasBlockingUi(): Boolean = false

    /** hasBlockingUi under the name the automatic news check asks it by. */
    fun isShowingOverlay(): Boolean = hasBlockingUi()

    /** A news opens over the game: the game pauses (the body pauses it). */
    open fun pauseForNews() {
    }

    /** The news over the game closed: the game goes on (the body resumes it). */
    open fun closeNews() {
    }

    /** Reads the scene image's size (the body decodes its bounds); the layout scaler asks for it before it scales. */
    open fun loadImageDimensions() {
    }

    /** Builds and shows the game's dialog for an id (-9: no connection); null when none shows. */
    open fun createDialogById(dialogId: Int): Dialog? = null

    /** Shows the game's error dialog for an id, as createDialogById does. */
    fun showErrorDialog(dialogId: Int) {
        createDialogById(dialogId)
    }

    /** Closes the panel for this id and resumes the game. */
    open fun closeView(viewId: Int) {
    }

    /** closeView under the name the options screen calls it. */
    fun closeDialog(viewId: Int) = closeView(viewId)

    /** The banner's layout changed; the game's activity moves the banner with it. */
    override fun onLayoutChange(
        v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
    }

    /** Hides the panel that is shown, if any. */
    fun hideCurrentDialog() {
        val view = bannerView ?: return
        bannerView = null
        view.hide()
    }

    /** Hides the panel for this id when it is the one shown. */
    fun dismissDialogById(id: Int) {
        val view = findDialogView(id)
        if (view != null && view === bannerView) {
            hideCurrentDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uiHandler = Handler()
        GingersBirthdayApplication.mainActivity = this
        // The game's classes reach the running game activity through appContext.
        GingersBirthdayApplication.appContext = this
    }

    override fun attachBaseContext(context: Context) {
        val config = Configuration(context.resources.configuration)
        // Pins fontScale to 1.0, so the system font size setting does not change text measured
        // against the fixed layouts.
        config.fontScale = 1.0f
        super.attachBaseContext(context.createConfigurationContext(config))
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        return try {
            super.dispatchTouchEvent(event)
        } catch (e: Exception) {
            // Any exception thrown while dispatching a touch is swallowed and the event is
            // reported as consumed.
            true
        }
    }

    companion object {
        /** The main thread's handler that game objects post to (candles, popups). */
        @JvmField
        val handler: Handler = Handler(Looper.getMainLooper())

        /** The reward popups' queue: shown while a screen that lets them show is up. */
        @JvmField
        val sharedLogger: BillingConnection = BillingConnection(LinkedList<RewardPopupManager>(), 5)

        @JvmField
        val gUiHandler: Handler

        init {
            // One background thread for the process; the handler is never quit.
            val thread = HandlerThread("BgndImageThread")
            thread.start()
            gUiHandler = Handler(thread.looper)
        }
    }
}
