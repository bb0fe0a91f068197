/*
 * Holds UidManager.updateUid's state between resumptions. On resume, invokeSuspend stores the
 * incoming value in result, sets the top bit of token, and re-enters updateUid with null as its
 * first argument and this object as its continuation.
 */
package app.uid;

import ad.coroutines.SuspendLambdaBase;

public final class UidLookupContinuation extends SuspendLambdaBase {
    public UidManager adapter;
    public String adSession;
    public String prefetchedAppId;
    public Object result;
    public final UidManager uidManager;
    public int token;

    public UidLookupContinuation(UidManager uidManager, SuspendLambdaBase suspendLambdaBase) {
        super(suspendLambdaBase);
        this.uidManager = uidManager;
    }

    @Override // ad.coroutines.SuspendLambdaBase
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.token |= Integer.MIN_VALUE;
        return this.uidManager.updateUid(null, this);
    }
}
