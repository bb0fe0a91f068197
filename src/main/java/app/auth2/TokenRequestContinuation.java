/*
 * Holds the suspended state of HuaweiTokenManager's requestAccessToken call: tokenRequest and
 * session keep its locals across a suspension, and invokeSuspend stores the resumed result, marks
 * label and re-enters that method with this object.
 */
package app.auth2;

import kotlin.coroutines.Continuation;

public final class TokenRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public kotlinx.coroutines.sync.Mutex tokenRequest;
    public HuaweiTokenManager session;
    public Object result;
    public int label;
    public final /* synthetic */ HuaweiTokenManager this$0;

    public TokenRequestContinuation(HuaweiTokenManager manager, Continuation completion) {
        super(completion);
        this$0 = manager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return HuaweiTokenManager._access$requestAccessToken(this$0, this);
    }
}
