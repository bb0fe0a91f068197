/*
 * Keeps the suspended state of AvailabilityObserver's availability check: invokeSuspend stores the
 * resumed value in result, sets the highest bit of label and calls
 * AvailabilityObserver._access$isAvailable again with a null argument and this object.
 */
package app.fragment;

import ad.coroutines.SuspendLambdaBase;

import androidx.fragment.app.FragmentActivity;

import kotlin.coroutines.Continuation;

public final class AvailabilityContinuation extends SuspendLambdaBase {
    /**
     * availabilityChecker and fragmentActivity are never assigned in this class.
     */
    public AvailabilityObserver availabilityChecker;
    public FragmentActivity fragmentActivity;
    public Object result;
    public int label;
    public final AvailabilityObserver owner;

    public AvailabilityContinuation(AvailabilityObserver availabilityObserver, Continuation continuation) {
        super(continuation);
        this.owner = availabilityObserver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return AvailabilityObserver._access$isAvailable(this.owner, null, this);
    }
}
