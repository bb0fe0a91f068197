/*
 * Base for two-argument suspend lambdas; without a completion, toString renders through
 * Reflection's lambda formatting.
 */
package ad.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class BinaryLambda(completion: Continuation<Any?>?) : RestrictedContinuationBase(completion), FunctionBase<Any?> {
    override val arity: Int = 2

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this)
        else super.toString()
}
