/*
 * Registers a TimeoutClause with a select instance as an arity-3 function reference matching the
 * clause registration signature. A timeMillis of zero or less, such as 0 or -5, completes the
 * select at once by setting its result to Unit. A positive value passes timeMillis and a
 * TaskRunnable carrying the select and clause to O_2.f(context).a, and stores what that returns as
 * the select's disposableHandle.
 */
package app.select

import Rc.O_2
import app.net.TaskRunnable
import kotlin.jvm.internal.FunctionReferenceImpl

class SelectRegisterFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, owner, name, signature, flags), (Any?, Any?, Any?) -> Any? {

    override fun invoke(clauseObject: Any?, selectInstance: Any?, argument: Any?): Any? {
        val clause = clauseObject as TimeoutClause
        val select = selectInstance as SelectInstance
        val timeMillis = clause.timeMillis
        if (timeMillis <= 0L) {
            (select as SelectImplementation).result = Unit
        } else {
            val action = TaskRunnable(16, select, false, clause)
            val implementation = select as SelectImplementation
            val context = implementation.context
            implementation.disposableHandle = O_2.f(context).a(timeMillis, action, context)
        }
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = SelectRegisterFunction(
            3,
            TimeoutClause::class.java,
            "register",
            "register(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V",
            0
        )
    }
}
