/*
 * Holds UidManager.retrieveUid's state between resumptions in its fields. On resume, invokeSuspend
 * stores the incoming value in result, sets the top bit of token, and re-enters retrieveUid with
 * this object.
 */
package app.uid;

import ad.coroutines.SuspendLambdaBase;

import kotlin.coroutines.Continuation;

public final class UidContinuation extends SuspendLambdaBase {
    public Object adSession;
    public Object[] otherPrefs;
    public int prefetchedAppId;
    public int prefetchedLimitAdTracking;
    public Object result;
    public final UidManager uidManager;
    public int token;

    public UidContinuation(UidManager uidManager, Continuation continuation) {
        super(continuation);
        this.uidManager = uidManager;
    }

    @Override // ad.coroutines.SuspendLambdaBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.token |= Integer.MIN_VALUE;
        return this.uidManager.retrieveUid(this);
    }
}
