package app.callbacks;

import C.b_2;

import Rc.p_2;

import m.o_2;

import app.lazy.support.m_2;

/**
 * Bridges the callbacks to two continuations: a() resumes falseContinuation with false, c()
 * resumes trueContinuation with true, and b() does nothing.
 */
public final class ContinuationBooleanListener implements b_2 {
    public final p_2 falseContinuation;
    public final p_2 trueContinuation;

    public ContinuationBooleanListener(p_2 cancellableContinuation, p_2 cancellableContinuation2) {
        this.falseContinuation = cancellableContinuation;
        this.trueContinuation = cancellableContinuation2;
    }

    @Override
    public void b(o_2 source) {
    }

    @Override
    public void a(o_2 source) {
        p_2 cancellableContinuation = this.falseContinuation;
        // A continuation that is no longer active is skipped, so a late or repeated callback never
        // resumes it.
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
        p_2 cancellableContinuation = this.trueContinuation;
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
