/*
 * Suspended-call state for ImageCache's disk-cache write. The fields keep the call's locals and
 * step label between suspensions, and resuming re-enters the write with this object.
 */
package app.io2;

import ad.coroutines.SuspendLambdaBase;
import kotlin.coroutines.Continuation;

public final class DiskCacheContinuation extends SuspendLambdaBase {

    public Object key;
    public Object body;
    public Object metadata;
    public Object result;
    public int label;
    public final ImageCache owner;

    public DiskCacheContinuation(ImageCache owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the top bit flags a resume so the re-entered method recognizes this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return ImageCache._access$writeToDiskCache(this.owner, null, null, null, null, this);
    }
}
