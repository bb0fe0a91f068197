/*
 * Runs one of three actions on a FullscreenAdController when invoked, chosen by the mode given at
 * construction. Mode 0 shows the controller, mode 1 allows closing, calls the ready callback with
 * null and sends event 5, and any other mode returns the receiver from the content settings,
 * throwing if it is null.
 */
package app.mraid;

import kotlin.NoWhenBranchMatchedException;
import app.fullscreen2.EventSender;
import app.functional.NoArgFunction;
import app.lazy.support.UnitValue;

public final class ActionRunner
    implements NoArgFunction {

    public final int mode;

    public final Object invoke() {
        UnitValue unit = UnitValue.instance;
        switch (mode)
        {
        case 0: 
            owner.show();
            return unit;

        case 1: 
            owner.canClose = true;
            // canClose is set before the callback and event run, so code they trigger already sees
            // the controller as closable.
            owner.readyCallback.invoke(null);
            ((EventSender) owner.eventSender.getValue()).send(5, null);
            return unit;

        default:
            EventSender receiver = owner.getContent().getSettings().getReceiver();
            if (receiver == null)
            {
                throw new NoWhenBranchMatchedException("Receiver is mandatory.");
            }
            return receiver;
        }
    }

    public final FullscreenAdController owner;

    public ActionRunner(FullscreenAdController fullscreenadcontroller, int i)
    {
        owner = fullscreenadcontroller;
        mode = i;
    }
}
