package com.huawei.qgbase.util;

import com.huawei.qgbase.log.QGLog;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Checks the signed block at the head of a streamed rpk: the block carries the signer's certificate
 * chain (PKCS#7), which must chain up to the trusted root of CertificateVerifier.
 */
public final class StreamRpkHeadSignedBlockVerifier {
    private static final String TAG = "StreamRpkHeadSignedBlockVerifier";

    private StreamRpkHeadSignedBlockVerifier() {
    }

    /** The signer's certificate when the block's chain is trusted, else null. */
    public static Certificate verifyAndDecodeSignedBlock(byte[] signedBlock) {
        if (signedBlock == null || signedBlock.length == 0) {
            return null;
        }
        try {
            Collection<? extends Certificate> certificates = CertificateFactory.getInstance("X.509")
                    .generateCertificates(new ByteArrayInputStream(signedBlock));
            List<Certificate> chain = new ArrayList<>(certificates);
            if (chain.isEmpty() || !CertificateVerifier.getInstance().verifyCertificateChain(chain)) {
                return null;
            }
            return chain.get(0);
        } catch (CertificateException e) {
            QGLog.e(TAG, "signed block is not a certificate chain: " + e.getMessage());
            return null;
        }
    }
}
