/*
 * Holds the suspended state of PlaylistRepository.resolveMedia: label is the resume point and
 * branding holds the awaited value or failure.
 */
package app.videogallery;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveContinuation extends ContinuationImpl {
    public int label;
    public Object branding;
    public final PlaylistRepository appearance;

    public SaveContinuation(PlaylistRepository appearance, ContinuationImpl continuation) {
        super(continuation);
        this.appearance = appearance;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Assigned before re-entry so resolveMedia sees the result of the call it suspended on.
        this.branding = result;
        this.label = this.label | Integer.MIN_VALUE;
        // The sign bit marks a resume, so resolveMedia continues from label.
        return this.appearance.resolveMedia(null, null, null, this);
    }
}
