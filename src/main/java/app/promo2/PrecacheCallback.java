/*
 * A load listener tied to one manager, handler and flag, which keeps the manager's loadingCount
 * equal to the number of loads in flight. onStart adds one, and each ending (success, failure or
 * cancel) subtracts one and then runs applyPrecacheStrategy again with the same flag. That call
 * lets the manager start the next items now that a slot is free.
 */
package app.promo2;

import loading.LoadListener;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class PrecacheCallback implements LoadListener {
    /**
     * Passed back into applyPrecacheStrategy; ALL_ON_OPEN and FIRST_THEN_OPEN keep precaching only
     * when it is true.
     */
    public final boolean flag;
    public final PromoCreativeHandler handler;
    public final PrecacheManager precacheManager;
    // Lock-free: the manager holds its lock while locking handlers, and onStart may run under a
    // handler's lock, so locking the manager here could deadlock.
    private static final AtomicIntegerFieldUpdater<PrecacheManager> LOADING_COUNT =
            AtomicIntegerFieldUpdater.newUpdater(PrecacheManager.class, "loadingCount");

    public PrecacheCallback(PrecacheManager manager, PromoCreativeHandler handler, boolean flag) {
        this.precacheManager = manager;
        this.handler = handler;
        this.flag = flag;
    }

    @Override
    public final void onSuccess(Object result) {
        PrecacheManager mgr = this.precacheManager;
        PromoCreativeHandler handler = this.handler;
        boolean flag = this.flag;
        // getClass throws NullPointerException on a null manager before the count changes.
        mgr.getClass();
        String id = handler.creative.id;
        // The decrement must come before applyPrecacheStrategy, because precacheItem compares
        // loadingCount with maxConcurrentPrepare. For example, with a limit of 2 and two loads
        // running, this finish drops the count to 1, so one more item may start.
        LOADING_COUNT.decrementAndGet(mgr);
        mgr.applyPrecacheStrategy(flag);
    }

    @Override
    public final void onFailure(Exception e) {
        PrecacheManager mgr = this.precacheManager;
        PromoCreativeHandler handler = this.handler;
        boolean flag = this.flag;
        mgr.getClass();
        String id = handler.creative.id;
        LOADING_COUNT.decrementAndGet(mgr);
        mgr.applyPrecacheStrategy(flag);
    }

    @Override
    public final void onCancel() {
        PrecacheManager mgr = this.precacheManager;
        PromoCreativeHandler handler = this.handler;
        boolean flag = this.flag;
        mgr.getClass();
        String id = handler.creative.id;
        LOADING_COUNT.decrementAndGet(mgr);
        mgr.applyPrecacheStrategy(flag);
    }

    @Override
    public final void onStart() {
        PrecacheManager mgr = this.precacheManager;
        PromoCreativeHandler handler = this.handler;
        // The count goes up before the load runs, so a concurrent precacheItem already sees the
        // slot as taken.
        LOADING_COUNT.incrementAndGet(mgr);
        String id = handler.creative.id;
    }
}
