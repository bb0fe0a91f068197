// Stand-in for a holder of the Huawei HMS game SDK (com.huawei.hms:game, not served), under the obfuscated name
// that app.launch.AppHelper.closeApp calls: e() gives the one instance, a(true) marks the game as being closed.
package com.huawei.hms.game;

public final class m_2 {
    private static final m_2 INSTANCE = new m_2();

    public boolean closing;

    public static m_2 e() {
        return INSTANCE;
    }

    public void a(boolean closing) {
        this.closing = closing;
    }
}
