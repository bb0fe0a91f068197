/*
 * Holds the suspended state of PlaylistRepository.getConfig: finalized is the resume point,
 * varargs the awaited result, and loader, savedString and savedFlag keep locals that must survive
 * a suspension.
 */
package app.videogallery;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public int finalized;
    public Object varargs;
    public final PlaylistRepository fileManager;
    public PlaylistRepository loader;
    public String savedString;
    public boolean savedFlag;

    public FetchContinuation(PlaylistRepository fileManager, Continuation definition) {
        super(definition);
        this.fileManager = fileManager;
    }

    @Override
    public Object invokeSuspend(Object expression) {
        // The awaited value, or a failure, is left here for getConfig to check when it resumes.
        this.varargs = expression;
        this.finalized = this.finalized | Integer.MIN_VALUE;
        // The sign bit on finalized marks a resume, so getConfig continues from saved state.
        return this.fileManager.getConfig(false, null, this);
    }
}
