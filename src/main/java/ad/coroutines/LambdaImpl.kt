/*
 * Base for suspend lambdas whose arity is set at construction; without a completion, toString uses
 * Reflection's lambda rendering.
 */
package ad.coroutines

import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

public abstract class LambdaImpl(
    override val arity: Int,
    completion: Continuation<Any?>?
) : SuspendLambdaBase(completion), FunctionBase<Any?> {

    override fun toString(): String =
        if (completion == null) Reflection.renderLambdaToString(this)
        else super.toString()
}
