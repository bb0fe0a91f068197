package app.packages;

import app.gesture2.LongPressGesture;
import app.json.io.ButtonHolder;
import app.screen.GassClearcutClient;

/**
 * The game's small posted jobs, one per kind, each on its target with an int argument: 5 is the
 * long press check that LongPressGesture posts for a pointer (the argument) once its timeout has
 * passed.
 */
public final class DispatchRunnable implements Runnable {
    public final Object target;
    public final int arg;
    public final int kind;

    public DispatchRunnable(Object target, int arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                // A press still pending after the timeout is a long press: it is used up and the
                // listener's state machine gets action 7 (the head's held touch; a release in
                // time gives action 6, a tap).
                LongPressGesture gesture = (LongPressGesture) target;
                long downTime = gesture.downTimes[arg];
                if (downTime == 0L || System.currentTimeMillis() - downTime < gesture.view.longPressTimeout) {
                    return;
                }
                gesture.downTimes[arg] = 0L;
                if (gesture.pressListener != null) {
                    ((GassClearcutClient) ((ButtonHolder) gesture.pressListener.delegate).client).setState(7);
                }
                return;
            }
        }
    }
}
