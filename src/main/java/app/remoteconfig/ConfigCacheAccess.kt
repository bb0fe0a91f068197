package app.remoteconfig

import app.config.ExternalApp
import disk.cache.FileCache
import disk.cache.FileRecord
import disk.cache.ReadFileContinuation
import disk.cache.ReadRecordContinuation
import disk.cache.RemoveRemoteConfigContinuation
import disk.cache.TrimmingFileCache
import disk.cache.WriteEntryContinuation

/*
 * The stored config response in the file cache, as AppInitializer and ConfigLoadTask read and
 * write it; each runs the trimming file cache's continuation under the key's lock.
 */

/** Drops the stored config response. */
internal suspend fun FileCache.clear() = RemoveRemoteConfigContinuation(this as TrimmingFileCache)()

/** The record stored under [key], or null. */
internal suspend fun FileCache.get(key: String): FileRecord? = ReadRecordContinuation(this as TrimmingFileCache, key)()

/** Stores [content] under [key]; [keep] keeps it through the cache's trims. */
internal suspend fun FileCache.put(key: String, content: String, keep: Boolean) =
    WriteEntryContinuation(this as TrimmingFileCache, key, keep, null, content)()

/** The record's stored text, or null once its file is gone. */
internal suspend fun FileRecord.read(): String? = ReadFileContinuation(cache, this)()

/** The installed state of [apps], as the config request's post body reports it. */
internal suspend fun InstalledAppsDeps.collectInstalledApps(apps: List<ExternalApp>) = InstalledAppsCollector(this, apps)()
