package app.network.call

/** The calls that the app's Retrofit services return, and Retrofit itself, under the names the callers use. */
typealias ApiCall<T> = retrofit2.Call<T>

typealias ServiceFactory = retrofit2.Retrofit

typealias ItemApi = retrofit2.Retrofit

/** Retrofit's error for a response that is not 2xx; it keeps the response. */
typealias CallException = retrofit2.HttpException
