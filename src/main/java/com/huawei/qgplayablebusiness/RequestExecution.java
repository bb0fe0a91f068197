/*
 * Reads a file from the app's assets into one UTF-8 string. It throws IOException when the file is
 * missing or unreadable.
 */
package com.huawei.qgplayablebusiness;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Reads the files the SDK ships in the app's assets. */
public final class RequestExecution {
    private RequestExecution() {
    }

    public static String readFile(Context context, String fileName) throws IOException {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // Copies until read returns -1 at end of stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // Decoding only after all bytes are collected keeps multi-byte characters that
            // straddle two 4096-byte reads intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
