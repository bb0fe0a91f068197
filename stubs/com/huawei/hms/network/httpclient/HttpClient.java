/*
 * Stand-in for HMS Network Kit's HttpClient (not served by a registry): the called builder members,
 * handing the work on to an OkHttp client with the same timeouts.
 */
package com.huawei.hms.network.httpclient;

import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public final class HttpClient {
    final OkHttpClient okHttpClient;
    final int retryTimes;

    HttpClient(OkHttpClient okHttpClient, int retryTimes) {
        this.okHttpClient = okHttpClient;
        this.retryTimes = retryTimes;
    }

    /** The OkHttp client that carries the requests. */
    public OkHttpClient okHttpClient() {
        return okHttpClient;
    }

    public int retryTimes() {
        return retryTimes;
    }

    public static final class Builder {
        private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        private int retryTimes;

        public Builder connectTimeout(int millis) {
            builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder readTimeout(int millis) {
            builder.readTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder retryTimeOnConnectionFailure(int times) {
            retryTimes = times;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(builder.build(), retryTimes);
        }
    }
}
