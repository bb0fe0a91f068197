package coroutines

/** A suspended caller that a listener resumes once its result is known. */
typealias ContinuationHandle = kotlin.coroutines.Continuation<Unit>
