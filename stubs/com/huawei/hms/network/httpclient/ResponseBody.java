/* Stand-in for HMS Network Kit's ResponseBody (not served by a registry): the body's bytes. */
package com.huawei.hms.network.httpclient;

import java.io.IOException;

public final class ResponseBody {
    private final byte[] bytes;

    public ResponseBody(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] bytes() throws IOException {
        return bytes;
    }
}
