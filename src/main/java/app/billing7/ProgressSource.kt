package app.billing7

import app.value.ValueState

/**
 * A range of progress values from startValue to endValue.
 */
interface ProgressSource {
    val startValue: Float
    val endValue: Float

    fun isAt(progress: Float): Boolean

    fun isAfter(progress: Float): Boolean

    fun isEmpty(): Boolean

    fun state(): ValueState
}
