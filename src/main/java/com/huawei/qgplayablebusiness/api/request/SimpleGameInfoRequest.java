/*
 * Asks the GES server for the simple game info of one package and passes the parsed
 * QuerySimpleAppInfoListRsp to the callback. request adds the method name and a JSON list holding
 * the package name to the base class's common parameters and hands them to async.
 * parseResponseBody deserializes the body and checks it in order: a null object, a non-OK return
 * code, then empty data, each failing with its own negative code before onSuccess is reached.
 */
package com.huawei.qgplayablebusiness.api.request;

import android.content.Context;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.qgbase.log.QGLog;
import com.huawei.qgplayablebusiness.LogMessageBuilder;
import com.huawei.qgplayablebusiness.api.bean.simplegameinfo.QuerySimpleAppInfoListRsp;
import com.huawei.qgplayablebusiness.api.http.ges.AbstractGesHttpRequest;

import java.util.ArrayList;
import java.util.Map;

import jsonpath.filter.JsonUtils;

/**
 * Request server simple game information interface
 *
 */
public class SimpleGameInfoRequest extends AbstractGesHttpRequest<QuerySimpleAppInfoListRsp> {
    private static final String TAG = "SimpleGameInfoRequest";

    /**
     * Response exception code
     */
    public static final int CODE_RESPONSE_NULL = -1;
    /**
     * These values are the business codes passed to onFail; -1 is also used for exceptions during
     * parsing, so it does not by itself mean the response was null.
     */
    public static final int CODE_PARSE_RESPONSE_ERROR = -2;
    public static final int CODE_RESPONSE_ERRORCODE = -3;
    public static final int CODE_RESPONSE_EMPTY_DATA = -4;

    public SimpleGameInfoRequest(Context context) {
        super(context);
    }

    /**
     * server 方法名
     *
     * @return method
     */
    @Override
    public String getMethod() {
        return METHOD;
    }

    /**
     * server 请求方法名 server method
     */
    private static final String METHOD = "client.gs.queryGameSimpleInfo";

    /**
     * 解析 response 请求 callBack
     *
     * @param response response
     */
    @Override
    public void parseResponseBody(Response<ResponseBody> response) {
        if (response == null) {
            QGLog.e(TAG, "response null");
            // With no response there is no HTTP code, so -1 fills both the HTTP and business code.
            this.onFail(CODE_RESPONSE_NULL,CODE_RESPONSE_NULL, "responseNull");
            return;
        }
        try {
            String responseBody = string(response.getBody());
            QGLog.i(TAG, "method: " + METHOD + ", response: " + responseBody);
            QuerySimpleAppInfoListRsp rspToObject = JsonUtils.fromJson(QuerySimpleAppInfoListRsp.class, responseBody);
            QGLog.i(TAG, "JSON parse QuerySimpleAppInfoListRsp: ".concat(JsonUtils.toJson(rspToObject)));

            if (rspToObject == null) {
                QGLog.e(TAG, "parse response to Object is null.");
                this.onFail(response.getCode(), CODE_PARSE_RESPONSE_ERROR,
                        TAG + " parse response to Object is null.");
                return;
            }

            // Reached only with a non-null object; the server's rtnCode goes into the message,
            // while the business code stays -3.
            if (!rspToObject.isOk()) {
                QGLog.e(TAG, "parse response to Object is null.");
                this.onFail(response.getCode(), CODE_RESPONSE_ERRORCODE,
                        TAG + "server return error code: " + rspToObject.getRtnCode());
                return;
            }

            // A successful reply with a null or empty data list is still a failure, so onSuccess
            // always gets at least one entry.
            if (rspToObject.getData() == null || rspToObject.getData().size() == 0) {
                QGLog.e(TAG, "parse response to Object is null.");
                this.onFail(response.getCode(), CODE_RESPONSE_EMPTY_DATA,
                        TAG + "server return empty data.");
                return;
            }

            onSuccess(rspToObject);
        } catch (Exception e) {
            QGLog.e(TAG, "parse response exception.");
            // Uses code -1, the same as a null response, with the exception message added after
            // the tag.
            this.onFail(response.getCode(), CODE_RESPONSE_NULL,
                    LogMessageBuilder.create(TAG).append(e.getMessage()).toString());
        }
    }

    /**
     * 请求服务端
     *
     * @param pkgName  包名
     * @param callBack 回调
     */
    public void request(String pkgName, CallBack<QuerySimpleAppInfoListRsp> callBack) {
        QGLog.i(TAG, "request simpleGameInfo. pkgName:" + pkgName);
        Map<String, String> params = getCommonRequestParam();
        ArrayList<String> pkgNameList = new ArrayList<>();
        pkgNameList.add(pkgName);
        params.put("method", METHOD);
        // The single name is wrapped in a list before serializing, so pkgNames is sent as a list
        // even for one package.
        params.put("pkgNames", JsonUtils.toJson(pkgNameList));

        async(params, callBack);
    }
}
