// Stand-in for Huawei HMS base (not served): a result code and, where the user must act, the intent that lets
// them act. startResolutionForResult starts that intent for a result, as the store would.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;

public class Status {
    private final int statusCode;
    private final Intent resolution;

    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        if (resolution == null) throw new IllegalStateException("Status has no resolution");
        activity.startActivityForResult(resolution, requestCode);
    }
}
