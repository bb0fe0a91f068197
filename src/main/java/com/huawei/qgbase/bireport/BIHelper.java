package com.huawei.qgbase.bireport;

/** Holds the BI configuration used by every report. */
public final class BIHelper {
    private static final BiConfig CONFIG = new BiConfig();

    private BIHelper() {
    }

    public static void initConfig(BiConfigProxy proxy) {
        if (proxy != null) {
            proxy.updateConfig(CONFIG);
        }
    }

    public static BiConfig getConfig() {
        return CONFIG;
    }
}
