/*
 * Each get call casts the wrapped provider's value to ItemApi and creates a fresh RemoteConfigApi
 * from it.
 */
package app.di

import app.network.call.ItemApi
import app.remoteconfig.RemoteConfigApi
import javax.inject.Provider
class ApiServiceProvider2(
    val retrofitProvider: Provider<*>
) : Provider<Any> {
    override fun get(): Any {
        val retrofit = retrofitProvider.get() as ItemApi
        val api = retrofit.create(RemoteConfigApi::class.java)
        return api
    }
}
