package list

/** The footer row of the gallery's paged lists. */
typealias LoadStateAdapter = adapter.LoadingStateAdapter
