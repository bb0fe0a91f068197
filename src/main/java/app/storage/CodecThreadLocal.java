/*
 * Gives each thread its own object, chosen by kind. Kind 0 builds a BuiltRequest with fresh
 * 4096-byte and 64-char buffers and the repository's writer settings. Any other kind creates a Mac
 * for the stored algorithm through X6_2.f and initializes it with the stored key.
 */
package app.storage;

import flow.AdError2;

import com.google.android.gms.internal.pal.X6_2;

import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class CodecThreadLocal extends ThreadLocal {
    public final int kind;
    public final Object arg;

    public CodecThreadLocal(Object obj, int i) {
        this.kind = i;
        this.arg = obj;
    }

    @Override // java.lang.ThreadLocal
    public final Object initialValue() {
        // kind is fixed at construction, so every thread of one instance gets the same kind of
        // object; only 0 selects the request branch.
        switch (this.kind) {
            case 0:
                CacheRepository cacheRepository = (CacheRepository) this.arg;
                cacheRepository.getClass();
                return new BuiltRequest(new byte[4096], new char[64], cacheRepository.writerConfig, cacheRepository.keyMode, cacheRepository.valueMode, cacheRepository.nullMode, cacheRepository.writerFlags, cacheRepository.writerLimit);
            default:
                AdError2 adError2 = (AdError2) this.arg;
                try {
                    Mac mac = (Mac) X6_2.f.a((String) adError2.algorithm);
                    mac.init((SecretKeySpec) adError2.keySpec);
                    return mac;
                } catch (GeneralSecurityException e) {
                    throw new IllegalStateException(e);
                }
        }
    }
}
