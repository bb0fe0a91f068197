package app.glide.data;

import Q0.E_2;

import androidx.annotation.NonNull;

import k1.f_2;

public final class ByteArrayResource implements E_2 {
    public final byte[] bytes;

    /**
     * A null array is rejected by the argument check; the array is kept as given and getSize
     * reports its length in bytes.
     */
    public ByteArrayResource(byte[] bArr) {
        f_2.c(bArr, "Argument must not be null");
        this.bytes = bArr;
    }

    @Override
    public final Class b() {
        return byte[].class;
    }

    @Override
    @NonNull
    public Object get() {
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
