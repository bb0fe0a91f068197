/*
 * Carries a value clause's parameter, register, result-processing and optional cancel functions as
 * a ValueSelectClause.
 */
package app.select

class ValueSelectClauseImpl(
    @JvmField val param: Any?,
    @JvmField val registerFn: (Any?, Any?, Any?) -> Any?,
    @JvmField val processResultFn: (Any?, Any?, Any?) -> Any?,
    @JvmField val onCancel: ((Any?, Any?, Any?) -> Any?)? = null,
) : ValueSelectClause
