/*
 * Session built from a SessionBuilder that also keeps the builder's extras list in d, sharing that
 * list reference. It parcels itself as one string, the JSON from XmlElementReader's default
 * instance. Its CREATOR is a SessionParcelCreator given argument 0.
 */
package com.jwplayer.api.a.a.a;

import app.json.io.XmlElementReader;
import app.session.AbstractSession;
import app.session.SessionBuilder;
import app.session.SessionParcelCreator;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class b_2 extends AbstractSession implements Parcelable {
    public static final Parcelable.Creator<b_2> CREATOR = new SessionParcelCreator(0);
    public final ArrayList d;

    public b_2(SessionBuilder sessionEvent, byte b) {
        super(sessionEvent);
        this.d = sessionEvent.extras;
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
