/*
 * Interface for a system feature that vibrates for a number of milliseconds, optionally with an
 * amplitude. Its DefaultImpls forwards onActivityResult to the SystemFeature default.
 */
package com.ixtenix.felis.core.info.systemfeature.vibrate;

import android.content.Intent;

import com.ixtenix.felis.core.info.systemfeature.SystemFeature;

public interface VibrateSystemFeature extends SystemFeature {
    void vibrate(int msecs);
    void vibrate(int msecs, long amplitude);

    public static final class DefaultImpls {
        public static void onActivityResult(VibrateSystemFeature $this, int requestCode, int resultCode, Intent data) {
            SystemFeature.DefaultImpls.onActivityResult($this, requestCode, resultCode, data);
        }
    }
}
