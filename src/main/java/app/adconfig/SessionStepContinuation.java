/*
 * Resume frame for ConfigManager.parseConfig; it saves the label, the last result and a
 * ConfigManager reference while parsing is suspended.
 */
package app.adconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionStepContinuation extends ContinuationImpl {
    public int label;
    public ConfigManager session;
    public final ConfigManager owner;
    public Object result;

    public SessionStepContinuation(ConfigManager configManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = configManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit distinguishes this resume from a first call to parseConfig.
        this.label |= Integer.MIN_VALUE;
        return this.owner.parseConfig(null, this);
    }
}
