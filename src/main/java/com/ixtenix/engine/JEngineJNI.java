/*
 * Declares the native interface of a frame decoder: callers supply VP8 bytes and a pixel
 * ByteBuffer with its size, then query the frame count and image dimensions and decode frames by
 * index for a decoder ID. Every method is static and native, so its behavior lives in native code.
 */
package com.ixtenix.engine;

import java.nio.ByteBuffer;

public abstract class JEngineJNI {

    public static final native int initDecoder();
    public static final native int getNumFrames(String decoderID);
    public static final native int getImageWidth();
    public static final native int getImageHeight();
    public static final native void updateIndex(String decoderID, int currentIndex);
    public static final native int decodeFrame(String decoderID, int currentIndex);
    public static final native void setVP8Data(byte[] vp8data);
    public static final native void setPixelBuffer(ByteBuffer imageFrameBuffer);
    public static final native void setPixelBufferSize(int bufferSize);

}
