/*
 * Tells Glide it handles ByteBuffer data and wraps each buffer passed to build in a
 * ByteBufferRewinder; an argument of any other type fails the cast with ClassCastException.
 */
package app.glide.data;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.ByteBuffer;

public final class ByteBufferRewinderFactory implements DataRewinder.Factory {
    @Override
    public final Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    @NonNull
    public DataRewinder build(Object obj) {
        ByteBuffer byteBuffer = (ByteBuffer) obj;
        return new ByteBufferRewinder(byteBuffer);
    }
}
