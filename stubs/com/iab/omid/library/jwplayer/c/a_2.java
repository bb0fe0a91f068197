// Stand-in for the IAB Open Measurement SDK (bundled under com.iab.omid.library.jwplayer), which no registry serves:
// the registry of running ad sessions.
package com.iab.omid.library.jwplayer.c;

import com.iab.omid.library.jwplayer.b.m_2;

import java.util.concurrent.CopyOnWriteArrayList;

public final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    /** The running sessions. */
    public final CopyOnWriteArrayList<m_2> a = new CopyOnWriteArrayList<>();

    public static a_2 a() {
        return INSTANCE;
    }
}
