/*
 * Flow collector whose behavior is fixed by mode at construction. Mode 0 appends each emitted
 * Purchase to the processor's shared trackedIds list. Any other mode hands the Purchase to
 * processPurchase.
 */
package app.billing2;

import com.ixtenix.felis.billing.core.database.Purchase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

import java.util.ArrayList;

// FlowCollector that either collects purchases into a shared list (mode 0)
// or processes each purchase (any other mode)
public final class PurchaseSink implements FlowCollector {

    public final int mode;
    public final PurchaseProcessor manager;

    public PurchaseSink(PurchaseProcessor manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final Object emit(Object value, Continuation cont) {
        switch (mode) {
            case 0: {
                // Track purchase: add to synchronized list
                Purchase p = (Purchase) value;
                ArrayList trackedIds = manager.trackedIds;
                PurchaseProcessor manager = this.manager;
                // Locking the list itself serializes this add with any other code that
                // synchronizes on trackedIds.
                synchronized (trackedIds) {
                    manager.trackedIds.add(p);
                }
                return Unit.INSTANCE;
            }
            default: {
                // Process purchase
                Purchase p = (Purchase) value;
                Object result = this.manager.processPurchase(p, cont);
                // A suspension marker is passed up so the flow waits; any completed result is
                // replaced by Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED
                        ? Unit.INSTANCE : result;
            }
        }
    }
}
