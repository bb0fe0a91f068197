package com.google.common.primitives;

import java.util.ArrayList;

/**
 * The checks the service lookup makes before it collects its providers.
 */
public final class GeneralUtils {
    private GeneralUtils() {
    }

    /**
     * A new empty list to collect what source yields; source must not be null, else a
     * NullPointerException names the expression it came from.
     */
    public static ArrayList newEmptyList(Object source, String expression) {
        if (source == null) {
            throw new NullPointerException(expression + " must not be null");
        }
        return new ArrayList();
    }
}
