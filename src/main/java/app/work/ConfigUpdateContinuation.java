/*
 * Holds the resume state for ConfigUpdateWorker.doWork. invokeSuspend records the resumed value
 * and re-enters doWork with this object.
 */
package app.work;

import com.ixtenix.inventory.navidad.o7.work.ConfigUpdateWorker;

import ad.coroutines.SuspendLambdaBase;

public final class ConfigUpdateContinuation extends SuspendLambdaBase {
    public Object input;
    public Object result;
    public int state;
    public final ConfigUpdateWorker worker;

    public ConfigUpdateContinuation(ConfigUpdateWorker configUpdateWorker, kotlin.coroutines.Continuation continuation) {
        super(continuation);
        this.worker = configUpdateWorker;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells doWork that it is being resumed
        this.state |= Integer.MIN_VALUE;
        // doWork must read result and state from this object to continue where it suspended.
        return this.worker.doWork(this);
    }
}
