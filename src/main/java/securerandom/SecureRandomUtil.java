/*
 * Produces random bytes, and hex text from them, using a generator built anew on each call.
 */
package securerandom;

import android.os.Build;

import com.bumptech.glide.GlideUtilsKt;

import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.prng.SP800SecureRandomBuilder;

public abstract class SecureRandomUtil {
    /**
     * Cleared after the first failure, so later failures skip even reading the message. This is a
     * static field with no synchronization.
     */
    public static boolean reportFailure = true;

    // Seeds an AES-CTR DRBG from the platform generator; falls back to that generator if the DRBG cannot be built.
    public static SecureRandom createSecureRandom() {
        SecureRandom getInstanceStrong;
        try {
            // getInstanceStrong is used only from API 26. Below that, or when it throws, SHA1PRNG
            // is used as the base generator.
            if (Build.VERSION.SDK_INT >= 26) {
                getInstanceStrong = SecureRandom.getInstanceStrong();
            } else {
                getInstanceStrong = null;
            }
        } catch (NoSuchAlgorithmException e) {
            getInstanceStrong = null;
        }
        try {
            if (getInstanceStrong == null) {
                getInstanceStrong = SecureRandom.getInstance("SHA1PRNG");
            }
            AESEngine aESEngine = new AESEngine();
            byte[] bArr = new byte[32];
            getInstanceStrong.nextBytes(bArr);
            // The DRBG uses a 256-bit AES key and a 32-byte nonce drawn from the base generator,
            // and requires 384 entropy bits.
            return new SP800SecureRandomBuilder(getInstanceStrong, true).setEntropyBitsRequired(384).buildCTR(aESEngine, 256, bArr, false);
        } catch (NoSuchAlgorithmException e) {
            if (reportFailure) {
                e.getMessage();
                reportFailure = false;
            }
        } catch (Throwable th) {
            if (reportFailure) {
                th.getMessage();
                reportFailure = false;
            }
        }
        // Any failure returns the base generator. It is null only when SHA1PRNG was also
        // unavailable.
        return getInstanceStrong;
    }

    public static byte[] randomBytes(int i) {
        byte[] bArr;
        SecureRandom createSecureRandom = createSecureRandom();
        if (createSecureRandom == null) {
            // Without a generator the result is an empty array and not i bytes, so callers cannot
            // rely on the requested length.
            bArr = new byte[0];
        } else {
            bArr = new byte[i];
            createSecureRandom.nextBytes(bArr);
        }
        return bArr;
    }

    public static String randomString(int i) {
        return GlideUtilsKt.bytesToHex(randomBytes(i));
    }
}
