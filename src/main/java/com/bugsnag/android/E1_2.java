/*
 * Holds one thread's id, name, type, state and stack frames and writes them as a JSON-like object
 * through v0_2. The errorReportingThread key is written only when e is true, so a false flag
 * leaves the key out rather than writing false.
 */
package com.bugsnag.android;

import app.collections.CollectionJoiner;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class E1_2 implements u0_2 {
    public final String b;
    public final String c;
    public final ErrorType d;
    public final boolean e;
    public final String f;
   public final ArrayList g;

    public E1_2(String id, String name, ErrorType type, boolean errorReportingThread, String state, d1_2 snapshot) {
        this.b = id;
        this.c = name;
        this.d = type;
        this.e = errorReportingThread;
        this.f = state;
        this.g = CollectionJoiner.copyOf((Collection)snapshot.b);
    }

    @Override
    public final void toStream(v0_2 stream) {
        stream.beginObject();
        stream.y("id");
        stream.value(this.b);
        stream.y("name");
        stream.value(this.c);
        stream.y("type");
        stream.value(this.d.getDesc$bugsnag_android_core_release());
        stream.y("state");
        stream.value(this.f);
        stream.y("stacktrace");
        stream.beginArray();
        Iterator i = this.g.iterator();
        while(i.hasNext()) {
            // Each frame writes itself through the stream's A method, in list order.
            stream.A((b1_2)i.next());
        };
        stream.endArray();
        if(this.e) {
            stream.y("errorReportingThread");
            stream.value(true);
        };
        stream.endObject();
    }
};
