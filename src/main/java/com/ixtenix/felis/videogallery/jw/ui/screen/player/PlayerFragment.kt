/*
 * Plays a video in an embedded JW Player view, with a vertical list beneath it made of a header
 * item, a paged recommendations playlist and a footer. onCreate pulls dependencies from the
 * gallery component, starts orientation tracking and stores the player license key. onViewCreated
 * gets the player controller from the view, wires fullscreen handling and event tracking, and
 * builds the concatenated list adapter. The base screen loads PlayerContent for getInput() and
 * passes it to showData, which starts player setup, fills the adapters, launches paging and shows
 * ads. Picking another video goes through onMediaChanged, which overrides the navigation argument
 * and forces a reload.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.player

import adapter.LoadingStateAdapter
import adapter.StaticAdapter
import app.ads2.BannerController
import app.ads2.MrecController
import app.ads2.ScreenType
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.jwplayer.pub.view.JWPlayerView
import com.ixtenix.felis.videogallery.jw.R
import app.component.AppComponentImpl
import dagger.internal.Preconditions
import bindings.ImagePairBinding
import bindings.ListLayoutBinding
import di.TrackerModule
import di.VideoGalleryComponentImpl
import flags.Flags
import app.banner2.SafeArea
import feed.items.PlayerItem
import feed.items.TextItem
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import listeners.WeakViewListener
import nextup.NextUpRef
import orientation.DeviceOrientation
import orientation.OrientationCallback
import orientation.OrientationObserver
import app.animation.PlayerController
import app.player.FullscreenController
import app.player.FullscreenController2
import app.player.PlayerContent
import app.player.PlayerEventTracker
import app.player.PlayerFragmentArgs
import app.player.PlayerViewModel
import app.player.loadPagingData
import app.player.setupPlayerCoroutine
import app.datafragment.DataViewModel
import app.playlist.PlaylistAdapter
import app.screen2.BaseScreenFragment
import app.storage2.Tracker2

class PlayerFragment : BaseScreenFragment<String, PlayerContent>(), OrientationCallback {

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * Navigation arguments; args.id is the media id that getInput() returns until a different
     * video is picked.
     */
    private val args by navArgs<PlayerFragmentArgs>()

    /**
     * Assigned in onCreate from the gallery component; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var banner: BannerController

    lateinit var tracker: Tracker2

    lateinit var mrec: MrecController

    internal lateinit var mainDispatcher: CoroutineDispatcher
    /**
     * Assigned in onViewCreated, so onOrientationChanged and onBackPressed need the view to have
     * been created.
     */
    lateinit var jwPlayer: PlayerController

    /**
     * The player's view holder gets this handler only wrapped in a WeakViewListener, so this field
     * is the fragment's own strong reference; it is cleared in onDestroyView.
     */
    @Keep
    private var jwPlayerFullscreenHandler: FullscreenController2? = null

    /**
     * The orientation is always written to the repository, but the activity orientation is forced
     * only when system auto-rotate is on. Landscape values call setCasting(true) and portrait
     * values call setCasting(false). For example, REVERSE_LANDSCAPE calls setCasting(true) and
     * locks SCREEN_ORIENTATION_REVERSE_LANDSCAPE.
     */
    override fun onOrientationChanged(orientation: DeviceOrientation) {
        viewModel.repository.orientation.value = orientation

        if (isAutoRotateEnabled()) {
            requireActivity().requestedOrientation =
                when (orientation) {
                    DeviceOrientation.PORTRAIT -> {
                        jwPlayer.setCasting(false)
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }

                    DeviceOrientation.LANDSCAPE -> {
                        jwPlayer.setCasting(true)
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }

                    DeviceOrientation.REVERSE_PORTRAIT -> {
                        jwPlayer.setCasting(false)
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                    }

                    DeviceOrientation.REVERSE_LANDSCAPE -> {
                        jwPlayer.setCasting(true)
                        ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    }
                }
        }
    }

    /**
     * Built by the factory on first access, which is the isAvailable() call in onCreate, and
     * reused after that; the cast throws if the factory returns another type.
     */
    val viewModel: PlayerViewModel by lazy {
        app.player.PlayerViewModelFactory(this, 0).invoke() as PlayerViewModel
    }

    override fun getViewModel(): DataViewModel<String, PlayerContent> = viewModel

    /**
     * Checks the four required children in the order frame, player, header, list. missingId always
     * holds the id currently being checked, so the exception names the first one absent. For
     * example, if frame and player are found but header is not, missingId is R.id.header. The root
     * is passed twice to the binding, once as root and once as the content view that onObstruction
     * pads.
     */
    override fun createContentLayout(inflater: LayoutInflater, container: ViewGroup?): ConstraintLayout {
        val view = inflater.inflate(R.layout.fragment_player, container, false)
        // Resolve the required child views, reporting the first one that is missing
        var missingId = R.id.frame
        val frame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frame)
        if (frame != null) {
            val root = view as ConstraintLayout
            missingId = R.id.player
            val player = ViewBindings.findChildViewById<JWPlayerView>(view, R.id.player)
            if (player != null) {
                missingId = R.id.header
                val headerView = ViewBindings.findChildViewById<View>(view, R.id.header)
                if (headerView != null) {
                    val header = ImagePairBinding.bind(headerView)
                    missingId = R.id.list
                    val list = ViewBindings.findChildViewById<RecyclerView>(view, R.id.list)
                    if (list != null) {
                        binding = ListLayoutBinding(root, frame, root, player, header, list)
                        return root
                    }
                }
            }
        }
        // Reached only after one of the lookups returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /** Back as the navigation host asks its gates; true keeps the screen. */
    override fun isEnabled() = onBackPressed()

    /**
     * Returns true, consuming back, only when the player is fullscreen and previousScreen is not
     * Player; in that case it calls setCasting(false) instead of leaving. When previousScreen is
     * Player, as onMediaChanged arranges, both branches are skipped, and it only calls the base
     * isEnabled and returns false.
     */
    fun onBackPressed(): Boolean {
        if (jwPlayer.configStore.fullscreen) {
            if (previousScreen != ScreenType.Player) {
                jwPlayer.setCasting(false)
                return true
            }
        }

        if (previousScreen != ScreenType.Player) {
            viewModel.repository.fullscreen.value = false
        }

        // The base result is discarded; this path always returns false.
        super.isEnabled()
        return false
    }

    override fun getContentViewId() = R.id.list

    /**
     * Safe-area insets become padding on the content view; binding!! throws if this is called
     * after onDestroyView.
     */
    override fun onObstruction(safeArea: SafeArea) {
        binding!!.content.setPadding(safeArea.left, safeArea.top, safeArea.right, safeArea.bottom)
    }

    private var mediaIdOverride: String? = null
    private var recommendationsPlaylist: String? = null

    var binding: ListLayoutBinding? = null
    /**
     * The input the base screen loads: the last picked media id, otherwise the navigation
     * argument.
     */
    override fun getInput(): String = mediaIdOverride ?: args.id

    lateinit var playerView: JWPlayerView

    private var headerAdapter: StaticAdapter? = null
    var playlistAdapter: PlaylistAdapter? = null
    private var footerAdapter: StaticAdapter? = null
    private var fullscreenController: FullscreenController? = null
    private var playerEventTracker: PlayerEventTracker? = null
    private var pagingJob: Job? = null

    /**
     * The setting defaults to 0 when it is absent, so only a stored value of 1 counts as
     * auto-rotate on.
     */
    fun isAutoRotateEnabled(): Boolean {
        return Settings.System.getInt(
            requireActivity().contentResolver,
            Settings.System.ACCELEROMETER_ROTATION,
            0
        ) ==
            1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Member injection
        val galleryComponent = getComponent() as VideoGalleryComponentImpl
        // Each cast fails fast if the component or provider yields a different type.
        banner = galleryComponent.bannerProvider.get() as BannerController
        mrec = galleryComponent.mrecProvider.get() as MrecController
        tracker = TrackerModule.provideTracker()
        val dispatcher =
            (galleryComponent.appComponent as AppComponentImpl).sharedDispatcherProvider.get() as CoroutineDispatcher
        Preconditions.checkNotNullFromComponent(dispatcher)
        mainDispatcher = dispatcher

        val orientationObserver = OrientationObserver()
        // The fragment itself is passed as the OrientationCallback, so tracked changes arrive in
        // onOrientationChanged.
        orientationObserver.startOrientationTracking(requireActivity(), this, this)

        viewModel.isAvailable()

        // When the view model is not available, the screen is locked to portrait: SENSOR_PORTRAIT,
        // which allows either portrait direction, if auto-rotate is on, and plain PORTRAIT
        // otherwise.
        if (!viewModel.isAvailable()) {
            requireActivity().requestedOrientation = if (isAutoRotateEnabled()) {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }

        val conf = requireContext()
        val licenseKey = getString(R.string.jw_license_key)
        // The key is written only when the resource is non-empty; otherwise any key stored earlier
        // under "jw-license" stays in place.
        if (!TextUtils.isEmpty(licenseKey)) {
            conf.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE).edit()
                .putString("jw-license", licenseKey)
                .apply()
        }

        Flags.initialize(conf, (getComponent() as VideoGalleryComponentImpl).appComponent.environment())
    }

    /**
     * Teardown order: hide the MREC, detach the controller's player listeners, unregister the
     * event tracker, empty the player view, then drop the binding and the handler. After this,
     * binding is null, and every binding!! access throws until createContentLayout runs again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        mrec.hideMrec(this)
        // Remove the controller's player listeners
        fullscreenController?.let { it.player.removeListeners(it, 50, 51, 9, 55, 38, 37, 30, 31) }
        playerEventTracker?.unregister()
        binding!!.player.removeAllViews()
        binding = null
        jwPlayerFullscreenHandler = null
    }

    override fun onPause() {
        super.onPause()
        // Resets only when countdownActive is exactly true; a null nextUp or a false or null value
        // does nothing.
        nextUp?.takeIf { it.countdownActive.value == true }?.resetCountdown()
    }

    override fun onStart() {
        super.onStart()
        val frame = binding!!.frame
        val config = banner.config
        // The banner is shown only once a config exists; onStop hides it from the same frame
        // before calling super.
        if (config != null) {
            banner.showBanner(ScreenType.Player, config, frame)
        }
    }

    override fun onStop() {
        banner.hideBanner(binding!!.frame)
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        playerView = binding!!.player

        // The controller is obtained from the view using the view's lifecycle owner, and every
        // later step in this method uses it.
        jwPlayer = playerView.a(viewLifecycleOwner)

        // The callback restores SCREEN_ORIENTATION_USER when the view model is not available,
        // lifting the portrait lock that onCreate applied.
        val fullscreenHandler = FullscreenController2(playerView) {
            if (!viewModel.isAvailable()) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER
            }
        }
        jwPlayerFullscreenHandler = fullscreenHandler

        val weakViewListener =
            WeakViewListener(
                fullscreenHandler
            )

        // The player's fullscreen handler: the one the controller reads (setCasting) as its view holder's listener.
        jwPlayer.mediaHolder.listener = weakViewListener
        // Attached: told the player view's layout, as the player tells the handler it already holds (PlayerViewSetupTask).
        weakViewListener.onLayoutChanged(playerView.layoutParams)

        fullscreenController = FullscreenController(jwPlayer, requireActivity().window)

        // The tracker starts with the current input, and it sends media changes to onMediaChanged,
        // the same path as a playlist tap.
        playerEventTracker = PlayerEventTracker(jwPlayer, tracker, getInput()) { mediaId ->
            onMediaChanged(mediaId)
        }

        // The left header image acts as back, with its result ignored; the right image finishes
        // the whole activity.
        binding!!.header.leftImage.setOnClickListener { onBackPressed() }
        binding!!.header.rightImage.setOnClickListener { requireActivity().finish() }

        headerAdapter = StaticAdapter()
        playlistAdapter = PlaylistAdapter { mediaId -> onMediaChanged(mediaId) }
        footerAdapter = StaticAdapter()

        binding!!.list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        // ConcatAdapter lays the rows out in this order: header, playlist with a loading-state
        // footer, then the static footer.
        val playlistWithFooter = playlistAdapter!!.withLoadStateFooter(LoadingStateAdapter(R.color.loading_indicator))
        binding!!.list.adapter = ConcatAdapter(
            headerAdapter,
            playlistWithFooter,
            footerAdapter
        )

        // The header and the list are made visible only when the view model is not available.
        if (!viewModel.isAvailable()) {
            binding!!.apply {
                header.root.visibility = View.VISIBLE
                list.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Set from outside this class; while it is null, onPause has no countdown to reset.
     */
    var nextUp: NextUpRef? = null

    /** The recommendations playlist the shown videos come from (null until the config arrives). */
    val playlistId: String?
        get() = recommendationsPlaylist

    /** A video picked from the playlist or by next-up: the screen switches to it. */
    fun showVideo(mediaId: String) = onMediaChanged(mediaId)

    /** Tablets (smallest width 600 dp and up) keep a reversed orientation when going fullscreen. */
    fun isTablet(): Boolean = resources.configuration.smallestScreenWidthDp >= 600

    /** Closes the playlist beside the video. */
    fun hidePlaylist() {
        // Uses a safe call, so this does nothing after onDestroyView.
        binding?.list?.visibility = View.GONE
    }

    /**
     * Sets previousScreen to Player before calling onBackPressed, so that call neither consumes
     * back nor resets the repository's fullscreen flag, which has just been copied from the
     * player. For example, picking "abc" makes getInput() return "abc", and cached paging data is
     * cleared before load("abc", true) forces a reload.
     */
    fun onMediaChanged(mediaId: String) {
        val original = getInput()

        viewModel.repository.fullscreen.value = jwPlayer.configStore.fullscreen

        previousScreen = ScreenType.Player
        onBackPressed()

        mediaIdOverride = mediaId
        playerEventTracker?.mediaId = mediaId

        viewModel.cachedPagingData = null
        viewModel.input = mediaId
        viewModel.load(mediaId, true)
    }

    override fun showData(data: PlayerContent) {
        val config = data.config

        recommendationsPlaylist = config.recommendationsPlaylist

        playerEventTracker?.playlistItemId = recommendationsPlaylist

        // gameScreenActive makes the interstitial preload and the switch to ScreenType.Game run at
        // most once, even though showData runs again after every reload.
        if (!gameScreenActive) {
            gameScreenActive = true
            // Preload the interstitial unless ads are disabled
            val interstitialController = interstitial
            if (!interstitialController.billing.isAdFree()) {
                // The start time is recorded even when loading is skipped because a load is
                // already running or ads is null. isLoading is set before load() is called.
                interstitialController.loadStartTime = SystemClock.elapsedRealtime()
                if (!interstitialController.isLoading) {
                    val ads = interstitialController.ads
                    if (ads != null) {
                        interstitialController.isLoading = true
                        ads.load()
                    }
                }
            }
            interstitial.switchToScreen(ScreenType.Game, currentScreen)
        }

        binding!!.player.visibility = View.VISIBLE
        // Player setup runs in the fragment's lifecycleScope on mainDispatcher, not in the view's
        // scope.
        lifecycleScope.launch(mainDispatcher) {
            setupPlayerCoroutine(data)
        }

        // Missing title or description values become empty text in the header item.
        headerAdapter?.add(
            listOf(
                PlayerItem(
                    fragment = this,
                    playerController = mrec,
                    title = data.media.title ?: "",
                    subtitle = data.media.description ?: ""
                )
            )
        )

        viewModel.cachedPagingData = null
        // Any earlier paging job is cancelled first. When the config has no recommendations
        // playlist, no new job starts. Paging runs in the view's lifecycle scope, so it stops when
        // the view is destroyed.
        pagingJob?.cancel()
        config.recommendationsPlaylist?.let { playlistId ->
            pagingJob = viewLifecycleOwner.lifecycleScope.launch {
                loadPagingData(playlistId)
            }
        }

        footerAdapter?.add(listOf(TextItem(config.footerText ?: "")))

        // Shows the banner and MREC with the newly loaded config, in addition to the banner that
        // onStart shows.
        banner.showBanner(ScreenType.Player, config, binding!!.frame)
        mrec.showMrec(this, ScreenType.Player, config)
    }
}
