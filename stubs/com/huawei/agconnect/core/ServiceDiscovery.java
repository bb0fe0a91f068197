// Stand-in for Huawei AppGallery Connect core (not served): the service whose manifest meta-data lists
// the SDKs' service registrars. It is never started; only its component name is looked up.
package com.huawei.agconnect.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ServiceDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
