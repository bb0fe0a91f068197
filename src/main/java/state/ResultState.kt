package state

/** The state of a request that a screen shows: not started, loading, done or failed. */
sealed class ResultState {
    data object Idle : ResultState()

    data object Loading : ResultState()

    class Success : ResultState()

    class Failure : ResultState()
}
