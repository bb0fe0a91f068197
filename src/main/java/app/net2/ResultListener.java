/*
 * Waits for one activity result with a fixed request code and hands it to a suspended coroutine. A
 * match returns true after resuming with a (resultCode, data) Pair; other codes return false and
 * leave the listener registered.
 */
package app.net2;

import app.navigation2.ActivityResultListener;

import app.navigation2.IxbeNiaHost;

import app.navigation.results.NavigationHostController;

import kotlinx.coroutines.CancellableContinuation;

import kotlin.Pair;

import android.os.Bundle;

import app.lifecycle2.SynchronizedListUtils;

public final class ResultListener implements ActivityResultListener {
    public final CancellableContinuation continuation;
    public final int requestCode;
    public final IxbeNiaHost session;

    public ResultListener(int requestCode, IxbeNiaHost session, CancellableContinuation continuation) {
        this.requestCode = requestCode;
        this.session = session;
        this.continuation = continuation;
    }

    @Override
    public final boolean onActivityResult(int requestCode, int resultCode, Bundle data) {
        if (requestCode == this.requestCode) {
            NavigationHostController host = (NavigationHostController) session;
            // Unregisters through the synchronized helper before resuming, so a later result with
            // the same code no longer reaches this listener.
            SynchronizedListUtils.removeSynchronized(host.getResultHolder().getListeners(), this);
            Pair result = new Pair(resultCode, data);
            continuation.resumeWith(result);
            return true;
        }
        return false;
    }
}
