/*
 * Notifies each registered observer with a fresh t1_2 built from b; with no observers, a creates
 * no event.
 */
package com.bugsnag.android;

import app.thread.StateChangeListener;

public final class M1_2 extends i_2 {

    public L1_2 b;

    public M1_2(L1_2 observerSource) {
        this.b = observerSource;
    }

    public final void a() {
       if(!getObservers$bugsnag_android_core_release().isEmpty()) {
           // One event object is shared by all listeners in the loop.
           t1_2 event = new t1_2(this.b);
           for (StateChangeListener listener : getObservers$bugsnag_android_core_release()){
               listener.onStateChange(event);
           }
       }
    }
}
