// Stand-in for JW Player's IMA ads plugin object, which no registry serves: it holds the plugin's
// ad controller, ad player and current tracker, and the script runner the plugin talks to the
// player page through (AdsController, the ads runnables and AdErrorForwarder reach them here).
package app.ads3;

import com.longtailvideo.jwplayer.f.g_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RequestBuilder {
    public final g_2 jsEvaluator;
    public AdsController adsController;
    public AdConfigManager adPlayer;
    public ImaAdTracker adTracker;

    public RequestBuilder(g_2 jsEvaluator) {
        this.jsEvaluator = jsEvaluator;
    }

    /**
     * Puts the ad breaks' cue points (seconds; IMA gives -1 for the post-roll) on the player's
     * timeline as ad cues.
     */
    public void setCues(float[] cuePoints) {
        JSONArray cues = new JSONArray();
        try {
            for (float cuePoint : cuePoints) {
                JSONObject cue = new JSONObject();
                cue.put("begin", (double) cuePoint);
                cue.put("cueType", "ads");
                cues.put(cue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.jsEvaluator.evaluate("playerInstance.setCues(" + cues + ");", true);
    }
}
