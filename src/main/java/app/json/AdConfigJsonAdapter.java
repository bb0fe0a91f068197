/*
 * Converts ad configuration between JSON and ad config objects in both directions. fromJsonObject
 * parses the "client" key and checks whether a tag is given. It uses both to pick a builder, fills
 * that builder through readAdSettings, parseSchedule or the IMA settings adapters, then calls
 * build(). toJsonObject reverses this with an instanceof chain, writes shared fields through
 * writeAdSettings and derives "client" from the config's schemaVersion. The schemaVersion each
 * builder gets during parsing therefore decides the client written back.
 */
package app.json;

import ads.config2.AdConfig2;
import ads.config2.AdConfigBuilder;
import ads.config2.AdConfigBuilderBase;
import ads.config2.BaseAdConfig;
import ads.config2.OmidConfig;
import ads.config2.VastConfigBuilder;
import ads.config2.VmapConfigBuilder;
import app.ads.AdEnums;
import app.session.DaiBuilder;
import app.session.SessionBuilder;
import app.session.TokenBuilder;
import com.jwplayer.pub.api.configuration.ads.VastAdvertisingConfig;
import com.jwplayer.pub.api.configuration.ads.VmapAdvertisingConfig;
import com.jwplayer.pub.api.media.ads.dai.ImaDaiSettings;

import enums.AdClientTypeMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigJsonAdapter
{
    /**
     * The text is parsed into a JSONObject first, so malformed text throws JSONException before
     * any client check happens.
     */
    public final AdConfig2 fromJson(String input) throws JSONException
    {
        return fromJsonObject(new JSONObject(input));
    }

    public final AdConfig2 fromJsonObject(JSONObject input) throws JSONException
    {
        // With no "client" key, the null fallback is passed on to parseAdClient unchanged.
        String client = input.optString("client", null);
        // A tag counts as given when "tag" exists in any form or "schedule" is a plain string. A
        // "schedule" that is an array or object does not count on its own, so {"schedule":[...]}
        // gives false.
        boolean containsAdTag = input.has("tag") || (input.has("schedule") && input.get("schedule") instanceof String);
        int parsedClient;
        try
        {
            parsedClient = AdEnums.parseAdClient(client);
        }
        catch (IllegalArgumentException e)
        {
            // An unrecognised client name yields null instead of an exception, so callers must
            // handle a null config.
            return null;
        }
        AdConfigBuilder builder;
        // Each case fixes the builder family and the schemaVersion 1, 2 or 3. toJsonObject later
        // turns that number back into the "client" value.
        switch (AdClientSwitchMap.caseIndex[AdClientTypeMapper.ordinal(parsedClient)])
        {
            case 1:
                // With a tag, the VMAP builder gets a single URL. Without one, the VAST builder
                // gets a parsed schedule list.
                if (containsAdTag)
                {
                    VmapConfigBuilder vmapConfigBuilder = new VmapConfigBuilder();
                    builder = vmapConfigBuilder;
                    builder.schemaVersion = 1;
                    readAdSettings(input, vmapConfigBuilder);
                    String vmapUrl = input.optString("tag", null);
                    // A string "schedule" overrides "tag": {"tag":"a","schedule":"b"} gives
                    // contentUrl "b", while {"tag":"a","schedule":[...]} keeps "a" and ignores the
                    // array.
                    if (input.has("schedule") && input.get("schedule") instanceof String) {
                        vmapUrl = input.getString("schedule");
                    }
                    vmapConfigBuilder.contentUrl = vmapUrl;
                } else {
                    VastConfigBuilder vastConfigBuilder = new VastConfigBuilder();
                    builder = vastConfigBuilder;
                    builder.schemaVersion = 1;
                    readAdSettings(input, vastConfigBuilder);
                    // This branch is reached only when no string schedule exists, so parseSchedule
                    // sees an array, an object or some other type. A missing key leaves vendors
                    // null rather than an empty list.
                    vastConfigBuilder.vendors = input.has("schedule") ? parseSchedule(input) : null;
                }
                break;
            case 2:
                // Unlike case 1, these builders skip readAdSettings, so cue text, skip options,
                // timeouts, rules and OMID keys are not read for this client.
                if (containsAdTag) {
                    TokenBuilder tokenBuilder = new TokenBuilder();
                    builder = tokenBuilder;
                    builder.schemaVersion = 2;
                    if (input.has("imaSdkSettings")) {
                        tokenBuilder.session = ImaSdkSettingsJsonAdapter.imaSdkSettingsFromJson(input.getJSONObject("imaSdkSettings"));
                    }
                    // The token comes from "tag". A string "schedule" overrides "tag" when both
                    // keys are present.
                    String token = input.optString("tag", null);
                    if (input.has("schedule") && input.get("schedule") instanceof String) {
                        token = input.getString("schedule");
                    }
                    tokenBuilder.token = token;
                } else {
                    SessionBuilder sessionBuilder = new SessionBuilder();
                    builder = sessionBuilder;
                    builder.schemaVersion = 2;
                    if (input.has("imaSdkSettings")) {
                        sessionBuilder.session = ImaSdkSettingsJsonAdapter.imaSdkSettingsFromJson(input.getJSONObject("imaSdkSettings"));
                    }
                    // The same null-versus-list rule as the VAST branch applies: a missing
                    // "schedule" gives null extras.
                    sessionBuilder.extras = input.has("schedule") ? parseSchedule(input) : null;
                }
                break;
            case 3:
                // DAI ignores "tag" and "schedule" entirely. Both settings objects are optional
                // and stay unset when their keys are absent.
                DaiBuilder daiBuilder = new DaiBuilder();
                builder = daiBuilder;
                builder.schemaVersion = 3;
                if (input.has("imaDaiSettings")) {
                    daiBuilder.daiSettings = ImaDaiSettingsJsonAdapter.imaDaiSettingsFromJson(input.getJSONObject("imaDaiSettings"));
                }
                if (input.has("imaSdkSettings")) {
                    daiBuilder.session = ImaSdkSettingsJsonAdapter.imaSdkSettingsFromJson(input.getJSONObject("imaSdkSettings"));
                }
                break;
            default:
                throw new RuntimeException("This should never happen, please determine why the AdvertisingConfig was null and write a bug story to fix it.");
        }
        return builder.build();
    }

    /**
     * Accepts "schedule" either as an array, which is handed whole to AdScheduleJsonAdapter, or as
     * an object whose values must all be objects, each parsed as one item in key iteration order.
     * Any other type, or a missing key, yields an empty list, and a non-object value inside the
     * object form throws JSONException.
     */
    public final ArrayList parseSchedule(JSONObject input)
            throws JSONException
    {
        ArrayList schedule = new ArrayList<>();
        JSONArray arraySchedule = input.optJSONArray("schedule");
        JSONObject objectSchedule = input.optJSONObject("schedule");
        if (arraySchedule != null)
        {
            schedule.addAll(AdScheduleJsonAdapter.scheduleFromJsonArray(arraySchedule));
        }
        else if (objectSchedule != null)
        {
            Iterator keys = objectSchedule.keys();
            while (keys.hasNext())
            {
                JSONObject scheduleItem = objectSchedule.getJSONObject((String)keys.next());
                schedule.add(AdScheduleJsonAdapter.scheduleItemFromJson(scheduleItem));
            }
        }
        return schedule;
    }

    /**
     * Returns null when any write throws JSONException, so callers must check the result. A config
     * that matches none of the instanceof branches still gets its "client" key.
     */
    public final JSONObject toJsonObject(AdConfig2 adConfig)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            if (adConfig instanceof VastAdvertisingConfig)
            {
                VastAdvertisingConfig vastAdvertisingConfig = (VastAdvertisingConfig)adConfig;
                // putOpt skips null values, so a config without a schedule produces no "schedule"
                // key.
                jsonObject.putOpt("schedule", AdScheduleJsonAdapter.scheduleToJson(vastAdvertisingConfig.o));
                writeAdSettings(vastAdvertisingConfig, jsonObject);
            }
            else if (adConfig instanceof VmapAdvertisingConfig)
            {
                VmapAdvertisingConfig vmapAdvertisingConfig = (VmapAdvertisingConfig)adConfig;
                // The value o is written as-is, not converted through AdScheduleJsonAdapter.
                jsonObject.putOpt("schedule", vmapAdvertisingConfig.o);
                writeAdSettings(vmapAdvertisingConfig, jsonObject);
            }
            else if (adConfig instanceof com.jwplayer.api.a.a.a.b_2) {
                com.jwplayer.api.a.a.a.b_2 scheduleConfig = (com.jwplayer.api.a.a.a.b_2)adConfig;
                jsonObject.putOpt("schedule", AdScheduleJsonAdapter.scheduleToJson(scheduleConfig.d));
                com.jwplayer.api.a.a.a.d_2 imaSdkSettings = scheduleConfig.session;
                if (imaSdkSettings != null) {
                    jsonObject.putOpt("imaSdkSettings", ImaSdkSettingsJsonAdapter.imaSdkSettingsToJson(imaSdkSettings));
                }
            } else if (adConfig instanceof com.jwplayer.api.a.a.a.e) {
                com.jwplayer.api.a.a.a.e tagConfig = (com.jwplayer.api.a.a.a.e)adConfig;
                // Written under "tag", so parsing this output again takes the containsAdTag
                // branch.
                jsonObject.putOpt("tag", tagConfig.d);
                com.jwplayer.api.a.a.a.d_2 imaSdkSettings = tagConfig.session;
                if (imaSdkSettings != null) {
                    jsonObject.putOpt("imaSdkSettings", ImaSdkSettingsJsonAdapter.imaSdkSettingsToJson(imaSdkSettings));
                }
            } else if (adConfig instanceof com.jwplayer.api.a.a.a.c) {
                com.jwplayer.api.a.a.a.c daiConfig = (com.jwplayer.api.a.a.a.c)adConfig;
                ImaDaiSettings imaDaiSettings = daiConfig.c;
                if (imaDaiSettings != null) {
                    jsonObject.putOpt("imaDaiSettings", ImaDaiSettingsJsonAdapter.imaDaiSettingsToJson(imaDaiSettings));
                }
                com.jwplayer.api.a.a.a.d_2 imaSdkSettings = daiConfig.d;
                if (imaSdkSettings != null) {
                    jsonObject.putOpt("imaSdkSettings", ImaSdkSettingsJsonAdapter.imaSdkSettingsToJson(imaSdkSettings));
                }
            }
            // Runs after every branch. The schemaVersion is mapped to a client name and lowercased
            // with Locale.US, so the result does not depend on the device locale.
            jsonObject.put("client", AdEnums.getAdClientSdk(adConfig.schemaVersion).toLowerCase(Locale.US));
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * Reads the presentation and timing keys used by the VAST and VMAP builders. An absent key
     * passes null to its setter.
     */
    public final void readAdSettings(JSONObject input, AdConfigBuilderBase builder) throws JSONException {
        builder.cueText(input.optString("cuetext", null));
        builder.adPodMessage(input.optString("adpodmessage", null));
        // Because has() is followed by getBoolean, a value that is present but not boolean throws
        // JSONException instead of being ignored. The getInt keys below behave the same way.
        builder.vpaidControls(input.has("vpaidcontrols") ? input.getBoolean("vpaidcontrols") : null);
        builder.requestTimeout(input.has("requestTimeout") ? input.getInt("requestTimeout") : null);
        builder.creativeTimeout(input.has("creativeTimeout") ? input.getInt("creativeTimeout") : null);
        builder.conditionalOptOut(input.has("conditionaladoptout") ? input.getBoolean("conditionaladoptout") : null);
        builder.adRules(input.has("rules") ? AdRuleJsonAdapter.adRulesFromJson(input.getJSONObject("rules")) : null);
        ArrayList verificationScriptUrls = null;
        if (input.has("allowedOmidVendors")) {
            // Each vendor entry is cast to String, so a non-string element throws
            // ClassCastException, which is not a JSONException.
            JSONArray jsonArray = input.getJSONArray("allowedOmidVendors");
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < jsonArray.length(); i++) {
                arrayList.add((String)jsonArray.get(i));
            }
            verificationScriptUrls = arrayList;
        }
        // OMID defaults to enabled when "omidSupport" is absent. Only the exact strings "auto" and
        // "enabled" keep it on, so "disabled", "Enabled" or any other text turns it off.
        boolean enableOmid = true;
        if (input.has("omidSupport")) {
            String omidSupport = input.getString("omidSupport");
            if (omidSupport.equals("auto") || omidSupport.equals("enabled")) {
                enableOmid = true;
            } else {
                enableOmid = false;
            }
        }
        // An OmidConfig is built and passed even when neither OMID key is present; verifications
        // stays null without "allowedOmidVendors".
        OmidConfig omidConfig = new OmidConfig();
        omidConfig.enabled = enableOmid;
        omidConfig.verifications = verificationScriptUrls;
        builder.omidConfig(omidConfig);
        builder.adMessage(input.optString("admessage", null));
        builder.skipMessage(input.optString("skipmessage", null));
        builder.skipText(input.optString("skiptext", null));
        builder.skipOffset(input.has("skipoffset") ? input.getInt("skipoffset") : null);
    }

    /**
     * Writes most of the keys readAdSettings reads, and putOpt skips null fields. OMID vendors are
     * not written, and "omidSupport" is the fixed string "disabled", which readAdSettings reads
     * back as OMID off.
     */
    public final void writeAdSettings(BaseAdConfig settings, JSONObject output) throws JSONException {
        output.putOpt("skiptext", settings.skipText);
        output.putOpt("skipmessage", settings.skipMessage);
        output.putOpt("skipoffset", settings.skipOffset);
        output.putOpt("admessage", settings.adMessage);
        output.putOpt("cuetext", settings.cueText);
        output.putOpt("vpaidcontrols", settings.vpaidControls);
        output.putOpt("adpodmessage", settings.adPodText);
        output.putOpt("requestTimeout", settings.requestTimeout);
        output.putOpt("creativeTimeout", settings.creativeTimeout);
        output.putOpt("conditionaladoptout", settings.conditionalOptOut);
        output.putOpt("rules", AdRuleJsonAdapter.adRulesToJson(settings.adRules));
        output.putOpt("omidSupport", "disabled");
    }

    public Object parseJson(String input) throws JSONException {
        return fromJson(input);
    }

    /**
     * The cast throws ClassCastException when the argument is not an AdConfig2.
     */
    public JSONObject toJson(Object input) {
        return toJsonObject((AdConfig2) input);
    }

    public Object parseJson(JSONObject input) throws JSONException {
        return fromJsonObject(input);
    }
}
