/*
 * Stand-in for HMS Network Kit's Submit (not served by a registry): one call, run on the client's
 * callback executor through OkHttp, retried on connection failure as the client was built.
 */
package com.huawei.hms.network.httpclient;

import java.io.IOException;
import java.util.concurrent.Executor;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class Submit<T> {
    private final HttpClient client;
    private final Request request;
    private final Executor executor;

    public Submit(HttpClient client, Request request, Executor executor) {
        this.client = client;
        this.request = request;
        this.executor = executor;
    }

    @SuppressWarnings("unchecked")
    public Response<T> execute() throws IOException {
        OkHttpClient okHttp = client.okHttpClient();
        IOException last = null;
        for (int attempt = 0; attempt <= Math.max(0, client.retryTimes()); attempt++) {
            Call call = okHttp.newCall(request);
            try (okhttp3.Response response = call.execute()) {
                byte[] bytes = response.body() == null ? new byte[0] : response.body().bytes();
                return new Response<>(response.code(), (T) new ResponseBody(bytes));
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    public void enqueue(Callback<T> callback) {
        executor.execute(() -> {
            Response<T> response;
            try {
                response = execute();
            } catch (IOException e) {
                callback.onFailure(this, e);
                return;
            }
            callback.onResponse(this, response);
        });
    }
}
