/* Stand-in for the Google TV ads framework's launcher signal addresses (not served by a registry): the framework's
 * own provider authorities are not known here, so each names the launcher package it belongs to; where no such
 * provider is installed, the signals carry no provider data. */
package com.google.android.gms.internal.atv_ads_framework;

import android.net.Uri;

public final class J_2 {
    /** The Google TV launcher's signal provider. */
    public static final Uri a = Uri.parse("content://com.google.android.apps.tv.launcherx.signals");
    /** The recommendations service's signal provider (the TV launcher and custom launchers). */
    public static final Uri b = Uri.parse("content://com.google.android.tvrecommendations.signals");

    private J_2() {
    }
}
