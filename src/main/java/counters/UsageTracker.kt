package counters

/** Counts how often each id is used; [DEFAULT] is the tracker shared by the app. */
class UsageTracker {
    companion object {
        @JvmField
        val DEFAULT = UsageTracker()
    }
}
