package app.tasks

/** Holds a task's cancel listener; it is told under [lock], and cleared there when the task drops it. */
class CancelNotifier(@JvmField var callback: CancelCallback?) {
    @JvmField
    val lock: Any = Any()
}
