/*
 * Continuation passed to CountryManager.getCountryCodeOrDefault. invokeSuspend records the resumed
 * value in result, flags state, and calls the method again with this same object as its frame.
 */
package app.country;

import ad.coroutines.SuspendLambdaBase;

public final class RepositoryStepCContinuation extends SuspendLambdaBase {
    public Object result;
    public int state;
    public final CountryManager owner;
    public CountryManager manager;

    public RepositoryStepCContinuation(CountryManager countryManager, SuspendLambdaBase suspendLambdaBase) {
        super(suspendLambdaBase);
        this.owner = countryManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the suspending method.
        this.state |= Integer.MIN_VALUE;
        return this.owner.getCountryCodeOrDefault(this);
    }
}
