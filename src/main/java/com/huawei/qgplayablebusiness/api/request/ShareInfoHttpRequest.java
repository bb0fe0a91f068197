/*
 * Asks the store for a package's details and turns the reply into a ShareInfoResponseBean. request
 * builds an eleven-field parameter map, including any authorization set beforehand, and passes it
 * to async. parseResponseBody reads rtnCode, reports the no-data code as a success that carries
 * only a state, and otherwise copies the rpkInfo fields, screenshots, snapshot and nested metaData
 * into the bean. Each parse path ends in onSuccess or onFail, and exceptions are turned into
 * onFail with code -1.
 */
package com.huawei.qgplayablebusiness.api.request;

import app.json.io.TypeConstants;

import util.ByteUtils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.qgbase.log.QGLog;
import com.huawei.qgbase.util.DeviceUtils;
import com.huawei.qgbase.util.PackageUtils;
import com.huawei.qgplayablebusiness.api.bean.rpkinfo.ShareInfoResponseBean;
import com.huawei.qgplayablebusiness.api.bean.rpkinfo.SubpackageInfo;
import com.huawei.qgplayablebusiness.api.http.store.AbstractStore10HttpRequest;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jsonpath.filter.JsonArray;
import jsonpath.filter.JsonObject;
import jsonpath.filter.JsonUtils;

/**
 * shareInfo
 *
 */
public class ShareInfoHttpRequest extends AbstractStore10HttpRequest<ShareInfoResponseBean> {
    private static final String TAG = "ShareInfoHttpRequest";

    private static final int RESP_SUC = 0;
    private static final int RESP_NODATA = 1;

    /**
     * Copied into the parameter map when request runs, so setAuthorization must be called first;
     * otherwise an empty string is sent.
     */
    private String authorization = "";

    public ShareInfoHttpRequest(Context context) {
        super(context);
    }

    private Map<String, String> getRequestParam(String pkgName) {
        // HashMap rounds capacity 11 up to 16, whose resize threshold of 12 holds the 11 entries
        // below without rehashing.
        Map<String, String> param = new HashMap<>(11);
        param.put("method", "rpk.appInfo");
        param.put("phoneType", DeviceUtils.getDeviceName());
        param.put("androidVer", DeviceUtils.getOS());
        param.put("emuiVer", DeviceUtils.getEmuiVersion());
        param.put(
                "engineVer",
                String.valueOf(
                        PackageUtils.getPlatformVersionCode(mContext, mContext.getPackageName())));
        param.put("pkgName", pkgName);
        param.put("version", DeviceUtils.getVersionNameTopThree(mContext));
        param.put("clientPackage", mContext.getPackageName());
        param.put("authorization", authorization);
        param.put("serviceCountry", "CN");
        param.put("locale", DeviceUtils.getLanguage(mContext));

        return param;
    }

    @Override
    public String getMethod() {
        return "rpk.appInfo";
    }

    /**
     * 请求方法
     *
     * @param pkgName   包名
     * @param callBack  回调
     * @return 成功或失败
     */
    public boolean request(final String pkgName, CallBack<ShareInfoResponseBean> callBack) {
        // A null name returns false and sends nothing; an empty string still goes out as a
        // request.
        if (pkgName == null) {
            return false;
        }
        Map<String, String> param = getRequestParam(pkgName);
        async(param, callBack);
        return true;
    }

    /**
     * 解析 response
     *
     * @param response  response
     */
    @Override
    public void parseResponseBody(Response<ResponseBody> response) {
        try {
            final String responseBody = string(response.getBody());
            JsonObject result = JsonUtils.parseObject(responseBody);
            if (null == result) {
                QGLog.e(TAG, "parseBody resultObj null");
                onFail(response.getCode(), -1, "parseBody resultObj null");
                return;
            }

            int rtnCode = result.getInt("rtnCode");
            if (rtnCode != RESP_SUC) {
                // Code 1 goes to onSuccess with a bean whose only set field is the state, so
                // callers must check the state before reading other fields.
                if (rtnCode == RESP_NODATA) {
                    ShareInfoResponseBean resultBean = new ShareInfoResponseBean();
                    resultBean.setState(RESP_NODATA);
                    onSuccess(resultBean);
                    return;
                }
                String resultDesc = result.getString("resultDesc");
                QGLog.w(TAG, "parseBody resultDesc " + resultDesc);
                onFail(response.getCode(), rtnCode, resultDesc);
                return;
            }

            JsonObject rpkInfo = null;
            // rpkInfo is read from the raw map because it may arrive as a JsonObject, a plain Map,
            // a JSON string or another value.
            Object object = result.map.get("rpkInfo");
            if (object instanceof JsonObject) {
                rpkInfo = (JsonObject) object;
            } else if (object instanceof Map) {
                rpkInfo = new JsonObject((Map) object);
            } else if (object instanceof String) {
                rpkInfo = JsonUtils.parseObject((String) object);
            } else {
                // If this yields null, the check below fails the request; a result of another type
                // throws ClassCastException, which the catch at the end turns into onFail with -1.
                rpkInfo = (JsonObject) JsonUtils.parseWithType(object, TypeConstants.DEFAULT);
            }
            ShareInfoResponseBean resultBean = new ShareInfoResponseBean();
            if (null == rpkInfo) {
                QGLog.e(TAG, "parseBody rpkInfo in null ");
                onFail(response.getCode(), -1, "parseBody rpkInfo in null");
                return;
            }
            resultBean.setAppId(rpkInfo.getString("appId"));
            // pkgName must be set here before parseSubpackageInfo, which tags every subpackage
            // with it.
            resultBean.setPkgName(rpkInfo.getString("pkgName"));
            resultBean.setVersionCode(rpkInfo.getString("versionCode"));
            resultBean.setVersionName(rpkInfo.getString("versionName"));
            resultBean.setAppName(rpkInfo.getString("appName"));
            resultBean.setSha256(rpkInfo.getString("sha256"));
            resultBean.setTagName(rpkInfo.getString("tagName"));
            QGLog.i(TAG, "rpkInfo tagName: " + resultBean.getTagName() + ", pkgName: " + resultBean.getPkgName());
            resultBean.setEnsize(rpkInfo.getString("ensize"));
            resultBean.setUrl(rpkInfo.getString("url"));
            resultBean.setIcon(rpkInfo.getString("icon"));
            resultBean.setAppIntro(rpkInfo.getString("appIntro"));
            resultBean.setDeveloper(rpkInfo.getString("developer"));

            {
                JsonArray array = rpkInfo.getJsonArray("screenShots");
                List<String> shots = new ArrayList<>();
                if (null != array) {
                    List<Object> pkgList = array.items;
                    // A missing array leaves an empty, non-null list; String.valueOf turns a null
                    // item into the text "null".
                    for (int i = 0; i < pkgList.size(); i++) {
                        shots.add(String.valueOf(pkgList.get(i)));
                    }
                }
                resultBean.setScreenShots(shots);
            }

            resultBean.setOneSentence(rpkInfo.getString("oneSentence"));
            resultBean.setRpkType(rpkInfo.getInt("rpkType"));
            {
                Object bytesObj = rpkInfo.get("snapShot");
                byte[] snapShotBytes = bytesObj == null ? null : ByteUtils.toBytes(bytesObj);
                String snapShotString = snapShotBytes == null || snapShotBytes.length == 0
                        ? null : new String(snapShotBytes, StandardCharsets.ISO_8859_1);
                resultBean.setSnapShot(snapShotString);
            }

            {
                // metaData is itself a JSON string inside the reply and needs a second parse; if
                // it is empty or unparsable, streamInfo and subpackages stay unset.
                String metaData =  rpkInfo.getString("metaData");
                if (!TextUtils.isEmpty(metaData)) {
                    JsonObject jsonObject = JsonUtils.parseObject(metaData);
                    if (jsonObject != null) {
                        resultBean.setStreamInfo(jsonObject.getString("streamInfo"));
                        parseSubpackageInfo(resultBean,jsonObject);
                    }
                }
            }
            resultBean.setmDetailType(rpkInfo.getInt("detailType"));
            resultBean.setmShowDetailUrl(rpkInfo.getString("showDetailUrl"));
            resultBean.setmExemptionType(rpkInfo.getInt("exemptionType"));
            resultBean.setNonAdaptType(rpkInfo.getInt("nonAdaptType"));
            resultBean.setNonAdaptIcon(rpkInfo.getString("nonAdaptIcon"));
            resultBean.setNonAdaptDesc(rpkInfo.getString("nonAdaptDesc"));

            // These optional keys are set only when present, so the bean keeps its own defaults
            // otherwise.
            if(rpkInfo.containsKey("isGame")) {
                resultBean.setIsGame(rpkInfo.getInt("isGame"));
            }

            if (rpkInfo.containsKey("leagueAppId")) {
                resultBean.setLeagueAppId(rpkInfo.getString("leagueAppId"));
            }

            onSuccess(resultBean);
        } catch (Exception e) {
            QGLog.e(TAG, "parseBody Exception ");
            onFail(response.getCode(), -1, e.getMessage());
        }
    }

    /**
     * Appends one SubpackageInfo per element of the subpackages array to
     * container.subpackageInfoList, each tagged with the container's pkgName. A missing key
     * returns at once, elements that parse to null are logged and skipped, and a non-object
     * element throws ClassCastException, which reaches the catch in parseResponseBody.
     */
    private void parseSubpackageInfo(ShareInfoResponseBean container, JsonObject metaData) {
        if (!metaData.containsKey("subpackages")) {
            return;
        }
        JsonArray jsonArray = metaData.getJsonArray("subpackages");
        for (int i = 0; i < jsonArray.items.size(); i++) {
            JsonObject subPackageObj = (JsonObject) jsonArray.items.get(i);
            SubpackageInfo info = SubpackageInfo.parse(container.getPkgName(), subPackageObj);
            if (info == null) {
                QGLog.e(TAG, "parse subpackage info failed for info is empty.");
            } else {
                info.setPackageName(container.getPkgName());
                container.subpackageInfoList.add(info);
            }
        }
    }

    /**
     * Affects only requests built after this call, because request copies the value into a new
     * parameter map.
     */
    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }
}
