package com.longtailvideo.jwplayer.f;

import features.PlayerFeature;

/** Runs player scripts: evaluate hands a script and the features it needs to evaluateScript. */
public abstract class g_2 {
    public abstract void evaluateScript(String script, boolean instantCall, PlayerFeature... resolvedFeatures);

    public final void evaluate(String script, boolean instantCall, PlayerFeature[] resolvedFeatures) {
        evaluateScript(script, instantCall, resolvedFeatures);
    }

    /** The same with no features, as the IMA plugin and the view models call it. */
    public final void evaluate(String script, boolean instantCall) {
        evaluateScript(script, instantCall);
    }
}
