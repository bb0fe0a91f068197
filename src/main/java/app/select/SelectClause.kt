package app.select

/**
 * A clause of a select expression (see SelectClauseImpl).
 */
interface SelectClause

/**
 * A select clause whose selection yields a value (see ValueSelectClauseImpl).
 */
interface ValueSelectClause : SelectClause

/**
 * The result processor of clauses that don't process their result: it yields null.
 */
@JvmField
val DUMMY_PROCESS_RESULT_FUNCTION: (Any?, Any?, Any?) -> Any? = { _, _, _ -> null }
