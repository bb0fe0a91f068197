package com.huawei.qgbase.bireport;

/** The BI reporting configuration that BIHelper hands to the reporters; the host may adjust it. */
public class BiConfig {
}
