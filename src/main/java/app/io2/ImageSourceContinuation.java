/*
 * Suspended-call state for ImageCache's conversion to an image source. It keeps the source,
 * buffer, result and step label, and resuming re-enters that conversion with this object.
 */
package app.io2;

import okio.Buffer;

import ad.coroutines.SuspendLambdaBase;
import kotlin.coroutines.Continuation;

public final class ImageSourceContinuation extends SuspendLambdaBase {

    public ImageCache source;
    public Buffer buffer;
    public Object result;
    public int label;
    public final ImageCache owner;

    public ImageSourceContinuation(ImageCache owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The top bit marks the label as a resume.
        this.label |= Integer.MIN_VALUE;
        return ImageCache._access$toImageSource(this.owner, null, this);
    }
}
