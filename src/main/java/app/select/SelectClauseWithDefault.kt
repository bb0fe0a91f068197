/*
 * Carries a clause's parameter, register, result-processing and optional cancel functions as a
 * SelectClause, with onCancel defaulting to null.
 */
package app.select

class SelectClauseImpl(
    @JvmField val param: Any?,
    @JvmField val registerFn: (Any?, Any?, Any?) -> Any?,
    @JvmField val processResultFn: (Any?, Any?, Any?) -> Any?,
    @JvmField val onCancel: ((Any?, Any?, Any?) -> Any?)? = null,
) : SelectClause
