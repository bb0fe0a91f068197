package app.datafragment

/**
 * Immutable snapshot of a data load, delivered through [DataViewModel.result].
 *
 * While [isLoading] is `true`, neither [data] nor [error] is set; on completion exactly
 * one of them usually is. Both may be non-null at the same time when a failure arrives
 * after data was already delivered.
 *
 * @property data the loaded data, or `null` while loading or if none was loaded
 * @property error the failure from the most recent load attempt, or `null` otherwise
 * @property isLoading whether a load attempt is currently in flight
 */
data class DataResult(
    val data: Any? = null,
    val error: Throwable? = null,
    val isLoading: Boolean = false,
)
