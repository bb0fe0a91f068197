package app.steps

/** Names the steps of the uid lookup in the events that report them. */
object StepTracker {
    /** One step: the source tried, its place in the order, and whether it was the last source. */
    fun addStep(source: String, index: Int, last: Boolean): String =
        if (last) "$source:$index:last" else "$source:$index"
}
