package com.bugsnag.android;

/**
 * Empty marker interface; implementers gain only the type.
 */
public interface F_2 {
}
