/*
 * Cache key wrapping one non-null object. Equality and hash come from the object, and the digest
 * bytes come from its toString.
 */
package cachekey;

import keys.Key;

import java.security.MessageDigest;

import util.CacheAwareFetch;

public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object obj) {
        // Null is rejected here, so the other methods can dereference the object without checks.
        CacheAwareFetch.checkNotNull(obj, "Argument must not be null");
        this.object = obj;
    }

    @Override
    public final void updateDigest(MessageDigest messageDigest) {
        // Two objects with the same toString but unequal by equals feed identical bytes to the
        // digest, yet they stay distinct keys.
        messageDigest.update(this.object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ObjectKey) {
            return this.object.equals(((ObjectKey) obj).object);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ObjectKey{object=");
        stringBuilder.append(this.object);
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
