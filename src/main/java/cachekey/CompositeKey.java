/*
 * Cache key that pairs an inner key with an int seed. Two keys are equal only when both the seed
 * and the inner key match, and the hash combines the same two values.
 */
package cachekey;

import keys.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import util.Util;

public final class CompositeKey implements Key {
    public final int seed;
    public final Key key;

    public CompositeKey(int seed, Key key) {
        this.seed = seed;
        this.key = key;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        this.key.updateDigest(messageDigest);
        // The inner key's bytes come first, then the seed as four big-endian bytes, the ByteBuffer
        // default; for example, seed 1 appends 00 00 00 01.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.seed).array());
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (!(obj instanceof CompositeKey)) {
            return false;
        }
        CompositeKey compositeKey = (CompositeKey) obj;
        if (this.seed == compositeKey.seed && this.key.equals(compositeKey.key)) {
            z = true;
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(this.seed, this.key);
    }
}
