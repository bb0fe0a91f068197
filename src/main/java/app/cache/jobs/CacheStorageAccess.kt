package app.cache.jobs

import disk.cache.CacheStorage
import disk.cache.FileRecord
import disk.cache.ReadFileContinuation
import disk.cache.ReadRecordContinuation
import disk.cache.TrimmingFileCache
import disk.cache.WriteEntryContinuation

/*
 * The disk cache's reads and writes as the request executor calls them; each runs the trimming
 * file cache's continuation under the key's lock.
 */

/** Stores [content] under [key]; [persistent] keeps the entry through stale-cache trims. */
internal suspend fun CacheStorage.write(key: String, persistent: Boolean, metadata: Map<String, String>?, content: String) =
    WriteEntryContinuation(this as TrimmingFileCache, key, persistent, metadata, content)()

/** The key's record (time and metadata) without its content; null when nothing is stored. */
internal suspend fun CacheStorage.readRecord(key: String): FileRecord? =
    ReadRecordContinuation(this as TrimmingFileCache, key)()

/** The stored content of [record]; null once the file is gone. */
internal suspend fun CacheStorage.readContent(record: FileRecord): String? =
    ReadFileContinuation(this as TrimmingFileCache, record)()
