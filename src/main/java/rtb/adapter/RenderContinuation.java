/*
 * Resume frame for RtbAdapter.downloadImageToCache. The context, url and renderer fields hold
 * values kept across the suspended download, and label records the resume point.
 */
package rtb.adapter;

import android.content.Context;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RenderContinuation extends ContinuationImpl {
    public Context context;
    public Object result;
    public int label;
    public RtbAdapter renderer;
    public final RtbAdapter owner;
    public String url;

    public RenderContinuation(RtbAdapter rtbAdapter, ContinuationImpl completion) {
        super(completion);
        this.owner = rtbAdapter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, downloadImageToCache reuses this frame rather than starting a new
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.downloadImageToCache(null, null, this);
    }
}
