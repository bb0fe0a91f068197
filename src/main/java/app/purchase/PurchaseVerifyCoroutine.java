/*
 * Coroutine body that reports a priced purchase: when the held ProductEvent is a
 * PurchaseWithPrice, it passes the product's id and price to PurchaseFragment.onPurchaseVerified,
 * and any other ProductEvent ends without a call. create copies the event and fragment into a new
 * instance bound to the given continuation, and invoke runs that instance at once. The body has no
 * suspension point, so it finishes within one invokeSuspend call.
 */
package app.purchase;

import app.billing.ProductEvent;
import app.billing.PurchaseWithPrice;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PurchaseVerifyCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ProductEvent purchase;
    public final PurchaseFragment service;

    public PurchaseVerifyCoroutine(ProductEvent purchase, PurchaseFragment service, Continuation continuation) {
        // Arity 2 matches the scope and continuation pair that invoke receives.
        super(2, continuation);
        this.purchase = purchase;
        this.service = service;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PurchaseVerifyCoroutine(this.purchase, this.service, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance for the given continuation and runs it to
        // completion, returning Unit.INSTANCE instead of the body's result.
        PurchaseVerifyCoroutine purchaseValidateCoroutine = (PurchaseVerifyCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unitValue = Unit.INSTANCE;
        purchaseValidateCoroutine.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed Result passed in is rethrown here, before the purchase is read.
        kotlin.ResultKt.throwOnFailure(obj);
        ProductEvent productEvent = this.purchase;
        if (productEvent instanceof PurchaseWithPrice) {
            String productId = productEvent.product.getId();
            this.service.onPurchaseVerified(productId, ((PurchaseWithPrice) productEvent).getPrice());
        }
        return Unit.INSTANCE;
    }
}
