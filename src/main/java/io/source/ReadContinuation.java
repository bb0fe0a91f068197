/*
 * Continuation that holds a buffer, a resource handle, a result and a label for a suspending read.
 * On resume it saves the result, sets the top bit of label and calls g_2.n again, passing itself.
 */
package io.source;

import app.io2.ResourceHandle;

import com.bumptech.glide.g_2;

import kotlin.coroutines.Continuation;
import ad.coroutines.SuspendLambdaBase;

import okio.Buffer;

public final class ReadContinuation extends SuspendLambdaBase {

    public Buffer buffer;
    public ResourceHandle source;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return g_2.n(null, this);
    }

    public ReadContinuation(Continuation continuation) {
        super(continuation);
    }
}
