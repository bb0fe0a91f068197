package com.jwplayer.api.a.a.a;

import ads.config2.AdConfig2;
import app.json.io.XmlElementReader;
import app.session.DaiBuilder;
import app.session.SessionParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import com.jwplayer.pub.api.media.ads.dai.ImaDaiSettings;

public final class c extends AdConfig2 implements Parcelable {
    public static final Parcelable.Creator<c> CREATOR = new SessionParcelCreator(1);
    public final ImaDaiSettings c;
    public final d_2 d;

    public c(DaiBuilder daiAdConfig) {
        super(daiAdConfig);
        this.c = daiAdConfig.daiSettings;
        // The builder's session is its IMA SDK settings, kept as a d_2 from this package (with
        // core2-session-imasettings.patch the builders hold this d_2).
        this.d = daiAdConfig.session;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The whole config is written as one JSON string; CREATOR must parse that same form back.
        parcel.writeString(XmlElementReader.createDefault().toJson(this).toString());
    }
}
