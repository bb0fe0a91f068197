/*
 * Posts JavaScript to mainHandler as a CallbackTask. Calls made with instantCall true are held in
 * the queue until ready is set, and calls are dropped when a resolved feature is not allowed for
 * the current licence tier.
 */
package app.helpers;

import app.bridge.MultiAdapter;
import app.web.PlayerWebView;

import features.FeatureResolver;
import features.LicenseTier;
import features.PlayerFeature;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public final class ScriptRunner extends com.longtailvideo.jwplayer.f.g_2 {
    public final PlayerWebView webView;
    public final Handler mainHandler;
    public boolean ready;
    public final Context context;
    public final AppHelper queue;
    public MultiAdapter playerState;

    public ScriptRunner(Context context, PlayerWebView webView) {
        this.context = context;
        this.webView = webView;
        // Because mainHandler is bound to the main looper, posted tasks run on the UI thread
        // whatever thread calls evaluateScript.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.queue = new AppHelper(this);
    }

    public final void evaluateScript(String script, boolean instantCall, PlayerFeature... resolvedFeatures) {
        // Queue the script until the player is ready
        if (!ready && instantCall) {
            ((ArrayList) queue.tertiary).add(new ScriptCall(script, resolvedFeatures));
            return;
        }

        // Drop the script when a feature is not allowed for the current licence tier
        LicenseTier tier = (LicenseTier) playerState.target;
        // INVALID and FREE tiers skip the check, so their scripts are always posted.
        if (tier != LicenseTier.INVALID && tier != LicenseTier.FREE) {
            for (PlayerFeature feature : resolvedFeatures) {
                boolean allowed = false;
                // Every resolved feature must list the current tier in featureTiers; a single
                // missing tier drops the whole script, while an empty feature array passes.
                for (LicenseTier allowedTier : (LicenseTier[]) FeatureResolver.featureTiers.get(feature)) {
                    if (allowedTier == tier) {
                        allowed = true;
                        break;
                    }
                }
                if (!allowed) {
                    context.getString(2132018025, tier);
                    return;
                }
            }
        }
        mainHandler.post(new CallbackTask(1, this, script));
    }
}
