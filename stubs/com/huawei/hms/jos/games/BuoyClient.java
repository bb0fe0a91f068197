// Stand-in for Huawei HMS Game Service (com.huawei.hms:game, not served): the floating game menu (buoy).
package com.huawei.hms.jos.games;

public interface BuoyClient {
    void showFloatWindow();

    void hideFloatWindow();
}
