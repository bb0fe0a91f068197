/*
 * Builds and wires up the whole birthday game when its activity starts, then routes dialogs,
 * purchases, ads, permissions and voice settings. onCreate creates the options banner, the scenes
 * and their game states, the food stock with purchase handling, the unlocked items read from
 * SQLite, the game wall provider, the daily wheel and the puzzle, in that order. The order matters
 * because later steps read fields and locals set by earlier ones. Several fields are second names
 * for one object, such as the four AppHelper fields and mainScene with puzzleGameState.
 * findDialogView maps a numeric id to a view, and showBannerForId shows that view one at a time.
 */
package com.ixtenix.gingersbirthday

import android.content.SharedPreferences
import android.content.pm.ResolveInfo
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.Pair
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import analytics.AnalyticsEvent
import app.helpers.AppHelper
import audio.AudioEngine
import app.banner3.FlagSetterAction
import app.state.BannerLocation
import app.navigation2.getViewModel
import app.game.GameState as ItemCatalog
import ads3.DispatchExecutors as AppExecutors
import common.PreferenceUtils
import app.services2.ComponentHolder
import views.BannerAdView
import events.EventListener2
import app.food.rewards.FoodRewardHandler
import app.food.FoodBuyPanel
import game.BannerLayoutCallback
import app.ads10.GameActivityBase
import app.ads10.PrivacyPolicyController
import base.PlayerUiData
import app.image.AutoNewsController
import app.ads10.ServiceLookup as MainCallback
import app.ads10.SharingOverlay
import app.ads10.ListItem as ScreenTracker
import app.session2.SessionManager2
import app.state.ProgressView
import app.banners.ZalriRelScene
import app.banners.BaseSceneView as ZalriRelSceneStub
import app.banners.EatingScene
import app.banners.FallingScene
import app.banners.MainScene
import app.banners.SceneContainer
import app.banners.SnackGameScene
import app.calrivo.OptionsProvider
import ixbenia.OptionsProviderFactory
import ixbenia.OptionsProviderImpl
import app.callbacks.ImageLoaderBinder
import app.banner2.SafeArea
import app.storage.ItemUnlocker
import listeners.SpinStoppedListener
import app.loader.LoadCallback
import app.consent.actions.OptionsBanner
import app.permission.PermissionRequestResult
import app.permission.PermissionState
import app.permission.PermissionType
import app.popup2.UnlockNextItemController as UnlockPopup
import app.screen.GassClearcutClient
import app.roulette.view.SliceFactory
import app.gameflow.CandleScene
import app.gameflow.EatingScene as EatingState
import app.gameflow.FallScene
import app.gameflow.MainSceneState
import app.gameflow.SnackingState
import app.gameflow.UserProgress
import app.banner3.BannerController
import app.whistle.PartyWhistle
import app.whistle.WhistleIndicator
import speech.VoiceListener
import app.main.MainTask
import app.main.PuzzleProgressListener
import app.json.io.ButtonHolder
import app.items.CandleItem as CandleEntry
import app.items.SnackItem as SnackEntry
import app.items.UnlockDatabaseHelper
import app.billing4.AnalyticsLogger
import app.billing4.PopupGlobals
import app.lifecycle2.UtilsHolder
import com.ixtenix.gingersbirthday.db.`CandleItem$CandleCategory` as CandleCategory
import com.ixtenix.gingersbirthday.db.`SnackItem$SnackCategory` as SnackCategory
import com.ixtenix.gingersbirthday.view.HorizontalProgressBar
import com.ixtenix.talkingfriends.iap.IapPackManager
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleViewHelper
import com.ixtenix.talkingfriends.view.roulette.RouletteConfig
import com.ixtenix.talkingfriends.view.roulette.`RouletteConfig$RouletteMiddleOrientation` as RouletteMiddleOrientation
import com.ixtenix.talkingfriends.view.roulette.RouletteViewHelper
import com.ixtenix.talkingfriends.view.roulette.slice.`RouletteSliceFactory$RouleteSliceType` as RouleteSliceType
import com.ixtenix.talkingfriends.view.roulette.view.O7RouletteView
import com.ixtenix.felis.core.config.domain.LayoutSetting
import com.ixtenix.felis.core.config.domain.LayoutUnitType
import com.ixtenix.felis.core.config.domain.PriorityPlan

import java.util.Date
import java.util.LinkedList
import java.util.Random

/**
 * Extends PlayerUiData and receives event-bus codes through onEvent; onCreate registers it for
 * codes 6 and 7, and only 7 is acted on.
 */
open class Main : PlayerUiData(), EventListener2 {

    /**
     * The game states below stay null until onCreate sets them, and each one is given this
     * activity.
     */
    @JvmField
    var fallScene: FallScene? = null
    @JvmField
    var eatingState: EatingState? = null
    /**
     * Holds the item catalog and the candles and snacks already unlocked, read from the database
     * in onCreate; onEvent clears its item popup.
     */
    @JvmField
    var itemUnlocker: ItemUnlocker? = null
    /**
     * Set in onCreate and shared by the candle game scene, the candle and snack states and the
     * item unlocker; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var userProgress: UserProgress
    /**
     * Holds every scene built in onCreate; refreshScenes reads its base scene to redraw the puzzle
     * buttons.
     */
    lateinit var scenes: SceneContainer
    @JvmField
    var foodRewardHandler: FoodRewardHandler? = null
    /**
     * The single food panel that findDialogView ids 1, 2 and 3 reconfigure in place before
     * returning it.
     */
    @JvmField
    var foodBuyPanel: FoodBuyPanel? = null
    /**
     * The food stock; once onCreate has run, foodManager, foodStateStore and puzzleRewards refer
     * to this same instance.
     */
    @JvmField
    var appHelper: AppHelper? = null
    /**
     * Returned by findDialogView for id 95732, but only under the ad and first-launch checks
     * there.
     */
    lateinit var dailyWheel: RouletteViewHelper
    /** The daily wheel is ready when its config and rewards have loaded and it is not shown. */
    val wheelReady: Boolean
        get() = dailyWheel.canShowInternal()
    /** The rate-us prompt (the store's in-app review), offered by the main scene's state. */
    internal val rateUs by lazy { app.review.InAppReviewPrompt(this) }
    /**
     * The game wall provider from OptionsProviderFactory; onCreate casts it to
     * OptionsProviderImpl, so any other implementation throws there.
     */
    @JvmField
    var optionsProvider: OptionsProvider? = null
    @JvmField
    var topLayout: LinearLayout? = null
    /**
     * Returned by findDialogView for id 478921358; showBannerForId also sets its
     * interstitial-on-close flag for that id.
     */
    lateinit var puzzleManager: ProgressPuzzleViewHelper
    /**
     * Also stored as puzzleGameState and given to the touch registry's singleton as its
     * clearcutService, so all three names reach one object.
     */
    @JvmField
    var mainScene: MainSceneState? = null
    @JvmField
    var candleScene: CandleScene? = null
    @JvmField
    var snackingState: SnackingState? = null
    /**
     * Shared by the food reward handler and the food panel, which onCreate both builds from it.
     */
    @JvmField
    var iapPackManager: IapPackManager? = null
    /** The clip sharing overlay and the recording's progress view, which MainTask builds once an AVC encoder is found. */
    @JvmField
    var sharingOverlay: SharingOverlay? = null
    @JvmField
    var progressView: ProgressView? = null
    /** The sharing overlay under the name the permission result reads it by. */
    val shareHelper: SharingOverlay get() = sharingOverlay!!

    /**
     * The paid-user state the billing keeps (the billing service found at start, or none): ad-free
     * after a no-ads purchase, and the user's paid status, which also turns ads off.
     */
    val adsState: app.billing.BillingApi get() = app.billing.BillingDelegate
    /** The sharing overlay, the game's one dialog view: the game counts as covered while it is active. */
    override val activeDialogView: SharingOverlay? get() = sharingOverlay
    /** The screen tracker under the names the recorder menu is tracked by and the main state reads the current screen from. */
    val menuTracker: ScreenTracker get() = screenTracker!!
    val navigation: ScreenTracker get() = screenTracker!!
    /** The privacy policy banner the main scene shows at start-up. */
    val privacyBanner = PrivacyPolicyController(this)
    /** The options (privacy settings) banner, whose top screen the remote config re-renders once its values are saved. */
    @JvmField
    var optionsBanner: OptionsBanner? = null
    /** The food stock (AppHelper kind 14) under the names the scenes, the food panel and the main state read it by. */
    @JvmField
    var foodManager: AppHelper? = null
    @JvmField
    var foodStateStore: AppHelper? = null
    /**
     * Throws NullPointerException if read before onCreate has built the AppHelper.
     */
    val food: AppHelper get() = appHelper!!
    /** Whether the game wall has content; the wall's manager stores it in hasShownSplash (dialog -16 gives way to it). */
    val ixbeNiaEnabled: Boolean get() = hasShownSplash
    /** The automatic and manual news: the body's screen controller. */
    val newsManager: AutoNewsController get() = screenController!!
    /** The main state under the name the candles' follow-up starts the puzzle's turn by, once all three tasks are done. */
    @JvmField
    var puzzleGameState: MainSceneState? = null
    /** The banner under the name the snack game shows it by while it runs (the candle game shows it itself). */
    @JvmField
    var sceneController: BannerController? = null
    /** The food stock under the name the snack game takes an eaten snack's food from. */
    @JvmField
    var puzzleRewards: AppHelper? = null
    /** The party whistle's parts on screen: its indicator lights the whistle button while the whistle's time runs. */
    @JvmField
    var partyWhistle: PartyWhistle? = null
    /** The game's layout measures under the name the snack game's drag reads them by. */
    @JvmField
    val layoutMetrics: Main = this

    /** The top layout's top margin (the banner's height plus the safe inset): a dragged snack stays below it. */
    fun getTopMargin(): Int = (topLayout?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

    /**
     * Maps a dialog id to the view showBannerForId should show, or null for unknown ids or when a
     * condition fails. Ids 1 to 3 all return the same food panel with different flags, so the last
     * lookup decides its mode. Id -1 returns fragmentManagerHelper, which onCreate sets to the
     * options banner.
     */
    final override fun findDialogView(id: Int): BannerAdView? {
        when (id) {
            // Id 1: every item is offered and the panel does not count as dismissed by the user.
            1 -> {
                val panel = foodBuyPanel!!
                panel.showOnlyPaidItems = false
                panel.dismissedByUser = false
                return panel
            }
            // Id 2: only paid items are offered.
            2 -> {
                val panel = foodBuyPanel!!
                panel.showOnlyPaidItems = true
                panel.dismissedByUser = false
                return panel
            }
            // Id 3: every item is offered, but the panel is marked as dismissed by the user.
            3 -> {
                val panel = foodBuyPanel!!
                panel.showOnlyPaidItems = false
                panel.dismissedByUser = true
                return panel
            }
            // The wheel is offered only on a first launch and only when isAdsBlocked(false) is
            // false. That means no ad-free purchase and no ready billing state; the session
            // restriction is not checked because the flag is false.
            95732 -> {
                if (!isAdsBlocked(false) && isFirstLaunch) {
                    return dailyWheel
                }
                return null
            }
            478921358 -> {
                return puzzleManager
            }
            -1 -> {
                return fragmentManagerHelper
            }
        }
        return null
    }

    // ============================================ LIFE CYCLE ============================================

    public final override fun onCreate(savedInstanceState: Bundle?) {
        // The base class must run first: it builds bannerController, the event bus and the banner
        // container that the steps below read.
        super.onCreate(savedInstanceState)
        GingersBirthdayApplication.isReady = true
        // The body built the banner in its onCreate.
        sceneController = bannerController

        // applySafeArea sets this layout's top margin and getTopMargin reads it back;
        // applySafeArea looks the view up again if it is still null.
        topLayout = findViewById<LinearLayout>(R.id.topLayout)
        // Only on branch builds: a red debug text view is placed inside the banner container.
        if (GingersBirthdayApplication.isBranchBuild) {
            // On-screen debug text above the banner container
            val bannerContainer = bannerContainer
            // An activity already stored in PopupGlobals is kept; only an empty slot is filled
            // with this one.
            if (PopupGlobals.mainActivity == null) {
                PopupGlobals.mainActivity = this
            }

            PopupGlobals.maxVisible = 3

            val lyParams = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            // LayoutParams margins are in pixels, so the text sits 260 px below the container's
            // top on every screen density.
            lyParams.setMargins(0, 260, 0, 0)
            PopupGlobals.infoText = TextView(PopupGlobals.mainActivity)
            PopupGlobals.infoText.layoutParams = lyParams
            PopupGlobals.infoText.setTextSize(14F)
            PopupGlobals.infoText.setTextColor(Color.RED)
            PopupGlobals.infoText.setTypeface(Typeface.DEFAULT_BOLD)
            PopupGlobals.infoText.setBackgroundColor(0x33000000)
            PopupGlobals.infoText.setGravity(Gravity.LEFT or Gravity.CENTER_VERTICAL)
            // Index childCount - 1 puts the text just before the last child, so that child still
            // draws on top. With 3 children the text goes to index 2; with none the index is -1,
            // which ViewGroup.addView treats as "add last".
            bannerContainer.addView(PopupGlobals.infoText, bannerContainer.childCount - 1)
        }

        // The options banner becomes fragmentManagerHelper, so findDialogView(-1) returns it.
        val optionsBanner = OptionsBanner(this, BannerLocation.TOP)
        fragmentManagerHelper = optionsBanner
        this.optionsBanner = optionsBanner
        optionsBanner.initState()
        optionsBanner.initOptions()

        // MainTask kind 1 runs on the shared executor while onCreate goes on. Until it has built
        // sharingOverlay, activeDialogView returns null.
        AppExecutors.defaultExecutor.execute(MainTask(this, 1))

        // One UserProgress object is handed below to the candle game scene, the candle state, the
        // snack state and the item unlocker, so all of them see the same progress.
        val userProgress = UserProgress(this)
        this.userProgress = userProgress
        val sceneSet = SceneContainer()
        val surfaceViewHolder = findViewById<RelativeLayout>(R.id.surfaceViewHolder)

        // The touch registry is a singleton. The ButtonHolder wrapping it and the surface holder
        // is shared by the main, candle and eating scenes.
        val touchRegistry = GassClearcutClient.getInstance()
        val buttonHolder = ButtonHolder(touchRegistry, surfaceViewHolder)
        sceneSet.buttonHolder = buttonHolder

        // The base scene must exist before the whistle, because the whistle's indicator wraps it;
        // the cast holds because the line assigns a ZalriRelSceneStub.
        sceneSet.baseScene = ZalriRelSceneStub(this, sceneSet)
        partyWhistle = PartyWhistle(WhistleIndicator(sceneSet.baseScene as ZalriRelSceneStub))

        sceneSet.mainScene = MainScene(this, buttonHolder)

        // The candle game scene is filled field by field. Most views come from the surface holder,
        // but the progress bar and the exit hint are found in the activity's layout.
        val gameSceneD = ZalriRelScene(0)
        gameSceneD.main = this
        gameSceneD.container3 = surfaceViewHolder
        gameSceneD.touchRegistry = buttonHolder
        gameSceneD.progressBar = findViewById<HorizontalProgressBar>(R.id.progressBar)
        gameSceneD.candleState = userProgress
        gameSceneD.flameView = surfaceViewHolder.findViewById<ImageView>(R.id.flameView)
        gameSceneD.scoreText = surfaceViewHolder.findViewById<TextView>(R.id.scoreText)
        gameSceneD.unlockOverlay = surfaceViewHolder.findViewById<RelativeLayout>(R.id.unlockItemOverlay)
        gameSceneD.candleView = surfaceViewHolder.findViewById<app.zalrirel.ZalriRelLayout>(R.id.candleView)
        // The game's exit hint, which the candle game shows while it runs: a tap leaves the game.
        gameSceneD.touchTarget = findViewById<ImageView>(R.id.game_exit_hint)
        sceneSet.candleScene = gameSceneD

        sceneSet.snackScene = SnackGameScene(this, surfaceViewHolder)

        val gameSceneF = FallingScene(0)
        gameSceneF.main = this
        sceneSet.fallingScene = gameSceneF

        sceneSet.eatingScene = EatingScene(this, buttonHolder)

        this.scenes = sceneSet

        // The same main state is kept as mainScene and as puzzleGameState.
        val mainSceneState = MainSceneState(this)
        this.mainScene = mainSceneState
        puzzleGameState = mainSceneState

        // Built after the scene container is stored, since it is given this activity and reads
        // scenes through it.
        eatingState = EatingState(this)

        // A new Random seeded with the current time in milliseconds; snackingState below gets its
        // own generator seeded the same way.
        val candleScene = CandleScene(0)
        candleScene.random = Random(System.currentTimeMillis())
        // nextInt(1) can only return 0, so period always comes out as 1.
        candleScene.period = candleScene.random.nextInt(1) + 1
        candleScene.main = this
        candleScene.ginger = userProgress
        // The cast holds because the scene assigned a few lines above is a ZalriRelScene.
        candleScene.game = sceneSet.candleScene as ZalriRelScene
        this.candleScene = candleScene

        val snackingState = SnackingState(0)
        snackingState.random = Random(System.currentTimeMillis())
        snackingState.pendingIndex = -1
        snackingState.introPending = true
        snackingState.main = this
        snackingState.progress = userProgress
        // The cast holds because sceneSet.snackScene was assigned a SnackGameScene above.
        snackingState.snackView = sceneSet.snackScene as SnackGameScene
        this.snackingState = snackingState

        val fallScene = FallScene(0)
        fallScene.main = this
        this.fallScene = fallScene

        // The singleton's clearcutService is set only now, after the main state exists, so it
        // always points at this activity's MainSceneState.
        GassClearcutClient.getInstance().clearcutService = mainSceneState

        // One AppHelper, built with the event bus, is stored under four names, so a food change
        // made through any of them is seen through all of them.
        val helper = AppHelper(this, eventBus)
        appHelper = helper
        foodManager = helper
        foodStateStore = helper
        puzzleRewards = helper
        val manager = IapPackManager()
        iapPackManager = manager
        // The reward handler is built from the food stock and the pack manager before
        // manager.setup() runs. The food panel comes last because it needs both.
        val rewardHandler = FoodRewardHandler(this, helper, manager)
        foodRewardHandler = rewardHandler
        manager.setup()
        foodBuyPanel = FoodBuyPanel(this, manager, rewardHandler)

        val progress = userProgress
        val unlocker = ItemUnlocker()
        // catalog.delegate is the list itself, not a copy, so the entries added below after the
        // assignment are the catalog's contents.
        val catalog = ItemCatalog(4, false)
        val catalogItems = LinkedList<Any>()
        catalog.delegate = catalogItems
        // Candles and snacks are added interleaved in a fixed order that the LinkedList keeps: 10
        // candles and 40 snacks, 50 entries in all. Note that candleIce is filed under GLASS.
        catalogItems.add(CandleEntry("candleSparkling", CandleCategory.SPARKLING))
        catalogItems.add(SnackEntry("apple", SnackCategory.FRUIT))
        catalogItems.add(CandleEntry("candleFirecracker", CandleCategory.FIRECRACKER))
        catalogItems.add(SnackEntry("corn", SnackCategory.VEGETABLE))
        catalogItems.add(CandleEntry("candleEvil", CandleCategory.EVIL))
        catalogItems.add(SnackEntry("ice-snowman", SnackCategory.SWEETS))
        catalogItems.add(CandleEntry("candleFat", CandleCategory.FAT))
        catalogItems.add(SnackEntry("hot-dog", SnackCategory.OTHER))
        catalogItems.add(SnackEntry("pineapple", SnackCategory.FRUIT))
        catalogItems.add(CandleEntry("candleQuick", CandleCategory.QUICK))
        catalogItems.add(SnackEntry("tomato", SnackCategory.VEGETABLE))
        catalogItems.add(SnackEntry("gingerbread-cat", SnackCategory.SWEETS))
        catalogItems.add(CandleEntry("candleDelayed", CandleCategory.DELAYED))
        catalogItems.add(SnackEntry("hamburger", SnackCategory.OTHER))
        catalogItems.add(SnackEntry("donut", SnackCategory.SWEETS))
        catalogItems.add(SnackEntry("popcorn", SnackCategory.OTHER))
        catalogItems.add(CandleEntry("candleIce", CandleCategory.GLASS))
        catalogItems.add(SnackEntry("cucumber", SnackCategory.VEGETABLE))
        catalogItems.add(SnackEntry("watermelon", SnackCategory.FRUIT))
        catalogItems.add(SnackEntry("spaghetti", SnackCategory.OTHER))
        catalogItems.add(CandleEntry("candleOnOff", CandleCategory.ON_OFF))
        catalogItems.add(SnackEntry("orange", SnackCategory.FRUIT))
        catalogItems.add(SnackEntry("turnip", SnackCategory.VEGETABLE))
        catalogItems.add(SnackEntry("ice-cream-cone", SnackCategory.SWEETS))
        catalogItems.add(CandleEntry("candleWild", CandleCategory.WILD))
        catalogItems.add(SnackEntry("strawberry", SnackCategory.FRUIT))
        catalogItems.add(SnackEntry("fire-jalapeno", SnackCategory.VEGETABLE))
        catalogItems.add(SnackEntry("cupcake", SnackCategory.SWEETS))
        catalogItems.add(SnackEntry("fishbowl", SnackCategory.OTHER))
        catalogItems.add(CandleEntry("candleTwin", CandleCategory.TWIN))
        catalogItems.add(SnackEntry("peach", SnackCategory.FRUIT))
        catalogItems.add(SnackEntry("ice-lolly", SnackCategory.SWEETS))
        catalogItems.add(SnackEntry("wrap", SnackCategory.OTHER))
        catalogItems.add(SnackEntry("eggplant", SnackCategory.VEGETABLE))
        catalogItems.add(SnackEntry("grape", SnackCategory.FRUIT))
        catalogItems.add(SnackEntry("salad", SnackCategory.VEGETABLE))
        catalogItems.add(SnackEntry("strawberry-shake", SnackCategory.SWEETS))
        catalogItems.add(SnackEntry("bread-with-jam", SnackCategory.OTHER))
        catalogItems.add(SnackEntry("fig", SnackCategory.FRUIT))
        catalogItems.add(SnackEntry("faberge-egg", SnackCategory.OTHER))
        catalogItems.add(SnackEntry("squirrel-nut", SnackCategory.FRUIT))
        catalogItems.add(SnackEntry("shark-soup", SnackCategory.OTHER))
        catalogItems.add(SnackEntry("strawberry-cake", SnackCategory.SWEETS))
        catalogItems.add(SnackEntry("mushrooms", SnackCategory.VEGETABLE))
        catalogItems.add(SnackEntry("pancakes", SnackCategory.OTHER))
        catalogItems.add(SnackEntry("pekingduck", SnackCategory.OTHER))
        catalogItems.add(SnackEntry("sushi", SnackCategory.OTHER))
        catalogItems.add(SnackEntry("dumplings", SnackCategory.VEGETABLE))
        catalogItems.add(SnackEntry("tbonesteak", SnackCategory.OTHER))
        catalogItems.add(SnackEntry("lobster", SnackCategory.OTHER))
        unlocker.gameState = catalog
        // Both unlocked lists start empty and are replaced below by the rows read from the
        // database.
        unlocker.unlockedCandles = LinkedList<Any>()
        unlocker.unlockedSnacks = LinkedList<Any>()
        // Column order matters: the cursor loops read index 0 as the key, 1 as the name, 2 as the
        // category and 3 as the date, so reordering these arrays breaks those reads.
        unlocker.snackColumns = arrayOf("PK", "SNACK_NAME", "SNACK_CATEGORY", "DATE")
        val candleColumns = arrayOf("PK", "CANDLE_NAME", "CANDLE_CATEGORY", "DATE")
        unlocker.progress = progress
        // Opens or creates the database "gingers_items" at version 1 with no cursor factory.
        // writableDatabase throws SQLiteException if the file cannot be opened.
        val dbHelper: SQLiteOpenHelper = UnlockDatabaseHelper(this, "gingers_items", null, 1)
        unlocker.dbHelper = dbHelper
        unlocker.openDatabase = dbHelper.writableDatabase

        // Read the unlocked candles and snacks stored in the database
        val candles = LinkedList<CandleEntry>()
        // No selection, grouping or ordering, so every stored candle row is read, in whatever
        // order SQLite returns it.
        val candleCursor: Cursor = (unlocker.openDatabase as SQLiteDatabase).query("UNLOCKED_CANDLES", candleColumns, null, null, null, null, null)
        // On an empty table moveToFirst returns false and isAfterLast is true, so the loop is
        // skipped and the unlocked list stays empty.
        candleCursor.moveToFirst()
        while (!candleCursor.isAfterLast) {
            candleCursor.getLong(0)
            val name = candleCursor.getString(1)
            val category = candleCursor.getString(2)
            val date = candleCursor.getLong(3)
            Date(date)
            // valueOf throws IllegalArgumentException if the stored category is not the exact name
            // of an enum constant, and that ends onCreate.
            candles.add(CandleEntry(name, CandleCategory.valueOf(category)))
            candleCursor.moveToNext()
        }
        // The cursor is closed before the next query runs on the same database.
        candleCursor.close()
        unlocker.unlockedCandles = candles
        candles.toString()

        val snacks = LinkedList<SnackEntry>()
        // The snack query reuses the unlocker's snackColumns, cast back to Array<String>; the cast
        // holds because onCreate assigned a String array above.
        val snackCursor: Cursor = (unlocker.openDatabase as SQLiteDatabase).query("UNLOCKED_SNACKS", unlocker.snackColumns as Array<String>, null, null, null, null, null)
        snackCursor.moveToFirst()
        while (!snackCursor.isAfterLast) {
            snackCursor.getLong(0)
            val name = snackCursor.getString(1)
            val category = snackCursor.getString(2)
            val date = snackCursor.getLong(3)
            Date(date)
            // The same valueOf rule applies: a stored snack category must match a SnackCategory
            // constant name exactly.
            snacks.add(SnackEntry(name, SnackCategory.valueOf(category)))
            snackCursor.moveToNext()
        }
        snackCursor.close()
        unlocker.unlockedSnacks = snacks
        snacks.toString()
        (unlocker.dbHelper as UnlockDatabaseHelper).close()
        itemUnlocker = unlocker

        // The provider gets a MainCallback of kind 1. If a shared instance exists, its main is
        // pointed at this activity too.
        val ixbeNia = OptionsProviderFactory.create(this, MainCallback(this, 1))
        optionsProvider = ixbeNia
        val provider = ixbeNia as OptionsProviderImpl
        val sharedProvider = OptionsProviderImpl.instance
        if (sharedProvider != null) {
            sharedProvider.main = this
        }
        provider.rewardHandler.mainActivity = this
        provider.updateIxbeNiaState()

        // Start loading when the game wall has a video unit that prefers native ads
        val layoutSetting: LayoutSetting? = provider.ixbeNiaConfig?.layoutSettings?.find { offer ->
            offer.unitType == LayoutUnitType.VIDEO && offer.priorityPlan.contains(PriorityPlan.NATIVE_AD)
        }
        // A load starts only if some layout setting is a video unit whose priority plan includes
        // native ads, and only if the provider knows its main activity. Both FlagSetterAction
        // objects wrap the same adState: kind 0 is passed as the success callback and kind 1 as
        // the failure callback.
        if (layoutSetting != null) {
            val activity = provider.main
            if (activity != null) {
                val adState = activity.adState
                val onLoaded = FlagSetterAction(0, adState)
                val onFailed = FlagSetterAction(1, adState)
                adState.loader.launchLoad(onLoaded, onFailed)
            }
        }

        ImageLoaderBinder.clearMemoryOnNavigationClosed(this, getViewModel(this))

        val vieHelper = RouletteViewHelper(this)
        dailyWheel = vieHelper
        val rouletteConfig: RouletteConfig = RouletteConfig()
        rouletteConfig.highlightType = O7RouletteView.HighlightType.CUSTOM_SLICE
        rouletteConfig.frameRes = R.drawable.flag_cn
        rouletteConfig.evenSliceRes = R.drawable.flag_tw
        rouletteConfig.oddSliceRes = R.drawable.flag_br
        rouletteConfig.backgroundColor = -1
        rouletteConfig.animateSlices = true
        rouletteConfig.pointerPosition = RouletteMiddleOrientation.RIGHT
        rouletteConfig.currencyIconRID = R.drawable.coin
        rouletteConfig.animateSlices = false
        // A slice whose value is a key here uses that drawable. Key 0 maps to
        // wheel_number_default, the same drawable set as emptySliceBackground below.
        rouletteConfig.valueSliceBackgrounds = hashMapOf(
                1 to R.drawable.wheel_number_1,
                12 to R.drawable.wheel_number_12,
                16 to R.drawable.wheel_number_16,
                2 to R.drawable.wheel_number_2,
                20 to R.drawable.wheel_number_20,
                24 to R.drawable.wheel_number_24,
                28 to R.drawable.wheel_number_28,
                32 to R.drawable.wheel_number_32,
                4 to R.drawable.wheel_number_4,
                40 to R.drawable.wheel_number_40,
                48 to R.drawable.wheel_number_48,
                56 to R.drawable.wheel_number_56,
                64 to R.drawable.wheel_number_64,
                8 to R.drawable.wheel_number_8,
                0 to R.drawable.wheel_number_default
        )

        rouletteConfig.evenSliceRes = R.drawable.wheel_slice_1
        rouletteConfig.oddSliceRes = R.drawable.wheel_slice_2
        rouletteConfig.highlightSliceRes = R.drawable.wheel_slice_5
        rouletteConfig.highlightType = O7RouletteView.HighlightType.DARKEN_LIGHTEN_WITH_CUSTOM_SLICE
        rouletteConfig.pointerPosition = RouletteMiddleOrientation.UP
        rouletteConfig.needleRes = R.drawable.wheel_needle_1
        rouletteConfig.needleGlowRes = R.drawable.wheel_needle_2
        rouletteConfig.needleShadowRes = R.drawable.wheel_needle_3
        rouletteConfig.spinText = R.string.withdraw_balance
        rouletteConfig.spinAgainText = R.string.withdraw_again
        rouletteConfig.noSpinsText = R.string.no_offers
        rouletteConfig.infoText = R.string.no_more_wheel_info
        rouletteConfig.emptySliceBackground = R.drawable.wheel_number_default
        rouletteConfig.useBackgroundColor = true
        // parseColor reads "#RRGGBB" as an opaque color; it is used because useBackgroundColor is
        // true.
        rouletteConfig.backgroundColor = Color.parseColor("#133649")

        // The config is set first, then the slice factory, then the grid data from the
        // "prefs_wheel" preferences in mode 0, private to the app.
        vieHelper.setConfig(rouletteConfig)
        vieHelper.setCustomRouletteFactory(SliceFactory(RouleteSliceType.VALUE, vieHelper, this))
        vieHelper.updateGridData(getSharedPreferences("prefs_wheel", 0))
        // SpinStoppedListener of kind 3 is called when a spin ends.
        vieHelper.setOnSpinStopped(SpinStoppedListener(this, 3))

        val puzzleProgressListener = PuzzleProgressListener(this)
        val puzzleHelper = ProgressPuzzleViewHelper(this, puzzleProgressListener)
        puzzleManager = puzzleHelper
        // The puzzle posts event 7 when its unlock animation ends. The listener registered just
        // below turns that into onEvent hiding the item unlock popup.
        puzzleHelper.setPuzzleUnlockedAnimationEndEventId(7)
        eventBus.addListener(6, this)
        eventBus.addListener(7, this)

        // Runs last, after dailyWheel and puzzleManager are set; findDialogView returns those two
        // for ids 95732 and 478921358.
        mainSceneState.showStartupPromotions()
    }

    /**
     * Only code 7 does anything. The popup is hidden and its reference cleared, so a repeated 7
     * finds null and does nothing. itemUnlocker is set in onCreate before this listener is
     * registered.
     */
    final override fun onEvent(code: Int, data: Any?) {
        if (code == 7) {
            val unlocker = itemUnlocker!!
            val popup = unlocker.itemPopup as UnlockPopup?
            if (popup != null) {
                popup.hide(0, false)
                unlocker.itemPopup = null
            }
        }
    }

    /**
     * The listenLong preference is read again on every resume (default false), so a change made
     * while away applies on return.
     */
    public final override fun onResume() {
        super.onResume()
        val sharedPreferences: SharedPreferences = PreferenceUtils.getPreferences(this)
        setListenLong(sharedPreferences.getBoolean("listenLong", false))
    }

    companion object {
        /**
         * DEFAULT_RESULT below is the same value under a second name.
         */
        const val DEFAULT_ID: Int = 0

        /**
         * Wraps the name and the two optional values in an AnalyticsEvent with a null first
         * argument and sends it through the shared analytics component.
         */
        @JvmStatic
        fun logEvent(name: String?, value1: Long?, value2: Long?) {
            ComponentHolder.analytics.sendEvent(AnalyticsEvent(null, name, value1, value2))
        }

        /** logEvent under the names the purchase listeners log a bought pack by. */
        @JvmStatic
        fun trackPurchase(name: String?, value1: Long?, value2: Long?) = logEvent(name, value1, value2)

        /**
         * Another name for logEvent with the same arguments and no added behaviour.
         */
        @JvmStatic
        fun logFoodPurchase(name: String?, value1: Long?, value2: Long?) = logEvent(name, value1, value2)

        /** DEFAULT_ID under the name the puzzle page reads it by. */
        const val DEFAULT_RESULT: Int = DEFAULT_ID
    }

    /**
     * The purchase listeners' names for [refreshScenes]: the infinity pack (false) or the unlock
     * pack (true, every puzzle too) was bought.
     */
    fun unlockFood(allPuzzles: Boolean) = refreshScenes(allPuzzles)

    /**
     * Same as unlockFood: both pass the flag straight to refreshScenes.
     */
    fun setFoodUnlimited(allPuzzles: Boolean) = refreshScenes(allPuzzles)

    // What the bought packs unlock, as lifecycleManager keeps it ("unlimited" and "allPuzzles" in
    // the preferences). Every caller passes false; the flag changes nothing.
    /** Unlimited food: the infinity or the unlock pack was bought. */
    fun isSubscribed(flag: Boolean): Boolean = lifecycleManager?.started == true

    /**
     * Another name for isSubscribed; the flag is passed along and ignored.
     */
    fun isUnlimitedMode(flag: Boolean): Boolean = isSubscribed(flag)

    /** The unlock pack was bought: every puzzle unlocks for free and the pack is not offered again. */
    fun hasUnlock(flag: Boolean): Boolean = lifecycleManager?.destroyed == true

    /**
     * Another name for hasUnlock.
     */
    fun canUnlockForFree(flag: Boolean): Boolean = hasUnlock(flag)

    /** With unlimited food no food bubble shows and an eaten snack takes no food. */
    fun isBubbleBlocked(flag: Boolean): Boolean = isSubscribed(flag)

    /**
     * Another name for isSubscribed, like isBubbleBlocked.
     */
    fun isBlocked(flag: Boolean): Boolean = isSubscribed(flag)

    /**
     * Hides the banner, closes the food panel if it is open and the puzzle is not on screen,
     * unlocks every puzzle when the flag is true, and redraws the base scene's puzzle buttons. For
     * example, unlockFood(true) after the unlock pack hides the banner, closes an open food panel,
     * unlocks all puzzles and refreshes their buttons; unlockFood(false) does the same without the
     * unlocking.
     */
    fun refreshScenes(flag: Boolean) {
        hideBanner()
        val puzzle = puzzleManager
        if (puzzle != null && !puzzle.isShown()) {
            val fbp = foodBuyPanel
            if (fbp != null && fbp.isShown()) {
                foodBuyPanel!!.close()
            }
        }
        if (flag) {
            puzzleManager?.unlockAllPuzzles()
        }

        scenes?.let { cachedSceneSet ->
            (cachedSceneSet.baseScene as ZalriRelSceneStub).refreshPuzzleButtons()
        }
    }

    /**
     * Ads are blocked after an ad-free purchase or when the billing state's isReady is true.
     * Otherwise they are blocked only when closeActivity is true and the session reports a
     * restriction. For example, a user with neither state gets false from isAdsBlocked(false),
     * whatever the session says.
     */
    final override fun isAdsBlocked(closeActivity: Boolean): Boolean {
        val blocked: Boolean
        if (adsState.isAdFree()) {
            blocked = true
        } else {
            val disabled = adsState.isReady()
            blocked = if (disabled) {
                true
            } else if (closeActivity) {
                (ComponentHolder.session as SessionManager2).isRestricted()
            } else {
                false
            }
        }
        return blocked
    }

    /**
     * Handles storage results for the sharing overlay and microphone results for the main state; a
     * single result only ever names one permission.
     */
    final override fun onPermissionResult(permissionRequestResult: PermissionRequestResult) {
        val permission = permissionRequestResult.permission
        if (permission == PermissionType.WRITE_EXTERNAL_STORAGE) {
            val shareWidget = shareHelper
            val permissionGranted = permissionRequestResult.permissionState == PermissionState.GRANTED
            // The pending request is captured before anything runs, so the identity check below
            // can tell whether an action replaced it.
            val pendingRequest = shareWidget.secondarySurfaces
            // Nothing is replayed unless the overlay is waiting for this permission and it was
            // granted. A denial only clears the pending request.
            if (shareWidget.awaitingPermission) {
                val permissionRequest = shareWidget.secondarySurfaces
                if (permissionRequest != null && permissionGranted) {
                    // The request's first element is an action code: 1 shares a media URI, 2
                    // starts the sharing listener, 3 shares the recording again.
                    val action = (permissionRequest.first as Int)
                    when (action) {
                        1 -> {
                            // For action 1 the second element is itself a Pair holding the media
                            // string and the target app's ResolveInfo.
                            val mediaUri = permissionRequest.second as Pair<*, *>
                            shareWidget.shareMediaUri(mediaUri.first as String, mediaUri.second as ResolveInfo)
                        }
                        2 -> shareWidget.startSharingListener()
                        3 -> {
                            shareWidget.currentOverlay = null
                            // Action 3 checks the storage permission again. If it is still
                            // missing, it asks again and stores a new Pair(3, null) so the retry
                            // replays on the next result.
                            if (!AnalyticsLogger.hasStoragePermission(shareWidget.context)) {
                                shareWidget.activity.dialogController!!.requestStorage()
                                shareWidget.retryPending = true
                                shareWidget.secondarySurfaces = Pair(3, null)
                            } else {
                                shareWidget.previousOverlay = shareWidget.loadingView
                                shareWidget.shareMedia(null)
                            }
                        }
                    }
                }
            }
            // Compared by identity: the request is cleared only if no action replaced it. The new
            // Pair stored by action 3 therefore survives for the next result.
            if (shareWidget.secondarySurfaces === pendingRequest) {
                shareWidget.secondarySurfaces = null
            }
        }

        // Handled only when no dialog was shown for the microphone request; a result that followed
        // a shown dialog is ignored here.
        if (!permissionRequestResult.wasDialogShown && permission == PermissionType.MICROPHONE) {
            mainScene!!.handleMicrophonePermission()
        }
    }

    /**
     * Shows the view for a dialog id and returns it, or returns null when nothing is shown.
     */
    fun showBannerForId(adsId: Int): BannerAdView? {
        // Set before every check, so the puzzle's interstitial-on-close flag is on even when this
        // call returns null.
        if (adsId == 478921358) {
            puzzleManager!!.setShowInterstitialOnClose(true)
        }
        // Nothing is shown while the network monitor blocks, a dialog lock is held or an ad lock
        // is held.
        if (NetworkMonitor.isBlocked() || isDialogLocked || isAdLocked) {
            return null
        }
        // Ids 1 to 3 change the food panel's flags here even if it then cannot show. Unknown ids
        // give null.
        val bannerView = findDialogView(adsId)
        if (bannerView == null || !bannerView.canShow()) {
            return null
        }
        // The current dialog is hidden first so only one shows at a time; the new view then gets
        // the banner height so it can lay itself out under the banner.
        hideCurrentDialog()
        bannerView.show()
        bannerView.onBannerHeightChange(bannerController!!.getBannerHeight())
        this.bannerView = (bannerView)
        return bannerView
    }

    /**
     * Throws if bannerController is null, so it must not run before the base class has built the
     * banner.
     */
    fun hideBanner() {
        bannerController!!.hideBanner()
    }

    fun startBanner(relativeLayout: ViewGroup) {
        // Uses the session-aware check (true). Blocked ads hide the banner unless
        // UtilsHolder.isChinaGeneral(this) is true, in which case the banner is attached anyway.
        if (isAdsBlocked(true) && !UtilsHolder.isChinaGeneral(this)) {
            bannerController!!.hideBanner()
        } else {
            // The third argument builds a new MainCallback of kind 0 and invokes it each time the
            // banner manager calls it.
            adsComponent.bannerManager.attachBanner(relativeLayout,
                    BannerLayoutCallback(0),
                    { MainCallback(this, 0).invoke() })
        }
    }

    /**
     * Long listening sets volume 0.9, 30 listen frames and threshold 0.6; short listening sets
     * 0.5, 5 frames and 0.1. The static VoiceListener values are always written so a listener
     * created later starts with them. A listener that already exists also gets its own settings
     * updated.
     */
    final override fun setListenLong(listenLong: Boolean) {
        volumeLevel = if (listenLong) .9 else .5
        if (listenLong) {
            val listener = AudioEngine.getInstance().voiceListener
            if (listener == null) {
                VoiceListener.listenFrames = 30
            } else {
                VoiceListener.listenFrames = 30
                listener.settings.listenFrames = 30
            }
            val thresholdListener = AudioEngine.getInstance().voiceListener
            if (thresholdListener == null) {
                VoiceListener.listenThreshold = 0.6
            } else {
                VoiceListener.listenThreshold = 0.6
                thresholdListener.settings.listenThreshold = 0.6
            }
        } else {
            val listener = AudioEngine.getInstance().voiceListener
            if (listener == null) {
                VoiceListener.listenFrames = 5
            } else {
                VoiceListener.listenFrames = 5
                listener.settings.listenFrames = 5
            }
            val thresholdListener = AudioEngine.getInstance().voiceListener
            if (thresholdListener == null) {
                VoiceListener.listenThreshold = 0.1
            } else {
                VoiceListener.listenThreshold = 0.1
                thresholdListener.settings.listenThreshold = 0.1
            }
        }
    }

    /**
     * Puts topLayout below the banner and the safe inset. For example, a 150 px banner and an 80
     * px top inset give a 230 px top margin, which getTopMargin returns for the snack drag. With
     * no banner controller the height counts as 0.
     */
    final override fun applySafeArea(safeArea: SafeArea) {
        val bannerHeight = bannerController?.let {
            // The controller's banner view is looked up here if it is missing, so getBannerHeight
            // has a view to measure.
            if (it.bannerView == null) it.bannerView = findViewById<RelativeLayout>(R.id.banner3)
            it.getBannerHeight()
        } ?: 0

        if (topLayout == null) {
            topLayout = findViewById<LinearLayout>(R.id.topLayout)
        }
        if (topLayout != null) {
            // New RelativeLayout params are built from the current ones and only the top margin is
            // set before they are assigned back.
            val ly = RelativeLayout.LayoutParams(topLayout!!.layoutParams)
            ly.topMargin = bannerHeight + safeArea.top
            topLayout!!.layoutParams = ly
        }
    }
}
