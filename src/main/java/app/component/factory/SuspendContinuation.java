/*
 * Resumes a suspended controller run: it keeps the resumed value, marks the label and calls the
 * controller's run again with itself.
 */
package app.component.factory;

import ad.coroutines.SuspendLambdaBase;

public final class SuspendContinuation extends SuspendLambdaBase {
    public int label;
    public Object result;
    public final AdLifecycleController controller;

    public SuspendContinuation(AdLifecycleController controller, SuspendLambdaBase completion) {
        super(completion);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // set the sign bit of the label before re-entering run
        int currentLabel = this.label;
        // 0x80000000 is Integer.MIN_VALUE. OR-ing it keeps the low bits, so label 1 becomes
        // 0x80000001, and repeating the OR changes nothing.
        int suspendedFlag = 0x80000000;
        currentLabel |= suspendedFlag;
        this.label = currentLabel;
        return this.controller.run(this);
    }
}
