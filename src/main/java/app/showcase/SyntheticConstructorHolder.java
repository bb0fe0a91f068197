package app.showcase;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The companion of {@link ShowCaseModule}: one instance, made by the module's static field.
 */
public final class SyntheticConstructorHolder {

    private SyntheticConstructorHolder() {
    }

    public SyntheticConstructorHolder(DefaultConstructorMarker marker) {
        this();
    }
}
