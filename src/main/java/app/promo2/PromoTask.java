/*
 * A Runnable whose kind selects the job. Kind 0 starts precaching on the PrecacheManager carried
 * in data.d. Any other kind passes data to the loader's handleResponse. runPendingTask creates the
 * kind 1 tasks from the dispatcher that kind 0 stores.
 */
package app.promo2;

import com.google.android.gms.internal.atv_ads_framework.s0_2;

public final class PromoTask implements Runnable {
    public final int kind;
    public final AbstractPromoLoader controller;
    public final s0_2 data;

    public PromoTask(AbstractPromoLoader controller, s0_2 data, int kind) {
        this.kind = kind;
        this.controller = controller;
        this.data = data;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                AbstractPromoLoader loader = this.controller;
                loader.getClass();
                s0_2 data = this.data;
                PrecacheManager manager = (PrecacheManager) data.d;
                ActionDispatcher dispatcher = new ActionDispatcher(0, loader, data);
                // A manager can be started only once; a second kind 0 run throws.
                if (manager.started) {
                    throw new IllegalStateException("Already started");
                }
                manager.started = true;
                // The dispatcher is stored before applyPrecacheStrategy because that call may
                // release it at once. With NONE, for example, runPendingTask runs immediately.
                manager.pendingTask = dispatcher;
                manager.applyPrecacheStrategy(false);
                return;
            default:
                this.controller.handleResponse(this.data);
                return;
        }
    }
}
