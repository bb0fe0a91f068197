/*
 * Turns player and ad notifications into JavaScript calls on playerInstance and passes them to the
 * ScriptRunner with instantCall true, so they wait in its queue until the player is ready. The ad
 * methods splice the payload into the script unchanged, while the state setters check their value
 * and wrap it in a small JSON object sent as a 'mobile-sdk-lt' trigger.
 */
package app.helpers;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerEventSender {
    // 3 makes setIntState set the quality, anything else the orientation
    public final int mode;
    public final ScriptRunner bridge;

    public PlayerEventSender(ScriptRunner bridge, int mode) {
        this.mode = mode;
        this.bridge = bridge;
    }

    /**
     * The payload is inserted as raw JavaScript, so it must already be a valid expression such as
     * a JSON object literal.
     */
    public void notifyAdBreakStart(String payload) {
        bridge.evaluateScript("playerInstance.".concat("trigger('adBreakStart', " + payload + ");"), true);
    }

    public void notifyAdSkipped(String payload) {
        bridge.evaluateScript("playerInstance.".concat("trigger('adSkipped', " + payload + ");"), true);
    }

    public void notifyAdClick(String payload) {
        bridge.evaluateScript("playerInstance.".concat("trigger('adClick', " + payload + ");"), true);
    }

    public void notifyAdComplete(String payload) {
        bridge.evaluateScript("playerInstance.".concat("trigger('adComplete', " + payload + ");"), true);
    }

    public void notifyAdBreakEnd(String payload) {
        bridge.evaluateScript("playerInstance.".concat("trigger('adBreakEnd', " + payload + ");"), true);
    }

    /**
     * With mode 3 any int goes straight to setCurrentQuality; otherwise only 0 or 1 is accepted,
     * and for example 1 is sent as {"o":1}.
     */
    public void setIntState(int value) {
        switch (mode) {
            case 3:
                bridge.evaluateScript("playerInstance.".concat("setCurrentQuality(" + value + ");"), true);
                return;
            default: {
                if (value < 0 || value > 1) {
                    throw new IllegalArgumentException("Invalid Orientation supplied: ".concat(String.valueOf(value)));
                }
                JSONObject data = new JSONObject();
                try {
                    data.put("o", value);
                    bridge.evaluateScript(String.format("playerInstance.trigger('mobile-sdk-lt', %s);", data), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    public void setConnectionType(int value) {
        // Accepts 0 to 3; for example 2 is sent as {"cx":2}, while 4 throws before any script is
        // built.
        if (value < 0 || value > 3) {
            throw new IllegalArgumentException("Invalid Connection Type supplied: ".concat(String.valueOf(value)));
        }
        JSONObject data = new JSONObject();
        try {
            data.put("cx", value);
            bridge.evaluateScript(String.format("playerInstance.trigger('mobile-sdk-lt', %s);", data), true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void triggerRelated(String eventName, String detailJson) {
        // eventName sits inside single quotes and detailJson is inserted as raw JavaScript.
        bridge.evaluateScript(androidx.compose.ui.platform.j_2.m("playerInstance.plugins.related.trigger('", eventName, "',", detailJson, ");"), true);
    }
}
