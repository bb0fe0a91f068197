package com.huawei.qgbase.bireport;

/** Lets the host adjust the BI configuration when BIHelper is set up. */
public interface BiConfigProxy {
    void updateConfig(BiConfig config);
}
