/*
 * Abstract ad-measurement session with start, view registration, obstruction and end steps. Its
 * static factory builds an AdSession2, but only after activation.
 */
package app.cylalix;

import android.view.View;

import app.helpers.AppHelper;
import app.cylalix.activation.CylaLixActivation;
import app.options.AdOptions;

public abstract class AdSession {

    public static AdSession2 createSession(AppHelper helper, AdOptions adOptions) {
        // Creating a session before the activation flag is set throws IllegalStateException rather
        // than returning a session.
        if (!CylaLixActivation.instance.activated) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }

        return new AdSession2(helper, adOptions);
    }

    public abstract void start();

    public abstract void registerAdView(View view);

    public abstract void addObstruction(View view, ObstructionReason friendlyObstruction, String detailReason);

    public abstract void end();

}
