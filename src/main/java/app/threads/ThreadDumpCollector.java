/*
 * Coroutine body that snapshots the stack trace of every live thread and returns a
 * ThreadStatistics. The statistics hold the snapshot's thread count and a map handed to a
 * per-thread handler. create makes a fresh instance carrying the formatter and the scope, and
 * invoke runs its body at once. Each thread and its stack in the snapshot pass through
 * ThreadDumpConsumer to a CallbackHandler built with the formatter and the map.
 */
package app.threads;

import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScope;

import app.mraid.CallbackHandler;
import app.functional.TwoArgFunction;
import app.launch.AppHelper;
import app.lazy.support.UnitValue;

import ad.coroutines.LambdaImpl;

import kotlin.coroutines.Continuation;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public final class ThreadDumpCollector extends LambdaImpl implements TwoArgFunction {

    /**
     * Set only by create, which binds the new instance to its scope before the body runs.
     */
    public Object scope;
    public final ThreadDependencies formatter;

    public ThreadDumpCollector(ThreadDependencies formatter, Continuation continuation) {
        super(2, continuation);
        this.formatter = formatter;
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // A new instance is created per start, so concurrent runs don't share scope or state.
        ThreadDumpCollector instance = new ThreadDumpCollector(this.formatter, continuation);
        instance.scope = scope;
        return instance;
    }

    @Override
    public final Object invoke(Object s, Object c) {
        return ((ThreadDumpCollector) create((CoroutineScope) s, (Continuation) c))
                .invokeSuspend(UnitValue.instance);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AppHelper.throwOnFailure(result);
        CoroutineScope scope = (CoroutineScope) this.scope;
        Map stacks = Thread.getAllStackTraces();
        // Cancellation is checked after the snapshot is taken and before any thread is handed to
        // the handler; a cancelled job throws here.
        JobKt.ensureActive(scope.getCoroutineContext());
        // A LinkedHashMap keeps entries in the order the handler adds them.
        LinkedHashMap stackInfo = new LinkedHashMap();
        CallbackHandler handler = new CallbackHandler(1, this.formatter, stackInfo);
        BiConsumer action = new ThreadDumpConsumer(handler);
        stacks.forEach(action);
        // The count comes from the snapshot, not from the map.
        int threadCount = stacks.size();
        return new ThreadStatistics(threadCount, stackInfo);
    }
}
