package com.zynaptiq;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Zynaptiq's ZTX JNI bridge (a native SDK that can't be had). It does a plain pitch
 * shift: the input is resampled by the pitch factor with linear interpolation, so the voice comes
 * out higher (and shorter by the same factor). Handles stand for processors kept here.
 */
public final class ZtxAndroidProcessorJNI {
    private static final Map<Long, State> processors = new HashMap<>();
    private static long nextHandle = 1;

    private static final class State {
        float pitch = 1.0f;
        /** Read position into the current input block, carried across blocks. */
        double position;
        float previous;
        /** Samples of the recording taken so far: each call passes the next count of them. */
        int consumed;
    }

    private ZtxAndroidProcessorJNI() {
    }

    public static synchronized long new_ZtxProcessor() {
        long handle = nextHandle++;
        processors.put(handle, new State());
        return handle;
    }

    public static long ZtxProcessor_SWIGUpcast(long handle) {
        return handle;
    }

    public static synchronized void ZtxProcessor_Init(long handle, ZtxProcessor processor, int blockSize, int channels) {
        processors.put(handle, new State());
    }

    /** The second value is the pitch factor (1.75 lifts the voice by about a sixth). */
    public static synchronized void ZtxProcessor_SetPitchProperties(long handle, ZtxProcessor processor, float formant, float pitch, float timbre) {
        processors.get(handle).pitch = pitch;
    }

    /**
     * The input array holds the whole recording from inputOffset on; this call takes its next
     * count samples, resamples them into output from outputOffset on, up to outputCapacity, and
     * returns how many samples it wrote.
     */
    public static synchronized int ZtxProcessor_Process(long handle, ZtxProcessor processor, float[] input, int inputOffset, int count, float[] output, int outputOffset, int outputCapacity, boolean flush) {
        State state = processors.get(handle);
        inputOffset += state.consumed;
        state.consumed += count;
        int written = 0;
        while (state.position < count && outputOffset + written < outputCapacity) {
            int index = (int) state.position;
            float fraction = (float) (state.position - index);
            float before = index == 0 ? state.previous : input[inputOffset + index - 1];
            float after = input[inputOffset + index];
            output[outputOffset + written++] = before + (after - before) * fraction;
            state.position += state.pitch;
        }
        // Input left over when the output is full is dropped.
        state.position = Math.max(0, state.position - count);
        if (count > 0) {
            state.previous = input[inputOffset + count - 1];
        }
        return written;
    }

    public static synchronized void ZtxProcessor_Clear(long handle, ZtxProcessor processor) {
        State state = processors.get(handle);
        state.position = 0;
        state.previous = 0;
        state.consumed = 0;
    }
}
