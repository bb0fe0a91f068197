/*
 * Removes one key's record and rewrites the metadata file, both inside the store's mutex lock.
 */
package disk.cache

import kotlinx.coroutines.sync.withLock

internal class RemoveEntryContinuation(private val metadataStore: MetadataStore, private val entryKey: String) {
    suspend operator fun invoke() {
        metadataStore.mutex.withLock {
            metadataStore.data.remove(entryKey)
            metadataStore.save()
        }
    }
}
