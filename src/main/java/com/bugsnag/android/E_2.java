package com.bugsnag.android;

/**
 * Single-method contract for producing a byte array form of an object.
 */
public interface E_2 {
    byte[] toByteArray();
}
