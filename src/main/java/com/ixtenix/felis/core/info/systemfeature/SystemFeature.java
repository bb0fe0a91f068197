/*
 * Contract for a device feature that is also a Loader. It exposes an id and a support check, and
 * DefaultImpls gives activity results an empty default handler.
 */
package com.ixtenix.felis.core.info.systemfeature;

import loader.Loader;

import android.content.Intent;

public interface SystemFeature extends Loader {

    public static final class DefaultImpls {
        // Holder for the annotations of the id property.
        public static void getId$annotations() {
        }

        public static void onActivityResult(SystemFeature systemFeature, int requestCode, int resultCode, Intent data) {
        }
    }

    String getId();

    boolean isSupported();
}
