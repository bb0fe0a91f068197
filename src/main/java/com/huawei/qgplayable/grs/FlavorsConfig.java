package com.huawei.qgplayable.grs;

/** Build-flavour switches of the playable SDK. */
public final class FlavorsConfig {
    private FlavorsConfig() {
    }

    /**
     * Whether the bundled route file wins over the GRS service. This build takes the service's
     * answer first and falls back to the file.
     */
    public static boolean preferLocalGrsConfig() {
        return false;
    }
}
