/*
 * NetworkStatus that reports the device as online on every call.
 */
package app.io2;

public final class AlwaysOnline implements NetworkStatus {

    @Override
    public final boolean isOnline() {
        return true;
    }
}
