/*
 * Session built from a TokenBuilder that also keeps the builder's token string in d. It parcels as
 * one JSON string from XmlElementReader's default instance and uses a SessionParcelCreator given
 * argument 3.
 */
package com.jwplayer.api.a.a.a;

import app.json.io.XmlElementReader;
import app.session.AbstractSession;
import app.session.SessionParcelCreator;
import app.session.TokenBuilder;

import android.os.Parcel;
import android.os.Parcelable;

public final class e extends AbstractSession implements Parcelable {
    public static final Parcelable.Creator<e> CREATOR = new SessionParcelCreator(3);
    public final String d;

    public e(TokenBuilder fileConfig, byte b) {
        super(fileConfig);
        this.d = fileConfig.token;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(XmlElementReader.createDefault().toJson(this).toString());
    }
}
