package coroutine;

import ad.coroutines.SuspendLambdaBase;

/**
 * Saved state for WelcomeScreenRepository.shouldShowWelcomeScreen: the last result and the label marking where
 * execution continues.
 */
public final class ResumeContinuation extends SuspendLambdaBase {
    public Object result;
    public int label;
    public final WelcomeScreenRepository owner;

    public ResumeContinuation(WelcomeScreenRepository repository, SuspendLambdaBase continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // The sign bit tells resume() that it is re-entered from a suspension point.
        this.label |= Integer.MIN_VALUE;
        return this.owner.shouldShowWelcomeScreen(this);
    }
}
