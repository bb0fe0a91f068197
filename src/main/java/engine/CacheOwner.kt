package engine

/** What owns the entries of a url cache; each entry keeps its owner. */
interface CacheOwner
