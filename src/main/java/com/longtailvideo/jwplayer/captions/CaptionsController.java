/*
 * Pushes caption track changes into a scripted player. It turns a track index into a JSON argument
 * and runs a trigger call through the ScriptRunner it holds.
 */
package com.longtailvideo.jwplayer.captions;

import app.helpers.ScriptRunner;

import features.PlayerFeature;

import com.jwplayer.api.b.a.h;

import org.json.JSONException;
import org.json.JSONObject;

public final class CaptionsController {

    public final ScriptRunner a;
    public CaptionsController(ScriptRunner scriptRunner, h serializer) {
        a = scriptRunner;
    }

    // Fires the captionsChanged event on the player for the given track.
    public final void notifyCaptionsChanged(int track){
        JSONObject obj = new JSONObject();
        try {
            obj.put("track", track);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // For track 2 the script is playerInstance.trigger('captionsChanged', {"track":2}); the
        // JSON text is spliced in as a literal.
        String script = "playerInstance." + "trigger('captionsChanged', " + obj.toString() + ");";
        a.evaluateScript(script, true, new PlayerFeature[0]);
    }
}
