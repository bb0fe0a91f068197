/*
 * An immutable snapshot of three connection flags plus two values that are each wrapped in a Lazy.
 * Each Lazy is computed on first read and then cached: one is built from this state and one from a
 * service factory.
 */
package app.connectivity2;

import dorsatia.ServiceFactory;

import app.functional.NoArgFunction;

import app.init.AdClientIndexMap;

import kotlin.Lazy;

public final class NetworkState {

    public final boolean isConnected;

    public final boolean isMetered;

    public final boolean isValidated;

    public final NoArgFunction scope;

    /**
     * The factory receives this object, so the value is derived from this state when it is first
     * read.
     */
    public final Lazy stateValue = com.bumptech.glide.g_2.l(new AdClientIndexMap(this, 12));

    public final Lazy serviceValue = com.bumptech.glide.g_2.l(new ServiceFactory(15));

    public NetworkState(boolean isConnected, boolean isMetered, boolean isValidated, NoArgFunction scope) {
        this.isConnected = isConnected;
        this.isMetered = isMetered;
        this.isValidated = isValidated;
        this.scope = scope;
    }

    /** Whether an HTTP proxy is set (serviceValue), read once. */
    @SuppressWarnings("unchecked")
    public final Lazy<Boolean> getIsProxyActive() {
        // The unchecked cast is not enforced at runtime; a value that is not a Boolean only fails
        // where it is read as one.
        return (Lazy<Boolean>) serviceValue;
    }

    /** Whether a VPN carries the network (stateValue), read once. */
    @SuppressWarnings("unchecked")
    public final Lazy<Boolean> getIsVpnActive() {
        return (Lazy<Boolean>) stateValue;
    }

    public boolean getConnected() {
        return isConnected;
    }
}
