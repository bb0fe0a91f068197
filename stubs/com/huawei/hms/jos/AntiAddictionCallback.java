// Stand-in for Huawei HMS JOS (com.huawei.hms:game, not served): told when the player must leave the game.
package com.huawei.hms.jos;

public interface AntiAddictionCallback {
    void onExit();
}
