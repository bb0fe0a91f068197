/*
 * Runs the game's main activity as an abstract base for Main. onCreate builds the pieces in a
 * fixed order: permission flow, video gallery tracker, ads session with its banner, promo and
 * native-ad helpers, billing listeners, recording parameters and the loading screen. tearDownGame
 * then takes the loading screen down and starts the game. The inherited isSceneStopped flag links
 * the game loop to the UI: pauseGame and resumeGame flip it, detach or reattach the stage's
 * current scene, and release or restart the sound engine. Dialogs, news, the game wall and onPause
 * all go through that pair. initSoundEngine and releaseSoundEngine toggle AudioEngine's isReady
 * flag, so a restart after a release resumes the existing mixer instead of building new looper
 * threads.
 */
package base

import app.consent.actions.OptionsBanner as AboutView
import app.ads.interstitial.InterstitialAdFactory as AdPlugin
import adscreen.AdFreeListener
import ixterio.promo.NetworkRetryListener
import adscreen.PresenterAction
import app.services.LazyServiceInvoker as AdsCallback
import app.coroutines.LanviTecImpl as AdsDelay
import adsdelay.AdsDelayFactory
import ads.core.lifecycle.AdHost as AdsSession
import ads.core.lifecycle.InventoryController as AdsSessionImpl
import ads.core.lifecycle.InventoryFactory as AdsSessions
import ads.core.lifecycle.StartInventoryCoroutine
import app.config2.ScreenController as AdsManager
import app.image.LanviTecRegistration as AdsGate
import adsview.AdsScreenHost
import app.image.AutoNewsController as ScreenController
import adtools.AdsConsent
import app.lifecycle2.SynchronizedListUtils as ObserverLists
import app.analytics.Analytics
import app.analytics.GameAnalytics
import app.compliance.scanner.EnvironmentInfo2 as AppInfoProvider
import audio.AudioEngine
import app.clip.TaskHandler as AudioHandler
import app.clip.IdleTask as StopMessage
import audiocore.AudioBuffer
import audiocore.RecorderStatus
import audiocore.ShortAudioBuffer
import app.sound.SoundCache
import background.BackgroundController
import app.banner3.BannerController
import app.banner3.BannerUpdater as BannerLayoutUpdate
import banner.PromoAdListener
import app.banner3.InterstitialHelper as PromoController
import app.billing.BillingDelegate as Billing
import app.billing.ProductDescriptor
import app.ads10.ToggleListener as BillingListener
import app.ads10.PurchaseListener as ProductListener
import common.DialogFactory
import enums.AdClientTypeMapper as Enums
import dagger.internal.Preconditions
import android.util.Log
import androidx.core.os.BundleCompat
import com.ixtenix.felis.permissions.requestPermission
import app.compliance2.ComplianceManager
import app.remoteconfig.ItemCache as RemoteConfigImpl
import app.connectivity2.ConnectivityObserver
import app.continuation.DelegatingStartupHandler as Consent
import core.Felis
import app.coroutines.LanviTecImpl as AdsDelayImpl
import app.component.AppComponentImpl as FelisComponentImpl
import app.listeners.ClickHandler as LoadingClickListener
import app.listeners.PromptDialog as NoConnectionDialog
import views.BannerAdView as OverlayView
import app.lifecycle2.FlavorUtils
import eventtracking.EventTracker
import eventtracking.EventTrackerImpl
import felis.ActivityHooks
import app.ui.SystemBars as FullscreenHelper
import app.dispatch.DispatchHandler as GalleryCallback
import scene.LifecycleWaitCoroutine
import app.bootstrap.RemoteConfig as GameData
import app.bootstrap.ChangeObserver as GameDataObserver
import app.bootstrap.ConfigFetchCoroutine
import app.bootstrap.DelayCoroutine
import heartbeat.HeartbeatManager as Heartbeat
import heartbeat.HeartbeatManager as HeartbeatImpl
import app.obstructions.ObstructionsProvider as InsetsHelper
import app.banner2.ActivityHelper as InsetsHelpers
import app.banner2.SafeArea as SafeAreaInsets
import app.banner2.ObstructionController as WindowInsetsHelper
import lifecycleobserver.AppLifecycleObserver
import app.ui.handlers.DialogCancelListener
import ellaro.screen.SwitchAction as LoadingFinishedCallback
import app.login.flow.onStart
import ellaro.screen.EllaRoScreen as LoadingScreenController
import loadingbinding.LoadingScreenBinding
import app.permissions.PermissionStore as LoadingRepository
import app.permissions.ContextHolder as LoadingStorage
import app.permissions.ExternalPermissionController as LoadingTracker
import app.network4.NetworkLookup as LoadingAds
import app.login.flow.AuthSessionManager as LoadingFlow
import loadingprovider.LoadingProvider
import app.events.LoadingScreenView as LoadingScreenImpl
import app.events.hideLoadingScreen
import app.animation3.FrameDecoder as AnimationLayer
import media.AudioListener
import app.animation3.TaskThread as AudioMessage
import app.navigation2.findNavigation
import app.navigation.results.NavigationHostController as NavigationController
import operations.OperationEntry
import overlay.OverlayScene
import app.permission.PermissionType as Permission
import app.permission.SystemPermissionUtils.isPermissionGranted
import app.permission.PermissionFlow as PermissionRequestHandler
import app.permission.PermissionDialogController as PermissionRequestStore
import permissions.PermissionStoreHolder
import app.permission.PermissionStore as PermissionTracker
import permissions.PermissionsApi
import permissionsdi.PermissionsComponent
import permissionsdi.PermissionsModule
import permissionui.PermissionDialogListener
import friends.permissions.FriendsPermissions
import app.main.PuzzleProgressListener as PromoHelper
import app.dialog3.ButtonListener as DialogResultListener
import app.dialog3.DialogActions as PromoButtonListener
import app.dialog3.PromoImpressionListener as PromoShowListener
import app.dialog3.SimpleDialog as PromoVideoDialog
import app.ads10.DialogManager
import app.ads10.ListItem as ScreenTracker
import app.ads10.DialogDismissListener
import providers.SwitchingProvider
import app.net.NetworkMonitor as AdFlowHelper
import app.rewards.PurchaseResultListener as PurchaseCallback
import queue.OperationQueue
import loading.LoadingState as OverlayDialog
import app.ads10.LayoutScaler as LayoutChangeForwarder
import app.ads10.UiTask as BitmapSwapTask
import app.bootstrap.StartupTask as BackgroundImageTask
import app.bridge.MultiActionLambda as SystemUiCallback
import ads3.DispatchExecutors
import androidx.profileinstaller.ProfileInstaller
import app.state.BannerLocation as BannerPosition
import scene.RecordingFlag
import scene.SceneManager
import app.session2.SessionTracker as SessionTimer
import app.session2.collectConfig
import sessionevents.SessionEvent
import app.screen.GassClearcutClient as Stage
import app.task2.TreeNode as GameScene
import ads3.AdPreferences as Preferences
import app.obstructions.ObstructionsController as SystemUiController
import threads.RecorderFailureThread
import app.billing4.LifecycleManager as PuzzleUnlocks
import app.billing4.InAppProductUtils as Skus
import tools.Util
import app.session2.SessionTracker
import app.config.General as UpdateInfo
import scene.SceneLauncher as VideoGallery
import app.gallery.ServiceModule as VideoGalleryComponent
import videotracker.TrackerKey
import app.storage2.VideoGalleryTracker as VideoTrackerImpl

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.media.AudioRecord
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.ixtenix.felis.core.info.AppBuildType
import com.ixtenix.felis.loadingscreen.core.ui.OutlineTextView
import com.ixtenix.felis.loadingscreen.core.ui.ProgressBarView
import com.ixtenix.felis.permissions.PermissionRequester
import com.ixtenix.felis.videogallery.core.tracker.model.Ads
import com.ixtenix.felis.videogallery.core.tracker.model.Screen
import com.ixtenix.felis.videogallery.core.tracker.model.Session
import com.ixtenix.felis.videogallery.core.tracker.model.Video
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.food.FoodPack
import com.ixtenix.talkingfriends.gui.O7RelativeLayout
import com.ixtenix.talkingfriends.gui.dialog.AlertDialogView
import com.ixtenix.talkingfriends.iap.IapPackManager
import com.tencent.bugly.proguard.F_2
import app.ads10.GameActivityBase
import app.banners.SceneContainer

import dagger.internal.DoubleCheck

import java.io.IOException
import java.util.AbstractList
import java.util.LinkedList
import java.util.Locale

import javax.inject.Provider

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Abstract, yet many members cast this to Main, so a subclass other than Main fails at those casts
 * with ClassCastException.
 */
abstract class PlayerUiData : GameActivityBase(), RecordingFlag, PermissionDialogListener,
    View.OnLayoutChangeListener, AdsScreenHost {

    /**
     * Most of these nullable fields are assigned once in onCreate, and the methods below read them
     * with !!. A method that runs before onCreate reaches the matching step throws.
     */
    var sceneManager: SceneManager? = null
    /**
     * Holds the puzzle unlock flags read from legacy preferences in onCreate: started comes from
     * "unlimited" and destroyed from "allPuzzles", both defaulting to false.
     */
    @JvmField
    var lifecycleManager: PuzzleUnlocks? = null
    /**
     * Created as the very last step of onCreate. resumeGame reports "mainScene" to it with !!, so
     * a resume before onCreate finishes throws.
     */
    var screenTracker: ScreenTracker? = null
    /**
     * Started in onCreate with the insets helper and a system UI callback; onDestroy cancels its
     * job and clears it.
     */
    internal var insetsController: SystemUiController? = null
    /**
     * Wraps the activity and root layout. onResume and onWindowFocusChanged read the activity and
     * content view back from it to reapply system bar settings.
     */
    var contentViewHelper: s0_2? = null
    /**
     * hasBlockingUi counts its isShowing as blocking UI.
     */
    var backgroundImageHolder: BackgroundController? = null
    /**
     * Kept null until the lifecycle getter first reads it; see that getter.
     */
    var lifecycleRegistry: LifecycleRegistry? = null
    /**
     * Permission dialogs built in onCreate. This activity adds itself to their listeners there and
     * removes itself in onDestroy, and tearDownGame asks for the microphone through them.
     */
    var dialogController: FriendsPermissions? = null
    // complianceManager stands on GameActivityBase (set in onCreate below).
    var analyticsHelper: GameAnalytics? = null
    /**
     * Gate around the ads delay. onResume reads its host to decide whether the resume callback
     * runs at once or after the delay.
     */
    var adsViewHolder: AdsGate? = null
    /**
     * Its adScreen presenter is used by back handling and configuration changes, and its showing
     * flag counts as blocking UI.
     */
    var screenController: ScreenController? = null
    /**
     * hasProvider() on it marks the loading screen as up. onPause, onResume, createDialogById and
     * hasBlockingUi all branch on that.
     */
    var loadingScreenController: LoadingScreenController? = null
    /**
     * Only its context is used here, to reach the preferences holding session start, end and id,
     * which onPause and onResume write.
     */
    var sessionTracker: SessionTracker? = null
    /**
     * The ads session from getInventory. Its banner, nativeAd, rewarded and sideBanner parts feed
     * the helpers built in onCreate, and adsComponent casts it to the concrete type.
     */
    var adsSessionHelper: AdsSession? = null
    /**
     * Shows interstitials by placement name from closeView and receives the rewarded ad's two
     * listeners set in onCreate.
     */
    var promoController: PromoController? = null
    /**
     * Built over the session's native ad. adState and nativeAds return it with !!, so both throw
     * until onCreate has set it.
     */
    var purchaseDialogHelper: AdFlowHelper? = null
    /**
     * Built over the whole ads session, unlike purchaseDialogHelper, which wraps only its native
     * ad.
     */
    @JvmField
    var interstitialHelper: AdFlowHelper? = null

    /** The native ad's load state (the purchase dialog's helper over the native ad slot), which the game wall loads into. */
    val adState: AdFlowHelper get() = purchaseDialogHelper!!

    /** The same native ad state under the name the game wall's adapter reads it by. */
    val nativeAds: AdFlowHelper get() = adState

    /** The ads session, whose banner manager Main attaches the banner to. */
    val adsComponent: AdsSessionImpl get() = adsSessionHelper as AdsSessionImpl
    @JvmField
    var iapManager: IapPackManager? = null
    /**
     * Holds the shown dialogs by id and the isPromo and pausesGame flags that createDialogById and
     * checkDialogId set; assigned in onCreate.
     */
    var dialogManager: DialogManager? = null
    /**
     * The property holds the Billing object itself, so billingDelegate.x and the static Billing.x
     * calls elsewhere reach the same instance.
     */
    val billingDelegate: Billing = Billing
    /**
     * These three listeners are added to billing in onCreate and removed in onDestroy.
     * soundListener is added only on the first launch, while the other two are added every time.
     */
    internal val audioStateListener: BillingListener = BillingListener(this)
    val audioErrorListener: PurchaseCallback = PurchaseCallback(this, 2)
    val soundListener: ProductListener = ProductListener(this)

    override var isRecordingActive: Boolean = false

    /** The stage's puzzle and gallery scenes while one is entered (back sends them 30 and 31). */
    var puzzleScene: GameScene? = null
    var galleryScene: GameScene? = null

    /** Whether the video gallery can open (a gallery url that a route accepts), as its observer finds it. */
    var videoGalleryAvailable: Boolean = false

    /** The game's scenes, whose base layer controls the food button, as the game wall updates it. */
    val foodButtonHolder: SceneContainer? get() = (this as Main).scenes

    /** The same scenes under the name the video gallery's availability check refreshes them by. */
    val sceneViewHolder: SceneContainer? get() = (this as Main).scenes

    /** The game wall shows its own ad banner: the game's banner leaves the game's container. */
    fun onIxbeNiaShown() {
        // Safe call: before onCreate builds the banner controller this does nothing.
        bannerController?.hideBanner()
    }

    /** The banner moves into the game wall's banner container. */
    fun attachPlayerContainer(container: ViewGroup) = (this as Main).startBanner(container)

    /** The game wall closed: the banner goes back into the game's container. */
    fun onIxbeNiaClosed() = (this as Main).startBanner(bannerContainer)

    /** A mini game starts from the game wall: the game pauses until the activity resumes. */
    fun onMiniGameStart() = pauseGame()

    /**
     * Maps a view id to its overlay view or null. closeView returns early on null.
     */
    abstract override fun findDialogView(id: Int): OverlayView?
    fun onSplashVisibility(visible: Boolean) = setListenLong(visible)

    /**
     * Takes the loading screen down, then starts the game: the scene is marked running, sound
     * starts and the stage attaches state -1, where resumeGame uses -2. It throws if the loading
     * screen's provider is already null, so it runs at most once per loading screen, and it must
     * run on the main thread.
     */
    fun tearDownGame() {
        val loading = loadingScreenController!!
        val screen = loading.friendsProvider ?: throw IllegalStateException("Loading screen implementation is missing")
        val impl = screen as LoadingScreenImpl
        // Hiding runs as a coroutine on the screen's own scope, and nothing here waits for it.
        // impl is captured, so clearing friendsProvider next does not affect that coroutine.
        impl.lifecycleScope!!.launch { hideLoadingScreen(impl) }
        loading.friendsProvider = null
        val owner = loading.activity
        // The loading controller is detached from both the activity lifecycle and the navigation
        // close listeners, so neither calls it after teardown.
        owner.lifecycle.removeObserver(loading)
        val navigation = findNavigation(owner) as NavigationController
        ObserverLists.removeSynchronized(navigation.closeListeners, loading)
        // Cancelling the loading scope stops any coroutine the loading controller still runs
        // there.
        loading.loadingScope.coroutineContext.cancel()
        Util.assertMainThread()
        // Cleared directly instead of calling resumeGame, which returns early when the flag is
        // already false and would also use state -2 and report mainScene.
        isSceneStopped = false
        initSoundEngine()
        // The game starts listening here; without the microphone permission its host asks for it, explanation first
        // (guess: the first commit has no caller of requestMicrophone).
        dialogController!!.requestMicrophone()
        val stage = Stage.getInstance()
        Util.assertMainThread()
        // The stage goes inactive while the game runs; pauseGame sets it active again.
        stage.active = false
        val stage2 = Stage.getInstance()
        (stage2.clearcutService as GameScene).attachChild(-1, null)
        stage2.setState(-1)
    }

    /**
     * Starts the audio engine if it is not ready, then prepares a recording listener. With the
     * microphone permission it also opens the recorder and can start the render thread. It must
     * run on the main thread. After releaseSoundEngine has cleared isReady, a later call finds the
     * reporter still set and only resumes the mixer instead of creating new looper threads.
     */
    fun initSoundEngine() {
        val engine = AudioEngine.getInstance()
        Util.assertMainThread()
        if (!engine.isReady) {
            // The sound cache, its map and its started thread are built only the first time the
            // engine has no renderer.
            if (engine.renderer == null) {
                val cache = SoundCache()
                cache.sounds = HashMap<Any, Any>()
                F_2(cache, 4).start()
                engine.renderer = cache
            }
            if (engine.reporter == null) {
                val messageLooper = F_2("MessageLooper")
                engine.reporter = messageLooper
                // start() runs inside the monitor and wait() then releases it, so the calling main
                // thread blocks until something notifies on that thread object. An interrupt ends
                // the wait early and is ignored.
                synchronized(messageLooper) {
                    messageLooper.start()
                    try {
                        (messageLooper as Object).wait()
                    } catch (e: InterruptedException) {
                    }
                }
                // A second looper, stored as engine.logger, uses the same start-and-wait handshake
                // before the playback controller is created.
                val playbackLooper = F_2("PlaybackMessageLooper")
                engine.logger = playbackLooper
                synchronized(playbackLooper) {
                    playbackLooper.start()
                    try {
                        (playbackLooper as Object).wait()
                    } catch (e: InterruptedException) {
                    }
                }
                engine.playback = audio.PlaybackController()
            } else {
                // The reporter already exists from an earlier start, so the mixer that
                // releaseSoundEngine paused is resumed instead of rebuilding the threads.
                engine.mixer?.resume()
            }
            // Playback starts on both the fresh path and the resumed path.
            engine.playback.start()
            // The clip recorder every frame registers with (AnimationTask.registerFrame), which nothing else builds (guess);
            // its sound sets (resetSets) hold the sounds the animations play (addPendingSegment).
            if (engine.listener == null) engine.listener = app.clip.ClipRecorder().also { it.resetSets() }
            // Non-null assertion: onCreate stores the surface view before any game start, so
            // calling this earlier throws.
            engine.attachSurface(GingersBirthdayApplication.surfaceView!!)
            // Set last, so an exception above leaves isReady false and the next call repeats the
            // setup.
            engine.isReady = true
        }

        // The listener is prepared on every call, even when the engine was already ready.
        val listener: AudioListener = RecordingListener()
        val buffer: AudioBuffer = ShortAudioBuffer()
        // samples and length are both 1600, so the whole array counts as filled.
        buffer.samples = ShortArray(1600)
        buffer.length = 1600
        listener.prepare(buffer)

        // Without the microphone permission nothing below runs. tearDownGame asks for the
        // permission right after this call.
        if (isPermissionGranted(Permission.MICROPHONE)) {
            Stage.getInstance().clearcutService
            if (useMicrophone) {
                val micEngine = AudioEngine.getInstance()
                Util.assertMainThread()
                // The frame lock guards isRecording and audioRecord. Signalling frameCondition
                // while holding it wakes whatever waits on that condition for a recorder.
                val lock = micEngine.frameLock
                lock.lock()
                try {
                    if (!micEngine.isRecording) {
                        var attempt = 0
                        var opened = false
                        // Up to 30 attempts 100 ms apart, so this can block the main thread for
                        // about 3 seconds, with the frame lock held through the sleeps.
                        while (attempt < 30) {
                            val recorder: AudioRecord
                            try {
                                // Audio source 1 is the microphone. The sample rate and buffer
                                // size are the values chosen in onCreate.
                                recorder = AudioRecord(
                                    1,
                                    GingersBirthdayApplication.sampleRate,
                                    2,
                                    2,
                                    GingersBirthdayApplication.recordBufferSize
                                )
                                micEngine.audioRecord = recorder
                            } catch (e: IllegalArgumentException) {
                                RecorderFailureThread().start()
                                break
                            }
                            // 1 is AudioRecord.STATE_INITIALIZED; only then does the engine treat
                            // the recorder as open.
                            if (recorder.state == 1) {
                                micEngine.isRecording = true
                                micEngine.frameCondition.signal()
                                opened = true
                                break
                            }
                            // When not initialized, the instance stays in micEngine.audioRecord
                            // until the next attempt replaces it.
                            try {
                                Thread.sleep(100L)
                            } catch (e: InterruptedException) {
                            }
                            attempt++
                        }
                        // Reached after 30 failed attempts or after the argument failure.
                        if (!opened) {
                            RecorderStatus.reportUnavailable()
                        }
                    }
                } finally {
                    lock.unlock()
                }
            }
            if (useAudioRecorder) {
                AudioEngine.getInstance().startRenderThread()
            }
        }
    }


    /**
     * Handles Escape with any action and Back only on key down; every other key, including Back
     * key up, goes to default dispatch. A handled key is always consumed. It tries, in order: an
     * overlay scene (state 25), the puzzle scene (30), the gallery scene (31), the navigation back
     * stack, the banner view, then the pending dialogs. When all of those let go, the ad presenter
     * gets action 0, and unless ActivityHooks handles the back press, the home screen is launched
     * instead of finishing the activity.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode != KeyEvent.KEYCODE_ESCAPE &&
            (event.keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_DOWN)
        ) {
            return super.dispatchKeyEvent(event)
        }
        val main = this as Main
        if (Stage.getInstance().clearcutService is OverlayScene) {
            Stage.getInstance().setState(25)
        } else if (Stage.getInstance().clearcutService === main.puzzleScene) {
            Stage.getInstance().setState(30)
        } else if (Stage.getInstance().clearcutService === main.galleryScene) {
            Stage.getInstance().setState(31)
        } else if (!(findNavigation(main) as NavigationController).handleBack()) {
            val view = main.bannerView
            if (view == null || !view.onBackPressed()) {
                var canExit: Boolean
                synchronized(main.pendingDialogs) {
                    // Iterates a copy taken under the pendingDialogs lock, so a canClose call that
                    // changes the list on this thread does not break the iteration.
                    val iterator = LinkedList(main.pendingDialogs).iterator()
                    canExit = true
                    while (iterator.hasNext()) {
                        // every entry is asked, even after one refuses
                        canExit = canExit and (iterator.next() as OperationEntry.Target).canClose()
                    }
                }
                if (canExit) {
                    val presenter = main.screenController!!.adScreen.presenter
                    presenter.activity.runOnUiThread(PresenterAction(presenter, 0))
                    if (!ActivityHooks.instance.handleBack(main)) {
                        main.startActivity(
                            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                        )
                    }
                }
            }
        }
        return true
    }


    /**
     * Created lazily on first read rather than at construction. onCreate reads it before
     * super.onCreate to add the app lifecycle observer, and the video tracker observes it too.
     */
    override val lifecycle: Lifecycle get() {
        if (lifecycleRegistry == null) {
            lifecycleRegistry = LifecycleRegistry(this)
        }
        return lifecycleRegistry!!
    }

    /**
     * Hides the overlay view for the id, clears bannerView and resumes the game, then picks a
     * follow-up by id. 1 or 2 show the Purchase interstitial and 3 shows the banner for the
     * puzzles view id. That id shows a puzzles interstitial only when the puzzle manager asks for
     * one, and -1 shows the About interstitial when its view is an AboutView. An id with no view
     * returns before any of this, and other ids get no follow-up.
     */
    override fun closeView(viewId: Int) {
        val view = findDialogView(viewId) ?: return
        view.hide()
        bannerView = null
        resumeGame()
        val main = this as Main
        if (viewId == -1 && main.findDialogView(viewId) is AboutView) {
            main.promoController!!.showInterstitial("About")
        }
        if (viewId == 1 || viewId == 2) {
            main.promoController!!.showInterstitial("Purchase")
        } else if (viewId == 3) {
            main.showBannerForId(478921358)
        } else if (viewId == 478921358 && main.puzzleManager.getShowInterstitialOnClose()) {
            main.promoController!!.showInterstitial("Ginger2Puzzles")
        }
    }

    /**
     * Builds and shows the dialog for a negative id, or returns null. Nothing is built while the
     * loading screen is up, while paused, or while that id is already in pendingDialogs. isPromo
     * and pausesGame start true. Most cases that yield a dialog clear both; -50 clears only
     * pausesGame, while -13 and -10/-8 clear only isPromo. A shown dialog hides the banner, may
     * pause the game and is stored in pendingDialogs. An id missing from the when throws
     * IllegalStateException.
     */
    override fun createDialogById(dialogId: Int): Dialog? {
        val manager = dialogManager!!
        val activity = manager.main
        val loadingShown = activity.loadingScreenController!!.hasProvider()
        var dialog: Dialog? = null
        if (!loadingShown && !activity.isPaused) {
            val shownDialogs = manager.pendingDialogs
            if (!shownDialogs.containsKey(dialogId)) {
                // Defaults for the cases below: the dialog counts as a promo and pauses the game
                // unless its case clears these flags.
                manager.isPromo = true
                manager.pausesGame = true
                dialog = when (dialogId) {
                    -230 -> {
                        val alert = DialogFactory.create(activity, 2132017317, 2132017316, DialogResultListener(activity, dialogId))
                        manager.isPromo = false
                        manager.pausesGame = false
                        alert
                    }
                    -50 -> {
                        val resultListener = DialogResultListener(activity, dialogId)
                        val promoHelper = manager.notifications
                        val promoActivity = promoHelper.main
                        val promoVideoUrl = Preferences.getLegacyPreferences(promoActivity.applicationContext)
                            .getString("promoVideoUrl", null)
                        // && binds tighter than ||, so there is no dialog when there is no url,
                        // when offline, or when this url is already marked seen while the
                        // always-show setting is off.
                        val promoDialog: Dialog? = if (promoVideoUrl == null ||
                            !(Felis.system().connectivity as ConnectivityObserver).currentState().isConnected ||
                            promoActivity.getSharedPreferences("promoVideo", 0).getBoolean(promoVideoUrl, false) &&
                            !Preferences.getAppPreferences(promoActivity).getBoolean("settings.alwaysShowPromoVideoDialog", false)
                        ) {
                            null
                        } else {
                            val preferences = Preferences.getLegacyPreferences(promoActivity.applicationContext)
                            val videoDialog: PromoVideoDialog?
                            if (preferences.getString("promoVideoUrl", null) == null) {
                                videoDialog = null
                            } else {
                                videoDialog = PromoVideoDialog(View.inflate(promoActivity, 2131624007, null) as AlertDialogView)
                                val dialogView = videoDialog.dialogView.getDialogView() as AlertDialogView
                                videoDialog.dialogView3 = dialogView
                                dialogView.setMessage(preferences.getString("promoVideoText", ""))
                                // A non-empty background name switches to a drawable looked up by
                                // that name, with bottom padding and message size from resources.
                                // Otherwise the nAALE flag, defaulting to true, picks one of two
                                // built-in backgrounds.
                                if (!TextUtils.isEmpty(promoActivity.getString(2132018270))) {
                                    dialogView.setDialogBackground(
                                        promoActivity.resources.getIdentifier(
                                            promoActivity.getString(2132018270),
                                            "drawable",
                                            promoActivity.packageName
                                        )
                                    )
                                    val bottomPadding = promoActivity.resources.getDimension(2131166362).toInt()
                                    dialogView.backgroundLayout.setPadding(
                                        Util.dpToPx(dialogView.context, 0),
                                        Util.dpToPx(dialogView.context, 0),
                                        Util.dpToPx(dialogView.context, 0),
                                        Util.dpToPx(dialogView.context, bottomPadding)
                                    )
                                    dialogView.setMessageTextSize(promoActivity.resources.getDimension(2131166379))
                                } else if (GameData.prefs.getBoolean("nAALE", true)) {
                                    dialogView.setDialogBackground(2131230938)
                                } else {
                                    dialogView.setDialogBackground(2131230937)
                                }
                                // Both buttons get the same listener type over the same result
                                // listener, and cancelling reports to it too, with argument 2.
                                dialogView.setOnPositiveButtonListener(PromoButtonListener(promoHelper, resultListener))
                                dialogView.setOnNegativeButtonListener(PromoButtonListener(promoHelper, resultListener))
                                videoDialog.setOnCancelListener(DialogCancelListener(resultListener, 2))
                                videoDialog.dialogView3.attachListener(videoDialog)
                                videoDialog.setOnShowListener(PromoShowListener(promoHelper))
                            }
                            videoDialog
                        }
                        manager.pausesGame = false
                        promoDialog
                    }
                    -22 -> {
                        // -22 has a dialog only while offline. Online it returns null without
                        // clearing the flags, which then do not matter because a null dialog is
                        // never shown.
                        if (!Util.isOnline(activity)) {
                            val alert = DialogFactory.create(activity, -1, 2132018294, DialogResultListener(activity, dialogId))
                            manager.isPromo = false
                            manager.pausesGame = false
                            alert
                        } else {
                            null
                        }
                    }
                    -31 -> {
                        val alert = DialogFactory.create(activity, -1, 2132018212, DialogResultListener(activity, dialogId))
                        manager.isPromo = false
                        manager.pausesGame = false
                        alert
                    }
                    -57 -> {
                        val alert = DialogFactory.create(activity, 2132017584, 2132018315, DialogResultListener(activity, dialogId))
                        manager.isPromo = false
                        manager.pausesGame = false
                        alert
                    }
                    -56 -> {
                        val alert = DialogFactory.create(activity, -1, 2132018219, DialogResultListener(activity, dialogId))
                        manager.isPromo = false
                        manager.pausesGame = false
                        alert
                    }
                    -55 -> {
                        val alert = DialogFactory.create(activity, -1, 2132018218, DialogResultListener(activity, dialogId))
                        manager.isPromo = false
                        manager.pausesGame = false
                        alert
                    }
                    -16 -> {
                        // Shown only while no splash has been shown; afterwards -16 yields null.
                        if (activity.hasShownSplash) {
                            null
                        } else {
                            val alert = DialogFactory.create(activity, 2132017317, 2132017315, DialogResultListener(activity, dialogId))
                            manager.isPromo = false
                            manager.pausesGame = false
                            alert
                        }
                    }
                    -15, -12 -> {
                        manager.isPromo = false
                        manager.pausesGame = false
                        null
                    }
                    -14 -> {
                        // -14 and -13 appear only when no billing delegate exists. -13 keeps
                        // pausesGame true, so it is not shown while the scene is already stopped.
                        if (Billing.hasDelegate()) {
                            null
                        } else {
                            val alert = DialogFactory.create(activity, 2132017317, 2132017315, DialogResultListener(activity, dialogId))
                            manager.isPromo = false
                            manager.pausesGame = false
                            alert
                        }
                    }
                    -13 -> {
                        if (Billing.hasDelegate()) {
                            null
                        } else {
                            val alert = DialogFactory.create(activity, 2132017317, 2132017315, DialogResultListener(activity, dialogId))
                            manager.isPromo = false
                            alert
                        }
                    }
                    -10, -8 -> {
                        // -10/-8 and -30/-11/-9 share the offline dialog. They differ in the
                        // dismiss listener's third argument, and -10/-8 keep pausesGame true.
                        if ((Felis.system().connectivity as ConnectivityObserver).currentState().isConnected) {
                            null
                        } else {
                            val noConnection = NoConnectionDialog(activity, 1)
                            noConnection.setOnDismissListener(DialogDismissListener(manager, dialogId, 0))
                            manager.isPromo = false
                            noConnection
                        }
                    }
                    -30, -11, -9 -> {
                        if ((Felis.system().connectivity as ConnectivityObserver).currentState().isConnected) {
                            null
                        } else {
                            val noConnection = NoConnectionDialog(activity, 1)
                            noConnection.setOnDismissListener(DialogDismissListener(manager, dialogId, 1))
                            manager.isPromo = false
                            manager.pausesGame = false
                            noConnection
                        }
                    }
                    else -> throw IllegalStateException("Unknown dialog ID = $dialogId")
                }
                // A null tracker removes the limit. Example: a promo with shownCount 0 whose
                // nAnswered time is 40 hours old passes, since 40 h ≥ 36 h. At 20 hours, or with
                // shownCount 1, it is dropped.
                val limiter = manager.tracker
                // promo dialogs are shown at most once per 36 hours unless debugging
                if (dialog != null && (!manager.isPromo || limiter == null || GingersBirthdayApplication.isDebug ||
                            limiter.shownCount < 1 && System.currentTimeMillis() -
                            (limiter.context as Main).getSharedPreferences("promoDialog", 0).getLong("nAnswered", 0L) >= 129600000L)
                ) {
                    // A dialog that pauses the game is not shown while the scene is already
                    // stopped; a dialog that does not pause it shows either way.
                    if (!manager.pausesGame || !activity.isSceneStopped) {
                        if (manager.pausesGame) {
                            activity.pauseGame()
                        }
                        activity.bannerController!!.hideBanner()
                        dialog.setOwnerActivity(activity)
                        dialog.show()
                        // Stored by id, so the containsKey check above blocks a second copy of
                        // this dialog until the entry is removed.
                        shownDialogs[dialogId] = dialog
                        return dialog
                    }
                }
                // A dialog that failed the promo limit or the pause check is dropped without being
                // shown, and null is returned.
                dialog = null
            }
        }
        return dialog
    }

    /**
     * Results go to the superclass first, then billing, then ActivityHooks.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        billingDelegate.onActivityResult(requestCode, resultCode, intent)
        ActivityHooks.instance.onActivityResult(this, requestCode, resultCode, intent)
    }

    /**
     * Refreshes the obstructions once the window is attached, using the helper that onCreate set
     * before super.onCreate.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (lifecycleHelper as WindowInsetsHelper).refreshObstructions()
    }

    /**
     * Reapplies the loading image's ratio string from resources, which are resolved for the new
     * configuration. It then tells the current page's video view whether to go fullscreen. Ordinal
     * 1 or 7 in landscape gives true; otherwise the answer is true only for ordinal 0 or 6 in
     * portrait. For example, mode 1 in portrait gives false and mode 6 in portrait gives true.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Re-apply aspect ratio for loading screen
        val screen = loadingScreenController!!.friendsProvider
        if (screen != null) {
            val impl = screen as LoadingScreenImpl
            val view = impl.binding.bottomImage
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = impl.dependencies!!.getString(2132017773)
            view.layoutParams = params
        }

        val screenCtrl = screenController!!
        val videoView = screenCtrl.adScreen.presenter.pager?.currentPage?.videoView
        if (videoView != null && videoView.fullscreenListener != null) {
            val displayMode = Enums.ordinal(videoView.displayMode)
            if ((displayMode == 1 || displayMode == 7) &&
                newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
            ) {
                videoView.fullscreenListener!!.onFullscreenChanged(true)
            } else {
                videoView.fullscreenListener!!.onFullscreenChanged(
                    (displayMode == 0 || displayMode == 6) &&
                            newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
                )
            }
        }
    }

    /**
     * Builds the activity's whole object graph in order. The lifecycle observer and window setup
     * come before super.onCreate, then preferences, the blocking config fetch, layout and insets,
     * session and permissions, trackers, ads, billing, audio parameters, and last the loading
     * screen and its flow. Later steps read fields set by earlier ones, such as adsSessionHelper
     * before the helpers and screenController before promoController, so reordering can leave a !!
     * read on null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val component = Felis.component
        val lifecycleObserver = (component as FelisComponentImpl).appLifecycleObserverProvider.get() as AppLifecycleObserver
        val currentLifecycle = lifecycle
        if (!lifecycleObserver.isAttached) {
            currentLifecycle.addObserver(lifecycleObserver)
        }
        // The insets helper is created and configures the window before super.onCreate and before
        // any content view is set.
        lifecycleHelper = InsetsHelpers.forActivity(this)
        (lifecycleHelper as WindowInsetsHelper).configureWindow()
        super.onCreate(savedInstanceState)

        val unlocks = PuzzleUnlocks(0)
        val applicationContext = applicationContext
        unlocks.lifecycleListeners = applicationContext
        unlocks.started = Preferences.getLegacyPreferences(applicationContext).getBoolean("unlimited", false)
        unlocks.destroyed = Preferences.getLegacyPreferences(applicationContext).getBoolean("allPuzzles", false)
        lifecycleManager = unlocks
        GameData.activity = this
        val prefs = Preferences.getLegacyPreferences(this)
        GameData.prefs = prefs

        // Force a new grid download when the stored grid data version is outdated
        val storedVersion = prefs.getInt("gridDataVersion", 1)
        if (prefs.getLong("lastGridDownload", 0L) != 0L &&
            storedVersion != (Felis.appInfo() as AppInfoProvider).getVersionCode().toInt()
        ) {
            val editor = prefs.edit()
            editor.putLong("lastGridDownload", 0L)
            editor.apply()
        }

        // runBlocking holds the main thread until the wrapped config fetch returns. A null result,
        // or one that is not a first install, leaves updatesPending unchanged.
        val update = runBlocking(block = DelayCoroutine(ConfigFetchCoroutine())) as UpdateInfo?
        if (update != null && update.isFirstInstall) {
            GameData.updatesPending = true
        }

        val gameDataObserver = GameDataObserver(this, 0)
        (Felis.remoteConfig() as RemoteConfigImpl).stateFlow.observeForever(gameDataObserver)

        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 34) {
            androidx.media3.datasource.h.w(this)
        }

        setContentView(2131624192)
        rootLayout = findViewById(2131428810)
        rootLayout!!.addOnLayoutChangeListener(LayoutChangeForwarder(this))

        contentViewHelper = s0_2(this as AppCompatActivity)
        contentViewHelper!!.m(rootLayout)

        val insetsHelper = lifecycleHelper
        val systemUiCallback = SystemUiCallback(this, 18)
        // The controller gets the insets helper, this activity and the callback; it starts here,
        // and onDestroy cancels its job.
        insetsController = SystemUiController(insetsHelper!!, this, systemUiCallback)
        insetsController!!.start()

        backgroundImageHolder = BackgroundController(this)

        val insetsImpl = lifecycleHelper as WindowInsetsHelper
        val rootView: View = rootLayout!!
        (insetsImpl.remoteConfig as RemoteConfigImpl).liveValue { config -> config.safeArea }
            .observe(insetsImpl.owner, insetsImpl)
        // The same insets helper receives the root view's window insets and observes the remote
        // config's safe area on its owner's lifecycle.
        rootView.setOnApplyWindowInsetsListener(insetsImpl)

        // Session timing starts here only in the task root, and only when the consent cache is
        // missing or false. onResume repeats the consent check on every resume.
        if (isTaskRoot) {
            val consentState = Consent.instance.getDelegateCache()
            if (consentState == null || !consentState.value) {
                SessionTimer.startTracking()
            }
        }
        val consentState = Consent.instance.getDelegateCache()
        if (consentState != null) {
            // Launched on lifecycleScope, so collection is cancelled when the activity is
            // destroyed.
            lifecycleScope.launch { collectConfig(consentState) }
        }

        // Permission request handling
        val permissionScope = lifecycleScope
        // The permission handler is wired both ways: the requester knows this activity and the
        // dialogs, the store knows the navigation and the requester, and the navigation closes
        // dialogs through the requester.
        val providers: s0_2 = ((PermissionsApi.component as PermissionsComponent).holder.module as PermissionsModule).providers
        val requestStore = PermissionStoreHolder.provider.get() as PermissionRequestStore
        val permissionTracker = (providers.c_3 as Provider<*>).get() as PermissionTracker
        val permissionEvents = (providers.d as SwitchingProvider).get() as Analytics
        val requester = PermissionRequestHandler(requestStore, permissionTracker, permissionEvents, permissionScope)
        val permissionDialogs = FriendsPermissions(requester)
        dialogController = permissionDialogs
        // check throws IllegalStateException if the requester already has a callback, so the
        // requester built just above must still be unused.
        check(requester.callback == null)
        requester.activity = this
        requester.listener = permissionDialogs
        val navigation = com.bumptech.glide.f_2.j(this) as NavigationController
        navigation.attach(requester.dialogCloser)
        requestStore.navigation = navigation
        requestStore.listener = requester
        val savedStateRegistry = savedStateRegistry
        // The key is formatted with Locale.ROOT, so it stays the same across device locales and
        // matches between save and restore.
        val stateKey = String.format(Locale.ROOT, "PermissionDialogControllerPendingRequest_%s", "TalkingFriends")
        val restoredState = savedStateRegistry.consumeRestoredStateForKey(stateKey)
        if (restoredState != null) {
            // Below API 33 the untyped getParcelable is used; from API 33 on, the typed
            // BundleCompat overload is used.
            requestStore.pendingRequest = (if (sdkInt < 33) {
                restoredState.getParcelable<Parcelable>("pendingRequest")
            } else {
                BundleCompat.getParcelable(restoredState, "pendingRequest", PermissionRequester.PermissionRequest::class.java) as Parcelable?
            }) as PermissionRequester.PermissionRequest?
            requestStore.settingsOpened = restoredState.getBoolean("applicationSettingsOpened")
        }
        // Registered after the restored bundle is consumed, so the store's current state is saved
        // under the same key next time.
        savedStateRegistry.registerSavedStateProvider(stateKey, requestStore)
        // When the restored state had settingsOpened set and a pending request, that request is
        // relaunched and both fields are cleared, so it runs only once.
        if (requestStore.settingsOpened) {
            val pendingRequest = requestStore.pendingRequest
            if (pendingRequest != null) {
                permissionScope.launch { requester.requestPermission(pendingRequest) }
                requestStore.settingsOpened = false
                requestStore.pendingRequest = null
            }
        }
        navigation.observeResult(this, requestStore.resultListener)
        // Paired with the removal in onDestroy.
        dialogController!!.listeners.add(this)

        sessionTracker = SessionTracker(this)
        complianceManager = ComplianceManager(this)
        analyticsHelper = GameAnalytics(this)

        // Video gallery tracking state
        val galleryComponent = VideoGallery.component
        // The tracker's sequence falls back to 0 when nothing is stored, and the other four values
        // are assigned as loaded. restore() runs only after all of them are set.
        val videoTracker = (galleryComponent.value as VideoGalleryComponent).gateway.get()
        val trackerLifecycle = lifecycle
        val trackerImpl = videoTracker as VideoTrackerImpl
        trackerLifecycle.addObserver(trackerImpl)
        val trackerStorage = trackerImpl.repository
        val sequence = trackerStorage.loadByType<Long>(TrackerKey.Sequence)
        trackerImpl.sequence = sequence ?: 0L
        trackerImpl.session = trackerStorage.loadByType<Session>(TrackerKey.Session)
        trackerImpl.video = trackerStorage.loadByType<Video>(TrackerKey.Video)
        trackerImpl.ads = trackerStorage.loadByType<Ads>(TrackerKey.Ads)
        trackerImpl.screen = trackerStorage.loadByType<Screen>(TrackerKey.Screen)
        trackerImpl.restore()
        val galleryCallback = GalleryCallback(this, 20)
        VideoGallery
        // Runs on the gallery's scope rather than this activity's lifecycleScope, so destroying
        // the activity does not by itself cancel that scope.
        VideoGallery.scope.launch {
            LifecycleWaitCoroutine(this@PlayerUiData, galleryCallback, this@PlayerUiData).run()
        }

        // Ads session
        adsSessionHelper = AdsSessions.getInventory(this)
        val plugins = ArrayList<AdPlugin>()
        plugins.add(AdPlugin(this))
        val session = adsSessionHelper
        val billingService = Billing.delegate
        // A missing billing delegate counts as not ad-free.
        val adFree = billingService?.isAdFree() ?: false
        val sessionImpl = session as AdsSessionImpl
        // The inventory starts on the session activity's lifecycle scope with the ad-free flag and
        // the one interstitial plugin.
        sessionImpl.activity.lifecycleScope.launch { StartInventoryCoroutine(sessionImpl, adFree, plugins).invoke() }

        val adsCallback = AdsCallback(this, 0)
        val adsDelay = AdsDelayFactory.instance.create(this, adsCallback) as AdsDelay
        adsViewHolder = AdsGate(adsDelay)
        val gate = adsViewHolder
        val currentSession = adsSessionHelper
        screenController = ScreenController(this, gate!!, currentSession!!)
        val screenCtrl = screenController!!
        val adScreen = screenCtrl.adScreen
        val consentChecker = AdsConsent.checker
        val adScreenActivity = adScreen.activity
        // Labelled block. When consent is not restricted and the user is ad-free, it returns early
        // and skips both the network retry listener and initialization. When consent is
        // restricted, the ad-free check and billing listener are skipped, but initialization still
        // runs.
        run adsSetup@{
            if (!consentChecker.isRestricted(adScreenActivity)) {
                val service = Billing.delegate
                if (service?.isAdFree() ?: false) {
                    return@adsSetup
                }
                val adFreeListener = AdFreeListener(adScreen)
                Billing.delegate?.addBillingListener(adFreeListener)
            }
            val connectivity = Felis.system().connectivity
            (connectivity as ConnectivityObserver).addListener(NetworkRetryListener(NetworkRetryListener.Kind.PromoNews, adScreen))
            adScreen.scope.launch { adScreen.initializeIfNetworkAvailable() }
        }
        screenCtrl.owner = this
        BannerPosition.TOP

        val bannerAds = (adsSessionHelper as AdsSessionImpl).banner
        // These helpers are built from the session set above. promoController also needs
        // screenController, so that must exist first.
        bannerController = BannerController(bannerAds, this)
        promoController = PromoController(adsSessionHelper!!, this, screenController!!)
        val interstitials = (adsSessionHelper as AdsSessionImpl).nativeAd
        val main = this as Main
        purchaseDialogHelper = AdFlowHelper(interstitials, PromoHelper(main), this)
        interstitialHelper = AdFlowHelper(adsSessionHelper!!, PromoHelper(main), this)
        val promo = promoController!!
        val rewarded = (promo.ads as AdsSessionImpl).rewarded
        // When the session has no rewarded part, no listeners are set.
        rewarded?.setListeners(PromoAdListener(promo, 0), PromoAdListener(promo, 1))
        // The game's interstitial (shown on screen transitions) asks for its load the same way; it
        // loads once the remote config's ads section reaches it (guess: nothing else asks for it).
        (promo.ads as AdsSessionImpl).sideBanner?.load({ }, { })

        // Billing
        val billing = billingDelegate
        billing.addBillingListener(audioStateListener)
        billing.addPurchaseListener(audioErrorListener)
        // Runs only while isFirstLaunch is false and no splash has been shown, then sets
        // isFirstLaunch, so the product query is not repeated while that flag stays set.
        if (!isFirstLaunch && !hasShownSplash) {
            isFirstLaunch = true
            billing.addStateListener(soundListener)
            val productIds = ArrayList<ProductDescriptor>()
            // Only food packs that are not free become products to query, each built from its id
            // through Skus.
            for (pack in FoodPack.values()) {
                if (!pack.isFree) {
                    productIds.add(with(Skus) { pack.id.createInAppProduct() })
                }
            }
            Billing.delegate?.queryProducts(productIds)
        }

        // Any failure creating the external files directory is ignored; getExternalFilesDir
        // returns null when that storage is not available.
        try {
            val externalDir = getExternalFilesDir(null)
            externalDir?.mkdirs()
        } catch (e: Exception) {
        }

        dialogManager = DialogManager(main)
        val profileContext = getApplicationContext()
        // The profile is written off the main thread on the default executor, with the application
        // context captured rather than the activity.
        DispatchExecutors.defaultExecutor.execute { ProfileInstaller.writeProfile(profileContext) }

        bannerContainer = findViewById(2131428694)
        val titleText = getString(2132017303)
        val videoName = getString(2132017655)
        main.findViewById<SurfaceView>(2131428744)
        main.findViewById<ImageView>(2131427454)
        val glideHelper = com.bumptech.glide.c(0)
        val surfaceView = findViewById<SurfaceView>(2131428744)
        val imageView = findViewById<ImageView>(2131427454)
        val isDebug = (Felis.appInfo() as AppInfoProvider).getBuildType() == AppBuildType.DEBUG
        // The application's shared fields receive this activity, the surface and image views and
        // resource strings. initSoundEngine and createBitmapOptions read them later.
        GingersBirthdayApplication.mainActivity = this
        GingersBirthdayApplication.surfaceView = surfaceView
        // The game surface is the view the options panel hides while it is up (MainThreadAction 15/14) (guess).
        GingersBirthdayApplication.overlayView = surfaceView
        GingersBirthdayApplication.imageView = imageView
        GingersBirthdayApplication.titleText = titleText
        GingersBirthdayApplication.videoName = videoName
        GingersBirthdayApplication.sampleImageName = "default_sample_img.jpg"
        GingersBirthdayApplication.videoFileName = GingersBirthdayApplication.videoName + ".mp4"
        GingersBirthdayApplication.glideHelper = glideHelper
        // Computed only while recordBufferSize is still 0, so a recreated activity keeps the
        // values chosen the first time.
        if (GingersBirthdayApplication.recordBufferSize == 0) {
            // Pick the first sample rate the device can record at
            val sampleRates = intArrayOf(16000, 8000)
            var minBufferSize = -2
            var index = 0
            // minBufferSize starts at -2 so the loop runs at least once. A negative result from
            // getMinBufferSize moves on to 8000, and if both rates fail, 8000 stays set as the
            // sample rate.
            while (minBufferSize < 0 && index < 2) {
                GingersBirthdayApplication.sampleRate = sampleRates[index]
                minBufferSize = AudioRecord.getMinBufferSize(GingersBirthdayApplication.sampleRate, 2, 2)
                index++
            }
            val sampleRate = GingersBirthdayApplication.sampleRate
            // Example: 16000 gives a divider of 1, and 8000 gives 2.
            GingersBirthdayApplication.sampleRateDivider = 16000 / sampleRate
            // The minimum is twice the sample rate: 32000 at 16000 Hz. A larger device minimum is
            // used as is. Otherwise the next multiple of it above the minimum is used: a device
            // minimum of 1280 gives (32000 / 1280 + 1) * 1280 = 33280.
            val minimumSize = sampleRate * 20 / 10
            if (minBufferSize > minimumSize) {
                GingersBirthdayApplication.recordBufferSize = minBufferSize
            } else {
                GingersBirthdayApplication.recordBufferSize = (minimumSize / minBufferSize + 1) * minBufferSize
            }
        }
        GingersBirthdayApplication.playbackSampleRate = 44100
        // The sounds' rate (their assets are 16 kHz), which the sound code reads as displayWidth and the clip's WAV as
        // displayHeight, and which nothing set: the rate the microphone records at (guess).
        GingersBirthdayApplication.displayWidth = GingersBirthdayApplication.sampleRate
        GingersBirthdayApplication.displayHeight = GingersBirthdayApplication.sampleRate
        GingersBirthdayApplication.isDebug = isDebug
        GingersBirthdayApplication.isDebug = (Felis.appInfo() as AppInfoProvider).getBuildType() == AppBuildType.DEBUG

        gameViewHelper = GameViewHelper(this)

        // Loading screen
        val loading = LoadingScreenController(this)
        loadingScreenController = loading
        val loadingCallback = AdsCallback(this, 2)
        val felisComponent = FelisComponentImpl.getInstance()
        val loadingScope = lifecycleScope
        val loadingNavigation = findNavigation(this)
        val provider25 = SwitchingProvider(felisComponent, 25)
        val provider24 = SwitchingProvider(felisComponent, 24)
        val loadingProvider = LoadingProvider(provider24)
        val componentImpl = felisComponent as FelisComponentImpl
        val adsManager = componentImpl.offerResolverProvider.get() as AdsManager
        Preconditions.checkNotNullFromProvides(adsManager)
        val loadingAdsCallback = AdsCallback(this, 0)
        val loadingAdsDelay = AdsDelayFactory.instance.create(this, loadingAdsCallback) as AdsDelay
        val eventTracker = felisComponent.eventTracker()
        Preconditions.checkNotNullFromProvides(eventTracker)
        val defaultDispatcher = felisComponent.defaultDispatcher.get()
        Preconditions.checkNotNullFromProvides(defaultDispatcher)
        // DoubleCheck.lazy defers provider 25 until first use and then hands back the same
        // instance.
        @Suppress("UNCHECKED_CAST") val lazyProvider25 = DoubleCheck.lazy(provider25) as dagger.Lazy<android.content.SharedPreferences>
        val loadingRepository = LoadingRepository(defaultDispatcher, lazyProvider25)
        val componentContext = componentImpl.context
        val loadingStorage = LoadingStorage(componentContext)
        val loadingTracker = LoadingTracker(this, loadingScope, loadingNavigation, eventTracker, loadingRepository, loadingStorage)
        Consent.instance
        // A second getInventory call for this activity; its adInfo feeds the loading ads lookup.
        val adInfo = (AdsSessions.getInventory(this) as AdsSessionImpl).adInfo
        Preconditions.checkNotNullFromComponent(adInfo)
        val remoteConfig = felisComponent.remoteConfig()
        Preconditions.checkNotNullFromProvides(remoteConfig)
        val sessionManager = felisComponent.sessionManager()
        Preconditions.checkNotNullFromProvides(sessionManager)
        val mainDispatcher = componentImpl.mainImmediateDispatcherProvider.get() as CoroutineDispatcher
        Preconditions.checkNotNullFromProvides(mainDispatcher)
        val isChina = FlavorUtils.isChinaGeneral(componentContext)
        val loadingAds = LoadingAds(this, adInfo, remoteConfig, sessionManager, mainDispatcher, isChina)
        ActivityHooks.instance
        val heartbeat = componentImpl.heartbeatManager()
        Preconditions.checkNotNullFromProvides(heartbeat)
        val isChinaBuild = FlavorUtils.isChinaGeneral(componentContext)
        val flowEventTracker = felisComponent.eventTracker()
        Preconditions.checkNotNullFromProvides(flowEventTracker)
        val flowDispatcher = felisComponent.defaultDispatcher.get()
        Preconditions.checkNotNullFromProvides(flowDispatcher)
        // Wrapped lazily, so the loading provider is built only when the flow first asks for it
        // and then reused.
        val lazyLoadingProvider = DoubleCheck.lazy(loadingProvider)
        loading.finishHandler = LoadingFlow(
            this,
            loadingScope,
            adsManager,
            loadingAdsDelay,
            loadingTracker,
            loadingAds,
            heartbeat,
            isChinaBuild,
            flowEventTracker,
            flowDispatcher,
            lazyLoadingProvider
        )

        // The binding is inflated only when the loading controller already has a screen.
        val screen = loading.friendsProvider
        if (screen != null) {
            val loadingImpl = screen as LoadingScreenImpl
            loadingImpl.dependencies = this
            loadingImpl.lifecycleScope = lifecycleScope
            val inflated = LayoutInflater.from(this).inflate(2131624023, null, false)
            // missingId always holds the id being looked up, so the NullPointerException below
            // names the first child the inflated layout lacks.
            var missingId = 2131428127
            val binding: LoadingScreenBinding? = run bind@{
                val actionImage = ViewBindings.findChildViewById<ImageView>(inflated, 2131428127) ?: return@bind null
                missingId = 2131428130
                val artworkImage = ViewBindings.findChildViewById<ImageView>(inflated, 2131428130) ?: return@bind null
                missingId = 2131428132
                val secondImage = ViewBindings.findChildViewById<ImageView>(inflated, 2131428132) ?: return@bind null
                missingId = 2131428135
                val thirdImage = ViewBindings.findChildViewById<ImageView>(inflated, 2131428135) ?: return@bind null
                missingId = 2131428402
                val outlineText = ViewBindings.findChildViewById<OutlineTextView>(inflated, 2131428402) ?: return@bind null
                missingId = 2131428492
                val progressBar = ViewBindings.findChildViewById<ProgressBarView>(inflated, 2131428492) ?: return@bind null
                LoadingScreenBinding(
                    inflated as ConstraintLayout,
                    actionImage,
                    artworkImage,
                    secondImage,
                    thirdImage,
                    outlineText,
                    progressBar
                )
            }
            if (binding == null) {
                throw NullPointerException("Missing required view with ID: " + inflated.resources.getResourceName(missingId))
            }
            loadingImpl.binding = binding
            // The main view and loading container come from the activity layout set earlier, and
            // the binding's root is added to that container.
            loadingImpl.flsMainView = findViewById(2131428810)
            val container = findViewById<FrameLayout>(2131428218)
            loadingImpl.flsLoadingScreenView = container
            loadingImpl.flsLoadingScreenView.addView(loadingImpl.binding.root)
            loadingImpl.binding.actionImage.setOnClickListener(LoadingClickListener(this, 3))
        }

        val flow = loading.finishHandler
        if (flow != null) {
            val onFinished = LoadingFinishedCallback(0, loading, loadingCallback)
            // needsAgeCheck, logged as "china", skips starting the heartbeat. onStart runs on the
            // flow's activity scope either way, with a callback wrapping the loading controller
            // and loadingCallback.
            val china = flow.needsAgeCheck
            Log.d("LoadingFlow", "Running onStart() (china: $china)...")
            if (!china) {
                Log.d("LoadingFlow", "Enable heartbeat")
                val heartbeatImpl = flow.heartbeat as HeartbeatImpl
                heartbeatImpl.started = true
                heartbeatImpl.startHeartbeat()
            }
            flow.activityScope.launch { flow.onStart(onFinished) }
        }
        // Built last; resumeGame relies on it being set.
        screenTracker = ScreenTracker(0)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(2131689473, menu)
        return true
    }

    /**
     * Undoes onCreate's registrations: it cancels the insets controller's job, removes the three
     * billing listeners and drops this activity from the permission dialogs' listeners.
     */
    override fun onDestroy() {
        super.onDestroy()
        val controller = insetsController!!
        val job = controller.job
        job?.cancel()
        controller.job = null

        val billing = billingDelegate
        billing.removeBillingListener(audioStateListener)
        billing.removePurchaseListener(audioErrorListener)
        billing.removeStateListener(soundListener)

        dialogController!!.listeners.remove(this)
    }

    /**
     * Every layout change posts a banner layout update through the banner controller's activity;
     * the old and new bounds are not used.
     */
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        val controller = bannerController!!
        val update = BannerLayoutUpdate(controller, 0)
        controller.activity.runOnUiThread(update)
    }

    /**
     * setIntent makes getIntent return the newer intent, which billing then inspects.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        billingDelegate.handleIntent(intent)
    }

    /**
     * Posts -2 and -7 on the event bus, stops session timing, stores the session end time that
     * onResume compares against, and lets the screen turn off. While the loading screen is up it
     * stops there; otherwise the game is paused and the sound engine released.
     */
    override fun onPause() {
        super.onPause()
        val bus = eventBus
        bus.post(-2, null)
        bus.post(-7, null)

        SessionTimer.tracking = false
        SessionTimer.stopTracking()

        isPaused = true
        rootLayout!!.keepScreenOn = false

        sessionTracker!!.context.getSharedPreferences("prefsEventTrackerKey", 0).edit()
            .putLong("prefsSessionEndKey", System.currentTimeMillis()).apply()

        if (loadingScreenController!!.hasProvider()) {
            return
        }

        pauseGame()
        if (!isSceneStopped) {
            val stage = Stage.getInstance()
            Util.assertMainThread()
            val scene = stage.clearcutService as GameScene?
            if (scene != null && scene.enabled) {
                scene.detachChild(null, null)
            }
            gUiOperations.flush()
            val stage2 = Stage.getInstance()
            Util.assertMainThread()
            stage2.active = true
            gUiHandler.post(BackgroundImageTask(this, 1))
        }
        // true also stops recording, which the release inside pauseGame leaves running.
        releaseSoundEngine(true)
    }

    /**
     * Reapplies system bars, refreshes the billing configuration, posts -1, restarts session
     * timing and keeps the screen on. It then decides whether to send a session event. While the
     * loading screen is up it returns before the ads step; otherwise the ads resume callback runs
     * at once or after the ads delay.
     */
    override fun onResume() {
        super.onResume()

        val contentHelper = contentViewHelper!!
        val contentView = contentHelper.d as View
        FullscreenHelper.configureActivitySystemBars(contentHelper.c_3 as AppCompatActivity, contentView)

        billingDelegate.setConfiguration(this)
        eventBus.post(-1, null)

        SessionTimer.tracking = true
        val consentState = Consent.instance.getDelegateCache()
        if (consentState == null || !consentState.value) {
            SessionTimer.startTracking()
        }

        isPaused = false
        val prefs = sessionTracker!!.context.getSharedPreferences("prefsEventTrackerKey", 0)
        // Each key is read once to drop a value stored under another type, so the reads below do
        // not throw ClassCastException.
        try {
            prefs.getLong("prefsSessionStartKey", -1L)
        } catch (e: ClassCastException) {
            prefs.edit().remove("prefsSessionStartKey").apply()
        }
        try {
            prefs.getLong("prefsSessionEndKey", -1L)
        } catch (e: ClassCastException) {
            prefs.edit().remove("prefsSessionEndKey").apply()
        }

        val startTime = prefs.getLong("prefsSessionStartKey", -1L)
        val endTime = prefs.getLong("prefsSessionEndKey", -1L)
        val currentTime = System.currentTimeMillis()

        // A new session starts when the app was in background for more than 3 minutes
        if (startTime != -1L && endTime != -1L && currentTime > 180000L + endTime && endTime > startTime) {
            // Example: start 1000, end 5000, now 190000. Since 190000 > 185000 and end > start, a
            // 4000 ms session is tracked, start moves to now and the session id goes up by one.
            val tracker = Felis.eventTracker()
            (tracker as EventTrackerImpl).track(SessionEvent(endTime - startTime))
            val sessionId = prefs.getInt("prefsSessionIdKey", 0)
            prefs.edit().putLong("prefsSessionStartKey", currentTime)
                .putInt("prefsSessionIdKey", sessionId + 1)
                .apply()
        } else if (startTime == -1L && endTime == -1L) {
            // With neither key stored, a session event is tracked without a duration.
            val tracker = Felis.eventTracker()
            (tracker as EventTrackerImpl).track(SessionEvent())
        }

        // Covers the first run, and also a start key dropped by the type check above while the end
        // key remained.
        if (startTime == -1L) {
            prefs.edit().putLong("prefsSessionStartKey", currentTime).apply()
        }

        val view = bannerView
        // The banner view receives the banner controller's current height on every resume.
        view?.onBannerHeightChange(bannerController!!.getBannerHeight())

        rootLayout!!.keepScreenOn = true

        if (loadingScreenController!!.hasProvider()) {
            return
        }

        val gate = adsViewHolder!!
        val onReady = AdsCallback(this, 1)
        val delay = gate.host
        // When the delay is enabled and its clock is still running from at most 500 ms ago,
        // onReady runs later via runDelayed on the main dispatcher. For example, 300 ms gives a
        // delayed run and 600 ms an immediate one. No host, a disabled delay or a stopped clock
        // also runs it at once.
        if (delay != null) {
            val delayImpl = delay as AdsDelayImpl
            if (delayImpl.isEnabled) {
                val clock = delayImpl.welcomeConfig
                if (!clock.stopped && SystemClock.elapsedRealtime() - clock.startedAtMillis <= 500L) {
                    val scope = delayImpl.defaultScope
                    val dispatcher = delayImpl.mainImmediateDispatcher
                    scope.launch(dispatcher) { delayImpl.runDelayed(onReady) }
                    return
                }
            }
            onReady.invoke()
        } else {
            onReady.invoke()
        }
    }

    /**
     * When the resource flag is false, the fragment entry is removed from the saved registry
     * bundle, so fragments are not restored from it on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val navigation = findNavigation(this) as NavigationController
        if (!resources.getBoolean(2131034132)) {
            val savedState = outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            savedState?.remove("android:support:fragments")
        }
    }

    /**
     * Only gaining focus reapplies the system bar settings; losing focus changes nothing.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val helper = contentViewHelper!!
        if (hasFocus) {
            val contentView = helper.d as View
            FullscreenHelper.configureActivitySystemBars(helper.c_3 as AppCompatActivity, contentView)
        }
    }

    /**
     * True when any of these shows, checked in this order: the loading screen, the background
     * image, the ad screen, an active dialog view or a shown banner view.
     */
    override fun hasBlockingUi(): Boolean {
        if (loadingScreenController!!.hasProvider()) return true
        if (backgroundImageHolder!!.isShowing) return true
        if (screenController!!.showing.get()) return true
        val dialog = activeDialogView
        if (dialog != null && dialog.active) return true
        val banner = bannerView
        return banner != null && banner.isShown()
    }

    /**
     * Clears isPromo in every case. A listed id then goes to onDialogDismissed; any other id
     * throws first, leaving only the cleared flag.
     */
    fun checkDialogId(dialogId: Int) {
        val manager = dialogManager!!
        manager.isPromo = false
        when (dialogId) {
            -230, -50, -22, -31, -30,
            -57, -56, -55,
            -16, -15, -14,
            -12, -11, -10, -9, -8 -> {
            }
            else -> throw IllegalStateException("Unknown dialog ID = $dialogId")
        }
        manager.onDialogDismissed(dialogId)
    }

    /**
     * Draws the decoded animation layers into one reused RGB_565 bitmap sized from AudioEngine's
     * bitmap dimensions, then darkens it. Returns null for a null list or while displayMetrics is
     * null. The first layer that decodes fixes the fit: the image fills the screen along one side
     * and is offset along the other.
     */
    override fun composeBitmapFrames(frames: AbstractList<*>?): Bitmap? {
        if (frames == null) return null
        if (displayMetrics == null) return null

        val width = AudioEngine.bitmapWidth
        val height = AudioEngine.bitmapHeight

        val current = backgroundBitmap
        if (current == null) {
            backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        } else if (current.width != width || backgroundBitmap!!.height != height) {
            // Let the UI thread drop the old bitmap before a new one is created
            val lock = Object()
            // Off the main thread, waiting on the lock lets the UI task drop the old bitmap first.
            // On the main thread, runOnUiThread runs the task at once, so its notify comes before
            // any wait and waiting would never end; the wait is skipped there.
            synchronized(lock) {
                runOnUiThread(BitmapSwapTask(0, this, lock))
                Util.mainHandler
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    try {
                        lock.wait()
                    } catch (e: InterruptedException) {
                    }
                }
            }
            backgroundBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
        }

        val canvas = Canvas(backgroundBitmap!!)
        val iterator = frames.iterator()
        var frameIndex = 0
        var screenMatrix: Matrix? = null
        var imageMatrix: Matrix? = null
        while (iterator.hasNext()) {
            val layer = iterator.next() as AnimationLayer
            frameIndex++
            val bitmap: Bitmap? = try {
                layer.decode(this, true)
            } catch (e: IOException) {
                layer.path
                e.message
                // A layer that fails to decode is skipped but still counts in frameIndex, so the
                // next layer gets the image matrix.
                null
            }

            if (bitmap != null) {
                // Both matrices are built from the first layer that decodes and start out
                // identical.
                if (screenMatrix == null) {
                    screenMatrix = Matrix()
                    imageMatrix = Matrix()
                    val imgWidth = bitmap.width.toFloat()
                    val imgHeight = bitmap.height.toFloat()
                    val metrics = GingersBirthdayApplication.mainActivity.displayMetrics!!
                    val screenWidth = metrics.widthPixels.toFloat()
                    val screenHeight = metrics.heightPixels.toFloat()
                    val scale: Float
                    val totalDx: Float
                    val totalDy: Float
                    // Example: a 1080x1920 screen (0.5625) with a 1280x720 image (1.78). The
                    // screen is narrower, so scale = 1920 / 720 ≈ 2.67, the image fills the height
                    // and the offset goes on x.
                    if (screenWidth / screenHeight < imgWidth / imgHeight) {
                        scale = screenHeight / imgHeight
                        totalDx = androidx.compose.animation.c.C(scale, imgWidth, screenWidth, 2.0f)
                        totalDy = 0.0f
                    } else {
                        scale = screenWidth / imgWidth
                        totalDy = androidx.compose.animation.c.C(scale, imgHeight, screenHeight, 2.0f)
                        totalDx = 0.0f
                    }
                    screenMatrix.preScale(scale, scale)
                    imageMatrix.preScale(scale, scale)
                    screenMatrix.postTranslate(totalDx, totalDy)
                    imageMatrix.postTranslate(totalDx, totalDy)
                }

                // The first layer uses the screen matrix, the others the image matrix
                val startMatrix = if (frameIndex == 1) screenMatrix else imageMatrix
                // Each layer copies the base matrix and then adds its offset (repeatCount, tag).
                // preScale by scaleX applies in layer space before the base fit, and postScale by
                // scaleY applies afterwards in screen space.
                val layerMatrix = Matrix(startMatrix)
                layerMatrix.preTranslate(layer.repeatCount.toFloat(), layer.tag.toFloat())
                layerMatrix.postTranslate(0f, 0f)
                layerMatrix.preScale(layer.scaleX, layer.scaleX)
                layerMatrix.postScale(layer.scaleY, layer.scaleY)
                val referenceHeight = layer.subLayer
                if (referenceHeight != 0) {
                    // Example: imageDisplayHeight 720 with a reference height of 360 gives a
                    // factor of 2, doubling the layer.
                    val factor = imageDisplayHeight / referenceHeight
                    layerMatrix.preScale(factor, factor)
                }
                canvas.drawBitmap(bitmap, layerMatrix, null)
                // Each decoded bitmap is recycled right after it is drawn; only backgroundBitmap
                // is kept.
                bitmap.recycle()
            }
        }

        // Black at alpha 119 of 255, about 47%, over the whole frame.
        canvas.drawARGB(119, 0, 0, 0)
        return backgroundBitmap
    }

    /**
     * Reads only the sample image's size and stores it as both the image and display size and as
     * AudioEngine's bitmap size, which composeBitmapFrames uses. On any failure every value keeps
     * what it had.
     */
    override fun loadImageDimensions() {
        try {
            val opts = createBitmapOptions()
            val width = opts.outWidth.toFloat()
            imageWidth = width
            imageDisplayWidth = width
            val height = opts.outHeight.toFloat()
            imageHeight = height
            imageDisplayHeight = height
            AudioEngine.bitmapWidth = width.toInt()
            AudioEngine.bitmapHeight = height.toInt()
        } catch (e: Exception) {
        }
    }

    override fun pauseForNews() = pauseGame()

    override fun closeNews() = resumeGame()

    /**
     * Stops the game once; repeated calls return at the flag. It detaches the current scene if it
     * is enabled, activates the stage, releases the sound engine without stopping the recorder,
     * and posts the background image task. It must run on the main thread.
     */
    fun pauseGame() {
        Util.assertMainThread()
        if (isSceneStopped) {
            return
        }
        isSceneStopped = true
        val stage = Stage.getInstance()
        Util.assertMainThread()
        val scene = stage.clearcutService as GameScene?
        if (scene != null && scene.enabled) {
            scene.detachChild(null, null)
        }
        val stage2 = Stage.getInstance()
        Util.assertMainThread()
        stage2.active = true
        releaseSoundEngine(false)
        gUiHandler.post(BackgroundImageTask(this, 1))
    }

    /**
     * Reverses pauseGame and is guarded by the same flag. It restarts sound, deactivates the
     * stage, attaches the current scene and sets state -2, then reports mainScene. The stage's
     * current scene must be non-null, because it is cast without a check.
     */
    fun resumeGame() {
        Util.assertMainThread()
        if (!isSceneStopped) {
            return
        }
        isSceneStopped = false
        initSoundEngine()
        val stage = Stage.getInstance()
        Util.assertMainThread()
        stage.active = false
        val stage2 = Stage.getInstance()
        (stage2.clearcutService as GameScene).attachChild(-2, null)
        stage2.setState(-2)
        screenTracker!!.enterScene("mainScene")
    }

    companion object {
        /**
         * Shared queue that onPause flushes; its popupInTransition list is created together with
         * it.
         */
        @JvmField
        val gUiOperations: OperationQueue = OperationQueue(5, false).apply {
            popupInTransition = LinkedList<Any>()
        }

        /**
         * Counterpart of initSoundEngine. With releaseAudio, the recorder stops first. A ready
         * engine is then marked not ready, its detector thread interrupted and isStopped set under
         * stateLock. A top-priority stop message goes to the reporter's handler, the mixer pauses
         * and playback is made inactive. A second call finds isReady false, so only the optional
         * recording stop runs.
         */
        @JvmStatic
        fun releaseSoundEngine(releaseAudio: Boolean) {
            if (releaseAudio) {
                AudioEngine.getInstance().stopRecording()
            }
            val engine = AudioEngine.getInstance()
            Util.assertMainThread()
            if (engine.isReady) {
                engine.isReady = false
                val detector = engine.detector
                if (detector.enabled.value) {
                    val thread = detector.thread
                    if (thread != null) {
                        thread.interrupt()
                        detector.thread = null
                    }
                }
                synchronized(engine.stateLock) {
                    engine.isStopped = true
                }
                if (engine.reporter != null) {
                    val message: AudioMessage = StopMessage()
                    message.priority = Int.MAX_VALUE
                    val handler = engine.reporter!!.c as AudioHandler
                    handler.sendMessage(handler.obtainMessage(0, message))
                    val mixer = engine.mixer
                    mixer?.pause()
                    engine.playback.setActive(false)
                }
            }
        }

        /**
         * Decodes only the bounds of the sample image asset, so no pixels are allocated and the
         * result carries outWidth and outHeight. inScaled false keeps density scaling out of the
         * size. The stream is closed even when decoding throws, and an IOException from opening
         * reaches the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun createBitmapOptions(): BitmapFactory.Options {
            val options = BitmapFactory.Options()
            options.inScaled = false
            options.inJustDecodeBounds = true
            val stream = Util.openAsset(
                GingersBirthdayApplication.appContext,
                GingersBirthdayApplication.mainActivity.assets,
                "animations/" + GingersBirthdayApplication.sampleImageName
            )
            try {
                BitmapFactory.decodeStream(stream, null, options)
            } finally {
                stream.close()
            }
            return options
        }
    }
}
