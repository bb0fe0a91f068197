/*
 * pos counts the prefix bytes already returned. usingPrefix stays true until a read finds pos at
 * the prefix length, and from then on every read goes straight to the wrapped stream.
 */
package app.storage;

import java.io.IOException;
import java.io.InputStream;

/** Returns the bytes of a prefix first, then continues with the wrapped stream. */
public final class PrefixedInputStream extends InputStream {
    public int pos;
    public final byte[] prefix;
    public final InputStream source;
    public boolean usingPrefix;

    public PrefixedInputStream(InputStream inputStream, byte[] prefixBytes) {
        this.prefix = prefixBytes;
        this.source = inputStream;
        this.usingPrefix = true;
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        boolean prefixActive = this.usingPrefix;
        InputStream inputStream = this.source;
        if (prefixActive) {
            int index = this.pos;
            byte[] prefixBytes = this.prefix;
            // The switch happens on the first read past the prefix, so an empty prefix hands over
            // on the very first read.
            if (index >= prefixBytes.length) {
                this.usingPrefix = false;
            } else {
                this.pos = index + 1;
                // Masking with 255 maps a negative byte into 0 to 255, so -1 becomes 255 and is
                // not mistaken for end of stream.
                return prefixBytes[index] & 255;
            }
        }
        return inputStream.read();
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer) throws IOException {
        if (this.usingPrefix) {
            // While the prefix is active, the bulk reads use InputStream's default, which calls
            // read() one byte at a time and so can cross from prefix into source within one call.
            return super.read(buffer);
        }
        return this.source.read(buffer);
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (this.usingPrefix) {
            return super.read(buffer, offset, length);
        }
        return this.source.read(buffer, offset, length);
    }
}
