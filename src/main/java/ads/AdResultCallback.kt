package ads

/** The options an ad loader is given with a load; the loaders here take none. */
interface AdResultCallback
