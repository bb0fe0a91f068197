package app.threads

/**
 * Thread statistics: a total count and a map of categories.
 */
data class ThreadStatistics(
    val totalCount: Int,
    val categories: Map<String, Number>,
)
