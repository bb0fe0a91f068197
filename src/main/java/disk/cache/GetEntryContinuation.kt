/*
 * Reads one key's metadata record under the store's mutex, returning null when absent.
 */
package disk.cache

import kotlinx.coroutines.sync.withLock

internal class GetEntryContinuation(private val metadataStore: MetadataStore, private val entryKey: String) {
    suspend operator fun invoke(): Map<String, String>? = metadataStore.mutex.withLock { metadataStore.data[entryKey] }
}
