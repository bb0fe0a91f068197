/*
 * Builds the showcase home screen as a vertical list: featured entries, then one row per playlist
 * that has both a feed id and a title, then a load-state footer and a footer-text row, with a
 * banner in a bottom frame. Each playlist row gets its own PlaylistRowAdapter, filled by a
 * coroutine that runs MediaPagingLoader. These jobs are tracked in rowJobs, so new showcase data
 * cancels every old row load before starting new ones. A featured item's callback calls
 * openPlayer, which reports the transition to interstitial before navigating. The view model's
 * loading state hides the list while loading, and onDestroyView detaches the view model's data
 * observer and drops the adapters and binding.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.showcase

import app.playlist.PlaylistRowAdapter
import app.ads2.BannerController
import app.ads2.ScreenType
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.screen2.BaseScreenFragment
import com.bumptech.glide.g_2
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker.Screen
import com.ixtenix.felis.videogallery.jw.R
import bindings.ImagePairBinding as HeaderBinding
import databinding.ObfuscatedShowCaseBinding
import app.activity.ApiHolder
import app.activity.AppComponent
import app.banner2.SafeArea
import feed.items.FeaturedItem
import feed.items.PlaylistItem2
import app.showcase.MediaPagingLoader
import app.showcase.ShowCaseActionListener
import feed.items.TextItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import list.LoadStateAdapter
import list.PurposeBasis
import app.showcase.AdEventCallback
import app.showcase.ShowCaseData
import showcase.ShowCaseFragmentDirections
import app.showcase.ShowCaseViewModel
import app.datafragment.DataViewModel

class ShowCaseFragment : BaseScreenFragment<Unit, ShowCaseData>() {
    /**
     * The view model comes from ShowCaseViewModelProvider and is cast to ShowCaseViewModel.
     */
    val viewModel by g_2.l { app.showcase.ShowCaseViewModelProvider(this, 0).invoke() as ShowCaseViewModel }

    /**
     * Assigned in onCreate and needed by onStart, onStop and showData.
     */
    lateinit var banner: BannerController

    private var binding: ObfuscatedShowCaseBinding? = null

    /**
     * Holds the featured items followed by the playlist rows, in the order showData builds them.
     */
    private var itemAdapter: PurposeBasis? = null

    private var footerAdapter: LoadStateAdapter? = null

    /** The load-state footer, as the row listener sets its state. */
    internal val loadStateAdapter: LoadStateAdapter? get() = footerAdapter

    private var descriptionAdapter: PurposeBasis? = null

    /**
     * Jobs run in the view lifecycle scope, so they also end when the view is destroyed, even
     * though this list is cleared only in showData.
     */
    private val rowJobs = mutableListOf<Job>()

    override fun getViewModel(): DataViewModel<Unit, ShowCaseData> = viewModel

    override fun getInput() = Unit

    override fun getContentViewId() = R.id.recycler_view

    override fun createContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ConstraintLayout {
        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT

        val view = inflater.inflate(2131624037, container, false)
        // Id of the view that is reported when binding fails
        var missingId = 2131427458
        // missingId follows the lookups the same way as on the playlist screen, but the recycler
        // view's id is set only after that lookup fails.
        val frame = ViewBindings.findChildViewById<FrameLayout>(view, 2131427458)
        if (frame != null) {
            missingId = 2131428169
            val headerView = ViewBindings.findChildViewById<View>(view, 2131428169)
            if (headerView != null) {
                val header = HeaderBinding.bind(headerView)
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                if (recyclerView != null) {
                    binding = ObfuscatedShowCaseBinding(view as ConstraintLayout, frame, header, recyclerView)

                    // Hides the header's left image on this screen, while the right image opens
                    // search in onViewCreated.
                    header.leftImage.isVisible = false

                    binding!!.recyclerView.layoutManager =
                        LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

                    itemAdapter = PurposeBasis()
                    footerAdapter = LoadStateAdapter()
                    descriptionAdapter = PurposeBasis()
                    // The footer here is a separate section and is not attached to a paging
                    // adapter, so its state is set from outside through loadStateAdapter.
                    binding!!.recyclerView.adapter = ConcatAdapter(
                        itemAdapter!!,
                        footerAdapter!!,
                        descriptionAdapter!!
                    )

                    return binding!!.root
                }
                // Reached only when the recycler view is missing, so the exception below names it.
                missingId = R.id.recycler_view
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onObstruction(safeArea: SafeArea) {
        super.onObstruction(safeArea)

        // Pads the list itself, not the banner frame, by the bottom safe-area inset, so the last
        // rows can scroll clear of the obstruction.
        binding!!.recyclerView.setPadding(0, 0, 0, safeArea.bottom)
    }

    fun openPlayer(id: String) {
        // Reports the ShowCase-to-Player transition to interstitial before navigating with the
        // media id.
        interstitial.onTransition(ScreenType.ShowCase, ScreenType.Player)
        g_2.g(this).navigate(ShowCaseFragmentDirections.toPlayer(id))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        banner = (getComponent() as AppComponent).bannerProvider.get()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the view model's data observer from its source, so it no longer runs once the
        // view is gone.
        viewModel.source.removeListener(viewModel.dataObserver)

        itemAdapter = null
        footerAdapter = null
        descriptionAdapter = null
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val container = binding!!.frame
        val config = banner.config
        if (config != null) {
            banner.showBanner(ScreenType.ShowCase, config, container)
        }
    }

    override fun onStop() {
        super.onStop()
        banner.hideBanner(binding!!.frame)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ApiHolder.provideService().onScreenOpen(Screen.ShowCase)

        binding!!.header.rightImage.setOnClickListener {
            g_2.g(this).navigate(ShowCaseFragmentDirections.toSearch())
        }

        // The list is hidden while loading and shown otherwise; the safe calls cover updates that
        // arrive when the binding is null.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) { isLoading: Boolean ->
            binding?.recyclerView?.isVisible = !isLoading
        }
    }

    override fun showData(data: ShowCaseData) {
        // Cancels and forgets every row load from the previous data before new rows and jobs are
        // created.
        rowJobs.forEach { it.cancel() }
        rowJobs.clear()
        val items = buildList {
            for (feature in data.featured) {
                add(
                    FeaturedItem(
                        data = feature,
                        callback = { mediaId: String -> openPlayer(mediaId) }
                    )
                )
            }
            for (media in data.playlists) {
                val feedId = media.feedId
                val title = media.title
                // Playlists lacking a feed id or a title get no row and no load job: of three
                // playlists with one null title, two rows and two jobs result.
                if (feedId != null && title != null) {
                    val adapter = PlaylistRowAdapter(AdEventCallback(1, this@ShowCaseFragment, media))
                    // The load is launched as the row is built, so each row's adapter starts
                    // filling as soon as the list is set.
                    rowJobs += viewLifecycleOwner.lifecycleScope.launch(block = MediaPagingLoader(this@ShowCaseFragment, media, adapter))
                    add(PlaylistItem2(feedId, title, adapter, ShowCaseActionListener(this@ShowCaseFragment, 0)))
                }
            }
        }

        // Replaces the previous featured items and rows with the newly built list.
        itemAdapter?.setItems(items)
        descriptionAdapter?.setItems(buildList {
            add(TextItem(data.config.footerText.orEmpty()))
        })
        // Shows the banner with the loaded config, without waiting for the next onStart.
        banner.showBanner(ScreenType.ShowCase, data.config, binding!!.frame)
    }
}
