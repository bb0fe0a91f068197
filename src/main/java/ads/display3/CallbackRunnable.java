/*
 * Main-thread job that reports one outcome of an ad lookup to its controller. Kinds 0 and 1 send
 * the two lookup errors to onEvent with no adapter, kind 2 runs onAdStart, and any other kind,
 * including 3, runs onAdStop.
 */
package ads.display3;

public final class CallbackRunnable implements Runnable {
    public final int kind;
    public final AdUnitController owner;

    public CallbackRunnable(AdUnitController owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.onEvent(null, "DisplayStrategy not available");
                return;
            case 1:
                owner.onEvent(null, "Ad adapter null");
                return;
            case 2:
                owner.onAdStart();
                return;
            default:
                owner.onAdStop();
        }
    }
}
