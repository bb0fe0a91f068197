/*
 * Deferred action chosen by type: 0 navigates the context host to a fixed graph destination, and
 * any other type passes result and a continuation to AuthSessionManager's internal initialization.
 */
package app.navigation.results

import app.login.flow.AuthSessionManager

class DelayedNavigationTask : () -> Any? {
    val type: Int
    val context: Any?
    val result: Boolean
    val extra: Any?

    constructor(type: Int, context: Any?, result: Boolean, extra: Any?) {
        this.type = type
        this.context = context
        this.result = result
        this.extra = extra
    }

    override fun invoke(): Any? {
        // The fields are untyped, so each branch casts them; a type that does not fit its payload
        // fails with ClassCastException.
        when (type) {
            0 -> {
                val navHost = context as NavigationHostController
                val condition = navHost.condition
                if (condition != null && result) {
                    condition.capturing = true
                }
                (extra as Int?)?.let { requestCode ->
                    navHost.resultHolder.setRequestCode(requestCode)
                }
                navHost.navController.navigate(R.id.ixbenia)
            }

            else -> {
                (context as AuthSessionManager).ensureInitializeSuccessInternal(
                    result,
                    extra as kotlinx.coroutines.CancellableContinuation<Unit>
                )
            }
        }
        return Unit
    }
}
