package ad

/** The lock that a loader's scope holds while it loads (its holder reads it through a synthetic accessor). */
class ScopeMutex
