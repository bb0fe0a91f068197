package app.media

/** The role MediaSaver is handed on under as a cache step's result; its callers call no member of it. */
interface CacheResult
