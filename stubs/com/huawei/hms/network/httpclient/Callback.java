/* Stand-in for HMS Network Kit's asynchronous Callback (not served by a registry). */
package com.huawei.hms.network.httpclient;

public abstract class Callback<T> {
    public abstract void onResponse(Submit<T> submit, Response<T> response);

    public abstract void onFailure(Submit<T> submit, Throwable throwable);
}
