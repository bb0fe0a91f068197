/*
 * Drives the main birthday scene as a TreeNode state: findChild turns each integer action id into
 * animations, dialogs, banners, recorder or news work and returns the next state, either this one
 * or another state taken from main. attachChild and detachChild show and hide the scenes when the
 * state is entered or left, and attachChild may advance the puzzle through handleBackPress.
 * showStartupPromotions tries compliance collection, the daily wheel, auto news and the privacy
 * banner in that order, returning after the first of the earlier ones that shows. Tap counters,
 * timestamps, partyWhistle, ginger and candleTouchTracker carry state between successive actions,
 * and complianceShown links action -2, showStartupPromotions and the eventSink getter.
 */
package app.gameflow

import app.ads10.GameActivityBase

import app.analytics.TrackerManager
import app.analytics.events.IxbeNiaShownEvent

import app.config.AppConfig

import app.connectivity2.ConnectivityMonitor

import app.session2.SessionManager2

import app.lifecycle2.FlavorUtils

import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.AnimationDrawable
import android.media.SoundPool
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.internal.atv_ads_framework.s0_2
import com.google.android.gms.internal.pal.P4
import com.ixtenix.gingersbirthday.GingersBirthdayApplication
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.food.FoodState

import java.util.Calendar
import java.util.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import app.clip.TaskIoException as ClipRecorderException
import app.clip.SurfaceRenderer as ClipRecorderManager
import app.task2.TreeNode
import app.ginger.GingerIdleAnimation
import app.ginger.CandleBlowAnimation as GingerAnimation
import app.ginger.GingerAnimation as GingerReactionAnimation
import app.ginger.PartyWhistleAnimation
import app.animation2.PokeAnimation
import app.animation2.ChainableAnimation as SwipeAnimation
import app.animation2.SwipeSoundAnimation
import app.animation2.BodySwipeAnimation
import app.animation2.HorizontalSwipeAnimation
import app.animation2.HeadSwipeAnimation
import app.animation2.VerticalSwipeAnimation
import app.navigation2.ModalDestination
import app.navigation.results.NavigationHostController
import app.calrivo.IxbeNiaManager
import app.ixbenia.GAME_WALL_MANAGER_REQUEST_CODE
import app.animation3.AnimationTask
import app.audio.playback.RepeatingSoundTask
import app.screen.GassClearcutClient as ActionSounds
import app.soundfx.SoundEffects
import app.banners.BaseSceneView
import app.banners.MainScene
import app.gesture.HorizontalSwipeDetector as TouchArea
import app.billing4.AnalyticsLogger as TaskUtils
import app.services2.ComponentHolder as Services
import app.image.AutoNewsController
import app.newscaps.DailyNewsCap
import app.newscaps.NewsPresenter
import app.newscaps.SessionNewsCap
import app.prefs.PrefsProvider
import app.click.ClickAction
import app.bootstrap.StartupTask as ActivityTask
import app.banner2.ObstructionsAccess as DisplayCutouts
import app.banner2.ObstructionController as DisplayCutoutsImpl
import app.banner2.SafeArea as SafeAreaInsets

/**
 * Passes 0 to TreeNode and reads scenes, progress, banners, recorder state and the other states
 * through main.
 */
class MainSceneState(@JvmField val main: Main) : TreeNode(0) {

    /**
     * Holds the last VerticalSwipeAnimation made by action 7, so while it runs, further swipes
     * only refresh its lastTouchTime instead of stacking new ones.
     */
    var ginger: VerticalSwipeAnimation? = null
    /**
     * Set by action 15 to a whistle with a random variant from 0 to 3. Action 23 sets its hold and
     * records the time in whistleHoldTime, and a later action 15 while it runs releases and
     * completes it.
     */
    var partyWhistle: PartyWhistleAnimation? = null
    var whistleHoldTime: Long = 0
    /**
     * The first action -2 plays GingerIdleAnimation(0), and every later -2 plays the repeating
     * masterPose sound task instead.
     */
    @JvmField
    var introShown = false
    /**
     * Wall-clock ms of the last puzzle banner that action 14 showed while no unlocks were
     * available; it starts at 0, so the first such tap always shows the banner.
     */
    var lastPuzzleOpenTime: Long = 0
    /**
     * Post-incremented by every action -3, so the modulo test at that branch sees the value from
     * before the increment.
     */
    var tickCounter = 0

    val random = Random(System.currentTimeMillis())
    /**
     * Counts action-1 taps. It resets when more than 2000 ms have passed since the previous tap,
     * because lastTapWindowStart is rewritten on every tap. Taps at 0, 1500 and 2900 ms give 1, 2,
     * 3, so the third plays PokeAnimation(1); a tap at 5000 ms starts again at 1.
     */
    var tapCount = 0
    /**
     * Same counting for action 2 with its own timestamp, so taps on the two areas never share a
     * streak.
     */
    var quickTapCount = 0
    var lastTapWindowStart: Long = 0
    var lastQuickTapTime: Long = 0
    /**
     * Action 7 acts at most once per 500 ms. Ignored swipes do not move this timestamp.
     */
    var lastVerticalSwipeTime: Long = 0
    var complianceShown = false
    /**
     * Starts at 0, so the first showStartupPromotions passes the 18-hour wheel check. It is set
     * only when the wheel banner is actually shown.
     */
    var lastDailyWheelTime: Long = 0
    /**
     * Random.nextInt(1) always returns 0, so this is always 1, both here and when action -3
     * redraws it.
     */
    var randomInterval = random.nextInt(1) + 1

    /**
     * Ticker owned by this state with delay 50 and created stopped; finishProgress clears stopped
     * and calls run() once.
     */
    val animationTimer = CandleProgressTicker(this).apply {
        delay = 50L
        // Not ticking until a whistle starts it (MainThreadAction 0).
        stopped = true
    }

    /**
     * Both renderers are bound to this state. createRenderer returns baseState and
     * createSecondaryRenderer returns mainState, the same instance on every call.
     */
    val baseState = PurposeBasis(this)
    val mainState = PurposeBasis(this)

    /**
     * Actions 4 and 3 keep the last head and body swipe levels in a and b, both starting at 0, so
     * an animation restarts only when the level changes. c holds main, which those actions read
     * back to reach the main scene. d, e and f hold the body area, the head area and the one swipe
     * animation shared by both actions.
     */
    val candleTouchTracker: P4 = P4().also {
        it.a = 0
        it.b = 0
        it.c = main
    }

    /**
     * Builds a new s0_2 on every call, with 10 and false and the two names set, and keeps no
     * reference to it.
     */
    override fun getRegistry(): s0_2
        = s0_2(10, false).apply {
            c_3 = "gingerTalk"
            d = "gingerListen"
        }

    /**
     * The microphone permission was answered without a dialog: the sound engine opens the recorder
     * when the permission is now granted (it checks it), so Ginger can listen again.
     */
    fun handleMicrophonePermission() = main.initSoundEngine()

    override fun createRenderer(): PurposeBasis = baseState
    override fun createSecondaryRenderer(): PurposeBasis = mainState

    /**
     * Each call returns a new masterPose RepeatingSoundTask owned by this state. As a side effect,
     * it retries compliance collection only when the compliance_ready preference is set and
     * complianceShown is true, which holds only after showStartupPromotions finished without
     * showing the wheel or the news. Action 31 calls this getter through eventSink.
     */
    override fun getEventSink(): AnimationTask
        {
            if (main.compliance.preferences.getBoolean("compliance_ready", false) && complianceShown) {
                main.complianceManager!!.tryStartCollection()
            }
            return RepeatingSoundTask(ActionSounds.getInstance(), this, "masterPose", 0)
        }

    /**
     * The result becomes the next state. The method returns this unless a branch returns another
     * state: 8, 21 and 33, and 17 or 34 through goToFoodOrHome. An id with no branch throws
     * IllegalStateException.
     */
    override fun findChild(id: Int): TreeNode {
        when (id) {
            -16 -> {
                // When ixbeNiaEnabled is false, action -16 does nothing and the state stays.
                if (main.ixbeNiaEnabled) {
                    // Hides the banner and shows the background image before the game wall
                    // container is built.
                    main.bannerController!!.hideBanner()
                    main.backgroundImageHolder!!.visible.set(true)
                    val ixbeNia = main.optionsProvider as IxbeNiaManager
                    ixbeNia.dismissed = false
                    // Inflated with no parent and attachToRoot false. The root is cast to
                    // FrameLayout on the next line, so the layout's root must be a FrameLayout or
                    // the cast throws.
                    val view = LayoutInflater.from(ixbeNia.requireContext().applicationContext)
                        .inflate(2131624048, null, false)
                    ixbeNia.container = view as FrameLayout
                    ixbeNia.rootLayout = ixbeNia.createLayout()
                    val applicationContext: Context = ixbeNia.requireContext().applicationContext
                    val sounds = SoundEffects.getInstance()
                    // SoundPool.load loads asynchronously and returns an id at once. The id is
                    // stored on the shared SoundEffects instance for later playback.
                    sounds.soundId = (sounds.soundPool as SoundPool).load(applicationContext, 2131951623, 1)
                    val container: ViewGroup? = ixbeNia.container
                    container?.addView(ixbeNia.rootLayout)
                    // Navigation is requested after the view is assembled, using the game wall
                    // request code so the result can be matched.
                    val navigator = app.navigation2.findNavigation(ixbeNia.requireContext())
                    val destination = ModalDestination.GAME_WALL
                    val requestCode = GAME_WALL_MANAGER_REQUEST_CODE
                    (navigator as NavigationHostController).navigateTo(destination, requestCode)
                    val context: Context = ixbeNia.requireContext()
                    val sharedPreferences = context.getSharedPreferences("o7gw_minigames", 0)
                    // Count a new game wall session only on a fresh load
                    if (sharedPreferences?.getBoolean("isFreshLoad", true) ?: false) {
                        val sessionContext: Context = ixbeNia.requireContext()
                        // Read, add one, write back: a stored 4 becomes 5. apply() persists
                        // asynchronously. isFreshLoad itself is not written here, and a missing
                        // key counts as fresh.
                        val session = ixbeNia.requireContext().getSharedPreferences("o7gw_minigames", 0)
                            .getInt("ixbeNiaSession", 0) + 1
                        sessionContext.getSharedPreferences("o7gw_minigames", 0).edit()
                            .putInt("ixbeNiaSession", session).apply()
                    }
                    // The shown event is sent only after navigation was requested.
                    val analytics = Services.analytics
                    (analytics as TrackerManager).sendEvent(IxbeNiaShownEvent())
                }
            }

            38 -> main.rateUs.show()

            // Online, the current banner is hidden before banner -11 is shown in its place.
            500 -> {
                val networkState = (Services.getConnectivity().monitor as ConnectivityMonitor).state
                // Offline, the dialog is replaced by createDialogById(-8) and the banner stays.
                if (!networkState.connected) {
                    main.createDialogById(-8)
                } else {
                    main.bannerController!!.hideBanner()
                    main.showBannerForId(-11)
                }
            }

            -3 -> {
                // Because randomInterval is always 1, every -3 action builds the reaction: 0 % 1
                // == 0, 1 % 1 == 0, and so on.
                if (tickCounter++ % randomInterval == 0) {
                    randomInterval = random.nextInt(1) + 1
                    val reaction = GingerReactionAnimation(0)
                    // The reaction is created with enabled false and priority 10 before it is
                    // handed to logState.
                    reaction.enabled = false
                    reaction.priority = 10
                    reaction.logState()
                }
            }

            -2 -> {
                if (!introShown) {
                    GingerIdleAnimation(0).logState()
                    introShown = true
                } else {
                    val sounds = ActionSounds.getInstance()
                    // Unlike getEventSink, this task is built with a null owner.
                    RepeatingSoundTask(sounds, null, "masterPose", 0).logState()
                }
                // Clearing complianceShown stops the eventSink getter from retrying compliance
                // until showStartupPromotions has finished again.
                complianceShown = false
                if (!main.isShowingOverlay()) {
                    showStartupPromotions()
                }
            }

            -1 -> {
                // The rate-us runnable is posted only for non-subscribers and only when the prompt
                // is not disabled. MainSceneAction 0 is posted in every case.
                if (!main.isSubscribed(false)) {
                    val rateUs = main.rateUs
                    if (!rateUs.disabled) {
                        (rateUs.activity as GameActivityBase).runOnUiThread(androidx.window.area.b_2(rateUs, 23))
                    }
                }
                main.runOnUiThread(MainSceneAction(this, 0))
                if (!main.isShowingOverlay()) {
                    showStartupPromotions()
                }
            }

            1 -> {
                if (System.currentTimeMillis() - lastTapWindowStart > 2000) tapCount = 0
                tapCount++
                if (tapCount < 3) {
                    GingerIdleAnimation(3).logState()
                } else {
                    PokeAnimation(1).logState()
                }
                lastTapWindowStart = System.currentTimeMillis()
            }

            2 -> {
                // Mirrors action 1 with its own counter and timestamp, but the third quick tap
                // plays PokeAnimation(0).
                if (System.currentTimeMillis() - lastQuickTapTime > 2000) quickTapCount = 0
                quickTapCount++
                if (quickTapCount < 3) {
                    GingerIdleAnimation(2).logState()
                } else {
                    PokeAnimation(0).logState()
                }
                lastQuickTapTime = System.currentTimeMillis()
            }

            3 -> {
                val tracker = candleTouchTracker
                // The body touch area is the main scene's eatTimer. It is stored in tracker.d so
                // the later reads use the same area.
                val bodyArea = ((tracker.c as Main).scenes.mainScene as MainScene).eatTimer
                tracker.d = bodyArea
                if (bodyArea.isSwipe) {
                    // The level comes from P4.d given the view width, 13 and the swipe length. It
                    // is compared with tracker.b, so motion within one level causes no restart.
                    val level = P4.d(bodyArea.view.width, 13, (tracker.d as TouchArea).swipeLength)
                    if (level != tracker.b) {
                        tracker.b = level
                        // tracker.f is shared with action 4. When it is empty, a
                        // BodySwipeAnimation is created. When it holds a body animation,
                        // getNextAnimation is called on it. When it holds a head animation, that
                        // same object is simply restarted at the new level.
                        val current = tracker.f as SwipeAnimation?
                        if (current == null) {
                            tracker.f = BodySwipeAnimation()
                        } else if (current is BodySwipeAnimation) {
                            current.getNextAnimation()
                        }
                        (tracker.f as SwipeAnimation).startAt(level)
                        // It is handed to logState only when not already running, so a running
                        // animation just moves to the new level.
                        if (!TaskUtils.isRunning(tracker.f as SwipeAnimation)) {
                            (tracker.f as SwipeAnimation).logState()
                        }
                    }
                } else {
                    // A touch that is not a swipe plays a sound animation at its x position
                    // instead.
                    val touchX = (tracker.d as TouchArea).touchX
                    SwipeSoundAnimation(touchX).logState()
                }
            }

            4 -> {
                val tracker = candleTouchTracker
                // The head uses candleTimer, the divisor 7 and tracker.a, otherwise following the
                // same steps as the body in action 3.
                val headArea = ((tracker.c as Main).scenes.mainScene as MainScene).candleTimer
                tracker.e = headArea
                if (headArea.isSwipe) {
                    val level = P4.d(headArea.view.width, 7, (tracker.e as TouchArea).swipeLength)
                    if (level != tracker.a) {
                        tracker.a = level
                        val current = tracker.f as SwipeAnimation?
                        if (current == null) {
                            tracker.f = HeadSwipeAnimation()
                        } else if (current is HeadSwipeAnimation) {
                            current.getNextAnimation()
                        }
                        (tracker.f as SwipeAnimation).startAt(level)
                        if (!TaskUtils.isRunning(tracker.f as SwipeAnimation)) {
                            (tracker.f as SwipeAnimation).logState()
                        }
                    }
                } else {
                    // A head touch that is not a swipe uses both x and y.
                    val touchX = (tracker.e as TouchArea).touchX
                    val touchY = (tracker.e as TouchArea).touchY
                    HorizontalSwipeAnimation(touchX, touchY).logState()
                }
            }

            6 -> GingerReactionAnimation(3).logState()

            7 -> {
                // k() and j() are called on the tracker before the 500 ms throttle, so they run on
                // every action 7.
                candleTouchTracker.k()
                candleTouchTracker.j()

                // Swipes at 0, 300 and 600 ms: the first acts, the second is ignored and leaves
                // the timestamp at 0, and the third acts because 600 > 500.
                if (System.currentTimeMillis() - lastVerticalSwipeTime > 500) {
                    if (TaskUtils.isRunning(ginger)) {
                        ginger!!.lastTouchTime = System.currentTimeMillis()
                    } else {
                        val animation = VerticalSwipeAnimation()
                        ginger = animation
                        animation.logState()
                    }
                    lastVerticalSwipeTime = System.currentTimeMillis()
                }
            }

            // The !! throws if main has no fallScene.
            8 -> return main.fallScene!!

            // Toggles clip recording. A running recorder is stopped with stopOnce(true). Otherwise
            // a session is started, and if that throws ClipRecorderException, ActivityTask 3 is
            // posted to the main activity's UI thread while the state stays.
            20 -> {
                val recorder = ClipRecorderManager.getInstance().listener!!
                if (recorder.running) {
                    recorder.stopOnce(true)
                } else {
                    try {
                        recorder.startSession()
                    } catch (exception: ClipRecorderException) {
                        val activity = GingersBirthdayApplication.mainActivity
                        activity.runOnUiThread(ActivityTask(activity, 3))
                    }
                }
            }

            21 -> {
                // Any running recording is stopped before the switch to the snacking state.
                dismissInterstitial()
                return main.snackingState!!
            }

            23 -> {
                // Only sets the hold when a whistle object exists; it does not check whether the
                // whistle is still running.
                val whistle = partyWhistle
                if (whistle != null) {
                    whistle.whistleHold = true
                    whistleHoldTime = System.currentTimeMillis()
                }
            }

            24 -> {
                GingerReactionAnimation(1).logState()
                GingersBirthdayApplication.mainActivity.gameTracker.trackGame("Ginger2EatWithMe")
            }

            30 -> {
                // createDialogById(-50) runs before the reaction starts.
                main.createDialogById(-50)
                GingerReactionAnimation(1).logState()
                GingersBirthdayApplication.mainActivity.gameTracker.trackGame("Ginger2CandleGame")
            }

            31 -> eventSink.logState()

            // Ids 10 and -15 are accepted with no work, so they return this instead of reaching
            // the throwing else branch.
            10 -> {
            }

            // The recorder menu opened over the game after a stop (MainThreadAction 11); the menu pauses the game and
            // this state stays. No state took it, so every stop threw here (guess).
            -15 -> {
            }

            11 -> main.showBannerForId(-1)

            12 -> {
                // Offline, the news is replaced by createDialogById(-8); online, it is marked shown
                // and the banner is hidden before the manual news launches.
                val networkState = (Services.getConnectivity().monitor as ConnectivityMonitor).state
                if (!networkState.connected) {
                    main.createDialogById(-8)
                } else {
                    val news = main.newsManager
                    news.showing.set(true)
                    val activity = news.activity
                    activity.banner.hide()
                    (news.newsPolicy.presenter as NewsPresenter).markShown()
                    activity.pauseForNews()
                    val controller = news.talbeVio
                    // launch returns at once, so showNewsTitle(null) runs right after showTalbeVio
                    // is scheduled, not after it finishes.
                    controller.scope.launch { controller.showTalbeVio() }
                    news.listener.showNewsTitle(null)
                }
            }

            14 -> {
                // When all games are complete, or the forced unlock flag is set, the puzzle
                // advances before the unlock checks below, so those checks already see the new
                // unlock.
                if (main.userProgress.isAllGamesComplete() || GingersBirthdayApplication.forcePuzzleUnlock) {
                    advancePuzzle()
                }
                if (main.puzzleManager.areAllPuzzlesUnlocked()) {
                    main.showBannerForId(478921358)
                } else if (main.puzzleManager.numOfPuzzleUnlocks == 0) {
                    // lastPuzzleOpenTime is 0 at first, so the first tap shows the banner. A
                    // second tap 10 s later falls into the else branch and animates the icons of
                    // the unfinished tasks instead.
                    if (System.currentTimeMillis() - lastPuzzleOpenTime >= 30000L) {
                        lastPuzzleOpenTime = System.currentTimeMillis()
                        main.showBannerForId(478921358)
                    } else {
                        // Point at the tasks that are still open
                        val baseScene = main.scenes.baseScene as BaseSceneView
                        val sceneOwner = baseScene.main
                        if (!sceneOwner.userProgress.isShoweringComplete()) {
                            // Each icon gets two images in a row. Only the second image's drawable
                            // is cast to AnimationDrawable and started, so that resource must be
                            // an animation list.
                            baseScene.firstTaskIcon.setImageResource(2131230889)
                            baseScene.firstTaskIcon.setImageResource(2131230898)
                            (baseScene.firstTaskIcon.drawable as AnimationDrawable).start()
                        }
                        if (!sceneOwner.userProgress.isZalriRelComplete()) {
                            baseScene.secondTaskIcon.setImageResource(2131231027)
                            baseScene.secondTaskIcon.setImageResource(2131231542)
                            (baseScene.secondTaskIcon.drawable as AnimationDrawable).start()
                        }
                        if (!sceneOwner.userProgress.isSnackingGameComplete()) {
                            baseScene.thirdTaskIcon.setImageResource(2131231624)
                            baseScene.thirdTaskIcon.setImageResource(2131231629)
                            (baseScene.thirdTaskIcon.drawable as AnimationDrawable).start()
                        }
                    }
                } else {
                    main.showBannerForId(478921358)
                }
            }

            15 -> {
                // A second action 15 while the whistle runs releases the hold and marks it
                // complete. A new whistle is created only when startShoweringTimeMs is -1;
                // otherwise nothing happens.
                if (TaskUtils.isRunning(partyWhistle)) {
                    val whistle = partyWhistle!!
                    whistle.whistleHold = false
                    whistle.isComplete = true
                } else if (main.userProgress.startShoweringTimeMs == -1L) {
                    // nextInt(4) yields 0 to 3 as the whistle variant.
                    val randomNum = random.nextInt(4)
                    partyWhistle = PartyWhistleAnimation(randomNum)
                    val gingerAnim = GingerAnimation("masterPose", false)
                    // The candle-blow animation continues into MainSceneAction 1 when it ends.
                    gingerAnim.nextAnimation = MainSceneAction(this, 1)
                    gingerAnim.logState()
                }
            }

            16 -> {
                val gingerAnim = GingerAnimation("masterPose", false)
                // Same candle-blow animation as action 35, but it continues into MainSceneAction
                // 2.
                gingerAnim.nextAnimation = MainSceneAction(this, 2)
                gingerAnim.logState()
            }

            17 -> {
                // Leaves for food or eating only when the recorder has a last clip; otherwise the
                // state stays.
                if (ClipRecorderManager.getInstance().lastClip != null) {
                    return goToFoodOrHome()
                }
            }

            18 -> main.showBannerForId(1)

            33 -> {
                // A running recording is stopped before the switch to the candle scene.
                dismissInterstitial()
                return main.candleScene!!
            }

            34 -> return goToFoodOrHome()

            35 -> GingerAnimation("masterPose", false).logState()

            else -> throw IllegalStateException("Unhandled action on MainState $id")
        }
        return this
    }

    /**
     * Runs when this state is entered. It checks the thread first, then enters the base and main
     * scenes only if they are hidden, so entering twice does not replay their entry.
     */
    override fun attachChild(action: Int?, target: TreeNode?) {
        TaskUtils.checkThread()
        enabled = true
        val scenes = main.scenes
        val baseScene = scenes.baseScene as BaseSceneView
        if (!baseScene.visible) {
            baseScene.enterScene("baseScene")
        }
        val mainScene = scenes.mainScene as MainScene
        if (!mainScene.visible) {
            mainScene.enterScene("mainScene")
        }

        // handleBackPress runs on every entry and may advance the puzzle. The sound state is set
        // only when it returns false and the action is neither -1 nor -2 with a null target.
        // Action -2 with a target sets state -2, while -2 with no target does not. action!! is
        // reached only after handleBackPress returns false.
        if (!handleBackPress() && action!! != -1 && (action != -2 || target != null)) {
            ActionSounds.getInstance().setState(action)
        }
    }

    /**
     * Only the main scene is exited; the base scene stays visible for the next state.
     */
    override fun detachChild(action: Int?, target: TreeNode?) {
        TaskUtils.checkThread()
        enabled = false
        val mainScene = main.scenes.mainScene as MainScene
        if (mainScene.visible) {
            mainScene.exitScene("mainScene")
        }
    }

    override fun isReady(): Boolean {
        return true
    }

    /**
     * Mode 3 calls j() and mode 4 calls k() on the tracker; any other mode throws.
     */
    override fun setMode(mode: Int) {
        when (mode) {
            3 -> candleTouchTracker.j()
            4 -> candleTouchTracker.k()
            else -> throw IllegalStateException("Unhandled cancel action on MainState$mode")
        }
    }

    /**
     * Returns false with no changes unless all games are complete. Otherwise it advances the
     * puzzle, then returns true after showing the puzzle banner when no recording runs and puzzles
     * remain locked. In the other cases it refreshes the base scene and returns false.
     */
    fun handleBackPress(): Boolean {
        main.userProgress.isAllGamesComplete()
        if (!main.userProgress.isAllGamesComplete()) {
            return false
        }
        advancePuzzle()
        if (!ClipRecorderManager.getInstance().listener!!.running && !main.puzzleManager.areAllPuzzlesUnlocked()) {
            main.showBannerForId(478921358)
            return true
        }
        (main.scenes.baseScene as BaseSceneView).update()
        return false
    }

    /**
     * Increments gameProgress and saves it before unlocking the next piece, then zeroes the
     * showering time and the other two task progresses and saves again. Each call therefore starts
     * all three tasks from zero.
     */
    fun advancePuzzle() {
        val progress = main.userProgress
        progress.gameProgress++
        progress.save()
        main.puzzleManager.unlockNextPuzzlePiece()
        val resetProgress = main.userProgress
        resetProgress.totalShoweringTimeMs = 0L
        resetProgress.zalriRelProgress = 0
        resetProgress.snackingGameProgress = 0
        resetProgress.save()
        main.puzzleManager.numOfAllUnlockedPuzzlePieces()
    }

    /**
     * Tries each promotion in turn and stops at the first that shows. Successful compliance
     * collection returns at once, the daily wheel and the auto news return early, and the privacy
     * banner falls through to the final steps.
     */
    fun showStartupPromotions() {
        if (main.complianceManager!!.tryStartCollection()) return

        var newsShown = false

        // The daily wheel is offered at most every 18 hours
        val dailyWheelDueDate = lastDailyWheelTime + 64800000L
        val currentTimeMillis = System.currentTimeMillis()

        // && short-circuits, so showBannerForId(95732) is called only after every earlier check
        // passes, and only a non-null result counts as shown.
        if (
            dailyWheelDueDate < currentTimeMillis &&
            (main.navigation.currentScreen as String) != "recorderMenu" &&
            (main.navigation.currentScreen as String) != "interstitialAd" &&
            !(Services.session as SessionManager2).isRestricted() &&
            main.dailyWheel.shouldShowWheelOnStartup() &&
            main.wheelReady &&
            !main.isSubscribed(false) &&
            main.dailyWheel.rouletteView == null &&
            main.showBannerForId(95732) != null
        ) {
            lastDailyWheelTime = System.currentTimeMillis()
            return
        }

        val news = main.newsManager
        val throttle = news.newsPolicy.presenter as NewsPresenter
        // The autoNews label lets return@autoNews leave the news block and go on to the privacy
        // banner.
        run autoNews@{
            // The cooldown is measured on the elapsedRealtime clock. With a cooldown of 60000 and
            // lastShownAt 100000, a check at 130000 gives 30000 < 60000, so the news is skipped.
            if (!throttle.blocked && SystemClock.elapsedRealtime() - throttle.lastShownAt >= throttle.preferences.getInt("autoNewsSessionCooldown", 0) && news.ready.get()) {
                val config = AppConfig.current
                val gated = config?.requiresNewsCheck() ?: false
                val activity = news.activity
                if (gated) {
                    if (!FlavorUtils.canShowNews(activity)) {
                        return@autoNews
                    }
                }
                // News is tried only when it is not suppressed and there is no overlay, and only
                // while compliance is not both initialized and collected.
                if (!news.suppressed.get() &&
                    (!activity.compliance.initialized.get() || !activity.compliance.preferences.getBoolean("compliance_collected", false)) &&
                    !activity.isShowingOverlay()
                ) {
                    val caps = news.newsPolicy
                    val dailyCap = caps.dailyCap as DailyNewsCap
                    // The daily counter starts over on a new day of the year
                    val newDay = if (dailyCap.firstShownAt > 0L) {
                        val today = Calendar.getInstance()
                        val firstShown = Calendar.getInstance()
                        firstShown.timeInMillis = dailyCap.firstShownAt
                        today.get(Calendar.DAY_OF_YEAR) != firstShown.get(Calendar.DAY_OF_YEAR)
                    } else {
                        false
                    }
                    val dailyPrefs = dailyCap.preferences as SharedPreferences
                    // On a new day, the counter is set to 0 in memory and in preferences and the
                    // news is allowed. Otherwise it needs count < cap, default 2, so a count of 2
                    // is blocked.
                    val dailyAllowed = if (newDay) {
                        dailyCap.count = 0
                        dailyPrefs.getInt("autoNewsDailyCap", 2)
                        dailyPrefs.edit().putInt("autoNewsDailyCapCounter", 0).apply()
                        true
                    } else {
                        dailyCap.count < dailyPrefs.getInt("autoNewsDailyCap", 2)
                    }

                    val sessionCap = caps.sessionCap as SessionNewsCap
                    val canShow = if (dailyAllowed) {
                        val sessionId = (Services.session as SessionManager2).sessionId
                        val lastSessionId = (sessionCap.manager as AutoNewsController).lastSessionId
                        val sessionPrefs = sessionCap.preferences as SharedPreferences
                        // The session counter starts over in a new session
                        val sessionAllowed = if (sessionId > lastSessionId) {
                            sessionCap.count = 0
                            sessionPrefs.getInt("autoNewsSessionCap", 1)
                            val editor = sessionPrefs.edit()
                            editor.putInt("autoNewsSessionCapCounter", 0)
                            editor.apply()
                            true
                        } else {
                            sessionCap.count < sessionPrefs.getInt("autoNewsSessionCap", 1)
                        }
                        // Even when both caps allow it, the news waits while the presenter is
                        // already showing.
                        if (sessionAllowed) {
                            val presenter = (caps.presenter as NewsPresenter)
                            !presenter.isShowing
                        } else {
                            false
                        }
                    } else {
                        false
                    }

                    // Connectivity is checked last, so a capped news never needs the monitor.
                    if (canShow && (Services.getConnectivity().monitor as ConnectivityMonitor).state.connected) {
                        news.showing.set(true)
                        val daily = caps.dailyCap as DailyNewsCap
                        val shownToday = daily.count
                        val countPrefs = daily.preferences as SharedPreferences
                        // Only the first news of a day records firstShownAt, so the day rollover
                        // is measured from that news. After a reset on a new day the count is 0,
                        // so now is stored.
                        if (shownToday == 0) {
                            daily.firstShownAt = System.currentTimeMillis()
                            val editor = countPrefs.edit()
                            editor.putLong("firstDailyNewsShownTimestamp", daily.firstShownAt)
                            editor.apply()
                        }
                        // Both counters are incremented and persisted. With the daily count going
                        // from 1 to 2 and a cap of 2, the next call on the same day is blocked.
                        val dailyCount = ++daily.count
                        countPrefs.getInt("autoNewsDailyCap", 2)
                        countPrefs.edit().putInt("autoNewsDailyCapCounter", dailyCount).apply()
                        val sessionCount = ++sessionCap.count
                        val sessionPrefs = sessionCap.preferences as SharedPreferences
                        sessionPrefs.getInt("autoNewsSessionCap", 1)
                        val editor = sessionPrefs.edit()
                        editor.putInt("autoNewsSessionCapCounter", sessionCount)
                        editor.apply()
                        (caps.presenter as NewsPresenter).markShown()
                        activity.banner.hide()
                        activity.pauseForNews()
                        val controller = news.talbeVio
                        // The news is shown asynchronously on the controller's scope. newsShown
                        // makes the method return before the privacy banner, the compliance flag
                        // and the final banner.
                        controller.scope.launch { controller.showAutoNews() }
                        newsShown = true
                    }
                }
            }
        }

        if (newsShown) return

        val privacyBanner = main.privacyBanner
        // The privacy banner needs a connection, collected compliance and an unrestricted session.
        // When the policy is null, the inner null check skips the banner.
        if ((Services.getConnectivity().monitor as ConnectivityMonitor).state.connected) {
            val activity = privacyBanner.activity
            if (activity.compliance.preferences.getBoolean("compliance_collected", false) &&
                !(Services.session as SessionManager2).isRestricted()
            ) {
                val policy = privacyBanner.policy
                // Acceptance is stored per version: policy version 3 uses the key privacyPolicy3.
                if (policy == null || !PrefsProvider.get(activity).getBoolean("privacyPolicy" + policy.version, false)) {
                    val currentPolicy = privacyBanner.policy
                    if (currentPolicy != null) {
                        val view = activity.findViewById<TextView>(2131428490)
                        view.text = currentPolicy.text
                        view.setOnClickListener(ClickAction(5, privacyBanner, currentPolicy))
                        val bannerView: View = activity.findViewById<ConstraintLayout>(2131428489)
                        val params = RelativeLayout.LayoutParams(bannerView.layoutParams)
                        // Place the banner below the top safe area
                        params.topMargin = ((DisplayCutouts.get(activity) as DisplayCutoutsImpl).safeAreaFlow.value as SafeAreaInsets).top + 200
                        bannerView.layoutParams = params
                        bannerView.animation = AnimationUtils.loadAnimation(activity, 2130771997)
                        bannerView.visibility = View.VISIBLE
                        // Each call creates a new CoroutineScope on the main dispatcher to run
                        // hideAfterDelay.
                        CoroutineScope(Dispatchers.Main).launch { privacyBanner.hideAfterDelay() }
                    }
                }
            }
        }

        // complianceShown is reached only when neither the wheel nor the news ran. The eventSink
        // getter needs it true before it will call tryStartCollection again; the -2 action clears it.
        complianceShown = true
        // Reached after the privacy step whether or not the privacy banner appeared.
        main.bannerController!!.showBanner()
    }

    /**
     * The puzzle's turn once all three tasks are done: the game goes back to this state (action -2,
     * which the mini-games' states answer with it), and entering it advances the puzzle and opens it.
     */
    fun start() = app.screen.GassClearcutClient.getInstance().setState(-2)

    /** A main-screen button opened [name] (shop, puzzle, whistle, video gallery): the menu tracker enters it. */
    fun track(name: String) = main.menuTracker.enterScene(name)

    /** The whistle's showering time reached 100 %: one last tick of [animationTimer] opens the candles and fills the bar. */
    fun finishProgress() {
        animationTimer.stopped = false
        animationTimer.run()
    }

    /**
     * A non-subscriber with food number 0 or less gets banner 1 and stays in this state. A
     * subscriber, or anyone with food above 0, stops any recording and moves to eatingState.
     */
    fun goToFoodOrHome(): TreeNode {
        if ((main.food.state as FoodState).number <= 0 && !main.isSubscribed(false)) {
            main.showBannerForId(1)
            return this
        }
        dismissInterstitial()
        return main.eatingState!!
    }

    companion object {

        @JvmStatic
        fun dismissInterstitial() {
            // Stops a running recording with stopOnce(false) and does nothing otherwise. Actions
            // 21 and 33 and goToFoodOrHome call it before moving to another state.
            if (ClipRecorderManager.getInstance().listener!!.running) {
                ClipRecorderManager.getInstance().listener!!.stopOnce(false)
            }
        }
    }
}
