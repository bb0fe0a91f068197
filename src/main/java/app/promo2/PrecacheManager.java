/*
 * Prepares promo creatives before they are shown. buildItems makes one handler per creative, with
 * image and video requests resolved through the Worker. applyPrecacheStrategy then decides from
 * the strategy and the flag whether to start loads, and precacheItem caps how many run at once by
 * comparing loadingCount with maxConcurrentPrepare. Each load's PrecacheCallback calls
 * applyPrecacheStrategy again when it ends, so precaching keeps moving until the strategy stops
 * it. When it stops, or when the handlers checked are all cancelled, runPendingTask hands the
 * stored dispatcher to a PromoTask of kind 1, and it does so only once.
 */
package app.promo2;

import com.google.android.gms.internal.atv_ads_framework.s0_2;

import java.util.ArrayList;

import app.json.io.SdkUtils;
import app.json.io.Worker;

public final class PrecacheManager {
    public NewsData newsData;
    public volatile int loadingCount;
    public ActionDispatcher pendingTask;
    public String placement;
    public boolean started;
    public Worker resolver;
    public ArrayList items;

    /** The creative handlers, as the promo click handler reads them. */
    public final ArrayList<PromoCreativeHandler> getHandlers() {
        return (ArrayList<PromoCreativeHandler>) this.items;
    }

    /**
     * The first switch answers whether any precaching happens. NONE never does, ALL_ON_OPEN only
     * when flag is true, and the other four always do; a constant not listed here throws.
     */
    public final void applyPrecacheStrategy(boolean flag) {
        boolean shouldContinue;
        switch (this.newsData.precacheStrategy) {
            case NONE:
                shouldContinue = false;
                break;
            case ALL_ON_OPEN:
                shouldContinue = flag;
                break;
            case FIRST:
            case FIRST_THEN_OPEN:
            case FIRST_THEN_ALL:
            case ALL:
                shouldContinue = true;
                break;
            default:
                throw new IllegalArgumentException("Unknown NewsData.PrecacheStrategy: " + this.newsData.precacheStrategy);
        }

        // Stopping still runs the pending task, so the loader waiting on it gets its response.
        if (!shouldContinue) {
            runPendingTask();
            return;
        }

        boolean firstIsCancelled = true;
        boolean allCancelled = true;

        // This uses the same lock as runPendingTask. firstIsCancelled comes only from item 0, and
        // the scan stops at the first handler that is not cancelled. With an empty list both flags
        // stay true.
        synchronized (this) {
            for (int i = 0; i < this.items.size(); i++) {
                PromoCreativeHandler h = (PromoCreativeHandler) this.items.get(i);
                if (i == 0) {
                    firstIsCancelled = h.isCancelled();
                }
                if (!h.isCancelled()) {
                    allCancelled = false;
                    break;
                }
            }
        }

        // Once the first item is done, only some strategies keep precaching the rest.
        boolean skipSome = firstIsCancelled && this.newsData.precacheStrategy != PrecacheStrategy.ALL;
        // Example: FIRST_THEN_OPEN with flag false and item 0 cancelled. The pending task runs,
        // shouldContinue becomes false, and nothing more is precached. Under FIRST_THEN_ALL the
        // task runs too, but the loop below still goes on.
        if (skipSome) {
            runPendingTask();
            switch (this.newsData.precacheStrategy) {
                case NONE:
                case FIRST:
                    shouldContinue = false;
                    break;
                case ALL_ON_OPEN:
                case FIRST_THEN_OPEN:
                    shouldContinue = flag;
                    break;
                case FIRST_THEN_ALL:
                case ALL:
                    shouldContinue = true;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown NewsData.PrecacheStrategy: " + this.newsData.precacheStrategy);
            }
            if (!shouldContinue) {
                return;
            }
        }

        // If nothing is left that can load, the pending task is released instead.
        if (allCancelled) {
            runPendingTask();
            return;
        }

        // Every handler is offered with isOnOpen false. precacheItem drops those beyond the
        // concurrency limit and those whose canContinue fails.
        for (int index = 0; index < this.items.size(); index++) {
            PromoCreativeHandler h = (PromoCreativeHandler) this.items.get(index);
            precacheItem(h, flag, false);
        }
    }

    /**
     * Builds one handler per creative whose app is not installed, so items can be shorter than
     * creatives. The overlay image is resolved only when non-empty, and the video whenever it is non-null.
     */
    public final void buildItems() {
        int count = this.newsData.creatives.size();
        this.items = new ArrayList(count);

        for (int i = 0; i < this.newsData.creatives.size(); i++) {
            PromoCreativeData creative = (PromoCreativeData) this.newsData.creatives.get(i);
            PromoCreativeHandler handler;
            // Creatives whose app is already installed get no handler.
            if (creative.isAppInstalled()) {
                handler = null;
            } else {
                Worker resolver = this.resolver;
                String placement = this.placement;
                handler = new PromoCreativeHandler();
                handler.creative = creative;
                handler.backgroundRequest = resolver.resolve(creative.backgroundImageUrl, placement);
                if (SdkUtils.isNotEmpty(creative.overlayImageUrl)) {
                    handler.overlayRequest = resolver.resolve(creative.overlayImageUrl, placement);
                }
                String extraUrl = creative.videoUrl;
                if (extraUrl != null) {
                    handler.videoRequest = resolver.resolve(extraUrl, placement);
                }
            }
            if (handler != null) {
                this.items.add(handler);
            }
        }
    }

    /**
     * Installation is checked again now, so a creative whose app was installed after buildItems is
     * left out.
     */
    public final ArrayList getUncachedItems() {
        ArrayList uncached = new ArrayList();
        for (PromoCreativeHandler h : (ArrayList<PromoCreativeHandler>) this.items) {
            if (h != null && !h.creative.isAppInstalled()) {
                uncached.add(h);
            }
        }
        return uncached;
    }

    /**
     * isOnOpen true skips the concurrency cap. Otherwise, with maxConcurrentPrepare 3 and
     * loadingCount 3, the call returns without starting anything. canContinue is checked once
     * without a lock, then again under the handler's lock, so the handler only starts if the check
     * still holds there.
     */
    public final void precacheItem(PromoCreativeHandler handler, boolean flag, boolean isOnOpen) {
        int count = this.loadingCount;
        int maxConcurrent = this.newsData.maxConcurrentPrepare;
        String id = handler.creative.id;

        if (!isOnOpen && count >= maxConcurrent) {
            return;
        }
        if (!handler.canContinue(isOnOpen)) {
            return;
        }

        id = handler.creative.id;
        PrecacheCallback callback = new PrecacheCallback(this, handler, flag);

        synchronized (handler) {
            if (handler.canContinue(isOnOpen)) {
                handler.start(callback, isOnOpen);
                return;
            }
        }

        // This is reached only when the locked recheck failed. onStart followed by onCancel keeps
        // loadingCount balanced and re-runs applyPrecacheStrategy, and doing it outside the
        // handler lock avoids taking the manager lock while holding a handler lock.
        callback.onStart();
        callback.onCancel();
    }

    /**
     * The task is read and cleared under the lock, so exactly one caller gets it and every later
     * call does nothing.
     */
    public final void runPendingTask() {
        ActionDispatcher task;
        synchronized (this) {
            task = this.pendingTask;
            this.pendingTask = null;
        }

        if (task != null) {
            AbstractPromoLoader loader = (AbstractPromoLoader) task.owner;
            loader.getClass();
            s0_2 data = (s0_2) task.payload;
            // Kind 1 makes PromoTask.run pass the payload to the loader's handleResponse.
            PromoTask promoTask = new PromoTask(loader, data, 1);
            com.bumptech.glide.f_2.p(promoTask);
        }
    }
}
