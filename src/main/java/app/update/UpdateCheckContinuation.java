package app.update;

import android.app.Activity;

import ad.coroutines.SuspendLambdaBase;
import meldelor.MeldeLorPlugin;

public final class UpdateCheckContinuation extends SuspendLambdaBase {
    public Object result;
    public int label;
    public MeldeLorPlugin callback;
    public Activity activity;
    public final MeldeLorPlugin outer;

    public UpdateCheckContinuation(MeldeLorPlugin outer, SuspendLambdaBase continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the high bit of label, then re-enters the plugin's update check with this object
        // and the saved activity.
        this.label |= Integer.MIN_VALUE;
        return outer.initAndCheckUpdates(this.activity, this);
    }
}
