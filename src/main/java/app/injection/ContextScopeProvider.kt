/*
 * Provider whose get() builds a new ConnectivityNetworkChecker from the ServiceProvider's context
 * and the injected coroutine scope, casting both.
 */
package app.injection

import android.content.Context
import app.activity.ServiceProvider
import app.network3.ConnectivityNetworkChecker
import kotlinx.coroutines.CoroutineScope

class ContextScopeProvider(val contextProvider: ServiceProvider, val scopeProvider: javax.inject.Provider<Any>) : Provider {
    override fun get(): Any {
        val context = contextProvider.get() as Context
        val scope = scopeProvider.get() as CoroutineScope

        return ConnectivityNetworkChecker(context, scope)
    }
}
