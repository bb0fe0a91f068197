/*
 * Stand-in for HMS Network Kit's RestClient (not served by a registry): create() turns a service
 * interface into calls. A method marked @POST sends its @FieldMap as a form body, with its @HeaderMap
 * as headers, to the base URL plus the method's path.
 */
package com.huawei.hms.network.restclient;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.FieldMap;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.POST;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.concurrent.Executor;
import okhttp3.FormBody;
import okhttp3.Request;

public final class RestClient {
    private final HttpClient httpClient;
    private final String baseUrl;
    private final Executor callbackExecutor;

    RestClient(HttpClient httpClient, String baseUrl, Executor callbackExecutor) {
        this.httpClient = httpClient;
        this.baseUrl = baseUrl;
        this.callbackExecutor = callbackExecutor;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    return new Submit<>(httpClient, buildRequest(method, args), callbackExecutor);
                });
    }

    private Request buildRequest(Method method, Object[] args) {
        POST post = method.getAnnotation(POST.class);
        if (post == null) {
            // Only @POST methods are turned into requests in this stub, while HMS Network Kit's
            // RestClient also handles other request methods such as @GET.
            throw new IllegalArgumentException("Only @POST methods are supported: " + method.getName());
        }
        String url = baseUrl == null ? post.value() : baseUrl + post.value();
        Request.Builder request = new Request.Builder().url(url);
        FormBody.Builder form = new FormBody.Builder();
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            for (Annotation annotation : annotations[i]) {
                Map<?, ?> values = (Map<?, ?>) args[i];
                if (values == null) {
                    continue;
                }
                for (Map.Entry<?, ?> entry : values.entrySet()) {
                    if (annotation instanceof HeaderMap) {
                        request.header(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    } else if (annotation instanceof FieldMap) {
                        // The values arrive encoded already (BaseHttpRequest.encode).
                        form.addEncoded(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                    }
                }
            }
        }
        return request.post(form.build()).build();
    }

    public static final class Builder {
        private HttpClient httpClient;
        private String baseUrl;
        private Executor callbackExecutor = Runnable::run;

        /**
         * The flag is ignored in this stub, so no service method is checked at create() and a
         * badly declared one fails only when it is called.
         */
        public Builder validateEagerly(boolean validate) {
            return this;
        }

        public Builder httpClient(HttpClient client) {
            httpClient = client;
            return this;
        }

        public Builder baseUrl(String url) {
            baseUrl = url;
            return this;
        }

        public Builder callbackExecutor(Executor executor) {
            callbackExecutor = executor;
            return this;
        }

        public RestClient build() {
            return new RestClient(httpClient, baseUrl, callbackExecutor);
        }
    }
}
