package com.ixtenix.felis.billing.api;

/**
 * Contains only an empty static method and no fields or instance state.
 */
public final class Purchase$DefaultImpls {
    // Holder for the annotations of the transactionId property.
    public static void getTransactionId$annotations() {
    }
}
