// Stand-in for Huawei HMS base (not served): plain Base64 decoding through the JDK.
package com.huawei.hms.support.log.common;

public final class Base64 {
    private Base64() {
    }

    public static byte[] decode(String text) {
        return java.util.Base64.getDecoder().decode(text);
    }
}
