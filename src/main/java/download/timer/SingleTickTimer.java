/*
 * CountDownTimer whose onTick calls cancel(), and whose onFinish does nothing.
 */
package download.timer;

import android.os.CountDownTimer;

public final class SingleTickTimer extends CountDownTimer {

    public SingleTickTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public final void onTick(long l) {
        cancel();
    }

    @Override
    public final void onFinish() {
    }
}
