package disk.cache

/** The stored side of the request cache: JSON texts by key, each with its metadata and time (the trimming file cache). */
interface DiskCache

/** The type the trimming file cache is handed on as. */
typealias RequestExecution = DiskCache

/** The disk cache under the name the request executor takes it. */
typealias CacheStorage = DiskCache
