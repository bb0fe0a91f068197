package app.showcase

import androidx.paging.PagingData
import app.playlist.PlaylistRowAdapter
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse

internal class PagingDataCollector(
    private val adapter: PlaylistRowAdapter,
) : suspend (PagingData<MediaResponse>) -> Unit {

    override suspend fun invoke(p1: PagingData<MediaResponse>) {
        // This suspends while the generation is live; collectLatest cancels it when newer data
        // arrives.
        adapter.submitData(p1)
    }
}
