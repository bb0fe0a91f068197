package com.huawei.qgplayablebusiness.api.http.ges;

import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.network.restclient.anno.FieldMap;
import com.huawei.hms.network.restclient.anno.HeaderMap;
import com.huawei.hms.network.restclient.anno.POST;

import java.util.Map;

/** The game service (GES) client API: one form POST whose "method" field names the call. */
public interface GesService {
    @POST("gbClientApi")
    Submit<ResponseBody> gesApi(@HeaderMap Map<String, String> headers, @FieldMap Map<String, String> fields);
}
