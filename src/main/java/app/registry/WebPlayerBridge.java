/*
 * Receives license-key details from the web player's JavaScript and turns the tier string into a
 * LicenseTier. It stores a MultiAdapter for that tier on the ScriptRunner and replays one script
 * call that was queued while waiting. The constructor posts a CallbackTask carrying the web view
 * to the given handler.
 */
package app.registry;

import app.bridge.MultiAdapter;
import app.helpers.CallbackTask;
import app.helpers.AppHelper;
import app.helpers.ScriptCall;
import app.helpers.ScriptRunner;
import app.web.PlayerWebView;
import com.ixtenix.gingersbirthday.R;
import features.FeatureResolver;
import features.LicenseTier;
import features.PlayerFeature;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import java.util.Arrays;
import java.util.Locale;

/**
 * JavaScript interface through which the web player reports its key information.
 */
public final class WebPlayerBridge {

    public final Context context;

    public final ScriptRunner controller;

    public WebPlayerBridge(Context context, PlayerWebView webPlayer, Handler handler, ScriptRunner controller) {
        this.context = context;
        this.controller = controller;

        handler.post(new CallbackTask(2, this, webPlayer));
    }

    @JavascriptInterface
    public final void storeKeyInformation(String string, String str, long validUntil) {
        LicenseTier keyState;
        // Uppercasing with Locale.US keeps the result independent of the device locale. "ads" in
        // any case maps to LEGACY_ADS, and "premium" becomes PREMIUM. An unknown name makes
        // valueOf throw IllegalArgumentException back into the JavaScript call.
        keyState = LicenseTier.valueOf(string.toUpperCase(Locale.US).equals("ADS")
                ? "LEGACY_ADS" : string.toUpperCase(Locale.US));

        MultiAdapter player = new MultiAdapter(keyState, 16);
        // Check whether the key's tier may use the setup feature
        LicenseTier[] setupTiers = (LicenseTier[]) FeatureResolver.featureTiers.get(PlayerFeature.SETUP);
        boolean setupAllowed = false;
        for (LicenseTier tier : setupTiers) {
            if (tier == keyState) {
                setupAllowed = true;
                break;
            }
        }
        if (!setupAllowed) {
            context.getString(R.string.f7k_415_description1, keyState);
        }

        // Only a positive validUntil reaches these branches. INVALID takes the first string, and
        // any other tier except TRIAL and DEVELOPER takes the second; zero or a negative value
        // skips both.
        if (keyState == LicenseTier.INVALID && validUntil > 0L) {
            context.getString(R.string.f7ds_916_description1);
        } else if (keyState != LicenseTier.TRIAL && keyState != LicenseTier.DEVELOPER && validUntil > 0L) {
            context.getString(R.string.f7ds_913_description1);
        }

        // The new state replaces the previous one on every call, before the queued call is
        // replayed.
        controller.playerState = player;
        AppHelper pendingCalls = controller.queue;
        ScriptCall pendingCall = (ScriptCall) pendingCalls.secondary;
        // Replay the call that was waiting for the key information
        if (pendingCall != null) {
            PlayerFeature[] features = pendingCall.args;
            ((ScriptRunner) pendingCalls.primary).evaluateScript(pendingCall.name, false, features);
            // Clearing the slot after the replay stops a later key report from running the same
            // call again.
            pendingCalls.secondary = null;
        }
        if (Arrays.asList("FREE", "PLATINUM", "PREMIUM").contains(keyState.name())) {
            context.getResources().getString(R.string.f7k_506_screenheader0);
        }
        context.getResources().getString(R.string.f7k_382_screenheader0);
    }

    @JavascriptInterface
    public final void storeWebplayerVersion(String version) {
    }
}
