/*
 * Does the elliptic-curve work of the HPKE code. y looks up NIST curve parameters for an id, x
 * turns an uncompressed SEC1 point back into a public key after checking that it lies on the
 * curve, and z writes a point in SEC1 form, padding coordinates to the field size through fixed. v
 * runs ECDH between a private and a public key, and n joins byte arrays. The methods share no
 * state; x reads the same uncompressed layout that z writes with format 1.
 */
package com.google.android.gms.internal.pal;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECFieldFp;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.EllipticCurve;
import java.util.Arrays;

import javax.crypto.KeyAgreement;

/**
 * The elliptic-curve and byte helpers of the HPKE code under this Play services name: NIST curves
 * by id (1 P-256, 2 P-384, others P-521), SEC1 point encoding and ECDH.
 */
public final class b_2 {

    private b_2() {
    }

    /** The parameters of the curve with [curveType]. */
    public static ECParameterSpec y(int curveType) throws GeneralSecurityException {
        // Any id other than 1 or 2, including 0 or a negative one, gives P-521.
        String name = curveType == 1 ? "secp256r1" : curveType == 2 ? "secp384r1" : "secp521r1";
        AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
        parameters.init(new ECGenParameterSpec(name));
        try {
            return parameters.getParameterSpec(ECParameterSpec.class);
        } catch (java.security.spec.InvalidParameterSpecException e) {
            // Wraps the checked exception so callers handle one exception type.
            throw new GeneralSecurityException(e);
        }
    }

    private static int fieldSize(EllipticCurve curve) {
        // Rounds bits up to whole bytes: 256 gives 32, and 521 gives (521 + 7) / 8 = 66.
        return (curve.getField().getFieldSize() + 7) / 8;
    }

    private static byte[] fixed(BigInteger value, int size) {
        // toByteArray is two's complement, so a 32-byte coordinate with its top bit set comes back
        // as 33 bytes with a leading zero, and a small value comes back shorter.
        byte[] bytes = value.toByteArray();
        if (bytes.length == size) {
            return bytes;
        }
        byte[] out = new byte[size];
        int copy = Math.min(bytes.length, size);
        // Copies the low-order bytes right-aligned, which drops a sign byte and pads a short value
        // with leading zeros.
        System.arraycopy(bytes, bytes.length - copy, out, size - copy, copy);
        return out;
    }

    /** The public key whose point is [encoded] (SEC1, uncompressed) on the curve of [spec]. */
    public static ECPublicKey x(ECParameterSpec spec, byte[] encoded) throws GeneralSecurityException {
        int size = fieldSize(spec.getCurve());
        // For P-256 the size is 32, so the input must be exactly 65 bytes starting with 04;
        // compressed points are refused.
        if (encoded.length != 2 * size + 1 || encoded[0] != 4) {
            throw new GeneralSecurityException("invalid point encoding");
        }
        // Reads both coordinates as unsigned big-endian numbers.
        ECPoint point = new ECPoint(
                new BigInteger(1, Arrays.copyOfRange(encoded, 1, size + 1)),
                new BigInteger(1, Arrays.copyOfRange(encoded, size + 1, encoded.length)));
        EllipticCurve curve = spec.getCurve();
        BigInteger p = ((ECFieldFp) curve.getField()).getP();
        BigInteger px = point.getAffineX();
        BigInteger py = point.getAffineY();
        // Requires each coordinate to be below p and y² − (x³ + ax + b) ≡ 0 mod p, before the key
        // factory sees the point.
        if (px.compareTo(p) >= 0 || py.compareTo(p) >= 0
                || py.multiply(py).subtract(px.pow(3).add(curve.getA().multiply(px)).add(curve.getB()))
                        .mod(p).signum() != 0) {
            throw new GeneralSecurityException("point is not on curve");
        }
        return (ECPublicKey) KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(point, spec));
    }

    /** The ECDH shared secret of the two keys. */
    public static byte[] v(ECPrivateKey privateKey, ECPublicKey publicKey) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
        agreement.init(privateKey);
        agreement.doPhase(publicKey, true);
        return agreement.generateSecret();
    }

    /** The SEC1 encoding of [point]: format 1 uncompressed (04 X Y), otherwise compressed (02/03 X). */
    public static byte[] z(EllipticCurve curve, int format, ECPoint point) {
        int size = fieldSize(curve);
        byte[] x = fixed(point.getAffineX(), size);
        if (format != 1) {
            byte[] out = new byte[size + 1];
            // The prefix is 02 for an even y and 03 for an odd y.
            out[0] = (byte) (point.getAffineY().testBit(0) ? 3 : 2);
            System.arraycopy(x, 0, out, 1, size);
            return out;
        }
        byte[] out = new byte[2 * size + 1];
        out[0] = 4;
        System.arraycopy(x, 0, out, 1, size);
        System.arraycopy(fixed(point.getAffineY(), size), 0, out, size + 1, size);
        return out;
    }

    /** The arrays one after another. */
    public static byte[] n(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            // Empty arrays add nothing; a null part throws a NullPointerException.
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
