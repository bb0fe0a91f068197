/*
 * Collector that hands each PagingData emission to the row adapter; MediaPagingLoader uses it with
 * collectLatest.
 */
package app.showcase

import androidx.paging.PagingData
import app.playlist.PlaylistRowAdapter
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData

internal class PagingDataCollector(
    private val adapter: PlaylistRowAdapter,
) : suspend (PagingData<PlaylistData>) -> Unit {

    override suspend fun invoke(p1: PagingData<PlaylistData>) {
        adapter.submitData(p1)
    }
}
