package persistence

/** One step that makes a value from another, as the event store reads its rows out of a cursor. */
fun interface CacheSave {
    fun apply(input: Any?): Any?
}
