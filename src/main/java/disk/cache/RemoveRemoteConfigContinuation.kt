/*
 * Removes the cache file for the fixed key remoteConfig, hashed like other keys.
 */
package disk.cache

internal class RemoveRemoteConfigContinuation(
    private val cache: TrimmingFileCache
) {
    operator suspend fun invoke() {
        val keyHash = cache.hash("remoteConfig")
        cache.removeFile(keyHash)
    }
}
