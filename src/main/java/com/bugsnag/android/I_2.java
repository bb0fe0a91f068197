package com.bugsnag.android;

public enum I_2 {
    DELIVERED,
    UNDELIVERED,
    FAILURE;

    /**
     * H_2 instance held as b, built once at enum initialization.
     */
    public static final H_2 b = new H_2(null);
}
