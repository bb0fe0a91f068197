/*
 * Combines OkHttp's Interceptor contract with Loader in one interface type.
 */
package app.network;

import loader.Loader;
import okhttp3.Interceptor;

public interface ApiInterceptor extends Interceptor, Loader {
}
