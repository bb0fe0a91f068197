/*
 * Supplies CommonService by having the provided Retrofit create an implementation of that
 * interface, then checks that the result is not null before returning it.
 */
package app.di

import app.common.CommonService
import dagger.internal.Preconditions

public class CommonApiProvider(
    @JvmField val retrofitProvider: javax.inject.Provider<retrofit2.Retrofit>
) : dagger.internal.Factory<CommonService> {

    override fun get(): CommonService {
        val retrofit = retrofitProvider.get()
        return retrofit.create(CommonService::class.java).also { Preconditions.checkNotNullFromProvides(it) }
    }

}
