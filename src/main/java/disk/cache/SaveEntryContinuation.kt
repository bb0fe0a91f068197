/*
 * Stores one key's record, or deletes it when given null, under the store's mutex, then rewrites
 * the metadata file.
 */
package disk.cache

import kotlinx.coroutines.sync.withLock

internal class SaveEntryContinuation(private val metadataStore: MetadataStore,
                                     private val newEntries: Map<String, String>?,
                                     private val entryKey: String){
    suspend operator fun invoke() {
        metadataStore.mutex.withLock {
            // Null for a key with no record changes nothing, so the file rewrite is skipped.
            if (newEntries == null && !metadataStore.data.containsKey(entryKey)) return
            if (newEntries != null) {
                metadataStore.data[entryKey] = newEntries
            } else {
                metadataStore.data.remove(entryKey)
            }
            metadataStore.save()
        }
    }
}
