package com.huawei.qgplayablelitesdk.security;

/**
 * The root certificate the lite SDK hands to CertificateVerifier. This tree carries no certificate
 * of its own here: the value is empty, so initialize() refuses it and CertificateVerifier checks
 * every rpk signature against its built-in production root.
 */
public final class CertificateHelper {
    public static final String ROOT_CER = "";

    private CertificateHelper() {
    }
}
