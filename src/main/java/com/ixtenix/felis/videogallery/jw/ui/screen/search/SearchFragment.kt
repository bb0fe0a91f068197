package com.ixtenix.felis.videogallery.jw.ui.screen.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.activity.AppComponent
import app.cache.jobs.FetchException
import app.compose.image.ImageLoadingUtils
import app.screen2.findAppComponent
import app.videogallery.PlaylistRepository
import com.ixtenix.felis.videogallery.jw.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import videogallery.playlist.ToPlayerDirections

/**
 * The gallery's search, which the showcase's and the playlist screen's search buttons open (toSearch): a query
 * field and the videos of the gallery's playlist (the config's featured one, as the showcase's) that match the
 * query, asked through PlaylistRepository.getPlaylist's searchQuery; each opens the player as a playlist item does.
 * An empty query shows nothing.
 */
class SearchFragment : Fragment() {
    private var search: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.videogallery_search, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val repository = findAppComponent<AppComponent>().dataProvider.get() as PlaylistRepository
        val results = view.findViewById<LinearLayout>(R.id.search_results)
        view.findViewById<EditText>(R.id.search_query).doAfterTextChanged { text ->
            search?.cancel()
            results.removeAllViews()
            val query = text.toString().trim()
            if (query.isEmpty()) return@doAfterTextChanged
            search = viewLifecycleOwner.lifecycleScope.launch {
                val media = try {
                    val playlist = repository.getConfig().content?.find { it.featured == true } ?: return@launch
                    repository.getPlaylist(playlist.playlistId, 1, query).playlist.orEmpty()
                } catch (e: FetchException) {
                    emptyList()
                }
                for (item in media) {
                    val id = item.mediaId ?: continue
                    // A video as the playlist screen's grid shows it (MultiTypePlaylistAdapter's item).
                    val row = layoutInflater.inflate(2131624121, results, false)
                    row.findViewById<TextView>(2131428842).text = item.title
                    ImageLoadingUtils.loadUrl(row.findViewById<ImageView>(2131428137), item.image)
                    row.setOnClickListener { findNavController().navigate(ToPlayerDirections(id)) }
                    results.addView(row)
                }
            }
        }
    }
}
