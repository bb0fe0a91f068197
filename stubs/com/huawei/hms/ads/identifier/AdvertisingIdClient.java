// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// The advertising id (OAID) comes from HMS Core, which on a Huawei device also keeps it in the
// device's global settings (pps_oaid, and pps_track_limit for limit-ad-tracking): it is read from
// there. Without it (no HMS Core), asking for it fails as it does on a device without HMS Core.
package com.huawei.hms.ads.identifier;

import android.content.Context;
import android.provider.Settings;
import java.io.IOException;

public class AdvertisingIdClient {
    public static class Info {
        private final String id;
        private final boolean limitAdTracking;

        public Info(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        String id = Settings.Global.getString(context.getContentResolver(), "pps_oaid");
        if (id == null || id.isEmpty()) {
            throw new IOException("HMS Core is not available on this device");
        }
        return new Info(id, Boolean.parseBoolean(Settings.Global.getString(context.getContentResolver(), "pps_track_limit")));
    }
}
