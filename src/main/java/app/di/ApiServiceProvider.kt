/*
 * Each get() fetches Retrofit from its provider and has it create an implementation of the
 * HeartbeatApi interface.
 */
package app.di

import heartbeat.HeartbeatApi

public class ApiServiceProvider(
    @JvmField val retrofitProvider: javax.inject.Provider<retrofit2.Retrofit>
) : dagger.internal.Factory<HeartbeatApi> {

    override fun get(): HeartbeatApi {
        val retrofit = retrofitProvider.get()
        return retrofit.create(HeartbeatApi::class.java)
    }

}
