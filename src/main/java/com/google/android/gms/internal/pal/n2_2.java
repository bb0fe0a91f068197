package com.google.android.gms.internal.pal;

import android.content.SharedPreferences;

/** Holds the source that flag values are read from: a, whose e is the flags' shared preferences. */
public final class n2_2 {
    public final Source a;

    public n2_2(SharedPreferences preferences) {
        this.a = new Source(preferences);
    }

    public static final class Source {
        public final SharedPreferences e;

        public Source(SharedPreferences e) {
            this.e = e;
        }
    }
}
