/*
 * Serves as a cancellation handler chosen by kind and, for kind 2, also as the OkHttp callback of
 * a call awaited by a coroutine. invoke ignores its Throwable argument and undoes a registration:
 * kind 0 removes a ResultListener from a navigation host, kind 1 removes a network-available
 * listener from a connectivity monitor, and any other kind cancels the call. onFailure and
 * onResponse resume the shared continuation, so the same object both cancels the call and delivers
 * its outcome.
 */
package app.net2;

import app.functional.OneArgFunction;

import app.navigation2.IxbeNiaHost;

import app.navigation.results.NavigationHostController;

import app.connectivity2.ConnectivityMonitor;
import app.connectivity2.ConnectivityObserver;
import app.connectivity2.NetworkAvailableContinuation;

import kotlinx.coroutines.CancellableContinuation;

import app.lazy.support.UnitValue;

import app.launch.AppHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public final class CallbackAdapter implements OneArgFunction, Callback {
    public final int kind;
    public final Object target;
    public final Object continuation;

    public CallbackAdapter(int kind, Object target, Object continuation) {
        this.kind = kind;
        this.target = target;
        this.continuation = continuation;
    }

    /** The OkHttp callback of one call: resumes the continuation and cancels the call when it is cancelled. */
    public CallbackAdapter(Call call, CancellableContinuation continuation) {
        this(2, call, continuation);
    }

    @Override
    public final Object invoke(Object o) {
        switch (kind) {
        case 0:
            Throwable cause = (Throwable) o;
            IxbeNiaHost host = (IxbeNiaHost) target;
            // The host is cast to the controller that holds the result listeners.
            NavigationHostController runnable = (NavigationHostController) host;
            ResultListener listener = (ResultListener) continuation;
            runnable.removeResultListener(listener);
            return UnitValue.instance;
        case 1:
            Throwable cause2 = (Throwable) o;
            ConnectivityObserver observer = (ConnectivityObserver) target;
            ConnectivityMonitor networkMonitor = (ConnectivityMonitor) observer;
            NetworkAvailableContinuation callback = (NetworkAvailableContinuation) continuation;
            networkMonitor.removeListener(callback);
            return UnitValue.instance;
        default:
            Throwable cause3 = (Throwable) o;
            Call call = (Call) target;
            // Exceptions from cancel are swallowed so the cancellation handler itself never
            // throws.
            try {
                call.cancel();
            } catch (Throwable ignored) {
            }
            return UnitValue.instance;
        }
    }

    @Override
    public void onFailure(Call call, IOException exception) {
        // A cancelled call's failure is dropped, so cancelling through invoke does not also resume
        // the continuation with an error.
        if (call.isCanceled()) return;
        // The IOException is wrapped by AppHelper.toFailure and that wrapper is the resume value.
        Object failure = AppHelper.toFailure(exception);
        ((CancellableContinuation) continuation).resumeWith(failure);
    }

    /**
     * OkHttp reports HTTP error statuses here as well, so callers get every received response and
     * must check its code themselves.
     */
    @Override
    public void onResponse(Call call, Response response) {
        ((CancellableContinuation) continuation).resumeWith(response);
    }
}
