/*
 * Continuation for UrlBuilder.buildUrl. When resumed, invokeSuspend stores the outcome in result
 * and flags label. It then calls buildUrl again with null and this continuation, and returns
 * whatever that call returns.
 */
package app.url;

import ad.coroutines.SuspendLambdaBase;
import android.net.Uri;

public final class UriContinuation extends SuspendLambdaBase {
    public UrlBuilder urlBuilder;
    public Uri.Builder uriBuilder;
    public Object result;
    public int label;
    public final UrlBuilder owner;

    public UriContinuation(UrlBuilder urlBuilder, SuspendLambdaBase continuation) {
        super(continuation);
        this.owner = urlBuilder;
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        this.result = outcome;
        // The sign bit tells buildUrl() that it is re-entered from a suspension point.
        this.label |= Integer.MIN_VALUE;
        return this.owner.buildUrl(null, this);
    }
}
