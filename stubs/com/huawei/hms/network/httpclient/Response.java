/* Stand-in for HMS Network Kit's Response (not served by a registry): status code and body. */
package com.huawei.hms.network.httpclient;

public final class Response<T> {
    private final int code;
    private final T body;

    public Response(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public int getCode() {
        return code;
    }

    public T getBody() {
        return body;
    }

    /** True for a 2xx status. */
    public boolean isOK() {
        return code >= 200 && code < 300;
    }
}
