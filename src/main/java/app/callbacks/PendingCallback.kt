package app.callbacks

/** A callback that a task holds until it runs; TaskRunnable's host-and-callback form keeps it as its target. */
interface PendingCallback
