/*
 * Background task that writes null to the provider, then hands a null result to the completion
 * listener.
 */
package com.iab.omid.library.jwplayer.h.a;

public final class d_2 extends b_2 {
    public d_2(b_2.b_3 provider) {
        super(provider);
    }

    // Clears the stored state.
    @Override
    public final Object doInBackground(Object[] params) {
        this.e_2.a(null);
        return null;
    }
}
