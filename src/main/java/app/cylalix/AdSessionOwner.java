/*
 * Names who owns an ad session; each constant carries the lowercase string that toString returns.
 */
package app.cylalix;

public enum AdSessionOwner {

    NATIVE("native"),

    JAVASCRIPT("javascript"),

    NONE("none");

    public final String value;

    AdSessionOwner(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return this.value;
    }


}
