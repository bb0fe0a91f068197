/*
 * Assembles a TrimmingFileCache from a cache directory, metadata store and coroutine scope, each
 * pulled from its own provider on every get.
 */
package app.di

import kotlinx.coroutines.CoroutineScope
import disk.cache.CacheServiceProvider
import disk.cache.MetadataStore
import disk.cache.TrimmingFileCache
import javax.inject.Provider
import dagger.internal.DoubleCheck
class StorageProvider(
    val dirProvider: Provider<*>,
    val metadataProvider: CacheServiceProvider,
    val scopeProvider: CacheSource
) : Provider<Any> {
    override fun get(): Any {
        @Suppress("UNCHECKED_CAST")
        val dir = DoubleCheck.provider(dirProvider as javax.inject.Provider<java.io.File>)
        val storageMetadata = metadataProvider.get() as MetadataStore
        val scope = scopeProvider.get() as CoroutineScope
        return TrimmingFileCache(dir, storageMetadata, scope)
    }
}
