/*
 * Holds a context, name and flags for a connection. Only provider is mutable, and the constructor
 * leaves it null.
 */
package config;

import android.content.Context;

import app.billing7.BillingConnection;

public final class ConnectionParams {
    public final Context context;
    public final int flags;
    public BillingConnection provider;
    public final String name;

    public ConnectionParams(Context context, String name, int flags) {
        this.flags = flags;
        this.context = context;
        this.name = name;
    }
}
