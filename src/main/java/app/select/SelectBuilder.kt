/*
 * Keeps one select clause's parameter, its register, result and cancel functions, and the block to
 * run when it wins. cleanup releases what registration left in disposable: a D_2 gets
 * h(segmentIndex, select.context), a d0_2 is disposed, and anything else, null included, is
 * ignored. invokeBlock calls the block with no argument when kind is the NO_PARAMETER marker and
 * with argument otherwise.
 */
package app.select

import Rc.d0_2
import Wc.D_2
import Wc.G_2

class SelectBuilder(
    @JvmField val select: SelectImplementation,
    @JvmField val param: Any?,
    @JvmField val registerFn: (Any?, Any?, Any?) -> Any?,
    @JvmField val processResultFn: (Any?, Any?, Any?) -> Any?,
    @JvmField val kind: G_2,
    @JvmField val blockFn: Function<*>,
    @JvmField val onCancel: ((Any?, Any?, Any?) -> Any?)?,
) {

    // Either a segment or a disposable handle, released in cleanup().
    @JvmField
    var disposable: Any? = null

    @JvmField
    var segmentIndex: Int = -1

    fun cleanup() {
        val disposable = this.disposable
        if (disposable is D_2) {
            disposable.h(segmentIndex, select.context)
        } else {
            val handle = if (disposable is d0_2) disposable else null
            handle?.dispose()
        }
    }

    suspend fun invokeBlock(argument: Any?): Any? {
        if (kind === NO_PARAMETER) {
            return (blockFn as suspend () -> Any?).invoke()
        }
        return (blockFn as suspend (Any?) -> Any?).invoke(argument)
    }
}
