/*
 * Encrypts and decrypts bytes and strings with AES-256 in GCM mode, using keys held in the Android
 * Keystore under caller-given aliases. getOrCreateKey loads or generates the key and caches it per
 * alias in a static map, and both byte methods go through it. Encrypted output is a 12-byte IV
 * followed by the ciphertext, and decryptBytes splits input the same way. String methods convert
 * with UTF-8 and pass through g_2.d and g_2.i. Every failure is caught, and the method returns an
 * empty byte array or an empty string.
 */
package i3;

import android.security.keystore.KeyGenParameterSpec;
import android.text.TextUtils;

import com.bumptech.glide.g_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public abstract class AesKeyStoreCrypto {
    private static final String ANDROID_KEY_STORE_NAME = "AndroidKeyStore";
    private static final String TRANSFORMATION_STRING = "AES/GCM/NoPadding";
    private static final String UTF8 = "UTF-8";
    /**
     * Maps alias to SecretKey. A failed lookup stores null, and getOrCreateKey treats null as
     * missing, so the next call for that alias tries the keystore again.
     */
    public static final HashMap keyCache = new HashMap();

    public static SecretKey getOrCreateKey(String keyAlias) {
        if (TextUtils.isEmpty(keyAlias)) {
            return null;
        }
        HashMap hashMap = keyCache;
        if (hashMap.get(keyAlias) == null) {
            SecretKey secretKey = null;
            try {
                KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE_NAME);
                // The Android Keystore is loaded with a null parameter rather than a stream.
                keyStore.load(null);
                Key key = keyStore.getKey(keyAlias, null);
                if (key instanceof SecretKey) {
                    secretKey = (SecretKey) key;
                } else {
                    KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", ANDROID_KEY_STORE_NAME);
                    // Purpose 3 combines encrypt (1) and decrypt (2). GCM with NoPadding must
                    // match TRANSFORMATION_STRING, or Cipher.init rejects the key.
                    keyGenerator.init(new KeyGenParameterSpec.Builder(keyAlias, 3).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build());
                    secretKey = keyGenerator.generateKey();
                }
            } catch (KeyStoreException e) {
                e.getMessage();
            } catch (IOException e) {
                e.getMessage();
            } catch (CertificateException e) {
                e.getMessage();
            } catch (NoSuchAlgorithmException e) {
                e.getMessage();
            } catch (UnrecoverableKeyException e) {
                e.getMessage();
            } catch (InvalidAlgorithmParameterException e) {
                e.getMessage();
            } catch (NoSuchProviderException e) {
                e.getMessage();
            } catch (Exception e) {
                e.getMessage();
            }
            // Runs on failure too, storing null, which the check above treats as absent.
            hashMap.put(keyAlias, secretKey);
        }
        return (SecretKey) hashMap.get(keyAlias);
    }

    public static String decryptString(String keyAlias, String encoded) {
        if (!TextUtils.isEmpty(keyAlias) && !TextUtils.isEmpty(encoded)) {
            try {
                // The encoded text is decoded with g_2.i before decryption. A decryption failure
                // gives an empty array, which becomes an empty string.
                return new String(decryptBytes(keyAlias, g_2.i(encoded)), UTF8);
            } catch (UnsupportedEncodingException e) {
                e.getMessage();
            }
        }
        // An empty alias or empty input also ends here and returns an empty string.
        return "";
    }

    // Output layout: 12-byte IV followed by the GCM ciphertext
    public static byte[] encryptBytes(String keyAlias, byte[] data) {
        byte[] empty = new byte[0];
        if (TextUtils.isEmpty(keyAlias) || data == null) {
            return empty;
        }
        SecretKey orCreateKey = getOrCreateKey(keyAlias);
        byte[] result = new byte[0];
        if (orCreateKey == null) {
            return result;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_STRING);
            // Mode 1 is ENCRYPT_MODE. No IV is passed, so the provider generates one, which is
            // read back after doFinal.
            cipher.init(1, orCreateKey);
            byte[] doFinal = cipher.doFinal(data);
            byte[] iv = cipher.getIV();
            // decryptBytes assumes a fixed 12-byte IV prefix, so any other IV length is refused
            // with an empty result.
            if (iv == null || iv.length != 12) {
                return result;
            }
            // Copying the IV into a longer array leaves room for the ciphertext. For example, a
            // 5-byte input gives 21 bytes of ciphertext with a 16-byte tag, so the output is 12 +
            // 21 = 33 bytes with the ciphertext starting at offset 12.
            byte[] copyOf = Arrays.copyOf(iv, iv.length + doFinal.length);
            System.arraycopy(doFinal, 0, copyOf, iv.length, doFinal.length);
            return copyOf;
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
            return result;
        } catch (NoSuchPaddingException e) {
            e.getMessage();
            return result;
        } catch (BadPaddingException e) {
            e.getMessage();
            return result;
        } catch (IllegalBlockSizeException e) {
            e.getMessage();
            return result;
        } catch (InvalidKeyException e) {
            e.getMessage();
            return result;
        } catch (Exception e) {
            e.getMessage();
            return result;
        }
    }

    public static String encryptString(String keyAlias, String plainText) {
        if (!TextUtils.isEmpty(keyAlias) && !TextUtils.isEmpty(plainText)) {
            try {
                // If encryptBytes fails, the empty array it returns is still passed to g_2.d.
                return g_2.d(encryptBytes(keyAlias, plainText.getBytes(UTF8)));
            } catch (UnsupportedEncodingException e) {
                e.getMessage();
            }
        }
        return "";
    }

    // Expects the layout written by encryptBytes: 12-byte IV, then ciphertext
    public static byte[] decryptBytes(String keyAlias, byte[] data) {
        byte[] empty = new byte[0];
        // Input must be longer than 12 bytes, because the first 12 are the IV. Exactly 12 bytes
        // returns empty.
        if (TextUtils.isEmpty(keyAlias) || data.length <= 12) {
            return empty;
        }
        SecretKey orCreateKey = getOrCreateKey(keyAlias);
        byte[] result = new byte[0];
        if (orCreateKey != null && data.length > 12) {
            byte[] copyOf = Arrays.copyOf(data, 12);
            try {
                Cipher cipher = Cipher.getInstance(TRANSFORMATION_STRING);
                // Mode 2 is DECRYPT_MODE. The 128-bit tag length and the 12-byte IV taken from the
                // front of data must match what encryption produced.
                cipher.init(2, orCreateKey, new GCMParameterSpec(128, copyOf));
                // For the 33-byte example, bytes 12 to 32 are decrypted and verified, giving back
                // the 5 plaintext bytes. A wrong key or altered data fails the tag check and
                // returns empty.
                return cipher.doFinal(data, 12, data.length - 12);
            } catch (NoSuchAlgorithmException e) {
                e.getMessage();
                return result;
            } catch (NoSuchPaddingException e) {
                e.getMessage();
                return result;
            } catch (InvalidKeyException e) {
                e.getMessage();
                return result;
            } catch (InvalidAlgorithmParameterException e) {
                e.getMessage();
                return result;
            } catch (IllegalBlockSizeException e) {
                e.getMessage();
                return result;
            } catch (BadPaddingException e) {
                e.getMessage();
                return result;
            } catch (Exception e) {
                e.getMessage();
                return result;
            }
        }
        return result;
    }
}
