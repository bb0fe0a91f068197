package com.ixtenix.felis.authentication;

/**
 * Holds only a static no-op method and no state.
 */
public final class Authentication$DefaultImpls {
    // Holder for the annotations of the isAvailable property.
    public static void isAvailable$annotations() {
    }
}
