/*
 * Loads a playlist one page at a time for Paging. Keys are 1-based page numbers, and each request
 * asks for 20 items. The next key comes from the response's next link, and the first page can
 * carry an ad placeholder.
 */
package app.videogallery

import android.net.Uri
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.bridge.OptionsLambda
import app.cache.jobs.FetchException
import app.cache.jobs.executeAndAwait
import com.ixtenix.felis.videogallery.jw.domain.MediaResponse
import com.ixtenix.felis.videogallery.jw.domain.PlaylistData

class VideoGalleryPagingSource(
    private val repository: PlaylistRepository,
    private val playlistId: String,
    private val filter: String?,
    private val includeAds: Boolean
) : PagingSource<Int, PlaylistData>() {

    /**
     * Pages here have no previous key, so this gives the anchor page's next key minus one (next
     * key 3 gives 2), or null on the last page.
     */
    override fun getRefreshKey(state: PagingState<Int, PlaylistData>): Int? =
        state.anchorPosition?.let { anchor ->
            state.closestPageToPosition(anchor)?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
        }

    override suspend fun load(
        params: LoadParams<Int>
    ): LoadResult<Int, PlaylistData> {
        return try {
            val currentPage = params.key ?: 1
            val baseQuery = repository.jwPlayerService.getPlaylistPage(playlistId, filter, currentPage, 20)

            val response = baseQuery.executeAndAwait(
                repository.httpClient,
                MediaResponse::class.java,
                OptionsLambda(currentPage, 2)
            )
            // next key
            val nextKey = response.links?.next
                ?.let { Uri.parse(it).getQueryParameter(LINK_KEY_PAGE_OFFSET) }
                ?.toInt()

            val mutableData = response.playlist.orEmpty()

            // The placeholder goes at index 4, so at least 4 items are needed; with exactly 4 it
            // lands at the end.
            val items = if (includeAds && currentPage == 1 && mutableData.size >= 4) {
                mutableData.toMutableList().apply {
                    add(4, PlaylistData(feedid = "ads.mrec"))
                }
            } else {
                mutableData
            }

            LoadResult.Page(items, null, nextKey)
        } catch (e: FetchException) {
            LoadResult.Error(e)
        }
    }

    companion object {
        private const val LINK_KEY_PAGE_OFFSET = "page_offset"
    }
}
