/*
 * Continuation passed to CountryManager.fetchCountryCode. On resume it saves the incoming value in
 * result, flags state, and re-enters fetchCountryCode with this same object.
 */
package app.country;

import ad.coroutines.SuspendLambdaBase;

public final class RepositoryStepBContinuation extends SuspendLambdaBase {
    public Object result;
    public int state;
    public final CountryManager owner;

    public RepositoryStepBContinuation(CountryManager countryManager, SuspendLambdaBase suspendLambdaBase) {
        super(suspendLambdaBase);
        this.owner = countryManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the suspending method.
        this.state |= Integer.MIN_VALUE;
        return this.owner.fetchCountryCode(this);
    }
}
