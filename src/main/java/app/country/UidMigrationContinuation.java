/*
 * Continuation passed to CountryManager.setCountryCode. invokeSuspend stores the resumed value in
 * result, flags state, and calls setCountryCode again with null as the code and this same object
 * as its frame.
 */
package app.country;

import ad.coroutines.SuspendLambdaBase;

public final class UidMigrationContinuation extends SuspendLambdaBase {
    public Object result;
    public String uid;
    public int state;
    public final CountryManager owner;
    public CountryManager manager;

    public UidMigrationContinuation(CountryManager countryManager, SuspendLambdaBase suspendLambdaBase) {
        super(suspendLambdaBase);
        this.owner = countryManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumed call for the suspending method.
        this.state |= Integer.MIN_VALUE;
        return this.owner.setCountryCode(null, this);
    }
}
