/*
 * Base for Store 1.0 requests with response type T, built like the GES base: buildCall puts a
 * User-Agent header from QgPlayableGrsClient beside the encoded parameter map and calls
 * StoreService.store10, while getUrl always resolves the CN store endpoint, leaving subclasses to
 * supply the method and response parsing.
 */
package com.huawei.qgplayablebusiness.api.http.store;

import android.content.Context;

import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.qgbase.http.BaseHttpRequest;
import com.huawei.qgplayablebusiness.api.QgPlayableGrsClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Store1.0 请求基类: 绑定 http 接口与 Store server url
 *
 */
public abstract class AbstractStore10HttpRequest<T> extends BaseHttpRequest<Map<String, String>, T> {
    @Override
    public Submit<ResponseBody> buildCall(Map<String, String> param) {
        HashMap<String, String> headersParams = new HashMap<>();
        headersParams.put("User-Agent", QgPlayableGrsClient.getUserAgent());
        return mRestClient.create(StoreService.class).store10(headersParams, encode(param));
    }

    public AbstractStore10HttpRequest(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return QgPlayableGrsClient.storeBase("CN");
    }
}
