package com.huawei.qgplayablebusiness.api.http.store;

import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.FieldMap;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.POST;

import java.util.Map;

/** The store's client API (version 10): one form POST whose "method" field names the call. */
public interface StoreService {
    @POST("storeApi10")
    Submit<ResponseBody> store10(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);
}
