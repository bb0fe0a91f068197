/*
 * Serializes an AppInfo into a flat JSONObject; only the writing direction exists.
 */
package app.json;

import app.info.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoJsonAdapter
{
    public static JSONObject appInfoToJson(AppInfo appInfo) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("applicationname", appInfo.applicationName);
            jSONObject.put("bundleId", appInfo.bundleId);
            jSONObject.put("iossdkversion", appInfo.sdkVersion);
            jSONObject.put("deviceModel", appInfo.deviceModel);
            jSONObject.put("sdkplatform", appInfo.sdkPlatform);
            // Both flags are written as 1 or 0 rather than as JSON booleans, while
            // hardwareAcceleration is put as-is.
            jSONObject.put("texttospeech", appInfo.textToSpeech ? 1 : 0);
            jSONObject.put("systemcaptions", appInfo.systemCaptions ? 1 : 0);
            jSONObject.put("hardwareacceleration", appInfo.hardwareAcceleration);
        } catch (JSONException jSONException) {
            // The exception is only printed, so the caller gets whatever keys were written before
            // the failure.
            jSONException.printStackTrace();
        }
        return jSONObject;
    }

    public JSONObject toJson(Object input) {
        return appInfoToJson((AppInfo)input);
    }
}
