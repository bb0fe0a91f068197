/*
 * Holds the resume point, the last result and the owning repository for a suspended fetchIcon
 * call, and on resumption re-enters fetchIcon with itself as the continuation.
 */
package app.ads9;

import ad.coroutines.SuspendLambdaBase;

// Continuation state for GameIconRepository.fetchIcon.
public final class IconsContinuation extends SuspendLambdaBase {
    public int label;
    public final GameIconRepository outer;
    public Object result;

    public IconsContinuation(GameIconRepository gameIconRepository, SuspendLambdaBase suspendLambdaBase) {
        super(suspendLambdaBase);
        this.outer = gameIconRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label while keeping its lower bits, then passes null as the first
        // argument.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchIcon(null, this);
    }
}
