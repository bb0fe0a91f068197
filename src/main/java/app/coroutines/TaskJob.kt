package app.coroutines

/** A pending preferences write, as the completion lambda names its job. */
typealias TaskJob = kotlinx.coroutines.Job
