package loading

/** A background task that the serial task queue (app.helpers.AppHelper) runs one at a time. */
typealias QueuedTask = tasks.BaseAsyncTask
