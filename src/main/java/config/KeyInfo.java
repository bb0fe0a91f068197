/*
 * Immutable key and app identity details, plus byteLength, which is derived from the key in the
 * constructor.
 */
package config;

public final class KeyInfo {
    public final String appId;
    public int byteLength = 0;
    public final String key;
    public final String packageName;
    public final String region;
    public final String version;
    public final int flags;

    public KeyInfo(String key, String appId, String packageName, String region, String version, int flags) {
        this.key = key;
        this.appId = appId;
        this.packageName = packageName;
        this.region = region;
        this.version = version;
        this.flags = flags;
        // byteLength is half the key's character count, using integer division: a 32-character key
        // gives 16, 33 characters also give 16, and a null key leaves it at 0.
        if (key != null) {
            this.byteLength = key.length() / 2;
        }
    }
}
