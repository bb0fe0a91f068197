/*
 * Dagger factory that takes a Retrofit instance from its provider and returns a ReceiptVerifier
 * service that Retrofit creates.
 */
package billing

import app.billing5.ReceiptVerifier
import retrofit2.Retrofit

class ApiServiceProvider(
    val retrofitProvider: javax.inject.Provider<*>
) : dagger.internal.Factory<Any> {
    override fun get(): Any {
        val retrofit = retrofitProvider.get() as Retrofit
        return retrofit.create(ReceiptVerifier::class.java) as ReceiptVerifier
    }
}
