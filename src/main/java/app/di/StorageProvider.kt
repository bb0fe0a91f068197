package app.di

import kotlinx.coroutines.CoroutineScope
import disk.cache.CacheServiceProvider
import disk.cache.MetadataStore
import disk.cache.TrimmingFileCache
import inject.AnyProvider as Provider2
import dagger.internal.DoubleCheck
import inject.SomeProvider as LazyProvider
class StorageProvider(
    val dirProvider: LazyProvider,
    val metadataProvider: CacheServiceProvider,
    val scopeProvider: CacheSource
) : Provider2 {
    override fun get(): Any {
        // The directory provider is wrapped, not resolved here, so it is not read until the cache
        // asks for it.
        @Suppress("UNCHECKED_CAST")
        val dir = DoubleCheck.provider(dirProvider as javax.inject.Provider<java.io.File>)
        // A new cache is built on every get call; sharing depends on how this provider is scoped.
        val storageMetadata = metadataProvider.get() as MetadataStore
        val scope = scopeProvider.get() as CoroutineScope
        return TrimmingFileCache(dir, storageMetadata, scope)
    }
}
