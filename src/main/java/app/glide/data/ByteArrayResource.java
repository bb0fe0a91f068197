/*
 * Wraps a non-null byte array as a Glide resource whose size is the array length. get hands back
 * the same array, and recycle does nothing, so the array stays valid after release.
 */
package app.glide.data;

import com.bumptech.glide.load.engine.Resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bArr) {
        Preconditions.checkNotNull(bArr, "Argument must not be null");
        this.bytes = bArr;
    }

    @Override
    @NonNull
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    @NonNull
    public byte[] get() {
        return this.bytes;
    }

    @Override
    public final int getSize() {
        return this.bytes.length;
    }

    @Override
    public final void recycle() {
    }
}
