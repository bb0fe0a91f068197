// Stand-in for Huawei HMS Game Service (com.huawei.hms:game, not served): its floating game menu, which this
// stand-in keeps as shown or hidden and never draws.
package com.huawei.hms.jos.games;

import android.app.Activity;

public final class Games {
    private static final BuoyClient BUOY = new BuoyClient() {
        private boolean shown;

        @Override
        public void showFloatWindow() {
            shown = true;
        }

        @Override
        public void hideFloatWindow() {
            shown = false;
        }
    };

    private Games() {
    }

    public static BuoyClient getBuoyClient(Activity activity) {
        return BUOY;
    }
}
