/*
 * Builds Retrofit on the injected OkHttpClient with a fixed base URL and a Moshi converter.
 * Factories are first collected into lists and then copied into the builder in list order.
 */
package app.di

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.util.ArrayList
import java.util.Objects

internal class RetrofitProvider(
    @JvmField val okHttpClientProvider: javax.inject.Provider<OkHttpClient>,
    @JvmField val moshiProvider: javax.inject.Provider<com.squareup.moshi.Moshi>
) : dagger.internal.Factory<retrofit2.Retrofit> {

    override fun get(): retrofit2.Retrofit {
        val okHttpClient = okHttpClientProvider.get()
        val moshi = moshiProvider.get()
        val converterFactories = ArrayList<Any?>()
        val callAdapterFactories = ArrayList<Any?>()
        val baseUrl = "https://localhost/".toHttpUrl()
        Objects.requireNonNull(baseUrl, "baseUrl == null")
        val pathSegments = baseUrl.pathSegments
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        converterFactories.add(retrofit2.converter.moshi.MoshiConverterFactory.create(moshi))
        // Retrofit's builder puts its built-in converter first, then the configured ones, then the
        // platform defaults, and keeps its factory lists read-only.
        val builder = retrofit2.Retrofit.Builder().client(okHttpClient).baseUrl(baseUrl)
        // Each element is cast back to Converter.Factory, so anything else put in the list fails
        // here with ClassCastException.
        converterFactories.forEach { builder.addConverterFactory(it as retrofit2.Converter.Factory) }
        callAdapterFactories.forEach { builder.addCallAdapterFactory(it as retrofit2.CallAdapter.Factory) }
        return builder.build()
    }

}
