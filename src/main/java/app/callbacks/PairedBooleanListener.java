/*
 * Adapts the three-callback b_2 listener to coroutines, resuming $trueContinuation with true on
 * callback c and $falseContinuation with false on callback a, while callback b is ignored. Each
 * resume happens only while that continuation is still active, so a cancelled or finished waiter
 * is skipped. The behaviour matches ContinuationBooleanListener; only the field names differ.
 */
package app.callbacks;

import C.b_2;

import kotlinx.coroutines.CancellableContinuation;

import m.o_2;

import app.lazy.support.m_2;

public final class PairedBooleanListener implements b_2 {
    public final CancellableContinuation $falseContinuation;
    public final CancellableContinuation $trueContinuation;

    public PairedBooleanListener(CancellableContinuation $falseContinuation, CancellableContinuation $trueContinuation) {
        this.$falseContinuation = $falseContinuation;
        this.$trueContinuation = $trueContinuation;
    }

    @Override
    public void c(o_2 source) {

        CancellableContinuation contAssert = this.$trueContinuation;
        if (!(contAssert.isActive())) {
            contAssert = null;
        }
        if (contAssert != null) {
            Object boolValue = Boolean.TRUE;
            int i = m_2.c;
            contAssert.resumeWith(boolValue);
        }
    }

    @Override
    public void a(o_2 source) {
        CancellableContinuation contAssert = this.$falseContinuation;
        if (!(contAssert.isActive())) {
            contAssert = null;
        }
        if (contAssert != null) {
            Object boolValue = Boolean.FALSE;
            int i = m_2.c;
            contAssert.resumeWith(boolValue);
        }
    }

    @Override
    public void b(o_2 source) {
    }
}
