package app.rules

import com.a11.compliance.core.data.internal.persistence.model.EvaluatorInfo

/**
 * One compliance rule: says whether the action that the evaluator info describes is allowed.
 */
interface RuleEvaluator {
    fun isAllowed(info: EvaluatorInfo?): Boolean
}
