/*
 * Base for GES server requests with response type T: buildCall puts a User-Agent header from
 * QgPlayableGrsClient beside the encoded parameter map and calls GesService.gesApi, while getUrl
 * fixes the base address to the CN GES endpoint, so subclasses supply the method and response
 * parsing.
 */
package com.huawei.qgplayablebusiness.api.http.ges;

import android.content.Context;

import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.qgbase.http.BaseHttpRequest;
import com.huawei.qgplayablebusiness.api.QgPlayableGrsClient;

import java.util.HashMap;
import java.util.Map;

/**
 * GES 请求基类: 绑定 http 接口与 GES server url
 *
 */
public abstract class AbstractGesHttpRequest<T> extends BaseHttpRequest<Map<String, String>, T> {
    @Override
    public Submit<ResponseBody> buildCall(Map<String, String> param) {
        HashMap<String, String> headersParams = new HashMap<>();
        headersParams.put("User-Agent", QgPlayableGrsClient.getUserAgent());
        return mRestClient.create(GesService.class).gesApi(headersParams, encode(param));
    }

    public AbstractGesHttpRequest(Context context) {
        super(context);
    }

    @Override
    public String getUrl() {
        return QgPlayableGrsClient.gesBase("CN");
    }
}
