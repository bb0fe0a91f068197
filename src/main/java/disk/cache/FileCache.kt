package disk.cache

/** The file cache (TrimmingFileCache) under the name the remote config's stored response takes it. */
typealias FileCache = DiskCache
