/*
 * Shows one playlist, chosen by the navigation argument playlistId, as a two-column grid followed
 * by a load-state footer and a footer-text row, with a banner in a bottom frame and an MREC
 * handled through the list adapter. onCreate takes the banner and mrec controllers from the
 * component, and createContentLayout needs mrec already set because the paging adapter is built
 * with it. When showData receives loaded PlaylistData, it sets the title, restarts paging through
 * PagingDataLoader, fills the footer text and shows both ads. The adapters and the binding live
 * only as long as the view and are cleared in onDestroyView.
 */
package com.ixtenix.felis.videogallery.jw.ui.screen.playlist

import app.playlist.MultiTypePlaylistAdapter
import app.ads2.BannerController
import app.ads2.MrecController
import app.ads2.ScreenType
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.screen2.BaseScreenFragment
import com.bumptech.glide.g_2
import com.ixtenix.felis.videogallery.core.tracker.VideoGalleryTracker.Screen
import com.ixtenix.felis.videogallery.jw.R
import bindings.ImagePairBinding as HeaderBinding
import databinding.ObfuscatedPlaylistBinding
import app.activity.ApiHolder
import app.activity.AppComponent
import app.banner2.SafeArea
import feed.items.TextItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import list.LoadStateAdapter
import list.PurposeBasis
import playlist.PlaylistArgs
import playlist.PlaylistData
import playlist.PlaylistFragmentDirections
import playlist.PlaylistSpanLookup
import videogallery.playlist.PlaylistViewModel
import videogallery.playlist.PagingDataLoader
import app.bridge.MultiActionLambda
import app.datafragment.DataViewModel

class PlaylistFragment : BaseScreenFragment<String, PlaylistData>() {

    val navArgs by navArgs<PlaylistArgs>()
    val viewModel by g_2.l {
        // Made as the showcase's (ShowCaseViewModelProvider): from the component's repository and connectivity.
        val component = getComponent() as AppComponent
        ViewModelProvider(this, app.compose.image.ViewModelFactory {
            PlaylistViewModel(component.dataProvider.get() as app.videogallery.PlaylistRepository, component.appComponent.connectivityObserver())
        })[PlaylistViewModel::class.java]
    }

    /**
     * Assigned in onCreate and used from onStart, onStop and showData, so it must be set before
     * any of them run.
     */
    lateinit var banner: BannerController

    /**
     * Assigned in onCreate; it must be set before createContentLayout passes it to the paging
     * adapter.
     */
    lateinit var mrec: MrecController

    /**
     * Non-null only between createContentLayout and onDestroyView; the non-null assertions in
     * onObstruction, onStart, onStop and showData rely on that window.
     */
    private var binding: ObfuscatedPlaylistBinding? = null

    var pagingAdapter: MultiTypePlaylistAdapter? = null

    private var footerAdapter: LoadStateAdapter? = null

    private var descriptionAdapter: PurposeBasis? = null

    /**
     * Kept so that a later showData can cancel the previous paging load before starting a new one.
     */
    private var pagingJob: Job? = null

    override fun getViewModel(): DataViewModel<String, PlaylistData> = viewModel

    override fun getInput() = navArgs.playlistId

    override fun getContentViewId() = R.id.recycler_view

    override fun createContentLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ConstraintLayout {
        // Forces the hosting activity into user-portrait orientation each time this layout is
        // built.
        requireActivity().requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT

        // The adapters are created anew for every view, because onDestroyView sets them back to
        // null.
        pagingAdapter = MultiTypePlaylistAdapter(this, mrec, MultiActionLambda(this, 7))
        footerAdapter = LoadStateAdapter()
        descriptionAdapter = PurposeBasis()

        val view = inflater.inflate(2131624036, container, false)
        // Id of the view that is reported when binding fails
        var missingId = 2131427458
        // Each successful lookup moves missingId on to the next view, so the exception names the
        // first absent one: if the frame exists but the header does not, the header's id is
        // reported.
        val frame = ViewBindings.findChildViewById<FrameLayout>(view, 2131427458)
        if (frame != null) {
            missingId = 2131428169
            val headerView = ViewBindings.findChildViewById<View>(view, 2131428169)
            if (headerView != null) {
                val header = HeaderBinding.bind(headerView)
                missingId = R.id.recycler_view
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view)
                if (recyclerView != null) {
                    missingId = 2131428842
                    val title = ViewBindings.findChildViewById<TextView>(view, 2131428842)
                    if (title != null) {
                        val rootLayout = view as ConstraintLayout
                        val playlistBinding = ObfuscatedPlaylistBinding(rootLayout, frame, header, recyclerView, title)

                        header.leftImage.setOnClickListener {
                            findNavController().navigate(PlaylistFragmentDirections.toHome())
                        }
                        header.rightImage.setOnClickListener {
                            findNavController().navigate(PlaylistFragmentDirections.toSearch())
                        }

                        // Rows come in this order: paged items, the load-state footer attached
                        // with withLoadStateFooter, then the description text; the span lookup
                        // gets the whole concat adapter so it can decide spans by position across
                        // all three.
                        val concatAdapter = ConcatAdapter(
                            pagingAdapter!!.withLoadStateFooter(footerAdapter!!),
                            descriptionAdapter!!
                        )
                        recyclerView.adapter = concatAdapter
                        val layoutManager = GridLayoutManager(context, 2)
                        layoutManager.spanSizeLookup = PlaylistSpanLookup(this, concatAdapter)
                        recyclerView.layoutManager = layoutManager

                        binding = playlistBinding
                        return rootLayout
                    }
                }
            }
        }
        // Reached only when one of the four required views is absent from the inflated layout.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onObstruction(safeArea: SafeArea) {
        super.onObstruction(safeArea)

        // Pads the banner frame by the bottom safe-area inset so the banner stays clear of the
        // obstruction.
        binding!!.frame.setPadding(0, 0, 0, safeArea.bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = getComponent() as AppComponent
        banner = component.bannerProvider.get()
        mrec = component.mrecProvider.get()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The MREC is hidden before the adapters and binding are dropped, so nothing keeps showing
        // it after the view is gone.
        mrec.hideMrec(this)

        pagingAdapter = null
        footerAdapter = null
        descriptionAdapter = null
        binding = null
    }

    override fun onStart() {
        super.onStart()
        val container = binding!!.frame
        // The config may be null before any data has loaded; then no banner appears here, and
        // showData shows it later with data.config.
        val config = banner.config
        if (config != null) {
            banner.showBanner(ScreenType.Playlist, config, container)
        }
    }

    override fun onStop() {
        super.onStop()
        // Pairs with onStart, so the banner is shown only while the fragment is started.
        banner.hideBanner(binding!!.frame)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reports the screen opening with the playlist id each time a view is created.
        ApiHolder.provideService().onScreenOpen(Screen.Playlist, navArgs.playlistId)
    }

    /** Loads the failed page again (the list footer's retry). */
    fun retry() {
        pagingAdapter?.retry()
    }

    override fun showData(data: PlaylistData) {
        binding!!.run {
            title.text = data.playlist.title
            title.isVisible = true
        }
        // Cancelling first means two loaders never feed the same adapter at once; the new job runs
        // in the view lifecycle scope, so it also stops when the view is destroyed.
        pagingJob?.cancel()
        pagingJob = viewLifecycleOwner.lifecycleScope.launch {
            PagingDataLoader.load(this@PlaylistFragment)
        }
        descriptionAdapter?.setItems(buildList {
            // A null footerText becomes an empty string, so the description section always holds
            // exactly one text item.
            add(TextItem(data.config.footerText.orEmpty()))
        })

        // Shows the banner with the freshly loaded config instead of waiting for the next onStart.
        banner.showBanner(ScreenType.Playlist, data.config, binding!!.frame)

        mrec.showMrec(this, ScreenType.Playlist, data.config)
    }
}
