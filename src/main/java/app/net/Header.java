/*
 * Immutable HTTP header name and value pair with value-based equality and hashing.
 */
package app.net;

import android.text.TextUtils;

public final class Header {
    public final String name;
    public final String value;

    public Header(String str, String str2) {
        this.name = str;
        this.value = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match is required, and TextUtils.equals treats two null names or two null
        // values as equal.
        if (obj != null && Header.class == obj.getClass()) {
            Header header = (Header) obj;
            if (TextUtils.equals(this.name, header.name) && TextUtils.equals(this.value, header.value)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both fields are dereferenced here, so a Header with a null name or value throws when
        // hashed; for name "A" and value "b" the hash is 98 + 65 * 31 = 2113.
        return this.value.hashCode() + (this.name.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder append = new StringBuilder("Header[name=").append(this.name).append(",value=");
        return androidx.compose.animation.c.u(append, this.value, "]");
    }
}
