/*
 * Resume frame for ConfigManager.fetchConfig; it keeps the label, the last result and a saved
 * ConfigManager while the fetch is suspended.
 */
package app.adconfig;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SessionContinuation extends ContinuationImpl {
    public int label;
    public ConfigManager session;
    public final ConfigManager owner;
    public Object result;

    public SessionContinuation(ConfigManager configManager, Continuation continuation) {
        super(continuation);
        this.owner = configManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The set sign bit tells fetchConfig to resume from this frame's label.
        this.label |= Integer.MIN_VALUE;
        return this.owner.fetchConfig(this);
    }
}
