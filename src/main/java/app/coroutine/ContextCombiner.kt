/*
 * Combines an accumulator with one element in a way chosen by a fixed opcode, in the shape of a
 * fold step. Depending on the opcode it adds context elements, pairs or compares values, counts,
 * finds the first thread-context element, or records thread state.
 */
package app.coroutine

import app.coroutine.internal.ThreadState
import com.ixtenix.inventory.navidad.adapters.rtb.communication.dto.Impression
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

internal class ContextCombiner(
    private val opcode: Int,
) : (Any?, Any?) -> Any? {

    override fun invoke(acc: Any?, element: Any?): Any? =
        when (opcode) {
            0 -> acc as Boolean
            1 -> (acc as CoroutineContext).plus(element as CoroutineContext.Element)
            2 -> (acc as CoroutineContext).plus(element as CoroutineContext.Element)
            3 -> Pair(acc, element)
            4 -> acc == element
            5 -> (acc as Int) + 1
            6 -> if (element is ThreadContextElement<*>) {
                // A non-Int accumulator counts as 1. For example, an accumulator of 0 returns the
                // element itself, and 2 returns 3.
                val count = (acc as? Int) ?: 1
                if (count == 0) element else count + 1
            } else {
                acc
            }
            7 -> (acc as ThreadContextElement<*>?) ?: (element as? ThreadContextElement<*>)
            8 -> {
                val state = acc as ThreadState
                if (element is ThreadContextElement<*>) {
                    // The previous value and its element go into the same slot before index
                    // advances, so values and elements stay parallel. The arrays must be long
                    // enough for every thread-context element.
                    val oldState = element.updateThreadContext(state.context)
                    val i: Int = state.index
                    state.values[i] = oldState
                    state.index = i + 1
                    state.elements[i] = element
                }
                state
            }
            9 -> element
            else -> Impression.mergeMaps(acc as Map<*, *>, element as Map<*, *>)
        }
}
