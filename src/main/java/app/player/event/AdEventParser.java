/*
 * Turns one JSON ad-event message into a PlayerEvent, chosen by the AdEventType constant the
 * caller passes. parseEvent casts the enum and hands the same JSONObject to one private parse
 * method per ad event type. Each method reads its fields with getX calls, which throw
 * JSONException when a key is missing or has the wrong type, or with optX calls, which fall back
 * to a default. It then builds its event around the PlayerContext held in the inherited payload
 * field. Flags.parseAdPosition and Flags.parseAdSequence are shared by several branches, and any
 * exception they raise ends that parse.
 */
package app.player.event;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.player.type.AdEventType;
import app.ads.Flags;
import app.player.core.PlayerContext;
import ads.config2.VerificationResource;
import app.dialog.CompositeHelper;
import app.util2.Utils;
import app.media2.PlayerComponentFactory;
import app.ads.AdEnums;
import enums.AdClientTypeMapper;
import app.player.action.CountEvent;
import app.player.action.TimeEvent;
import app.player.action.SetupEvent;
import app.player.action.LoopEvent;
import app.player.action.BackEvent;
import app.player.action.IndexEvent;
import app.player.action.LevelEvent;
import app.player.action.LoadEvent;
import app.player.action.DimensionEvent;
import app.player.action.CaptionEvent;
import app.player.action.UrlEvent;
import app.player.action.SizeEvent;
import app.player.action.MuteEvent;
import app.player.action.SkipEvent;
import app.player.action.RefreshEvent;
import app.player.action.OffsetEvent;
import app.player.action.ViewableEvent;
import app.player.action.MetaEvent;
import app.player.action.StartedEvent;
import app.player.action.BeforePlayEvent;
import app.player.action.BeforeCompleteEvent;
import app.player.action.LoadTimeEvent;
import app.player.action.PlayerEvent;

/**
 * Declares no fields, so each call depends only on its JSON argument and the inherited payload.
 */
public final class AdEventParser extends EventParser {
    public AdEventParser() {
        super(0);
    }

    @Override
    @Nullable
    public final PlayerEvent parseEvent(Enum e, JSONObject jsonObject) throws JSONException {
        // The cast assumes e is an AdEventType; any other enum fails with ClassCastException
        // before the switch runs.
        AdEventType eventType = (AdEventType) e;
        switch (eventType) {
            case AdBreakEnd:
                return parseBreakEnd(jsonObject);
            case AdComplete:
                return parseComplete(jsonObject);
            case AdBreakStart:
                return parseBreakStart(jsonObject);
            case AdTime:
                return parseTime(jsonObject);
            case AdCompanions:
                return parseCompanions(jsonObject);
            case AdViewable:
                return parseViewable(jsonObject);
            case AdError:
                return parseError(jsonObject);
            case AdClick:
                return parseClick(jsonObject);
            case AdMeta:
                return parseMeta(jsonObject);
            case AdSkipped:
                return parseSkipped(jsonObject);
            case AdPause:
                return parsePause(jsonObject);
            case AdPlay:
                return parsePlay(jsonObject);
            case AdRequest:
                return parseRequest(jsonObject);
            case AdBlock:
                return parseAdBlock(jsonObject);
            case AdSkipTimeout:
                return parseSkipTimeout(jsonObject);
            case AdStarted:
                return parseStarted(jsonObject);
            case AdLinearChange:
                return parseLinearChange(jsonObject);
            case BeforePlay:
                // BeforePlay and BeforeComplete never touch jsonObject, so these two cases build
                // an event even when the message is empty or null.
                return new BeforePlayEvent((PlayerContext) this.payload);
            case BeforeComplete:
                return new BeforeCompleteEvent((PlayerContext) this.payload);
            case AdImpression:
                return parseImpression(jsonObject);
            case AdLoaded:
                return parseLoaded(jsonObject);
            case AdLoadTime:
                return parseLoadTime(jsonObject);
            // Any AdEventType without a case yields null, which the @Nullable on the method
            // allows, so callers must check the result.
            default:
                eventType.name();
                return null;
        }
    }

    /**
     * Both Flags reads run before the TimeEvent is built, so a failure in either one aborts the
     * event even though only the position is passed on.
     */
    private TimeEvent parseBreakEnd(JSONObject jsonObject) throws JSONException {
        int adSequence = Flags.parseAdSequence(jsonObject);
        int adPosition = Flags.parseAdPosition(jsonObject);

        return new TimeEvent((PlayerContext) this.payload, adPosition);
    }

    /**
     * The same two reads as parseBreakEnd; the resulting LevelEvent is built from the context and
     * the ad position.
     */
    private LevelEvent parseComplete(JSONObject jsonObject) throws JSONException {
        int adSequence = Flags.parseAdSequence(jsonObject);
        int adPosition = Flags.parseAdPosition(jsonObject);

        return new LevelEvent((PlayerContext) this.payload, adPosition);
    }

    /**
     * tag and companions are required keys, so a message without either produces a JSONException
     * instead of an event.
     */
    private BackEvent parseCompanions(JSONObject event) throws JSONException {
        String tag = event.getString("tag");
        JSONArray companionsJSON = event.getJSONArray("companions");
        List companions = new ArrayList<>();
        for (int i = 0; i < companionsJSON.length(); ++i) {
            // getJSONObject throws JSONException for any array element that is not an object, and
            // that exception ends the whole parse.
            companions.add(Flags.parseCompanion(companionsJSON.getJSONObject(i)));
        }
        return new BackEvent((PlayerContext) this.payload);
    }

    /**
     * Every read here is an opt call with a fallback, so an error message of any shape, even {},
     * yields an event and never throws.
     */
    private CountEvent parseError(JSONObject jsonObject){
        // The tag falls back first to vmap and then to "unknown": {"vmap":"x"} gives "x", and {}
        // gives "unknown".
        String tag = jsonObject.optString("tag", jsonObject.optString("vmap", "unknown"));
        String adMessage = jsonObject.optString("message", "unknown");
        // -1 stands for an absent code in both adErrorCode and code.
        int adErrorCode = jsonObject.optInt("adErrorCode", -1);
        int code = jsonObject.optInt("code", -1);

        return new CountEvent((PlayerContext) this.payload, tag, adMessage);
    }

    /**
     * As in parseBreakEnd, the sequence and position reads can still abort the parse, but the
     * SetupEvent receives only the context.
     */
    private SetupEvent parseBreakStart(JSONObject jsonObject) throws JSONException {
        int adSequence = Flags.parseAdSequence(jsonObject);
        int adPosition = Flags.parseAdPosition(jsonObject);

        return new SetupEvent((PlayerContext) this.payload);
    }

    /**
     * Unlike parseError, the tag here comes only from vmap, and the method declares no
     * JSONException because each read is an opt call.
     */
    private LoopEvent parseClick(JSONObject jsonObject){
        String tag = jsonObject.optString("vmap", "unknown");
        String adMessage = jsonObject.optString("message", "unknown");
        int adErrorCode = jsonObject.optInt("adErrorCode", -1);
        int code = jsonObject.optInt("code", -1);

        return new LoopEvent((PlayerContext) this.payload);
    }

    /**
     * tag is required, while type comes back null and xml comes back empty when their keys are
     * absent.
     */
    private RefreshEvent parseLoaded(JSONObject jsonObject) throws JSONException {
        int adPosition = Flags.parseAdPosition(jsonObject);
        String tag = jsonObject.getString("tag");
        String type = jsonObject.optString("type", null);
        String xml = jsonObject.optString("xml", "");

        return new RefreshEvent((PlayerContext) this.payload);
    }

    /**
     * Reads the full ad metadata. The required parts are tag, and, when a vmap object is present,
     * its breakid and timeoffset. The keys skipoffset, conditionalAdOptOut and mediaFileCompliance
     * are optional, but when present they must be an int and booleans. The MetaEvent is built from
     * the sequence, click-through URL, position, creative type, tag, pod count, sequence,
     * verifications and skip offset.
     */
    private MetaEvent parseMeta(JSONObject jsonObject) throws JSONException {
        int adSequence = Flags.parseAdSequence(jsonObject);
        String adSystem = jsonObject.optString("adsystem", null);
        String adTitle = jsonObject.optString("adtitle", null);
        String adId = jsonObject.optString("adId", null);
        String clickThroughUrl = jsonObject.optString("clickThroughUrl", null);
        int adPosition = Flags.parseAdPosition(jsonObject);
        String creativeType = jsonObject.optString("creativetype", null);
        String linear = jsonObject.optString("linear", null);
        JSONObject mediaFile = jsonObject.optJSONObject("mediafile");
        if (mediaFile != null) {
            String mediaFileLocation = mediaFile.optString("file");
        }

        String tag = jsonObject.getString("tag");
        String vastVersion = jsonObject.optString("vastversion", null);
        String wrapper = jsonObject.optString("wrapper", null);
        String creativeId = jsonObject.optString("creativeId", null);
        String creativeAdId = jsonObject.optString("creativeAdId", null);
        // podcount and sequence use -1 when absent, so a real 0 is told apart from a missing
        // value.
        int podCount = jsonObject.optInt("podcount", -1);
        int sequence = jsonObject.optInt("sequence", -1);
        // When vmap is present it must be an object: getJSONObject throws if it is a string or
        // number.
        if (jsonObject.has("vmap")) {
            JSONObject vmapJson = jsonObject.getJSONObject("vmap");
            String vmapId = vmapJson.optString("id", null);
            // item is boxed so that a missing item stays null rather than defaulting to 0.
            Integer item = vmapJson.has("item") ? Integer.valueOf(vmapJson.getInt("item")) : null;
            String breakId = vmapJson.getString("breakid");
            String timeOffset = vmapJson.getString("timeoffset");
            new CompositeHelper(vmapId, breakId, timeOffset, item);
        }

        String universalAdIdRegistry = jsonObject.optString("universalAdIdRegistry", null);
        String universalAdIdValue = jsonObject.optString("universalAdIdValue", null);
        if (jsonObject.has("conditionalAdOptOut")) {
            boolean conditionalAdOptOut = jsonObject.getBoolean("conditionalAdOptOut");
        }

        JSONArray categoriesArray = jsonObject.optJSONArray("categories");
        if (categoriesArray != null) {
            String[] categories = new String[categoriesArray.length()];
            for (int i = 0; i < categoriesArray.length(); ++i) {
                // JSONArray.getString converts non-string elements to text and throws only for a
                // null or absent element.
                categories[i] = categoriesArray.getString(i);
            }
        }

        if (jsonObject.has("mediaFileCompliance")) {
            boolean mediaFileCompliance = jsonObject.getBoolean("mediaFileCompliance");
        }

        JSONArray nonComplianceReasonsArray = jsonObject.optJSONArray("nonComplianceReasons");
        if (nonComplianceReasonsArray != null) {
            String[] nonComplianceReasons = new String[nonComplianceReasonsArray.length()];
            for (int i = 0; i < nonComplianceReasonsArray.length(); ++i) {
                nonComplianceReasons[i] = nonComplianceReasonsArray.getString(i);
            }
        }

        // skipOffset is null when absent, so an offset of 0 seconds stays distinguishable from no
        // offset.
        Integer skipOffset = jsonObject.has("skipoffset") ? Integer.valueOf(jsonObject.getInt("skipoffset")) : null;
        JSONArray verificationsArray = jsonObject.optJSONArray("adVerifications");
        List verifications;
        if (verificationsArray != null) {
            verifications = new ArrayList<>();
            for (int i = 0; i < verificationsArray.length(); ++i) {
                // Entries must be JSON objects: this cast sits outside the try below, so a
                // non-object entry raises ClassCastException instead of being skipped.
                JSONObject verificationJson = (JSONObject) verificationsArray.get(i);
                VerificationResource verification = null;
                if (verificationJson != null) {
                    List notExecutedTrackers = new ArrayList<>();
                    try {
                        String vendor = verificationJson.getString("vendor");
                        String verificationParameters = verificationJson.getString("verificationParameters");
                        // An entry is complete only with vendor, verificationParameters,
                        // trackers.verificationNotExecuted and javaScriptResource.url; a missing
                        // one drops that entry alone, and later entries are still read.
                        JSONArray notExecutedArray = verificationJson.getJSONObject("trackers")
                                .getJSONArray("verificationNotExecuted");
                        for (int j = 0; j < notExecutedArray.length(); ++j) {
                            notExecutedTrackers.add((String) notExecutedArray.get(j));
                        }
                        String url = verificationJson.getJSONObject("javaScriptResource").getString("url");
                        verification = new VerificationResource(vendor, url, notExecutedTrackers, verificationParameters);
                    } catch (JSONException e) {
                        // incomplete verification entries are skipped
                        verification = null;
                    }
                }
                if (verification != null) {
                    verifications.add(verification);
                }
            }
        } else {
            // An absent adVerifications key gives null, while a present array whose entries were
            // all dropped, or an empty array, gives an empty list.
            verifications = null;
        }

        return new MetaEvent((PlayerContext) this.payload, adSequence, clickThroughUrl, adPosition, creativeType, tag,
                podCount, sequence, verifications, skipOffset);
    }

    /**
     * tag and adbreaks are required, but each break is parsed inside its own try, so a
     * JSONException from one break is printed and the remaining breaks are still parsed.
     */
    private CaptionEvent parseAdBlock(JSONObject jsonObject) throws JSONException {
        String tag = jsonObject.getString("tag");
        int adPosition = Flags.parseAdPosition(jsonObject);
        JSONArray adbreaks = jsonObject.getJSONArray("adbreaks");
        List vmapdata = new ArrayList<>();

        for(int i =0; i<adbreaks.length(); i++) {
            try {
                JSONObject adbreak = adbreaks.getJSONObject(i);
                vmapdata.add(Utils.INSTANCE.parseVmap(adbreak));
            }catch (JSONException e){
                e.printStackTrace();
            }
        }

        return new CaptionEvent((PlayerContext) this.payload);
    }

    /**
     * Both creativetype and tag are required here; the UrlEvent carries only the creative type.
     */
    private UrlEvent parseSkipTimeout(JSONObject jsonObject) throws JSONException {
        int adPosition = Flags.parseAdPosition(jsonObject);
        String creativeType = jsonObject.getString("creativetype");
        String tag = jsonObject.getString("tag");

        return new UrlEvent((PlayerContext) this.payload, creativeType);
    }

    /**
     * creativetype and tag are required, and the IndexEvent carries the ad position.
     */
    private IndexEvent parseTime(JSONObject jsonObject) throws JSONException {
        int adPosition = Flags.parseAdPosition(jsonObject);
        String tag = jsonObject.getString("tag");
        String creativetype = jsonObject.getString("creativetype");

        return new IndexEvent((PlayerContext) this.payload, adPosition);
    }

    private ViewableEvent parseViewable(JSONObject jsonObject) throws JSONException {
        int adPosition = Flags.parseAdPosition(jsonObject);
        // Here tag and creativetype fall back to empty strings, whereas parseTime requires both
        // keys.
        String tag = jsonObject.optString("tag", "");
        String creativetype = jsonObject.optString("creativetype", "");

        return new ViewableEvent((PlayerContext) this.payload, adPosition);
    }

    /**
     * duration and position are required numbers, and getDouble also accepts numeric strings. For
     * example, {"duration":30,"position":5,"tag":"t"} yields SizeEvent(ctx, 30.0, 5.0), with the
     * position held in skipOffset.
     */
    private SizeEvent parseLinearChange(JSONObject jsonObject) throws JSONException {
        int adPosition = Flags.parseAdPosition(jsonObject);
        String creativetype = jsonObject.optString("creativetype", null);
        double duration = jsonObject.getDouble("duration");
        double skipOffset = jsonObject.getDouble("position");
        int sequence = jsonObject.optInt("sequence", -1);
        String tag = jsonObject.getString("tag");

        return new SizeEvent((PlayerContext) this.payload, duration, skipOffset);
    }

    /**
     * Both keys are required, so a start message missing either one throws instead of producing a
     * StartedEvent.
     */
    private StartedEvent parseStarted(JSONObject jsonObject) throws JSONException {
        String tag = jsonObject.getString("tag");
        String creativetype = jsonObject.getString("creativetype");

        return new StartedEvent((PlayerContext) this.payload);
    }

    private LoadEvent parsePause(JSONObject jsonObject) throws JSONException {
        String adType = jsonObject.getString("creativetype");
        String newState = jsonObject.getString("newstate");
        // Upper-casing with Locale.US keeps the mapping independent of the device locale, so
        // "paused" always becomes "PAUSED" before it reaches AdEnums.parsePlayerState.
        int newPlayerState = AdEnums.parsePlayerState(newState.toUpperCase(Locale.US));

        String oldState = jsonObject.getString("oldstate");
        int oldPlayerState = AdEnums.parsePlayerState(oldState.toUpperCase(Locale.US));

        String tag = jsonObject.getString("tag");

        String pauseReason = jsonObject.optString("pauseReason", "");
        // An absent pauseReason gives the empty fallback and skips the whole reason check.
        if (pauseReason != null && !pauseReason.isEmpty()) {
            try {
                // Underscores are stripped before the case-sensitive comparison below. For
                // example, "click_through" becomes "clickthrough" and matches case 2, which skips
                // AdEnums.parseAdPauseReason.
                String input = pauseReason.replace("_", "");
                boolean found = false;
                int[] adClientTypes = AdClientTypeMapper.values(5);

                // Each int returned by AdClientTypeMapper.values(5) is mapped to one of five
                // lowercase names, and the loop stops at the first name equal to input.
                for (int adClientType : adClientTypes) {
                    String reasonName;
                    switch (adClientType) {
                        case 1:
                            reasonName = "interaction";
                            break;
                        case 2:
                            reasonName = "clickthrough";
                            break;
                        case 3:
                            reasonName = "viewable";
                            break;
                        case 4:
                            reasonName = "external";
                            break;
                        case 5:
                            reasonName = "unknown";
                            break;
                        default:
                            throw null;
                    }

                    if (reasonName.equals(input)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    // A reason matching no name, such as "CLICKTHROUGH", goes to
                    // AdEnums.parseAdPauseReason with its original spelling.
                    AdEnums.parseAdPauseReason(pauseReason);
                }

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return new LoadEvent((PlayerContext) this.payload);
    }

    private OffsetEvent parsePlay(JSONObject jsonObject) throws JSONException {
        String adType = jsonObject.getString("creativetype");
        String newState = jsonObject.getString("newstate");
        // The same state handling as parsePause: "playing" is looked up as "PLAYING".
        int newPlayerState = AdEnums.parsePlayerState(newState.toUpperCase(Locale.US));

        String oldState = jsonObject.getString("oldstate");
        int oldPlayerState = AdEnums.parsePlayerState(oldState.toUpperCase(Locale.US));

        String tag = jsonObject.getString("tag");

        String playReason = jsonObject.optString("playReason", "");
        if (playReason != null && !playReason.isEmpty()) {
            try {
                // The same matching as in parsePause, but over six names that include "autostart".
                // For example, "auto_start" matches case 1.
                String input = playReason.replace("_", "");
                boolean found = false;
                int[] adClientTypes = AdClientTypeMapper.values(6);

                for (int adClientType : adClientTypes) {
                    String reasonName;
                    switch (adClientType) {
                        case 1:
                            reasonName = "autostart";
                            break;
                        case 2:
                            reasonName = "interaction";
                            break;
                        case 3:
                            reasonName = "clickthrough";
                            break;
                        case 4:
                            reasonName = "viewable";
                            break;
                        case 5:
                            reasonName = "external";
                            break;
                        case 6:
                            reasonName = "unknown";
                            break;
                        default:
                            throw null;
                    }

                    if (reasonName.equals(input)) {
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    AdEnums.parseAdPlayReason(playReason);
                }

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        if(jsonObject.has("adschedule")) {
            // When present, adschedule must be an object, and it is handed to
            // PlayerComponentFactory.parseItem before the event is built.
            PlayerComponentFactory.parseItem(jsonObject.getJSONObject("adschedule"));
        }

        // The OffsetEvent carries the old player state, not the new one.
        return new OffsetEvent((PlayerContext) this.payload, oldPlayerState);
    }

    /**
     * offset falls back to an empty string and tag is required; the sequence, position, offset and
     * tag are all passed to the DimensionEvent.
     */
    private DimensionEvent parseRequest(JSONObject jsonObject) throws JSONException {
        int adSequence = Flags.parseAdSequence(jsonObject);
        int adPosition = Flags.parseAdPosition(jsonObject);
        String offset = jsonObject.optString("offset", ""); // Optional string
        String tag = jsonObject.getString("tag");

        return new DimensionEvent((PlayerContext) this.payload, adSequence, adPosition, offset, tag);
    }

    /**
     * The required keys are adBreakId, adPlayId, an integer viewable and type; a missing one
     * throws before the SkipEvent is built.
     */
    private SkipEvent parseSkipped(JSONObject jsonObject) throws JSONException {
        int adPosition = Flags.parseAdPosition(jsonObject);
        String adBreakId = jsonObject.getString("adBreakId");
        String adPlayId = jsonObject.getString("adPlayId");
        String offset = jsonObject.optString("offset", "");
        String id = jsonObject.optString("id", null);
        String tag = jsonObject.optString("tag", null);
        int adSequence = Flags.parseAdSequence(jsonObject);
        int sequence = jsonObject.optInt("sequence", -1);
        int wItem = jsonObject.optInt("witem", -1);
        int wCount = jsonObject.optInt("wcount", -1);
        String adSystem = jsonObject.optString("adsystem", null);
        int skipOffset = jsonObject.optInt("skipoffset", -1);

        JSONObject adScheduleJson = jsonObject.optJSONObject("adSchedule");
        // The whole schedule block sits inside a try, so a malformed schedule is printed and
        // skipped and the rest of the message is still read.
        if (adScheduleJson != null) {
            String adScheduleString = adScheduleJson.toString();
            try {
                String adScheduleStr = adScheduleString;
                JSONObject adScheduleObj = null;
                adScheduleObj = new JSONObject(adScheduleStr);
                // Two shapes are accepted: {"adSchedule":{...}} is unwrapped one level, and a bare
                // schedule object is used as it is. Either one must hold item, breakid, offset and
                // tags.
                JSONObject adSchedule = adScheduleObj.has("adSchedule") ? adScheduleObj.getJSONObject("adSchedule") : adScheduleObj;
                int schItem = adSchedule.getInt("item");
                String breakId = adSchedule.getString("breakid");
                String scheduleOffset = adSchedule.getString("offset");
                JSONArray tagsArray = adSchedule.getJSONArray("tags");
                List<String> tagsList = new ArrayList<>();

                for (int i = 0; i < tagsArray.length(); ++i) {
                    tagsList.add(tagsArray.getString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String adTitle = jsonObject.optString("adtitle", null);
        String description = jsonObject.optString("description", null);
        String adId = jsonObject.optString("adId", null);
        String creativeId = jsonObject.optString("creativeId", null);
        String creativeAdId = jsonObject.optString("creativeAdId", null);
        if (jsonObject.has("conditionalAdOptOut")) {
            boolean conditionalAdOptOut = jsonObject.getBoolean("conditionalAdOptOut");
        }

        int vastVersion = jsonObject.optInt("vastversion", -1);
        String clickThroughUrl = jsonObject.optString("clickThroughUrl", null);
        String linear = jsonObject.optString("linear", null);
        if (jsonObject.has("mediaFileCompliance")) {
            boolean mediaFileCompliance = jsonObject.getBoolean("mediaFileCompliance");
        }

        JSONArray nonComplianceReasonsArray = jsonObject.optJSONArray("nonComplianceReasons");
        List<String> nonComplianceReasons = null;
        if (nonComplianceReasonsArray != null) {
            nonComplianceReasons = new ArrayList<>();

            for (int i = 0; i < nonComplianceReasonsArray.length(); ++i) {
                nonComplianceReasons.add(nonComplianceReasonsArray.getString(i));
            }
        }

        JSONObject mediaFile = jsonObject.optJSONObject("mediafile");
        if (mediaFile != null) {
            String mediaFileLocation = mediaFile.optString("file");
        }

        // getInt throws when viewable is missing or not numeric; it also accepts numeric strings
        // such as "1".
        int viewable = jsonObject.getInt("viewable");;
        String creativeType = jsonObject.optString("creativetype", null);
        String adMessage = jsonObject.optString("adMessage", null);
        JSONArray companionsArray = jsonObject.optJSONArray("companions");
        List companions = null;
        if (companionsArray != null) {
            companions = new ArrayList<>();

            for (int i = 0; i < companionsArray.length(); ++i) {
                JSONObject companionJson = companionsArray.getJSONObject(i);
                // Each companion element must be an object, and a failing element ends the parse
                // because it is outside any try.
                companions.add(Flags.parseCompanion(companionJson));
            }
        }

        String skipMessage = jsonObject.optString("skipMessage", null);
        String skipText = jsonObject.optString("skipText", null);
        // type is read late, so a message lacking it throws only after all the earlier reads have
        // run.
        String type = jsonObject.getString("type");
        String universalAdIdRegistry = jsonObject.optString("universalAdIdRegistry", (String)null);
        String universalAdIdValue = jsonObject.optString("universalAdIdValue", (String)null);
        JSONArray categoriesArray = jsonObject.optJSONArray("categories");
        String[] categories = null;
        if (categoriesArray != null) {
            categories = new String[categoriesArray.length()];

            for(int i = 0; i < categoriesArray.length(); ++i) {
                categories[i] = categoriesArray.getString(i);
            }
        }

        return new SkipEvent((PlayerContext) this.payload);
    }

    private MuteEvent parseImpression(JSONObject jsonObject) throws JSONException {
        JSONObject adSchedule2 = null;
        // When present, adschedule must be an object, and it is kept for the check at the end.
        if (jsonObject.has("adschedule")) {
            adSchedule2 = jsonObject.getJSONObject("adschedule");
        }

        // When present, skipoffset must be numeric or getInt throws.
        if(jsonObject.has("skipoffset")) {
            int skipoffset = jsonObject.getInt("skipoffset");
        }

        String id = jsonObject.optString("id", null);
        String tag = jsonObject.optString("tag", null);
        int adPosition = Flags.parseAdPosition(jsonObject);
        int adSequence = Flags.parseAdSequence(jsonObject);
        String adType = jsonObject.optString("offset", null);
        int witem = jsonObject.optInt("witem", 0);
        int wcount = jsonObject.optInt("wcount", 0);
        String action = jsonObject.optString("adBreakId", (String)null);
        String couponcode = jsonObject.optString("adPlayId", (String)null);
        int errorCode = jsonObject.optInt("viewable", 1);;
        String errorMessage = jsonObject.optString("creativetype", null);
        boolean isSkipped = jsonObject.optString("type", null) != null;

        MuteEvent impressionEvent = new MuteEvent((PlayerContext) this.payload);
        // parseItem runs only when the schedule object itself holds an adschedule key, and it
        // receives the outer object. For example, {"adschedule":{"adschedule":{...}}} triggers the
        // call, while {"adschedule":{"item":1}} does not.
        if(adSchedule2 != null && adSchedule2.has("adschedule")) {
            PlayerComponentFactory.parseItem(adSchedule2);
        }

        return impressionEvent;
    }

    /**
     * tag, timeLoading and type are required, while the other fields fall back to null, empty, -1
     * or 0.
     */
    private LoadTimeEvent parseLoadTime(JSONObject jsonObject) throws JSONException {
        int adPosition = Flags.parseAdPosition(jsonObject);
        String adBreakId = jsonObject.optString("adBreakId", (String)null);
        String adPlayId = jsonObject.optString("adPlayId", (String)null);
        String offset = jsonObject.optString("offset", "");
        String id = jsonObject.optString("id", (String)null);
        String tag = jsonObject.getString("tag");
        int adSequence = Flags.parseAdSequence(jsonObject);
        int sequence = jsonObject.optInt("sequence", -1);
        int witem = jsonObject.optInt("witem", 0);
        int wcount = jsonObject.optInt("wcount", 0);
        String adsystem = jsonObject.optString("adsystem", null);

        // Unlike in parseImpression, the schedule object goes straight to parseItem. Because this
        // runs before timeLoading and type are read, it still happens when those later reads
        // throw.
        if(jsonObject.has("adschedule")) {
            PlayerComponentFactory.parseItem(jsonObject.getJSONObject("adschedule"));
        }

        int timeLoading = jsonObject.getInt("timeLoading");
        String type = jsonObject.getString("type");

        return new LoadTimeEvent((PlayerContext) this.payload);
    }
}
