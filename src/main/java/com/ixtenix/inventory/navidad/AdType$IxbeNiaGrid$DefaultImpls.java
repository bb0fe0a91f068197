/*
 * An empty static method here exists only to carry @PropertyAnnotation.
 */
package com.ixtenix.inventory.navidad;

import app.lazy.support.PropertyAnnotation;

public final class AdType$IxbeNiaGrid$DefaultImpls {
    @PropertyAnnotation
    public static void getEnabled$annotations() {
    }
}
