/*
 * Resume frame for ConfigManager.shouldUpdateConfig; it keeps the state-machine label, the last
 * result and a saved ConfigManager across a suspension.
 */
package app.adconfig;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ClearContinuation extends ContinuationImpl {
    public int label;
    public final ConfigManager owner;
    public Object result;
    public ConfigManager session;

    public ClearContinuation(ConfigManager configManager, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = configManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so the owner method reuses this frame.
        this.label |= Integer.MIN_VALUE;
        return this.owner.shouldUpdateConfig(this);
    }
}
