/*
 * Wraps an Observer and forwards a change only while armed. It clears the flag first, so each
 * arming passes exactly one value.
 */
package app.lifecycle2;

import androidx.lifecycle.Observer;

public final class SingleShotObserver implements Observer {
    public final Observer delegate;
    public boolean armed;

    public SingleShotObserver(Observer wrapped) {
        this.delegate = wrapped;
    }

    @Override
    public final void onChanged(Object t) {
        if (armed) {
            armed = false;
            delegate.onChanged(t);
        }
    }
}
