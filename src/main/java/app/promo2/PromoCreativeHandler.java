/*
 * Tracks loading of a promo creative's parts: a required background image plus an optional video
 * and overlay, each an ImageCacheEntry. start resets state and begins each load with a
 * ResultCallback. Results come back through deliverResult and deliverError, and a cancel through
 * notifyCancel. With extra parts, outcomes are recorded under the handler's lock until one arrives
 * that must be reported to the PrecacheCallback. A background-only creative reports each outcome
 * straight through.
 */
package app.promo2;

import ads.callback.ResultCallback;
import app.cache2.ImageCacheEntry;

public final class PromoCreativeHandler {
    public boolean completed;
    public boolean cancelled;
    public boolean started;
    public boolean startNotified;
    public Exception error;
    private int successCount;

    public ImageCacheEntry backgroundRequest;
    public ImageCacheEntry overlayRequest;
    public ImageCacheEntry videoRequest;
    public PromoCreativeData creative;

    /** The creative under the name the install link fetch writes to. */
    public final PromoCreativeData getData() {
        return creative;
    }

    /**
     * Ready means every present part is ready: background always, plus video and overlay when
     * present.
     */
    public final boolean isDone() {
        synchronized (this) {
            if (!backgroundRequest.isReady()) {
                return false;
            }
            if (this.hasVideo() && !videoRequest.isReady()) {
                return false;
            }
            if (!this.hasOverlay()) {
                return true;
            }
            return this.overlayRequest.isReady();
        }
    }

    /**
     * True only when the done flag of every present part is set; same structure as isDone, with
     * done in place of isReady.
     */
    public final boolean isCancelled() {
        synchronized (this) {
            if (!this.backgroundRequest.done) {
                return false;
            } else if (this.hasVideo() && !this.videoRequest.done) {
                return false;
            } else if (!this.hasOverlay()) {
                return true;
            } else {
                return this.overlayRequest.done;
            }
        }
    }

    /**
     * Resets all outcome state first, so a handler can be started again. Each part gets its own
     * ResultCallback tagged 0 for background, 1 for video and 2 for overlay. Video load begins
     * before background, and overlay last.
     */
    public final void start(PrecacheCallback callback, boolean force) {
        this.started = true;
        this.startNotified = false;
        this.completed = false;
        this.cancelled = false;
        this.error = null;
        this.successCount = 0;

        ResultCallback cb = new ResultCallback(this, callback, 0);

        if (this.hasVideo()) {
            ResultCallback cb2 = new ResultCallback(this, callback, 1);
            this.videoRequest.load(cb2, force);
        }

        this.backgroundRequest.load(cb, force);

        if (this.hasOverlay()) {
            ResultCallback cb2 = new ResultCallback(this, callback, 2);
            this.overlayRequest.load(cb2, force);
        }
    }

    public static void deliverResult(PromoCreativeHandler handler, PrecacheCallback callback) {
        // A background-only creative has a single part, so its success reports at once without
        // touching the counters.
        if (!handler.hasOverlay() && !handler.hasVideo()) {
            callback.onSuccess(null);
        } else {
            boolean wasCancelled;

            synchronized (handler) {
                wasCancelled = handler.cancelled;

                // A success only records itself under the lock until every part has succeeded;
                // then it reports. Error beats cancel, and cancel beats success.
                handler.successCount++;
                // Example: background plus overlay gives 2 parts. The first success sets
                // successCount to 1 and returns; the second makes it 2 and reports success. An
                // earlier stored cancel or error makes the next success report that instead.
                int parts = 1 + (handler.hasVideo() ? 1 : 0) + (handler.hasOverlay() ? 1 : 0);
                if (!wasCancelled && handler.error == null && handler.successCount < parts) {
                    handler.completed = true;
                    return;
                }
            }

            Exception error = handler.error;
            if (error != null) {
                callback.onFailure(error);

            } else if (wasCancelled) {
                callback.onCancel();

            } else {
                callback.onSuccess(null);
            }
        }
    }

    public static void deliverError(PromoCreativeHandler handler, PrecacheCallback callback, Exception e) {
        if (!handler.hasOverlay() && !handler.hasVideo()) {
            callback.onFailure(e);
        } else {
            synchronized (handler) {

                // The first error is stored and held back only while nothing else is recorded.
                // Once a success (completed), a cancel or an earlier error exists, this call
                // reports, preferring the stored error over e.
                if (!handler.cancelled && !handler.completed && handler.error == null) {
                    handler.error = e;
                    return;
                }
            }

            Exception error = handler.error;
            callback.onFailure(error != null ? error : e);
        }
    }

    public final boolean hasOverlay() {
        return overlayRequest != null;
    }

    public final boolean hasVideo() {
        return videoRequest != null;
    }

    /**
     * A load may start never when all parts are ready, always when forced, and otherwise only if
     * not every part is done and the handler was never started. The nested synchronized blocks
     * reenter the same monitor, which Java allows.
     */
    public final boolean canContinue(boolean force) {
        synchronized (this) {
            if (isDone()) {
                return false;
            } else if (force) {
                return true;
            } else if (isCancelled()) {
                return false;
            } else {
                return !started;
            }
        }
    }

    public final void notifyCancel(PrecacheCallback callback) {
        if (!hasOverlay() && !hasVideo()) {
            callback.onCancel();
        } else {
            synchronized (this) {
                // Same hold-back rule as deliverError: a first cancel only sets the flag. If an
                // outcome is already recorded, this call reports, with a stored error taking
                // precedence over cancel.
                if (!cancelled && !completed && error == null) {
                    cancelled = true;
                    return;
                }
            }

            Exception currentError = error;
            if (currentError != null) {
                callback.onFailure(currentError);
            } else {
                callback.onCancel();
            }
        }
    }

    public final void notifyStart(PrecacheCallback callback) {
        // The once-only guard applies only with an overlay. Without one, every call fires onStart,
        // whether a video is present or not.
        if (!hasOverlay()) {
            callback.onStart();
        } else {
            synchronized (this) {
                if (startNotified) {
                    return;
                }
                startNotified = true;
            }
            callback.onStart();
        }

    }

    public final String toString() {
        // creative is formatted through PromoCreativeData.toString, which also runs the
        // installed-app lookup.
        boolean shouldUseOverlay = this.hasOverlay();
        return String.format(
                "[%s: CreativeData=%s, ShouldUseOverlayImage=%b]",
                "PromoCreativeHandler",
                this.creative,
                shouldUseOverlay);
    }
}
