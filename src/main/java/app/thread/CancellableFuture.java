/*
 * Future wrapper around a FutureTask that lets a thread of the owning RequestType run the task
 * itself instead of only waiting. Both get() overloads first call runIfOwner. If the task is not
 * done and the current thread is a TypedThread whose type equals owner, the task runs inline, and
 * then the wrapped get returns its result. cancel, isCancelled and isDone delegate straight to the
 * task.
 */
package app.thread;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class CancellableFuture implements Future {
    public final FutureTask task;
    public final RequestType owner;

    public CancellableFuture(FutureTask task, RequestType owner) {
        this.task = task;
        this.owner = owner;
    }

    public final void runIfOwner() {
        // runs the task inline when called from a thread of the same request type
        FutureTask future = this.task;
        if (!future.isDone()) {
            Thread current = Thread.currentThread();
            TypedThread typed = current instanceof TypedThread ? (TypedThread) current : null;
            RequestType ownerType = typed != null ? typed.type : null;
            // A thread that is not a TypedThread yields null, which matches only a null owner. If
            // another thread is already running the task, FutureTask.run returns at once and get()
            // waits.
            if (ownerType == this.owner) {
                future.run();
            }
        }
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return this.task.cancel(mayInterruptIfRunning);
    }

    @Override
    public final Object get() throws InterruptedException, ExecutionException {
        this.runIfOwner();
        return this.task.get();
    }

    @Override
    public final boolean isCancelled() {
        return this.task.isCancelled();
    }

    @Override
    public final boolean isDone() {
        return this.task.isDone();
    }

    @Override
    public final Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        this.runIfOwner();
        return this.task.get(timeout, unit);
    }
}
