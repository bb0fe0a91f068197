package app.packages

/** The owner that builds a TaskRunnable from a pending callback; the runnable does not keep it. */
interface TaskHost
