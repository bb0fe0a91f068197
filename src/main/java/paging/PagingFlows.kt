package paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import kotlinx.coroutines.flow.Flow

/**
 * The paged flows of the video gallery's lists: pages of 20 from the given source. The view models
 * keep them as pages of any item type.
 */
object PagingFlows {
    @Suppress("UNCHECKED_CAST")
    fun getPagedFlow(source: PagingSource<Int, *>): Flow<PagingData<Any>> =
        Pager(PagingConfig(pageSize = 20, enablePlaceholders = false)) { source as PagingSource<Int, Any> }.flow
}
