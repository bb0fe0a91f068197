/*
 * Builds analytics events for ad lifecycle moments by passing a fixed pair of event strings, the
 * ad unit's id and per-case fields to the ten-argument NavidadEvent constructor. The public
 * constructors use "ad-show"/"navidad", "ad-selector-finished"/"navidad-debug",
 * "ad-show-failed"/"navidad" and "ad-dismissed"/"navidad". Extra fields are packed into a
 * JSONObject, whose string form goes in the eighth argument. Only reportLoadFailure sends an event
 * itself, through appServices.analytics.handleEvent, using the pass-through constructor with
 * "navidad-factory-not-loaded"/"navidad-special".
 */
package ads;

import ads.navidad.loaders.AppServices;

import ads.telemetry.AdEventJson;

import com.ixtenix.inventory.api.core.AdUnits;

import ads.format.AdFormat;
import events.NavidadEvent;

import org.json.JSONException;
import org.json.JSONObject;

public final class NavidadAdEvent extends NavidadEvent {
    public NavidadAdEvent(AdUnits adUnit) {
        // Only the ad unit id is filled in; every optional slot is null and the final flag is
        // true.
        super("ad-show", "navidad", adUnit.getId(), null, null, null, null, null, null, true);
    }

    /**
     * The exception's simple class name goes in the seventh argument; a non-null message gives
     * details {"message": ...}, while a null one is dropped by org.json and leaves "{}".
     */
    public static void reportLoadFailure(AppServices appServices, Exception exception, String adId) {
        String simpleName = exception.getClass().getSimpleName();
        String message = exception.getMessage();
        JSONObject details = new JSONObject();
        try {
            details.put("message", message);
        } catch (JSONException e) {
            // A put failure is printed and the event is still sent with whatever details holds.
            e.printStackTrace();
        }
        appServices.analytics.handleEvent(new NavidadAdEvent(
                "navidad-factory-not-loaded",
                "navidad-special",
                adId,
                null,
                null,
                null,
                simpleName,
                details.toString(),
                null,
                true));
    }

    public NavidadAdEvent(AdUnits adUnit, Long timestamp, String success, String adId, AdEventJson adEventJson) {
        super("ad-selector-finished", "navidad-debug", adUnit.getId(), adId, timestamp, null, success, AdEventJson.buildAdSelectorJson(adId), null, true);
    }

    /**
     * The helper's keys don't follow these parameter names: builtParametersJson lands under
     * "adSelectorId", errorCode under "requestId" and timestamp under "eM"; the int throwable is
     * widened to long for the sixth argument.
     */
    public NavidadAdEvent(AdUnits adUnit, String errorMessage, Long adId, String adSelectorId, String builtParametersJson, Long errorCode, int throwable, Long duration, AdEventJson adEventJson, String timestamp) {
        super(
                "ad-show-failed",
                "navidad",
                adUnit.getId(),
                errorMessage,
                adId,
                (long) throwable,
                adSelectorId,
                showFailedDetails(builtParametersJson, errorCode, timestamp).toString(),
                duration,
                true);
    }
    /**
     * The final flag is false for interstitial and rewarded units and true for every other format.
     */
    public NavidadAdEvent(AdUnits adUnit, String errorMessage, Long adId, int throwable, String adSelectorId, Long errorCode, Long duration, AdEventJson builtParametersJson, Boolean timestamp) {
        super(
                "ad-dismissed",
                "navidad",
                adUnit.getId(),
                errorMessage,
                adId,
                (long) throwable,
                null,
                dismissedDetails(adSelectorId, errorCode, timestamp).toString(),
                duration,
                adUnit.getType() != AdFormat.INTERSTITIAL && adUnit.getType() != AdFormat.REWARDED);
    }
    public NavidadAdEvent(String subType, String type, String category, String userId, Long sessionId, Long errorMessage, String timestamp, String failureMessage, Long deviceTimeSalt, boolean isSessionStart) {
        super(subType, type, category, userId, sessionId, errorMessage, timestamp, failureMessage, deviceTimeSalt, isSessionStart);
    }

    /**
     * Put failures are swallowed and the partly filled object is returned; null values leave their
     * key out.
     */
    private static JSONObject showFailedDetails(String adSelectorId, Long requestId, String errorDetail) {
        JSONObject details = new JSONObject();
        try {
            details.put("adSelectorId", adSelectorId);
            details.put("requestId", requestId);
            details.put("eM", errorDetail);
        } catch (JSONException ignored) {
        }
        return details;
    }

    private static JSONObject dismissedDetails(String adSelectorId, Long requestId, Boolean rewarded) {
        JSONObject details = new JSONObject();
        try {
            details.put("adSelectorId", adSelectorId);
            details.put("requestId", requestId);
            // For example, false gives "give-reward":false, while null omits the key entirely.
            if (rewarded != null) {
                details.put("give-reward", rewarded);
            }
        } catch (JSONException ignored) {
        }
        return details;
    }

}
