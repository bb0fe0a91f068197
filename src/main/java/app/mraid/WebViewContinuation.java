/*
 * Holds the saved command, WebView, resume result and state label for a suspended
 * ScriptExecutor.executeJavaScript call; on resume it stores the result, sets the label's top bit
 * and calls back into executeJavaScript with null arguments and itself.
 */
package app.mraid;

import ad.coroutines.SuspendLambdaBase;
import android.webkit.WebView;
import kotlin.coroutines.Continuation;

public final class WebViewContinuation extends SuspendLambdaBase {
    public ScriptCommand command;
    public WebView webView;
    public Object result;
    public int label;

    public WebViewContinuation(Continuation continuation) {
        super(continuation);
    }

    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the continuation as being resumed
        this.label = this.label | Integer.MIN_VALUE;
        return ScriptExecutor.executeJavaScript(null, null, null, this);
    }
}
