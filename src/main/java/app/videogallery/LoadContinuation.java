/*
 * Holds the suspended state of VideoGalleryPagingSource.load: label is the resume point, result
 * the awaited value, and vault and savedInt keep locals across a suspension.
 */
package app.videogallery;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final VideoGalleryPagingSource loader;
    public VideoGalleryPagingSource vault;
    public int savedInt;

    public LoadContinuation(VideoGalleryPagingSource loadProvider, Continuation definition) {
        super(definition);
        this.loader = loadProvider;
    }

    @Override
    public Object invokeSuspend(Object object) {
        this.result = object;
        // Setting the sign bit tells load that this is a resume and not a fresh call.
        this.label = this.label | Integer.MIN_VALUE;
        return this.loader.load(null, this);
    }
}
