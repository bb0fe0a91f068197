/*
 * Shared singleton exposed under two static fields that point at the same object; toString always
 * returns "kotlin.Unit".
 */
package app.lazy.support;

public final class UnitValue {
    public static final UnitValue instance = new UnitValue();
    public static final UnitValue INSTANCE = instance;

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
