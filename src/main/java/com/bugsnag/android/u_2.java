package com.bugsnag.android;

/**
 * The device's connectivity: n registers for network changes, s tells whether a network
 * connection is up, x names the network in use ("wifi", "cellular", "none", ...).
 */
public interface u_2 {
    void n();

    boolean s();

    String x();
}
