/*
 * Builds three promo pipelines for a game activity: the auto news, the manual news (TalbeVio) and
 * the LanviTec cross promo. They share one PromoState and one Worker pool, and each has its own
 * PanelController. Construction registers for session-end callbacks, but initialize must run
 * before the rest is used. Until initialize sets isReady, session ends and refresh requests are
 * only flagged, and initialize replays them at its end. showDialog creates the dialog that
 * showLanviTec adds its overlay to, and dismissOverlay removes overlay, dialog and panel and
 * returns to the Gameplay scene.
 */
package app.promo2

import app.metadata.AppMetadata
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import app.ads10.GameActivityBase
import app.animation.DispatchRunnable
import app.ads.interstitial.InterstitialAdController
import app.ads2.AdsFactory
import app.ads8.AdEventHandler
import app.ads8.AutoNewsManager
import app.ads8.AutoPlacement
import app.ads8.NewsItemFactory
import app.ads8.NewsTypeDispatcher
import app.compliance.scanner.EnvironmentInfo2
import app.lanvitec.LanviTecManager
import app.lanvitec.LanviTecStore
import app.json.io.Worker
import app.talbevio.TalbeVioButtonHandler
import app.talbevio.TalbeVioContext
import app.talbevio.TalbeVioData
import app.talbevio.TalbeVioManager
import app.talbevio.TalbeVioParser
import app.talbevio.TalbeVioType
import app.talbevio.PlacementPolicy
import app.talbevio.ShowPolicy
import app.media.MediaSaver
import app.net.TaskRunnable
import app.services2.ComponentHolder
import app.session2.SessionEndListener
import app.session2.SessionManager2
import com.ixtenix.felis.core.session.Session
import ads3.DispatchExecutors
import ads3.AdPreferences
import java.util.HashSet
import app.lifecycle2.addSynchronized
import news.media.NewsPromoController

class NewsGridController(@JvmField val activity: GameActivityBase) : SessionEndListener {

    /**
     * Receives the button icon path and the news-manager change notices; every use casts it to
     * AdsFactory, so it must be one.
     */
    var callback: AdConfigManager? = null
    /**
     * Set by showLanviTec together with overlayView, the inflated view it drives; dismissOverlay
     * clears both.
     */
    var gridOverlay: NewsPromoController? = null
    var overlayView: View? = null

    /**
     * Auto news pipeline, built with index 0 in initialize.
     */
    var adLoader: NewsTypeDispatcher? = null

    /**
     * The manual-news button chosen by showButton, or null when none qualifies.
     */
    var currentButton: TalbeVioButtonHandler? = null
    /**
     * False until the end of initialize; onSessionEnd, onBackPressed and the deferred replays all
     * check it.
     */
    var isReady: Boolean = false

    /**
     * Manual news pipeline, built with index 2.
     */
    var buttonLoader: NewsTypeDispatcher? = null
    var manualPlacement: AdEventHandler? = null
    var buttonStore: AdEventHandler? = null

    /**
     * LanviTec pipeline, built with index 1.
     */
    var lanviTecLoader: AdEventHandler? = null
    var lanviTecSource: NewsTypeDispatcher? = null
    var lanviTecStore: LanviTecStore? = null
    var lanviTecDisplay: NewsItemFactory? = null

    /**
     * Created by showDialog; dismissOverlay dismisses it and sets it back to null.
     */
    var dialog: PromoDialog? = null

    /**
     * Shared by all three pipelines, as each manager's lookup and as the state of each store.
     */
    var dataProxy: PromoState? = null
    var dispatcher: AutoNewsManager? = null
    var dispatcher2: NewsItemFactory? = null
    var imageStore: AutoPlacement? = null
    var prefetchQueue: AppMetadata? = null
    /**
     * One pool for all three managers, with prefetchQueue as its metadata.
     */
    var dispatcher3: Worker? = null

    var storage: TalbeVioManager? = null
    var decoder: TalbeVioParser? = null
    var imageStore2: TalbeVioType? = null
    var storage2: LanviTecManager? = null

    /**
     * Also written through reloadRequested; if still set when initialize finishes, a
     * DispatchRunnable on the shared state is queued.
     */
    var hasPendingRefresh: Boolean = false
    /**
     * Set by onSessionEnd while not ready; initialize clears it and calls onSessionEnd again.
     */
    var hasPendingStart: Boolean = false

    /**
     * dismissOverlay pairs these as manual news, auto news and LanviTec, in that order.
     */
    var orchestrator: PanelController? = null
    var controller: PanelController? = null
    var rocketController: PanelController? = null

    /**
     * Only read and cleared at the end of initialize.
     */
    var unretainedSelf: Boolean = false
    /**
     * Set by pause; nothing in this class clears it.
     */
    var isPaused: Boolean = false
    var isBlocked: Boolean = false

    /**
     * Added as a listener to all three managers in initialize.
     */
    val sceneCallback: MediaSaver = MediaSaver(this, 2)

    /** The cross-promo loader and the promo renderer, under the names the interstitial and the panels read. */
    val lanviTecManager: LanviTecManager get() = storage2!!
    val listener: AdConfigManager? get() = callback
    val panelC: PanelController get() = rocketController!!

    /** Its readiness, pending refresh and state under the names the promo config observer reads. */
    val loaded: Boolean get() = isReady
    var reloadRequested: Boolean
        get() = hasPendingRefresh
        set(value) { hasPendingRefresh = value }
    val repository: PromoState? get() = dataProxy

    /*
     * The names PromoNewsManager.onResume re-applies the paused news by. pause() sets needsRefresh
     * while the manual news is on screen; the resume shows its item again on the manual news panel
     * (newsView), keeps the carousel's item as the manual news's last shown position, re-evaluates
     * the button (refresh) and the loader's readiness (bind), then clears it.
     */
    var needsRefresh: Boolean = false
    val talbeVio: TalbeVioManager get() = storage!!
    val newsView: PanelController get() = orchestrator!!
    /** The overlay while it shows the manual news; its layout is the carousel. */
    val talbeVioData: NewsPromoController? get() = gridOverlay?.takeIf { it.newsManager.promoLoader === storage && it.adapter != null }
    /** The news overlay: its current page, its panel and its view pager. */
    val pager: NewsPromoController? get() = gridOverlay
    /**
     * Same as showButton, under the name the resume path calls.
     */
    fun refresh(scene: Any?, showImmediately: Boolean) = showButton(scene, showImmediately)
    /**
     * Hands the loader's own current request and loaded flag back to its notifyReady.
     */
    fun bind(loader: AbstractPromoLoader) = loader.notifyReady(loader.currentRequest, loader.loaded)

    /**
     * Registration happens before initialize, so onSessionEnd can arrive while isReady is false;
     * that case only sets hasPendingStart.
     */
    init {
        isReady = false
        hasPendingRefresh = false

        // Registers for session callbacks
        (ComponentHolder.session as SessionManager2).sessionEndListeners
            .addSynchronized(this)
    }

    /**
     * Ignored in the first session. When ready, it re-applies the creatives of the item the auto
     * news shows, and does nothing if it shows none.
     */
    override fun onSessionEnd() {
        val sessionManager = ComponentHolder.session
        if ((sessionManager as SessionManager2).isFirstSession()) {
            return
        }

        if (isReady) {
            val gridController = dispatcher
            if (gridController != null) {
                val currentScene = gridController.shownItem
                if (currentScene != null) {
                    gridController.applyCreatives(currentScene)
                }
            }
        } else {
            hasPendingStart = true
        }
    }

    /**
     * Creates fresh pipeline objects and wires them in a fixed order. Listeners go on last and
     * isReady is set only after that, so replayed requests find everything connected.
     */
    fun initialize(configManager: AdConfigManager?) {
        callback = configManager

        dataProxy = PromoState()
        dispatcher = AutoNewsManager()
        dispatcher!!.cscEnabled = true

        dispatcher2 = NewsItemFactory(0)
        adLoader = NewsTypeDispatcher(0)
        buttonStore = AdEventHandler(0)
        imageStore = AutoPlacement()

        storage = TalbeVioManager()
        decoder = TalbeVioParser()
        decoder!!.defaultShowPolicy = ShowPolicy.ROLL_RIGHT
        decoder!!.listenerMode = PromoListenerMode.ALL_ON_OPEN

        buttonLoader = NewsTypeDispatcher(2)
        manualPlacement = AdEventHandler(2)
        imageStore2 = TalbeVioType()

        storage2 = LanviTecManager()
        lanviTecDisplay = NewsItemFactory(1)
        lanviTecSource = NewsTypeDispatcher(1)
        lanviTecLoader = AdEventHandler(1)
        lanviTecStore = LanviTecStore()

        prefetchQueue = AppMetadata(2)
        dispatcher3 = Worker(16)

        // The application context, not the activity, is stored in the shared state and in each
        // manager.
        val proxy = dataProxy!!
        proxy.context = activity.applicationContext

        val gridManager = dispatcher!!
        gridManager.lookup = proxy
        gridManager.recordFactory = dispatcher2
        gridManager.store = imageStore
        gridManager.workerPool = dispatcher3
        gridManager.appContext = activity.applicationContext

        // Each factory reports to its pipeline's dispatcher; the same link is made at the manual
        // and LanviTec steps below.
        dispatcher2!!.eventHandler = adLoader

        // Each placement takes its manager as loader and its store as event reporter, and each
        // store gets the shared state.
        val autoPlacement = buttonStore!!
        autoPlacement.promoLoader = dispatcher!!
        autoPlacement.promoEventReporter = imageStore!!
        imageStore!!.state = proxy

        val manualManager = storage!!
        manualManager.lookup = proxy
        manualManager.recordFactory = decoder
        manualManager.store = imageStore2
        manualManager.workerPool = dispatcher3
        manualManager.appContext = activity.applicationContext

        decoder!!.eventHandler = buttonLoader

        val manualButtons = manualPlacement!!
        manualButtons.promoLoader = storage!!
        manualButtons.promoEventReporter = imageStore2!!
        imageStore2!!.state = proxy

        val lanviTec = storage2!!
        lanviTec.lookup = proxy
        lanviTec.recordFactory = lanviTecDisplay
        lanviTec.store = lanviTecStore
        lanviTec.workerPool = dispatcher3
        lanviTec.itemFactory = lanviTecDisplay
        lanviTec.appContext = activity.applicationContext

        lanviTecDisplay!!.eventHandler = lanviTecSource

        val lanviTecPlacement = lanviTecLoader!!
        lanviTecPlacement.promoLoader = storage2!!
        lanviTecPlacement.promoEventReporter = lanviTecStore!!
        lanviTecStore!!.state = dataProxy

        dispatcher3!!.metadata = prefetchQueue

        orchestrator = PanelController(this, activity, 0)
        controller = PanelController(this, activity, 1)
        rocketController = PanelController(this, activity, 2)

        // Check for version update
        val proxyLocal = dataProxy!!
        // Example: stored 56, current 57 clears Grid.LastTime, stores 57 and sets hasLastVersion
        // true. Stored 57 or higher changes nothing.
        var isNewVersion = false

        // Read saved version from SharedPreferences
        val prefs = AdPreferences.getAppPreferences(proxyLocal.context)
        proxyLocal.prefs = prefs
        // -1 means no version was ever stored.
        val savedVersion = prefs.getInt("NewsGridDataProxy.App.LastVersion", -1)

        val sessionProvider = ComponentHolder.getEnvInfo()

        // Get current version from environment info
        val sessionTracker = sessionProvider as EnvironmentInfo2
        val currentVersion = sessionTracker.getVersionCode().toInt()

        if (savedVersion < currentVersion) {
            // Version has changed, clear old data
            val editor = proxyLocal.prefs!!.edit()
            editor.remove("NewsGridDataProxy.Grid.LastTime")
            editor.putInt("NewsGridDataProxy.App.LastVersion", currentVersion)
            editor.apply()

            // With no stored version (-1), the key is still written, but hasLastVersion stays
            // false.
            if (savedVersion != -1) {
                isNewVersion = true
            }
        }

        proxyLocal.hasLastVersion = isNewVersion

        // Every manager reports to the same MediaSaver.
        dispatcher!!.addListener(sceneCallback)
        storage!!.addListener(sceneCallback)
        storage2!!.addListener(sceneCallback)

        // Set before the replays below, so they take the ready path instead of flagging again.
        isReady = true

        // Run requests that arrived before the controller was ready
        if (hasPendingStart) {
            // Cleared first; onSessionEnd now sees isReady and re-applies creatives rather than
            // setting the flag again.
            hasPendingStart = false
            onSessionEnd()
        }
        if (hasPendingRefresh) {
            if (isReady) {
                // The flag is cleared, then a DispatchRunnable over the shared state goes to the
                // default executor.
                hasPendingRefresh = false
                val proxy = dataProxy!!
                DispatchExecutors.defaultExecutor.execute(
                    DispatchRunnable(proxy, 13)
                )
            } else {
                hasPendingRefresh = true
            }
        }
        if (unretainedSelf) {
            unretainedSelf = false
            if (!isReady) {
                unretainedSelf = true
            }
        }

        // Published as the static tracker only after all wiring is done.
        MediaSaver.tracker = this
    }

    /**
     * needsRefresh is true only while the overlay shows the manual news, and
     * PromoNewsManager.onResume reads it. Without an overlay or its news manager, only these two
     * flags change.
     */
    fun pause() {
        isPaused = true
        val overlay = gridOverlay
        needsRefresh = talbeVioData != null
        if (overlay != null) {
            val manager = overlay.newsManager
            if (manager != null) {
                // A click left the app: the panel rolls on a page at the next resume if the page asks.
                if (manager.hasClicked) {
                    overlay.pause()
                    overlay.panel.advancePending = true
                } else {
                    // No click: with an entry and a loaded loader, the current item's video is
                    // hidden.
                    val entry = overlay.entry
                    if (entry != null) {
                        val loadState = manager.promoLoader
                        if (loadState.loaded) {
                            overlay.currentItem?.setVideoVisible(false)
                        }
                    }
                }
            }
        }
    }

    // Closes the first open panel; returns whether one was open
    fun onBackPressed(): Boolean {
        // Before initialize nothing is closed and false is returned; otherwise panels are checked
        // as manual news, auto news, then LanviTec.
        if (isReady) {
            val panelA = orchestrator
            if (panelA != null && panelA.open) {
                panelA.close()
                return true
            }

            val panelB = controller
            if (panelB != null && panelB.open) {
                panelB.close()
                return true
            }

            val panelC = rocketController
            if (panelC != null && panelC.open) {
                panelC.close()
                return true
            }
        }

        return false
    }

    /**
     * Runs only with a scene or with showImmediately; showButton(null, false) clears the button
     * and icon. dismissOverlay passes (null, true) to re-evaluate at once.
     */
    fun showButton(scene: Any?, showImmediately: Boolean) {
        // Returns silently before initialize, when manualPlacement is still null.
        val loader = manualPlacement ?: return

        if (scene != null || showImmediately) {
            // Get current creative from item handler
            val itemHandler = loader.promoLoader.currentRequest
            val creative = if (itemHandler == null) null else itemHandler.c_3 as TalbeVioData?

            // Check if promo is enabled for this creative
            if (creative != null) {
                // Null policies allow the button; a non-null set lacking DEFAULT (an empty one,
                // say) clears the icon and returns, leaving currentButton as it was.
                val policies = creative.placementPolicies
                if (policies != null &&
                    !policies.contains(PlacementPolicy.DEFAULT)) {
                    // Promo not enabled
                    callback?.let {
                        (it as AdsFactory).applyPromoIconPath(null)
                    }
                    return
                }
            }

            // Find button handler for current creative
            currentButton = if (itemHandler != null) {
                // The found button is kept if the request was opened at least once or the button's
                // load state is ready. Example: openCount 0 with a button not yet ready gives
                // null, and the icon is cleared.
                val found = loader.onClose(itemHandler)
                if ((itemHandler as TalbeVioContext).openCount > 0 || (found != null && found.loadState.isReady())) {
                    found
                } else {
                    null
                }
            } else {
                null
            }

            if (currentButton == null) {
                callback?.let {
                    (it as AdsFactory).applyPromoIconPath(null)
                }
            } else {
                // No file available - use default icon
                var iconPath = "default"
                // iconPath stays "default" when there is no load state or cache file path.
                val creativeData = currentButton!!.loadState

                if (creativeData != null && creativeData.getCacheFile().path != null) {
                    iconPath = currentButton!!.loadState.getCacheFile().path

                    // Verify file is valid
                    try {
                        // Decodes the bytes only to check they form an image; the bitmap is not
                        // kept. Exceptions and Errors here are swallowed, so a failed check still
                        // shows the cached path.
                        val fileBytes = currentButton!!.loadState.data
                        val bitmapOptions = BitmapFactory.Options()
                        bitmapOptions.inPurgeable = true
                        bitmapOptions.inInputShareable = true
                        // RGB_565 takes 2 bytes a pixel: a 100×100 icon needs 20,000 bytes,
                        // against 40,000 for ARGB_8888.
                        bitmapOptions.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565
                        bitmapOptions.inDither = true
                        bitmapOptions.inScaled = false

                        val bitmap = BitmapFactory.decodeByteArray(fileBytes, 0, fileBytes.size, bitmapOptions)
                        // Undecodable data goes to verifyButtonHandler, the icon falls back to
                        // "default", and no impression is sent.
                        if (bitmap == null) {
                            // Invalid bitmap
                            loader.verifyButtonHandler(itemHandler!!, currentButton!!)

                            callback?.let {
                                (it as AdsFactory).applyPromoIconPath("default")
                            }
                            return
                        }
                    } catch (e: Exception) {
                    } catch (e: Error) {
                    }
                }

                // With no callback, neither the icon nor the impression is sent.
                val listener = callback
                if (listener != null) {
                    (listener as AdsFactory).applyPromoIconPath(iconPath)

                    // Send button impression if needed
                    val button = currentButton!!
                    val buttonData = button.creativeData
                    // An impression goes out once per button id. The id is added to the set, the
                    // set is saved to preferences, and then the URL is requested on the network
                    // executor. A later call with the same id finds it and sends nothing.
                    if (buttonData.buttonImpressionUrl != null) {
                        val manager = loader.promoLoader as TalbeVioManager
                        val impressions = manager.buttonImpressions
                        if (impressions == null || !impressions.contains(buttonData.id)) {
                            if (manager.buttonImpressions == null) {
                                // Created on first use with capacity 5.
                                manager.buttonImpressions = HashSet<String>(5)
                            }
                            val impressionSet = manager.buttonImpressions
                            val currentData = button.creativeData
                            impressionSet.add(currentData.id)
                            manager.preferences.edit()
                                .putStringSet("TalbeVioManager.ButtonImpressions", manager.buttonImpressions as Set<String>)
                                .apply()
                            val impressionUrl = currentData.buttonImpressionUrl
                            DispatchExecutors.networkExecutor.execute(
                                TaskRunnable(loader, impressionUrl, "Error in impression response")
                            )
                        }
                    }
                }
            }
        } else {
            currentButton = null
            callback?.let {
                (it as AdsFactory).applyPromoIconPath(null)
            }
        }
    }

    /**
     * Closes the panel belonging to the given manager type. Any other type gets only the shared
     * cleanup below: the overlay view is removed, dialog and fields are cleared, the scene returns
     * to Gameplay and the callback hears of the change.
     */
    fun dismissOverlay(item: CacheRepository) {
        if (item is TalbeVioManager) {
            val panel = orchestrator!!
            if (panel.open) {
                panel.hide()
                panel.open = false
            }

            // After the manual news closes, the button is re-evaluated at once.
            showButton(null, true)
        } else if (item is AutoNewsManager) {
            val panel = controller!!
            if (panel.open) {
                panel.hide()
                panel.open = false
            }
        } else if (item is LanviTecManager) {
            val panel = rocketController!!
            if (panel.open) {
                panel.hide()
                panel.open = false
            }

            // If an interstitial is pending, its delegate must be an InterstitialAdController; its
            // adapter callback is told the ad closed.
            val sceneCallback = MediaSaver.pendingInstance
            if (sceneCallback != null) {
                val cb = sceneCallback.delegate as InterstitialAdController
                val currentCallback = cb.adapterProxyCallback
                if (currentCallback != null) {
                    currentCallback.onClosed()
                }
            }
        }

        val currentOverlayView = overlayView
        if (currentOverlayView != null) {
            // The view is detached so the next showLanviTec can inflate and attach a new one.
            if (currentOverlayView.parent != null) {
                (currentOverlayView.parent as ViewGroup)
                    .removeView(overlayView)
            }
        }

        gridOverlay = null
        overlayView = null

        val currentDialog = dialog
        if (currentDialog != null) {
            // Dismiss failures are swallowed; the field is cleared regardless, so the next
            // showDialog builds a new dialog.
            try {
                currentDialog.dismiss()
            } catch (e: Exception) {
                // Dialog dismiss failed
            }
        }

        dialog = null

        val sessionProvider = ComponentHolder.session
        val gameplayScene = Session.Scene.Gameplay
        (sessionProvider as SessionManager2).switchScene(gameplayScene)

        val manager = callback
        if (manager != null) {
            (manager as AdsFactory)
                .onNewsManagerChanged(item)
        }
    }

    /**
     * Needs a dialog from showDialog first. If there is none, the resulting exception is caught
     * and false is returned. The scene switches to LanviTec only after the overlay is attached.
     */
    fun showLanviTec(scene: CacheRepository?, notification: AdEventHandler?): Boolean {
        // With a null or not-ready scene, nothing changes and false is returned.
        var success = false

        // Check if scene is ready
        if (scene != null && scene.isReady) {
            try {
                // Inflate overlay layout
                val inflater = activity.layoutInflater
                overlayView = inflater.inflate(R.layout.promo2_newsgrid_cross, null)

                // Create overlay manager
                val video = overlayView!!
                // A null notification throws here; the catch turns it into false.
                gridOverlay = NewsPromoController(activity, this, video, notification!!)

                // Add to dialog
                val params = ViewGroup.LayoutParams(-1, -1)
                dialog!!.window!!.addContentView(overlayView, params)

                // Switch scene to cross promo
                val sessionProvider = ComponentHolder.session
                val lanviTecScene = Session.Scene.LanviTec
                (sessionProvider as SessionManager2).switchScene(lanviTecScene)
                // Marking the LanviTec panel open lets onBackPressed and dismissOverlay close it.
                rocketController?.open = true

                success = true
            } catch (e: Exception) {
                // Overlay creation failed
            }
        }

        return success
    }

    /**
     * A dialog that is still showing is reused. Otherwise a new one replaces the field, including
     * a non-showing old one.
     */
    fun showDialog(): Boolean {
        var success = false

        try {
            val currentDialog = dialog
            var needsCreate = true

            // Check if dialog already exists and is showing
            if (currentDialog != null) {
                if (currentDialog.isShowing) {
                    needsCreate = false
                    success = true
                }
            }

            if (needsCreate) {
                // Create new dialog
                dialog = PromoDialog(this, activity)

                val currentDialog = dialog!!
                currentDialog.setContentView(R.layout.promo2_newsgrid_layout)
                // Not cancelable, so the back key does not cancel it by itself.
                currentDialog.setCancelable(false)
                currentDialog.setOwnerActivity(activity)
                currentDialog.setOnKeyListener(SearchKeyBlocker())
                // Color 0 is fully transparent, so only the content view is visible.
                currentDialog.window!!.setBackgroundDrawable(ColorDrawable(0))
                currentDialog.show()

                success = true
            }
        } catch (e: Exception) {
            // Dialog creation/show failed
            val currentDialog = dialog
            // On failure, whatever dialog the field holds is dismissed and false is returned; the
            // field itself is kept.
            if (currentDialog != null) {
                currentDialog.dismiss()
            }
            success = false
        }

        return success
    }
}
