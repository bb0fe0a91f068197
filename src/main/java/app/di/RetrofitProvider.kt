package app.di

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.util.ArrayList
import java.util.Collections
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
        // Relative request paths resolve against this base, so it must end in a slash.
        val baseUrl = "https://localhost/".toHttpUrl()
        Objects.requireNonNull(baseUrl, "baseUrl == null")
        val pathSegments = baseUrl.pathSegments
        if ("" != pathSegments[pathSegments.size - 1]) {
            throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
        }
        converterFactories.add(fd.a_2(moshi))
        val callbackExecutor = app.network.call.L_2.a
        val builtIns = app.network.call.L_2.c
        // Configured call adapters come before the defaults from builtIns.
        val allCallAdapterFactories = ArrayList<Any?>(callAdapterFactories)
        val defaultCallAdapterFactories = builtIns.a(callbackExecutor)
        allCallAdapterFactories.addAll(defaultCallAdapterFactories)
        val defaultConverterFactories = builtIns.b()
        // Built-in converter first, then the configured ones, then the defaults.
        val allConverterFactories =
            ArrayList<Any?>(converterFactories.size + 1 + defaultConverterFactories.size)
        allConverterFactories.add(ed.b_2(0))
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(defaultConverterFactories)
        // Read-only views keep the built instance from changing its factory lists.
        val unmodifiableConverterFactories = Collections.unmodifiableList(allConverterFactories)
        val unmodifiableCallAdapterFactories = Collections.unmodifiableList(allCallAdapterFactories)
        defaultCallAdapterFactories.size
        return retrofit2.Retrofit(
            okHttpClient,
            baseUrl,
            unmodifiableConverterFactories,
            unmodifiableCallAdapterFactories,
            callbackExecutor
        )
    }

}
