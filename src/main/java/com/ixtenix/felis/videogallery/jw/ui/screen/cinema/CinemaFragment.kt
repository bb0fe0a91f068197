/*
 * Shows one video in a JW Player view as a data-driven screen. onCreate sets the orientation from
 * the nav args, stores the license and initialises the player SDK. onViewCreated binds the player
 * controller, starts a fresh VideoGalleryTracker session and wires the close and optional seek
 * buttons. showData then configures the player with the PlayerConfig from the view model. Closing,
 * whether by back or by the close icon, runs through onDisable and finishWithResult, which post
 * the tracker's result and clear the back stack. onResume and onPause add and remove layout
 * listeners on the player's inner views.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.cinema

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBindings
import app.datafragment.BaseDataFragment
import app.datafragment.DataViewModel
import app.cinema.CinemaFragmentArgs
import app.cinema.CinemaInput
import app.cinema.CinemaViewModelFactory
import cinema.CinemaViewModel
import app.cinema.VisibilityHider
import com.bumptech.glide.findNavHostController
import com.jwplayer.pub.api.configuration.PlayerConfig
import com.jwplayer.pub.view.JWPlayerView
import com.ixtenix.felis.videogallery.core.tracker.model.Ads
import com.ixtenix.felis.videogallery.core.tracker.model.Video
import com.ixtenix.felis.videogallery.jw.R
import app.activity.ApiHolder
import app.activity.AppComponent
import controls.ControlBarPlugin
import bindings.PlayerLayoutBinding
import app.banner2.SafeArea
import app.navigation2.Enableable
import orientation.applyManifestOrientation
import app.player.FullscreenController
import app.player.PlayerEventTracker
import app.animation.PlayerController
import startup.JwPlayerInitializer
import app.storage2.ScreenType
import app.storage2.Tracker2
import app.storage2.TrackerAction
import app.storage2.VideoGalleryTracker
import ui.UiComponent

class CinemaFragment(
) : BaseDataFragment<CinemaInput, PlayerConfig>(), Enableable {
 
    /** Back always closes the video (onDisable) and is consumed here. */
    override fun isEnabled() = onDisable()
    private val navArgs: CinemaFragmentArgs by navArgs()
    /**
     * Both lazies are built from CinemaViewModelFactory with different integer arguments. The
     * first value is cast to AppComponent and the second to CinemaViewModel, and each cast fails
     * on first access if the factory returns another type.
     */
    val configLazy = lazy(CinemaViewModelFactory(this, 0))
    private val component: AppComponent by lazy {
        configLazy.value as AppComponent
    }
    private val viewModel by lazy {
        CinemaViewModelFactory(this, 1).invoke() as CinemaViewModel
    }

 
     override fun getViewModel(): DataViewModel<CinemaInput, PlayerConfig> = viewModel

    /**
     * Assigned in onViewCreated, so showData and the seek button depend on running after that
     * point.
     */
    private lateinit var jwPlayer: PlayerController
 
     /**
      * Set in onCreate from ApiHolder, and cast to VideoGalleryTracker wherever a session is
      * started or closed.
      */
     lateinit var tracker: Tracker2
 
     override fun getBackgroundResId() = 2131099728
 
    override fun createContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): ConstraintLayout {
        // Binds the layout by hand. Each required child is looked up in turn, and missingId tracks
        // the one being checked, so the exception names the first absent view.
        val view = inflater.inflate(2131624033, container, false)
        var missingId = 2131427504
        val button = ViewBindings.findChildViewById<Button>(view, 2131427504)
        if (button != null) {
            missingId = 2131427582
            val player = ViewBindings.findChildViewById<JWPlayerView>(view, 2131427582)
            if (player != null) {
                val root = view as ConstraintLayout
                val closeButton = ViewBindings.findChildViewById<ImageView>(view, 2131428131)
                if (closeButton != null) {
                    // The root is passed twice, serving as both the root and the container that
                    // onObstruction pads.
                    binding = PlayerLayoutBinding(root, button, player, root, closeButton)
                    return root
                }
                missingId = 2131428131
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
 
     /**
      * Rebuilds the input from the nav args on every call; onCreate and onViewCreated each call
      * it.
      */
     override fun getInput() = with(navArgs) {
         CinemaInput(
             videoId,
            playerId,
            iapString,
             orientation
         )
     }
 
     /** Closes the video as a screen switch and finishes with the tracker's result. */
     fun onDisable(): Boolean {
         // The string returned by closeVideo becomes the navigation result; the cast requires
         // ApiHolder to supply a VideoGalleryTracker.
         finishWithResult((tracker as VideoGalleryTracker).closeVideo(TrackerAction.SwitchScreen))
         return true
     }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appComponent = component
         tracker = ApiHolder.provideTracker()
         // The orientation from the nav args is applied before the view exists, and
         // finishWithResult later restores the manifest orientation.
         requireActivity().requestedOrientation = getInput().orientation
        val context = requireContext()
        val jwPlayerLicense = getString(R.string.jw_player_license)
        // An empty license string leaves any previously stored value untouched.
        if (!TextUtils.isEmpty(jwPlayerLicense)) {
            context.getSharedPreferences("jw-prefs", Context.MODE_PRIVATE)
                .edit()
                .putString("jw-license", jwPlayerLicense)
                .apply()
        }
        JwPlayerInitializer.initialize(context, appComponent)
    }

    fun finishWithResult(result: String) {
        // Does nothing once the fragment is detached, so late tracker callbacks cannot touch
        // navigation.
        if (isAdded) {
            findNavHostController().setNavigationResult(
                1517, bundleOf("videoFinish" to result)
            )
            // If restoring the orientation returns true, leaving is postponed to
            // onConfigurationChanged; otherwise the back stack is cleared at once.
            if (requireActivity().applyManifestOrientation()) {
 
                pendingBackNavigation = true
 
            } else {
                findNavHostController().clearBackStack()
            }
         }
    }

    /**
     * Container view for tracking layout changes and size changes.
     */
    private var containerView: FrameLayout? = null

    /**
     * Overlay view for tracking layout changes and size changes.
     */
    private var overlayImageView: ImageView? = null

    /**
     * Thumbnail view for tracking layout changes and size changes.
     */
    private var thumbnailView: ImageView? = null

    /**
     * Tracks the playback events of the player.
     */
    private var playbackTracker: PlayerEventTracker? = null

    /**
     * Full screen related components.
     */
    private var fullscreenController: FullscreenController? = null

    /**
     * Set in createContentLayout and cleared in onDestroyView; every !! use in the other callbacks
     * relies on falling inside that window.
     */
    var binding: PlayerLayoutBinding? = null

    /**
     * Whether the activity should pop the fragment after configuration changes.
     */
    private var pendingBackNavigation = false

    private lateinit var containerLayoutListener: VisibilityHider
    private lateinit var overlayLayoutListener: VisibilityHider
    private lateinit var thumbnailLayoutListener: VisibilityHider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.jwPlayer = binding!!.player.a(
            viewLifecycleOwner
        )

        findNavHostController().addCondition(viewLifecycleOwner, this)

        fullscreenController = FullscreenController(jwPlayer, requireActivity().window)

        // Start a fresh cinema session in the tracker.
        val videoTracker = tracker as VideoGalleryTracker
        // New Video and Ads objects discard any state left over from an earlier cinema session.
        videoTracker.video = Video()
        videoTracker.ads = Ads()
        // The video's trigger is the cinema; no ad position is known yet and no close is pending.
        videoTracker.trigger = ScreenType.Cinema
        videoTracker.referrer = ""
        videoTracker.closePending = false
        // Lets the tracker end the screen itself, routed through finishWithResult so the isAdded
        // check still applies.
        videoTracker.onFinished = { result: String -> finishWithResult(result) }

        // Links player events to the tracker for this video id; it is unregistered in
        // onDestroyView.
        playbackTracker = PlayerEventTracker(jwPlayer, tracker, navArgs.videoId)

        binding!!.imageView.setOnClickListener {
            onDisable()
        }

        // The button appears only when an iab string is present, and tapping it seeks playback to
        // the start.
        if (!getInput().iabString.isNullOrEmpty()) {
            binding!!.button.visibility = View.VISIBLE
            binding!!.button.text = getInput().iabString
            binding!!.button.setOnClickListener {
                jwPlayer.loadingTracker.seekTo(0.00)
            }
        }
    }
 
     override fun showData(data: PlayerConfig) {
         // Sets up the player with the received config.
         jwPlayer.configure(data)
 
         // The safe cast yields null when no control-bar plugin is found, and in that case the
         // close icon's visibility is left unchanged.
         val player = jwPlayer.getComponent(UiComponent.CONTROLBAR) as? ControlBarPlugin
 
        // The close icon follows the control bar's visibility, and a null value counts as hidden.
        player?.visibleState?.observe(viewLifecycleOwner) { visible ->
            binding?.imageView?.visibility = if (visible == true) View.VISIBLE else View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stop listening to the player's events.
        fullscreenController?.let {
            // Removes the fullscreen controller as a listener for the listed event codes on its
            // player.
            it.player.removeListeners(it, 50, 51, 9, 55, 38, 37, 30, 31)
        }

        playbackTracker?.unregister()

        // Clears the player view's children before the binding reference is dropped.
        binding!!.player.removeAllViews()

        // Clean up references.
        binding = null

        fullscreenController = null

        playbackTracker = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The flag is cleared first so that a later configuration change does not clear the back
        // stack again.
        if (pendingBackNavigation) {
            pendingBackNavigation = false
            findNavHostController().clearBackStack()
        }
    }

    override fun onResume() {
        super.onResume()

        // The inner views are looked up on each resume. A missing view yields null, and its
        // listener is then never registered.
        containerView = binding!!.player.findViewById(R.id.jw_controls_view)

        overlayImageView =
            binding!!.player.findViewById(R.id.jw_overlay_image)

        thumbnailView =
            binding!!.player.findViewById(R.id.jw_flash_thumbnail)

        // One layout listener for each of the player's inner views.
        containerLayoutListener = VisibilityHider(containerView)
        overlayLayoutListener = VisibilityHider(overlayImageView)
        thumbnailLayoutListener = VisibilityHider(thumbnailView)

        // Registers the layout listeners.
        containerView?.viewTreeObserver?.addOnGlobalLayoutListener(containerLayoutListener)
        overlayImageView?.viewTreeObserver?.addOnGlobalLayoutListener(overlayLayoutListener)
        thumbnailView?.viewTreeObserver?.addOnGlobalLayoutListener(thumbnailLayoutListener)
    }

    override fun onPause() {
        super.onPause()

        // Remove visual layout listeners.
        containerView?.viewTreeObserver?.removeOnGlobalLayoutListener(containerLayoutListener)
        overlayImageView?.viewTreeObserver?.removeOnGlobalLayoutListener(overlayLayoutListener)
        thumbnailView?.viewTreeObserver?.removeOnGlobalLayoutListener(thumbnailLayoutListener)
    }

    override fun onObstruction(safeArea: SafeArea) {
        // Pads the container by the safe-area insets so that its content stays clear of the
        // reported obstruction.
        binding!!.container.setPadding(
            safeArea.left,
            safeArea.top,
            safeArea.right,
            safeArea.bottom
        )
    }
}
