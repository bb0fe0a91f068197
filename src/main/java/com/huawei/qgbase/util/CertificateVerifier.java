/*
 * Validates X.509 certificate chains against one trusted root held in an in-memory KeyStore.
 * initialize decodes a Base64 certificate, makes it the only entry of a fresh keystore, and
 * records an attribute string. verifyCertificateChain builds a PKIX path from the given list and
 * checks it against that store. If verification runs before any successful initialize, it first
 * initializes with the built-in root and default attribute. A shared instance comes from
 * getInstance, and the volatile flag orders publication of the store and attribute to other
 * threads.
 */
package com.huawei.qgbase.util;

import android.text.TextUtils;
import android.util.Base64;

import com.huawei.qgbase.log.QGLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CollectionCertStoreParameters;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.util.ArrayList;
import java.util.List;

/**
 * 提供证书校验能力
 */
public class CertificateVerifier {
    /**
     * Reported by getCheckAttr before initialization, and passed with the built-in root when
     * verification initializes lazily.
     */
    private static final String DEFAULT_ATTR = "Huawei APK Production";
    private static final String TAG = "CertificateVerifier";
    // 默认根证书(Base64)
    private static final String DEFAULT_ROOT_CER =
            "MIIF+TCCA+GgAwIBAgIIe3K3vlLOwNMwDQYJKoZIhvcNAQELBQAwUDELMAkGA1UE"
            + System.getProperty("line.separator")
            + "BhMCQ04xDzANBgNVBAoMBkh1YXdlaTETMBEGA1UECwwKSHVhd2VpIENCRzEbMBkG"
            + System.getProperty("line.separator")
            + "A1UEAwwSSHVhd2VpIENCRyBSb290IENBMB4XDTE4MDEzMDA3NDUwNFoXDTM4MDEy"
            + System.getProperty("line.separator")
            + "NTA3NDUwNFowXzELMAkGA1UEBhMCQ04xDzANBgNVBAoMBkh1YXdlaTETMBEGA1UE"
            + System.getProperty("line.separator")
            + "CwwKSHVhd2VpIENCRzEqMCgGA1UEAwwhSHVhd2VpIENCRyBEZXZlbG9wZXIgUmVs"
            + System.getProperty("line.separator")
            + "YXRpb25zIENBMIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEA9kymK244"
            + System.getProperty("line.separator")
            + "nkScy3sQ5FJueGg9qRvmyvXV4Nv0iH8ZjgoTBB+LXdipdblwW8b41W2yB0V9Z0h7"
            + System.getProperty("line.separator")
            + "1qkm3iX/3A4eCXEimpbKXP5NbrBynrinKAHNKKK2uWo+fnB2IpxHG+EU8W3g4Vgh"
            + System.getProperty("line.separator")
            + "bvCq7sTIC4nT1s2ngDbyVwRZ0bY7IRyY6q1GzKBUuRZ9l21TQy9iNEuSDIDKp1j7"
            + System.getProperty("line.separator")
            + "lpfHO4Lp6gO1gMXAK2gWLSgOHc77WZDVh2b7Ej/XNpjXpzq8zMvLoEicbHCMiOgD"
            + System.getProperty("line.separator")
            + "Xg1Nky4yzn8ojjkB85LrYCQhF8+qeXSUxdQGOnU5Ruc+6mxvxs9FiSoYKYeplopj"
            + System.getProperty("line.separator")
            + "gcEkMglOTSbkqRLpjxvmgBuozQKXQm+1e75fIuzWam8X2q/jreg8J+28GmWbA6sd"
            + System.getProperty("line.separator")
            + "Mepvxr6Ty57jHIHTQOqOhVLdP3GQjwFffiUK5T95HOim1BIoBVQGhbNLGaR7OT7h"
            + System.getProperty("line.separator")
            + "WtUWowG6O7+cQuKoUk9wqhs7jaUejgtrGiJJEFk+9UmkwRsgEt2HTcOl4dFZWJSh"
            + System.getProperty("line.separator")
            + "Pgi6mPdmk0uYIoZRR8BBnEwasdY5B7RkFKocB49J0FHA9Dz0ltsMZD8DktFlOZ4N"
            + System.getProperty("line.separator")
            + "6VNOEiV9uo3wGcx53hoNfTs5meO+iLtUuRXHpbCZuUMkLe3JQ1wjGSDRX5GTy0R2"
            + System.getProperty("line.separator")
            + "wvXCrf5Ln4Jo4IhyaJllA7mPvuEv+TbA2XUCAwEAAaOBxzCBxDAfBgNVHSMEGDAW"
            + System.getProperty("line.separator")
            + "gBSqxNN5R+huI2vv8KlsInM9ehlpoTAdBgNVHQ4EFgQUa6kw6pc/k86KdBPmR3NF"
            + System.getProperty("line.separator")
            + "v1/Jd3gwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMCAQYwYQYDVR0fBFow"
            + System.getProperty("line.separator")
            + "WDBWoFSgUoZQaHR0cDovL2Nwa2ktY2F3ZWIuaHVhd2VpLmNvbS9jcGtpL3NlcnZs"
            + System.getProperty("line.separator")
            + "ZXQvY3JsRmlsZURvd24uY3JsP2NlcnR5cGU9MSYvcm9vdGNybC5jcmwwDQYJKoZI"
            + System.getProperty("line.separator")
            + "hvcNAQELBQADggIBADiSGXD75951e+NJGaKxtsPpys2PsoL4EYUEdalI23yUMIdr"
            + System.getProperty("line.separator")
            + "CEU0bV+oeICB/0SZt2DizQa2zNkKLCtlA2B9qyNsj47BgX3LALFL3FtpfLxcTr0C"
            + System.getProperty("line.separator")
            + "Ujhhyehu/JFORkKkieCeKdCbrVGjDs1a6WspldtTPfvdLwc50LEEAMoAWz81EvuN"
            + System.getProperty("line.separator")
            + "wTaQ8vbyO32cnfNmnrT74jhj+mSbZ6B5ECcMPVvcieOVlwHz5a7W5AAhHYNt5mph"
            + System.getProperty("line.separator")
            + "gsBToCPI6O6E0jqTcqBpw1gcheKu+jVkB/HPtz9YgRROTRv1DPhpiiLmtYoUn6iG"
            + System.getProperty("line.separator")
            + "mwGOT9GA84UcMZqWqJLtksqVJmRQleuH6qwnu7p7/nhITvE1+WL+28vCrvabmsmm"
            + System.getProperty("line.separator")
            + "Vfkms3cA7x8GguY08rC+BPVIbTRhVGg6w3EszYL1OuaO80TU/nc5RouxgyR9HT/T"
            + System.getProperty("line.separator")
            + "kFmhcyskcOVQwA37uVArD891iw0cO1Dl1HT1r6/0dEZQNBmCQlBj/RumfpcTUDrG"
            + System.getProperty("line.separator")
            + "bRFCKeO74qnNzlMhW4/iuZe/ZLcSyFrHvYawy/z+vmIvwtSrUAbKSuD+9qevCNC+"
            + System.getProperty("line.separator")
            + "wiVoaOQy5RyCxiTs08Za4tRNFpOUCqALv6kLk9xjdGrBk27llN2i5vzb1b4wTVYu"
            + System.getProperty("line.separator")
            + "XEf1vZss3Tjml9wH2jE1vOIxtiHqMtKnOVWLxDSr8v+ruO7UXu1EVfbeNyXS";

    /**
     * Eagerly created shared instance; the public constructor still allows separate instances with
     * their own trust store.
     */
    private static final CertificateVerifier CERTIFICATE_VERIFIER = new CertificateVerifier();

    /**
     * Holds only the root from the last successful initialize; null until then.
     */
    private KeyStore trustStore;

    /**
     * Written last in initialize, after trustStore and checkAttr, so any thread that reads true
     * through this volatile also sees those two fields set.
     */
    private volatile boolean isInitialized;

    /**
     * The attribute string given to initialize; this class stores and reports it but does not
     * compare it against any certificate.
     */
    private String checkAttr;

    public CertificateVerifier() {
        trustStore = null;
        isInitialized = false;
        checkAttr = "";
    }

    public static CertificateVerifier getInstance() {
        return CERTIFICATE_VERIFIER;
    }

    public String getCheckAttr() {
        // Before any successful initialize the default attribute is reported.
        if (!isInitialized) {
            return DEFAULT_ATTR;
        }
        return checkAttr;
    }

    /**
     * @param cerWithBase64 证书,不允许为空
     * @param defaultUoType 证书OU,不允许为空
     */
    public void initialize(String cerWithBase64, String defaultUoType) {
        // Null or empty input is rejected before any state changes, so an earlier successful setup
        // stays in effect.
        if (TextUtils.isEmpty(cerWithBase64) || TextUtils.isEmpty(defaultUoType)) {
            QGLog.e(TAG, " initialize error: cerWithBase64 or defaultUoType is empty");
            return;
        }
        CertificateFactory cf = null;
        Certificate signCert;
        try {
            cf = CertificateFactory.getInstance("X.509");
            // A string that is not valid Base64, or bytes that do not parse as a certificate,
            // throw here and are caught below.
            signCert = cf.generateCertificate(new ByteArrayInputStream(Base64.decode(cerWithBase64, Base64.DEFAULT)));
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream creates an empty keystore, which must happen before any
            // entry can be set.
            store.load(null, null);
            // A new store is built on each call, so this single alias replaces the whole trust set
            // instead of adding to it.
            store.setCertificateEntry("root", signCert);
            // The fields are assigned only after every step has succeeded, so any exception leaves
            // the previous trustStore, checkAttr and flag untouched.
            trustStore = store;
            checkAttr = defaultUoType;
            isInitialized = true;
        } catch (CertificateException ce) {
            QGLog.e(TAG, " CertificateException: " + ce.getMessage());
        } catch (NoSuchAlgorithmException nse) {
            QGLog.e(TAG, " NoSuchAlgorithmException: " + nse.getMessage());
        } catch (KeyStoreException kse) {
            QGLog.e(TAG, " KeyStoreException: " + kse.getMessage());
        } catch (IOException e) {
            QGLog.e(TAG, " IOException: " + e.getMessage());
        } catch (Exception e) {
            QGLog.e(TAG, " Exception: " + e.getMessage());
        }
    }

    /**
     * 验证证书链的有效性
     * @param inCerChainList 待验证的证书链
     * @return 校验结果
     */
    public boolean verifyCertificateChain(List<Certificate> inCerChainList) {
        // Lazy fallback: the first call without prior setup installs the built-in root, and the
        // second check of the flag catches a fallback that failed.
        if (!isInitialized) {
            QGLog.w(TAG, " trustStore is not initialized, use default root CA");
            initialize(DEFAULT_ROOT_CER, DEFAULT_ATTR);
            if (!isInitialized) {
                QGLog.e(TAG, " trustStore fail to initialize with default root CA");
                return false;
            }
        }
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // Copies the caller's list; a null list throws here and ends in the generic handler,
            // returning false. generateCertPath keeps list order, and PKIX validation expects the
            // target certificate first, with each next entry issued by the one after it.
            List<Certificate> certList = new ArrayList<Certificate>(inCerChainList.size());
            certList.addAll(inCerChainList);
            CertPath certPath = factory.generateCertPath(certList);
            CertPathValidator certPathValidator = CertPathValidator.getInstance("PKIX");
            // Every certificate entry in trustStore becomes a trust anchor; here that is the
            // single root.
            PKIXParameters params = new PKIXParameters(trustStore);
            // Revocation checking is off, so CRL or OCSP status is not consulted.
            params.setRevocationEnabled(false);
            // A null date makes validation check validity periods at the current time.
            params.setDate(null);

            // The empty collection store adds no certificates, so any intermediates must be in the
            // supplied list.
            params.addCertStore(CertStore.getInstance("Collection", new CollectionCertStoreParameters()));
            PKIXCertPathValidatorResult result = (PKIXCertPathValidatorResult) certPathValidator.validate(certPath,
                    params);
            // Accepts only when the anchor reported by the validator is one of the anchors built
            // from trustStore.
            if (params.getTrustAnchors().contains(result.getTrustAnchor())) {
                return true;
            }
            QGLog.e(TAG, " anchor is not trusted");
        } catch (CertPathValidatorException pve) {
            // Each failure is logged by its type and the method falls through to return false; no
            // exception reaches the caller.
            QGLog.e(TAG, " CertPathValidatorException: " + pve.getMessage());
        } catch (InvalidAlgorithmParameterException e) {
            QGLog.e(TAG, " InvalidAlgorithmParameterException: " + e.getMessage());
        } catch (CertificateException e) {
            QGLog.e(TAG, " CertificateException: " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            QGLog.e(TAG, " NoSuchAlgorithmException: " + e.getMessage());
        } catch (KeyStoreException e) {
            QGLog.e(TAG, " KeyStoreException: " + e.getMessage());
        } catch (Exception e) {
            QGLog.e(TAG, " verifyCertificateChain Exception: " + e.getMessage());
        }

        // Reached on an untrusted anchor or after any caught exception.
        return false;
    }
}
