/*
 * Exposes kotlinx's Default, IO and Unconfined dispatchers as static final fields, each read once
 * when the class loads.
 */
package app.coroutine;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The shared coroutine dispatchers, read as static fields.
 */
public final class DispatcherHolder {

    public static final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();

    /**
     * This is the same Default dispatcher as defaultDispatcher, under a second name.
     */
    public static final CoroutineDispatcher defaultScheduler = Dispatchers.getDefault();

    public static final CoroutineDispatcher io = Dispatchers.getIO();

    public static final CoroutineDispatcher unconfined = Dispatchers.getUnconfined();

    private DispatcherHolder() {
    }
}
