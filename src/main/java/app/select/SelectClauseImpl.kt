/*
 * Bundles a clause parameter with its register and optional cancel functions, fixing result
 * processing to DUMMY_PROCESS_RESULT_FUNCTION.
 */
package app.select

class SelectClauseWithDefault(
    @JvmField val param: Any?,
    @JvmField val registerFn: (Any?, Any?, Any?) -> Any?,
    @JvmField val onCancel: ((Any?, Any?, Any?) -> Any?)? = null,
) {

    @JvmField
    val processResultFn: (Any?, Any?, Any?) -> Any? = DUMMY_PROCESS_RESULT_FUNCTION
}
