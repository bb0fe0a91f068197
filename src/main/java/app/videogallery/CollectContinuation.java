/*
 * Holds the suspended state of PlaylistRepository.buildEntries between resumes, with label as the
 * resume point and result as the value or failure of the call it was waiting on.
 */
package app.videogallery;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final PlaylistRepository downloader;
    public ArrayList mediaScanner;

    public CollectContinuation(PlaylistRepository downloader, ContinuationImpl continuation) {
        super(continuation);
        this.downloader = downloader;
    }

    @Override
    public Object invokeSuspend(Object expression) {
        // Stored before re-entry so buildEntries can read the awaited value, or rethrow its
        // failure, when it continues.
        this.result = expression;
        this.label = this.label | Integer.MIN_VALUE;
        // The sign bit marks a resume, so buildEntries picks up from label.
        return this.downloader.buildEntries(null, this);
    }
}
