package gif;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/**
 * Parses GIF header and frame metadata from data into header. It skips pixel data and only records
 * where each frame's image data starts.
 */
public final class GifDecoder {
    /**
     * A GIF data sub-block holds at most 255 bytes, so 256 always fits one.
     */
    public final byte[] block = new byte[256];
    public int blockSize = 0;
    public ByteBuffer data;
    public GifHeader header;

    /**
     * Status 0 means no error so far. Any read failure below sets it to 1.
     */
    public final boolean hasError() {
        return this.header.status != 0;
    }

    public final GifHeader parseHeader2() {
        if (this.data == null) {
            throw new IllegalStateException("You must call setData() before parseHeader()");
        }
        // Returns immediately once an error is recorded, so a header in error is never parsed
        // further.
        if (hasError()) {
            return this.header;
        }
        StringBuilder sb = new StringBuilder();
        // The six signature and version bytes; only the "GIF" prefix is checked.
        for (int i = 0; i < 6; i++) {
            sb.append((char) readByte());
        }
        if (!sb.toString().startsWith("GIF")) {
            this.header.status = 1;
        } else {
            // GIF stores these fields little-endian, so getShort relies on the buffer's byte order
            // being set to match.
            this.header.width = this.data.getShort();
            this.header.height = this.data.getShort();
            int readByte = readByte();
            this.header.hasGlobalColorTable = (readByte & 128) != 0;
            // The low three bits give the table size as 2^(n+1): 7 gives 256 entries and 0 gives
            // 2.
            this.header.globalColorTableSize = (int) Math.pow(2.0d, (readByte & 7) + 1);
            this.header.backgroundColorIndex = readByte();
            // pixel aspect ratio, not kept
            readByte();
            if (this.header.hasGlobalColorTable && !hasError()) {
                GifHeader gifHeader = this.header;
                gifHeader.globalColorTable = readColorTable(gifHeader.globalColorTableSize);
                GifHeader gifHeader2 = this.header;
                // readColorTable always returns 256 slots, so any byte index is in range. The
                // error check guards its null return.
                gifHeader2.backgroundColor = gifHeader2.globalColorTable[gifHeader2.backgroundColorIndex];
            }
        }
        if (!hasError()) {
            boolean z = false;
            // Stops at the trailer, on an error, or when an unknown block byte sets status.
            while (!z && !hasError() && this.header.frameCount <= Integer.MAX_VALUE) {
                int readByte2 = readByte();
                // The GIF block markers are 33 for an extension, 44 for an image descriptor and 59
                // for the trailer.
                if (readByte2 != 33) {
                    if (readByte2 != 44) {
                        if (readByte2 != 59) {
                            this.header.status = 1;
                        } else {
                            z = true;
                        }
                    } else {
                        // A preceding graphic control block normally supplies currentFrame.
                        // Otherwise one is made here if none exists yet.
                        if (this.header.currentFrame == null) {
                            this.header.currentFrame = new GifFrame();
                        }
                        this.header.currentFrame.left = this.data.getShort();
                        this.header.currentFrame.top = this.data.getShort();
                        this.header.currentFrame.width = this.data.getShort();
                        this.header.currentFrame.height = this.data.getShort();
                        int readByte3 = readByte();
                        boolean z2 = (readByte3 & 128) != 0;
                        // Size of the local color table, computed the same way as the global one.
                        int pow = (int) Math.pow(2.0d, (readByte3 & 7) + 1);
                        GifFrame gifFrame = this.header.currentFrame;
                        gifFrame.interlace = (readByte3 & 64) != 0;
                        if (z2) {
                            gifFrame.localColorTable = readColorTable(pow);
                        } else {
                            gifFrame.localColorTable = null;
                        }
                        // Marks where this frame's image data starts, which is the code-size byte
                        // read next.
                        this.header.currentFrame.bufferPosition = this.data.position();
                        readByte();
                        // Skips the compressed pixel sub-blocks without decoding them.
                        skipBlock();
                        // A frame is only counted and stored if its data was read without error.
                        if (!hasError()) {
                            GifHeader gifHeader3 = this.header;
                            gifHeader3.frameCount++;
                            gifHeader3.frames.add(gifHeader3.currentFrame);
                        }
                    }
                } else {
                    int readByte4 = readByte();
                    // Label 1 is a plain text extension and is skipped.
                    if (readByte4 == 1) {
                        skipBlock();
                    } else if (readByte4 == 249) {
                        // Graphic control extension, 249. It starts a new frame that the next
                        // image descriptor fills in.
                        this.header.currentFrame = new GifFrame();
                        readByte();
                        int readByte5 = readByte();
                        GifFrame gifFrame2 = this.header.currentFrame;
                        // Disposal sits in bits 2 to 4. Value 0 is treated as 1.
                        int i2 = (readByte5 & 28) >> 2;
                        gifFrame2.disposal = i2;
                        if (i2 == 0) {
                            gifFrame2.disposal = 1;
                        }
                        gifFrame2.transparencyFlag = (readByte5 & 1) != 0;
                        int i3 = this.data.getShort();
                        // Delays below 2 hundredths of a second become 10.
                        if (i3 < 2) {
                            i3 = 10;
                        }
                        GifFrame gifFrame3 = this.header.currentFrame;
                        // Stored in milliseconds: a delay of 5 becomes 50, and 0 or 1 becomes 100.
                        gifFrame3.delay = i3 * 10;
                        gifFrame3.transparentColorIndex = readByte();
                        readByte();
                    } else if (readByte4 != 254 && readByte4 == 255) {
                        readBlock();
                        StringBuilder sb2 = new StringBuilder();
                        // The first 11 bytes of the block hold the application identifier and
                        // code.
                        for (int i4 = 0; i4 < 11; i4++) {
                            sb2.append((char) this.block[i4]);
                        }
                        if (sb2.toString().equals("NETSCAPE2.0")) {
                            // Reads sub-blocks until the zero-length terminator or an error.
                            do {
                                readBlock();
                                if (this.block[0] == 1) {
                                    // loop count bytes, not kept
                                    byte[] bArr = this.block;
                                    byte b = bArr[1];
                                    byte b2 = bArr[2];
                                }
                            } while (this.blockSize > 0 && !hasError());
                        } else {
                            skipBlock();
                        }
                    } else {
                        skipBlock();
                    }
                }
            }
            if (this.header.frameCount < 0) {
                this.header.status = 1;
            }
        }
        return this.header;
    }

    public final int readByte() {
        try {
            // Returns the byte as 0 to 255. On underflow it records an error and returns 0, which
            // also ends every skip and block loop.
            return this.data.get() & 255;
        } catch (Exception unused) {
            this.header.status = 1;
            return 0;
        }
    }

    public final void readBlock() {
        int readByte = readByte();
        this.blockSize = readByte;
        // A length byte of 0 leaves the block empty and ends a sub-block sequence.
        if (readByte > 0) {
            int i = 0;
            while (true) {
                try {
                    int i2 = this.blockSize;
                    if (i >= i2) {
                        return;
                    }
                    int i3 = i2 - i;
                    // Reads the rest in one call. Too few remaining bytes throw and set the error
                    // status.
                    this.data.get(this.block, i, i3);
                    i += i3;
                } catch (Exception unused) {
                    this.header.status = 1;
                    return;
                }
            }
        }
    }

    public final int[] readColorTable(int i) {
        // Three bytes per entry, in red, green, blue order.
        byte[] bArr = new byte[i * 3];
        int[] iArr = null;
        try {
            this.data.get(bArr);
            // Always 256 slots regardless of the table size. Entries past the table stay 0.
            iArr = new int[256];
            for (int i2 = 0; i2 < i; i2++) {
                int i3 = i2 * 3;
                int i4 = i3 + 1;
                int i5 = (bArr[i4] & 255) << 8;
                int i6 = i3 + 2;
                // Packed as opaque ARGB: bytes 0x12, 0x34, 0x56 give 0xFF123456.
                iArr[i2] = ((bArr[i3] & 255) << 16) | 0xff000000 | i5 | (bArr[i6] & 255);
            }
        } catch (BufferUnderflowException unused) {
            this.header.status = 1;
        }
        // Null when the buffer runs out, with status set to 1.
        return iArr;
    }

    /**
     * Skips a sub-block sequence and stops after the zero-length terminator.
     */
    public final void skipBlock() {
        int readByte;
        do {
            readByte = readByte();
            ByteBuffer byteBuffer = this.data;
            ((Buffer) byteBuffer).position(Math.min(byteBuffer.position() + readByte, this.data.limit()));
        } while (readByte > 0);
    }
}
