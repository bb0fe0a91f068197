package app.reporting

import app.remoteconfig.ItemCache
import kotlin.coroutines.Continuation

/**
 * The config value that the crash reporter follows: the reporting id of the analytics settings.
 * [mode] 2 is that lookup (the only one the reporter asks for); [completion] is unused.
 */
class PurposeBasis(private val mode: Int, private val completion: Continuation<Any?>?) : suspend (ItemCache) -> Any? {

    override suspend fun invoke(config: ItemCache): Any? = config.lookupReportingId()
}
