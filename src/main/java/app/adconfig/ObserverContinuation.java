/*
 * Resume frame for ConfigManager.isCountryCodeChanged; it holds the label, the last result and a
 * saved ConfigManager between suspension points.
 */
package app.adconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ObserverContinuation extends ContinuationImpl {
    public int label;
    public final ConfigManager owner;
    public Object result;
    public ConfigManager session;

    public ObserverContinuation(ConfigManager configManager, ContinuationImpl continuation) {
        super(continuation);
        this.owner = configManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With the sign bit set, isCountryCodeChanged treats the call as a resume of this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.isCountryCodeChanged(this);
    }
}
