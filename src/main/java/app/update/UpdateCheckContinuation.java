package app.update;

import android.app.Activity;

import ad.coroutines.SuspendLambdaBase;

public final class UpdateCheckContinuation extends SuspendLambdaBase {
    public Object result;
    public int label;
    public CacheLookup callback;
    public Activity activity;
    public final CacheLookup outer;

    public UpdateCheckContinuation(CacheLookup outer, SuspendLambdaBase continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the high bit of label, then re-enters lookup with this object so it resumes from
        // its saved state.
        this.label |= Integer.MIN_VALUE;
        return outer.lookup(null, this);
    }
}
