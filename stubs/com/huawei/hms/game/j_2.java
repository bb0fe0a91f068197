// Stand-in for a holder of the Huawei HMS game SDK (com.huawei.hms:game, not served), under the obfuscated name
// that app.launch.AppHelper.closeApp calls: a() gives the one instance, d() ends the SDK's game session.
package com.huawei.hms.game;

public final class j_2 {
    private static final j_2 INSTANCE = new j_2();

    public boolean sessionOpen = true;

    public static j_2 a() {
        return INSTANCE;
    }

    public void d() {
        sessionOpen = false;
    }
}
