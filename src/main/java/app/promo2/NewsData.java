/*
 * Settings for a set of promo creatives, with a text form for logs and a JSON form under short
 * keys. toJson serializes each creative through PromoCreativeData.toJson into the cs array, so
 * creatives must hold only PromoCreativeData. Some keys are written only conditionally.
 */
package app.promo2;

import app.json.io.SdkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class NewsData {
    public int maxConcurrentPrepare;
    public ArrayList creatives;
    public PrecacheStrategy precacheStrategy;
    public boolean closeOnClick;
    public boolean swipeEnabled;
    public boolean rC;
    public boolean landscapeMode;
    public boolean videoMode;
    public int clickBlockDelay;
    public boolean showAdLabel;
    public boolean useCustomStatusBarColor;
    public boolean startFullScreen;
    public boolean transparentFullScreen;

    public String toString() {
        // The last placeholder takes rC. clickBlockDelay, showAdLabel and the status bar and
        // full-screen flags appear only in toJson.
        return String.format(
                "[%s: MaxConcurrentPrepare=%d, PrecacheStrategy=%s, IsSwipingEnabled=%b, ShouldCloseOnClick=%b," +
                        " LandscapeMode=%b, VideoMode=%b, Creatives=%s, VideoMode=%b]",
                "NewsData",
                this.maxConcurrentPrepare,
                this.precacheStrategy,
                this.swipeEnabled,
                this.closeOnClick,
                this.landscapeMode,
                this.videoMode,
                SdkUtils.listToString(this.creatives),
                this.rC);
    }

    public JSONObject toJson(){

        JSONObject jsonObject = new JSONObject();

        try {
            // The key is omitted when the value is 0, rather than written as 0.
            if(this.maxConcurrentPrepare != 0) {
                jsonObject.put("maxConcPrep", this.maxConcurrentPrepare);
            }

            // precacheStrategy must be non-null. A NullPointerException from toString is not
            // caught by the JSONException handler, so toJson throws.
            jsonObject.put("preCachStrgy", this.precacheStrategy.toString());
            jsonObject.put("swpEnbld", this.swipeEnabled);
            jsonObject.put("xClkEnbld", this.closeOnClick);

            jsonObject.put("showAdLabel", this.showAdLabel);

            // A null creatives list omits cs entirely, while an empty list writes an empty array.
            // A creative's toJson can also throw a RuntimeException, which escapes this method.
            if (this.creatives != null) {
                JSONArray imageInfo = new JSONArray();

                for (int i = 0; i < this.creatives.size(); i++) {
                    imageInfo.put(((PromoCreativeData)this.creatives.get(i)).toJson());
                }

                jsonObject.put("cs", imageInfo);
            }
            jsonObject.put("lM", this.landscapeMode);
            jsonObject.put("vM", this.videoMode);
            jsonObject.put("rC",this.rC);
            jsonObject.put("cBD", this.clickBlockDelay);
            jsonObject.put("uCSC", this.useCustomStatusBarColor);
            jsonObject.put("sFSC", this.startFullScreen);
            jsonObject.put("tFST", this.transparentFullScreen);
        } catch (JSONException e) {
            // A JSONException is only printed, so the caller still gets the object with whatever
            // keys were put before the failure.
            e.printStackTrace();
        }

        return jsonObject;
    }
}
