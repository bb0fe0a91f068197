/*
 * Adds to AdInfo a single show call that takes the activity and an event listener.
 */
package com.ixtenix.inventory.navidad.core.adapters;

import ad.adapter.callback.AdEventListener;
import ad.adapter.callback.AdInfo;

import android.app.Activity;

public interface FullpageAdAdapter extends AdInfo {
    void show(Activity context, AdEventListener adEventListener);
}
