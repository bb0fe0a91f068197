/*
 * Holder of nine final values fixed in the constructor. It parcels itself as a single string built
 * by ImaSdkSettingsJsonAdapter.imaSdkSettingsToJson, with a SessionParcelCreator given argument 2
 * as its CREATOR.
 */
package com.jwplayer.api.a.a.a;

import app.json.ImaSdkSettingsJsonAdapter;
import app.session.SessionParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

public class d_2 implements Parcelable {
    public static final Parcelable.Creator<d_2> CREATOR = new SessionParcelCreator(2);
    public final int d;
    public final String h;
    public final String g;
    public final String b;
    public final boolean j;
    public final boolean f;
    public final boolean i;
    public final String c;
    public final String e;

    /**
     * Parameters land in fields out of order: file in b, label in c, bitrate in d, type in e,
     * isDefault in f, drmScheme in g, drmLicenseUrl in h, isEncrypted in i, isAdaptive in j.
     */
    public d_2(String file, String label, int bitrate, String type, boolean isDefault, String drmScheme, String drmLicenseUrl, boolean isEncrypted, boolean isAdaptive) {
        this.b = file;
        this.c = label;
        this.d = bitrate;
        this.e = type;
        this.f = isDefault;
        this.g = drmScheme;
        this.h = drmLicenseUrl;
        this.i = isEncrypted;
        this.j = isAdaptive;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ImaSdkSettingsJsonAdapter.imaSdkSettingsToJson(this).toString());
    }
}
