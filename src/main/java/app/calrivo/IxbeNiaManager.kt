/*
 * Runs a game wall screen, from loading its dependencies to building, showing and removing its
 * layout. load() must run first: it fills the lateinit dependencies from ComponentHolder, stores
 * the activity and the static instance, observes the wall config and registers for the process
 * lifecycle. createLayout() inflates the wall, adds the reward and video gallery entries to the
 * shared ixbeNiaData, and wires the RecyclerView with its adapter, arrows and scroll listeners.
 * removeLayout() takes the wall down again. The lifecycle callbacks pause, resume or release the
 * adapter's player and send analytics, and pause and resume do so only while rootLayout is set.
 */
package app.calrivo

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.DefaultTrackerManager
import app.buttons.FoodButtonController
import app.cinema.FunctionDelegateObserver
import app.component.AppComponentImpl as AppComponent
import app.component.ComponentHolder
import app.events.AnalyticsEvent
import app.factory.ApplicationState
import app.factory.ProcessLifecycleProvider
import app.quatatix.CenterSnapHelper
import app.quatatix.IxbeNiaAdapter
import app.quatatix.IxbeNiaImpressionListener
import app.animation.KeyframeList
import app.io.SpacingDecoration
import app.listeners.ClickHandler
import app.navigation.results.NavigationHostController
import app.network2.JsonParser
import app.remoteconfig.AppConfig
import app.remoteconfig.ItemCache
import app.tracking.trackerManager
import com.bumptech.glide.f_2
import com.ixtenix.felis.core.config.domain.IxbeNiaConfig
import com.ixtenix.felis.ixbenia.data.IxbeNiaData
import com.ixtenix.felis.ixbenia.data.IxbeNiaMiniGame
import com.ixtenix.felis.ixbenia.utils.TouchImageView
import com.ixtenix.gingersbirthday.Main
import com.ixtenix.gingersbirthday.R
import ixbenia.RewardIconController
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class IxbeNiaManager : OptionsProvider, DefaultLifecycleObserver {
    companion object {
        /**
         * Assigned in load(), so it holds the most recently loaded manager and stays null until
         * then.
         */
        var instance: IxbeNiaManager? = null
    }

    /**
     * These lateinit dependencies are assigned only in load(); reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: AppConfig
    lateinit var applicationState: ApplicationState
    lateinit var rewardHandler: RewardIconController
    lateinit var settings: JsonParser
    var environment: app.app.ApplicationComponent? = null
    lateinit var storageDispatcher: CoroutineDispatcher

    private lateinit var activity: FragmentActivity

    var main: Main? = null
    var loaded = false
    /** Set when a mini-game is started from the wall. */
    var miniGameStarted = false

    /** Whether the game wall was closed since it was last opened; the main scene clears it when it opens the wall. */
    var dismissed = false

    var ixbeNiaConfig: IxbeNiaConfig? = null
    var rootLayout: ConstraintLayout? = null

    var adapter: IxbeNiaAdapter? = null
    val ixbeNiaData = IxbeNiaData()
    var recyclerView: RecyclerView? = null
    var fullscreenImage: TouchImageView? = null

    var container: FrameLayout? = null
    var topContainer: FrameLayout? = null
    var logoImage: ImageView? = null
    var playerContainer: FrameLayout? = null

    var leftArrow: AppCompatImageView? = null
    var rightArrow: AppCompatImageView? = null

    var rewardAdded = false
    var videoGalleryAdded = false
    /**
     * createLayout() overwrites this from a resource boolean; true gives the vertical list, false
     * gives the horizontal list with arrows.
     */
    var tabletLayout = true
    /** Runs the default layout load on the main thread when no config arrives. */
    val mainScope = kotlinx.coroutines.MainScope()

    fun getActivity(): FragmentActivity {
        return activity
    }

    /** The activity the game wall was loaded with, as the main scene asks for it. */
    fun requireContext(): FragmentActivity = activity

    // Reads the bundled default game wall JSON; returns null if it cannot be read.
    fun getJsonDataFromAsset(): String? {
        // runCatching catches any failure while opening or reading the raw resource, and use()
        // closes the reader either way.
        val result = runCatching {
            getActivity().resources.openRawResource(R.raw.game_wall_default_layout).bufferedReader().use {
                it.readText()
            }
        }
        result.exceptionOrNull()?.toString()
        return result.getOrNull()
    }

    /**
     * Suspends while DefaultLayoutLoader runs on storageDispatcher, so load() must already have
     * set that dispatcher.
     */
    suspend fun loadDefaultLayout() = withContext(storageDispatcher, DefaultLayoutLoader(this, null))

    /**
     * Returns 0 when there is no list or layout manager; with an empty adapter,
     * findFirstVisibleItemPosition gives RecyclerView.NO_POSITION (-1).
     */
    fun getFirstVisiblePosition(): Int {
        val layoutManager =
            recyclerView?.layoutManager as LinearLayoutManager?
        var firstVisibleLinItem = 0
        if (layoutManager != null) {
            firstVisibleLinItem = layoutManager.findFirstVisibleItemPosition()
        }
        return firstVisibleLinItem
    }

    fun removeLayout(handleBack: Boolean) {
        if (handleBack) {
            (f_2.j(getActivity()) as NavigationHostController).handleBack()
        }

        rootLayout?.apply {
            removeAllViews()
            visibility = View.GONE
        }

        // Once rootLayout is null, onPause and onResume return early, so no player handling or
        // analytics happen while the wall is closed.
        rootLayout = null

        main?.apply {
            // Both holders are force-unwrapped, so a main without them throws here, after the
            // views are already removed.
            backgroundImageHolder!!.visible.set(false)
            promoController!!.showInterstitial("IxbeNia")
        }
    }

    fun createLayout(): ConstraintLayout {
        tabletLayout = getActivity().resources.getBoolean(R.bool.tablet)
        val layout = LayoutInflater.from(
            getActivity()
        ).inflate(R.layout.game_wall, null, false) as ConstraintLayout
        layout.id = R.id.game_wall_root
        // The flag stops the reward entry from being inserted again when a later createLayout call
        // reuses the same ixbeNiaData.
        if ((rewardHandler.rewardActive) && (!rewardAdded)) {
            // add reward game
            ixbeNiaData.ixbeNiaMiniGames.add(
                0,
                IxbeNiaMiniGame(
                    "reward",
                    "reward",
                    null,
                    true
                )
            )
            rewardAdded = true
        }
        // Both extra entries go in at index 0, so when both apply the video gallery ends up first
        // and the reward second. The flags stop repeated createLayout calls from inserting them
        // again, because ixbeNiaData outlives each layout.
        if (ixbeNiaConfig?.showVideoGallery == true && !videoGalleryAdded) {
            // add video gallery
            ixbeNiaData.ixbeNiaMiniGames.add(
                0,
                IxbeNiaMiniGame(
                    "gw_videogallery",
                    getActivity().resources.getString(R.string.videogallery_txt),
                    null,
                    videoGallery = true
                )
            )
            videoGalleryAdded = true
        }

        // Requires ixbeNiaConfig and main to be set before the layout is built; the !! throws
        // otherwise.
        adapter = IxbeNiaAdapter(getActivity(), ixbeNiaConfig!!, ixbeNiaData, main!!, rewardHandler)

        val view = layout.findViewById<RecyclerView>(R.id.game_wall_recycler_view)
        view?.apply {
            setHasFixedSize(true)
            adapter = this@IxbeNiaManager.adapter
            // The tablet branch gets a plain vertical list with no arrows, snapping or arrow
            // scroll listener.
            if (tabletLayout) {
                layoutManager = LinearLayoutManager(getActivity().applicationContext)
            } else {
                layoutManager = LinearLayoutManager(getActivity().applicationContext,
                    RecyclerView.HORIZONTAL,
                    false)
                leftArrow = layout.findViewById<AppCompatImageView>(R.id.left_arrow).apply {
                    setImageDrawable(
                        AppCompatResources.getDrawable(
                            getActivity().applicationContext,
                            R.drawable.arrow_left_selector
                        )
                    )
                    // The left arrow starts dimmed and disabled, matching a list that starts on
                    // its first item; the right arrow keeps its default state.
                    setAlpha(0.5f)
                    setEnabled(false)
                    // Both arrows get a ScrollButtonListener bound to the same list and manager,
                    // differing only in the last argument.
                    setOnClickListener(ScrollButtonListener(view, this@IxbeNiaManager, 0))
                }
                rightArrow = layout.findViewById<AppCompatImageView>(R.id.right_arrow).apply {
                    setImageDrawable(
                        AppCompatResources.getDrawable(
                            getActivity().applicationContext,
                            R.drawable.arrow_right_selector
                        )
                    )
                    setOnClickListener(ScrollButtonListener(view, this@IxbeNiaManager, 1))
                }

                CenterSnapHelper().attachToRecyclerView(view)
                addOnScrollListener(IxbeNiaScrollListener(this@IxbeNiaManager))
            }

            // This cast works in both branches because each one assigns a LinearLayoutManager.
            val manager = layoutManager as LinearLayoutManager
            val impressionListener = IxbeNiaImpressionListener()
            // Each built layout gets a fresh set of impressed positions, so impressions from an
            // earlier layout don't carry over.
            impressionListener.impressedPositions = HashSet()
            impressionListener.layoutManager = manager
            impressionListener.config = ixbeNiaConfig!!
            impressionListener.impressionSender = KeyframeList(ArrayList<Any>())
            addOnScrollListener(impressionListener)
        }
        // This is stored before the close-button step below, which adds a decoration through
        // recyclerView and would do nothing if the order were swapped.
        recyclerView = view

        fullscreenImage = layout.findViewById<TouchImageView>(R.id.game_wall_image_view)?.apply {
            setImageDrawable(
                AppCompatResources.getDrawable(
                    getActivity(),
                    R.drawable.close_bg_selector
                )
            )
            // Tapping the image goes to a ClickHandler bound to this manager.
            setOnClickListener(ClickHandler(this@IxbeNiaManager, 23))
        }

        layout.findViewById<ConstraintLayout>(R.id.game_wall_player_container)?.apply {
            background =
                AppCompatResources.getDrawable(getActivity(), R.drawable.btn_close_bg_background)
        }

        topContainer = layout.findViewById<FrameLayout>(R.id.game_wall_top_container)
        logoImage = layout.findViewById<ImageView>(R.id.game_wall_image)
        playerContainer = layout.findViewById<FrameLayout>(R.id.game_wall_banner_container)

        layout.findViewById<TextView>(R.id.game_wall_rewarded_text_view)?.apply {
            if (getActivity().resources.getBoolean(R.bool.reward_text_align_center)) {
                gravity = Gravity.CENTER_HORIZONTAL
            }
            setIncludeFontPadding(getActivity().resources.getBoolean(R.bool.reward_text_fontExtraPadding))
        }

        layout.findViewById<ImageView>(R.id.gw_btn_close)?.apply {
            if (getActivity().resources.getBoolean(R.bool.gw_space_bottom_enabled)) {
                visibility = View.VISIBLE
                val icon = drawable
                if (icon != null) {
                    // Adds a decoration sized to the close icon's minimum height, so the list
                    // keeps room for the button when the bottom-space resource flag is on.
                    recyclerView?.addItemDecoration(SpacingDecoration(icon.minimumHeight))
                }
            }
        }

        // The banner area is shown, and main is notified, only when the config asks for an ad
        // banner.
        if (ixbeNiaConfig != null) {
            if (ixbeNiaConfig!!.showAdBanner) {
                main?.onIxbeNiaShown()
                topContainer?.visibility = View.VISIBLE
                playerContainer?.apply {
                    visibility = View.VISIBLE
                    main?.attachPlayerContainer(this)
                }
            }
        }

        return layout
    }

    /**
     * Counts the wall as having content if any of the three lists is non-empty. For example, a
     * wall holding only the inserted reward entry counts, because that entry is in
     * ixbeNiaMiniGames. The result goes to main's hasShownSplash. The food button is updated only
     * while it is visible, and rewardHandler is configured only when there is content and a config
     * exists.
     */
    fun updateIxbeNiaState() {
        val hasAnyContent =
            ixbeNiaData.ixbeNiaMiniGames.isNotEmpty() ||
                    ixbeNiaData.ixbeNiaOffers.isNotEmpty() ||
                    ixbeNiaData.ixbeNiaApps.isNotEmpty()

        main?.apply {
            hasShownSplash = hasAnyContent
            foodButtonHolder?.apply {
                val button = controller as FoodButtonController
                if (button.visible)
                    button.updateFoodButton(hasAnyContent)
            }
        }

        if (hasAnyContent) {
            ixbeNiaConfig?.apply {
                rewardHandler.configure(ixbeNiaConfig!!)
            }
        }

    }

    /**
     * The order of steps matters: activity must be assigned before observe() uses it as the
     * LifecycleOwner. The observer is then added to the process lifecycle, so the callbacks below
     * follow the process, not this activity.
     */
    override fun load(arg: Any?) {
        val component = ComponentHolder.getInstance()
        config = component.config()
        applicationState = component.applicationState()
        rewardHandler = RewardIconController((component as AppComponent).context)
        settings = component.jsonParser()
        environment = component.applicationComponent()
        storageDispatcher = component.storageDispatcher()

        activity = arg as FragmentActivity
        instance = this

        // Wraps IxbeNiaConfigListener in a FunctionDelegateObserver, which is tied to the
        // activity's lifecycle through observe().
        val liveData =
            (config as ItemCache).observeItems(IxbeNiaConfigSelector(2, null))

        liveData.observe(
            getActivity(),
            FunctionDelegateObserver(IxbeNiaConfigListener(this, 0), 10)
        )

        (applicationState as ProcessLifecycleProvider).currentLifecycle().addObserver(this)
    }

    /**
     * Releases the news holder's player and then the adapter's player, and clears the adapter's
     * reference. This expects adapter.player to be set whenever newsHolder exists; the !! throws
     * otherwise.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        adapter?.let { ixbeNiaAdapter ->
            ixbeNiaAdapter.newsHolder?.let { holder ->
                holder.player?.apply {
                    stop()
                    release()
                }
                ixbeNiaAdapter.player!!.release()
                ixbeNiaAdapter.player = null
            }
        }
    }

    /**
     * Clearing playWhenReady as well as pausing keeps the player from starting again on its own; a
     * "pause" snapshot goes to the tracker afterwards.
     */
    override fun onPause(owner: LifecycleOwner) {
        if (rootLayout == null) {
            return
        }

        adapter?.newsHolder?.player?.apply {
            pause()
            playWhenReady = false
            playbackState
        }

        (trackerManager() as DefaultTrackerManager).sendSnapshot(AnalyticsEvent("pause"))
    }

    /**
     * Sends a snapshot with a default AnalyticsEvent, then shows the banner container and attaches
     * it to main again if the config still enables the ad banner.
     */
    override fun onResume(owner: LifecycleOwner) {
        if (rootLayout == null) {
            return
        }

        (trackerManager() as DefaultTrackerManager).sendSnapshot(AnalyticsEvent())

        playerContainer?.apply {
            if (ixbeNiaConfig == null || !ixbeNiaConfig!!.showAdBanner)
                // return@apply leaves only the apply block, so a missing or disabled banner config
                // leaves the container as it is.
                return@apply

            visibility = View.VISIBLE
            main?.attachPlayerContainer(this)
        }
    }

}
