/*
 * Enumerates recognised link schemes by their prefix text, with BY_SCHEME mapping that text back
 * to its constant.
 */
package links;

import java.util.HashMap;

public enum UrlScheme {
    HTTP("http"),
    HTTPS("https"),
    JAVASCRIPT("javascript"),
    TEL("tel"),
    SMS("sms"),
    DEEPLINK("deeplink+"),
    AMAZON("amzn"),
    HUAWEI("appmarket"),
    GOOGLE_PLAY("market");

    public static final HashMap BY_SCHEME;
    public final String scheme;

    static {
        BY_SCHEME = new HashMap();
        for (UrlScheme urlScheme : values()) {
            BY_SCHEME.put(urlScheme.scheme, urlScheme);
        }
    }

    UrlScheme(String str) {
        this.scheme = str;
    }

    public final boolean matchesScheme(String str) {
        // Case-sensitive prefix test with the colon appended: "tel:555" matches TEL, while
        // "TEL:555" and "tel" do not.
        return str.startsWith(this.scheme + ":");
    }
}
