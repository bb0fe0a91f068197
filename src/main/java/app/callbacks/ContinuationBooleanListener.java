/*
 * Adapts a three-callback b_2 listener to coroutines: callback a resumes falseContinuation with
 * false, callback c resumes trueContinuation with true, and callback b does nothing. Before each
 * resume the continuation's isActive is checked, so one already cancelled or completed is skipped.
 * Both continuations are final fields set once by the constructor.
 */
package app.callbacks;

import C.b_2;

import kotlinx.coroutines.CancellableContinuation;

import m.o_2;

import app.lazy.support.m_2;

public final class ContinuationBooleanListener implements b_2 {
    public final CancellableContinuation falseContinuation;
    public final CancellableContinuation trueContinuation;

    public ContinuationBooleanListener(CancellableContinuation cancellableContinuation, CancellableContinuation cancellableContinuation2) {
        this.falseContinuation = cancellableContinuation;
        this.trueContinuation = cancellableContinuation2;
    }

    /**
     * Ignoring this callback leaves both continuations suspended.
     */
    @Override
    public void b(o_2 source) {
    }

    @Override
    public void a(o_2 source) {
        CancellableContinuation cancellableContinuation = this.falseContinuation;
        if (!(cancellableContinuation.isActive())) {
            cancellableContinuation = null;
        }
        if (cancellableContinuation != null) {
            Boolean bool = Boolean.FALSE;
            int i = m_2.c;
            cancellableContinuation.resumeWith(bool);
        }
    }

    @Override
    public void c(o_2 source) {
        CancellableContinuation cancellableContinuation = this.trueContinuation;
        if (!(cancellableContinuation.isActive())) {
            cancellableContinuation = null;
        }
        if (cancellableContinuation != null) {
            Boolean bool = Boolean.TRUE;
            int i = m_2.c;
            cancellableContinuation.resumeWith(bool);
        }
    }
}
