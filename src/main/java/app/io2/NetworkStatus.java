/*
 * Reports online state and also exposes a shared AlwaysOnline instance.
 */
package app.io2;

public interface NetworkStatus {

    boolean isOnline();

    AlwaysOnline alwaysOnline = new AlwaysOnline();
}
