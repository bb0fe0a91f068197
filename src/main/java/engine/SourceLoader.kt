package engine

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.data.e
import model.LoadRequest

/**
 * Loads a model's data from its source for a decode job. Data that may be cached is kept in
 * [dataToCache] and the job is rescheduled to write it first; other data goes straight to the job.
 */
class SourceLoader(@JvmField val helper: Helper, @JvmField val callback: Callback) {
    /** The load under way; a fetch result for any other load is ignored. */
    @JvmField
    var loadData: LoadRequest? = null

    @JvmField
    var dataToCache: Any? = null

    /** The key that the job asked for. */
    @JvmField
    var originalKey: Key? = null

    class Helper(@JvmField val cacheStrategy: CacheStrategy)

    fun interface CacheStrategy {
        fun isDataCacheable(dataSource: Int): Boolean
    }

    interface Callback {
        fun reschedule()

        fun onFetchReady(sourceKey: Key, data: Any?, fetcher: e, dataSource: Int, attemptedKey: Key?)

        fun onFetchFailed(attemptedKey: Key?, exception: Exception, fetcher: e, dataSource: Int)
    }
}
