package errors

/** Kotlin's error for a when that no branch matched, under the name the converted code throws. */
typealias NoWhenBranchMatchedException = kotlin.NoWhenBranchMatchedException
