/*
 * Holds one static MultiAdapter that all code in the process shares.
 */
package app.cache3;

import app.bridge.MultiAdapter;

public abstract class ServiceHolder {
    public static MultiAdapter sharedService;
}
