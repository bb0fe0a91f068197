/*
 * Stand-in for HMS GRS (global route service) GrsClient (not served by a registry). Huawei's route
 * servers are not reached: every service address resolves to the base URL set in the system property
 * "felis.server.url" (the loopback server stand-in), with the service key as its path, e.g.
 * http://127.0.0.1:PORT/GES/. Without that setting it resolves to "", and callers fall back to
 * their bundled route file.
 */
package com.huawei.hms.framework.network.grs;

import android.content.Context;

public class GrsClient {
    public GrsClient(Context context, GrsBaseInfo info) {
    }

    public String synGetGrsUrl(String serviceName, String key) {
        String base = System.getProperty("felis.server.url");
        return base == null || base.isEmpty() ? "" : base + "/" + key + "/";
    }
}
