/*
 * Result listener that completes a waiting coroutine once the host's compliance checker reports
 * true: on a results callback it checks that value, then detaches and resumes with Unit.
 */
package app.compliance.scanner;

import app.config2.ResultListener;
import kotlinx.coroutines.CancellableContinuation;
import app.lazy.support.UnitValue;

import java.util.ArrayList;

public final class AdConfigListener implements ResultListener {

    public final ComplianceScanner host;
    public final CancellableContinuation continuation;

    public AdConfigListener(ComplianceScanner ctx, CancellableContinuation k) {
        this.host = ctx;
        this.continuation = k;
    }

    @Override
    public final void onResults(ArrayList results) {
        // While the value is false, results are ignored, and the listener stays registered with
        // the continuation still suspended.
        if (host.compliance.getComplianceChecker().getCurrent().getValue()) {
            // Unregisters itself before resuming the continuation.
            host.compliance.removeListener(this);
            continuation.resumeWith(UnitValue.INSTANCE);
        }
    }

    @Override
    public final void onStart2() {
    }

    @Override
    public final void onFinish() {
    }
}
