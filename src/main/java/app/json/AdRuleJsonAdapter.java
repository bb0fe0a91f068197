package app.json;

import com.jwplayer.pub.api.configuration.ads.AdRules;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON form of an advertising config's ad rules ("rules": startOn, frequency, timeBetweenAds,
 * startOnSeek), as AdConfigJsonAdapter reads and writes them. Absent keys stay unset.
 */
public final class AdRuleJsonAdapter {
    private AdRuleJsonAdapter() {
    }

    public static AdRules adRulesFromJson(JSONObject json) throws JSONException {
        AdRules.Builder builder = new AdRules.Builder();
        if (json.has("startOn")) {
            builder.startOn = json.getInt("startOn");
        }
        if (json.has("frequency")) {
            builder.frequency = json.getInt("frequency");
        }
        if (json.has("timeBetweenAds")) {
            builder.timeBetweenAds = json.getInt("timeBetweenAds");
        }
        builder.startOnSeek = json.optString("startOnSeek", null);
        return new AdRules(builder);
    }

    /** Null rules give null, which putOpt leaves out. */
    public static JSONObject adRulesToJson(AdRules rules) throws JSONException {
        if (rules == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.putOpt("startOn", rules.startOn);
        json.putOpt("frequency", rules.frequency);
        json.putOpt("timeBetweenAds", rules.timeBetweenAds);
        json.putOpt("startOnSeek", rules.startOnSeek);
        return json;
    }
}
