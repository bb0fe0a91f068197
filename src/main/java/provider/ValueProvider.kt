package provider

/** Gives its current value each time it is asked. */
fun interface ValueProvider {
    fun value(): Any?
}
