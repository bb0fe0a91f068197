/*
 * Plays one of two candle-blow clips as a PlaybackTask, chosen by the variant that each
 * constructor fixes. Variant 0 comes from the path constructor and loops a held pose of the named
 * animation. Variant 1 comes from the layout constructor and plays "gingerCandleBlow" from frame
 * 15, with a random hand-clap image on its first frame. Both start at the highest priority. On
 * finish, variant 0 drops to the lowest priority and runs the Runnable in target. Variant 1 runs
 * its TaskRunnable, or with none given, runs an app.packages.TaskRunnable with code 22 for the
 * layout on its Main activity's UI thread.
 */
package app.ginger;

import android.view.View;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;

import app.animation3.PlaybackTask;
import app.zalrirel.ZalriRelLayout;
import app.net.TaskRunnable;

public final class CandleBlowAnimation extends PlaybackTask {

    public final int variant;
    public Object target;
    public final Object payload;

    @Override
    public final void onSetup() {
        switch (variant) {
            case 0:
                setAnimation((String) payload);
                // Ten copies of frame 0 make a held pose, and with loop set it repeats until
                // playback is ended from outside.
                for (int i = 0; i < 10; i++) {
                    addFrames(0, 0);
                }
                loop = true;
                break;
            default:
                // Frames are queued only when user progress reports ready; otherwise setup adds no
                // animation.
                if (((Main) GingersBirthdayApplication.appContext).userProgress.isReady()) {
                    String[] arr = new String[]{"candleBlowHandClap01", "candleBlowHandClap02", "candleBlowHandClap07", "candleBlowHandClap08"};
                    setAnimation("gingerCandleBlow");
                    addFrames(15, Integer.MAX_VALUE);
                    // nextInt(4) yields 0 to 3, one index per name in arr, so each clap image has
                    // a 1 in 4 chance of replacing frame 0.
                    getFrame(0).path = arr[ZalriRelLayout.random.nextInt(4)];
                }
                break;
        }
    }

    @Override
    public final void onFinished() {
        switch (variant) {
            case 0:
                super.onFinished();
                // Once finished, the minimum priority lets any other task outrank this one.
                priority = Integer.MIN_VALUE;
                if (target != null) {
                    ((Runnable) target).run();
                }
                break;
            default:
                super.onFinished();
                TaskRunnable task = (TaskRunnable) payload;
                if (task == null) {
                    View camera = (ZalriRelLayout) target;
                    ((Main) camera.getContext()).runOnUiThread(new app.packages.TaskRunnable(camera, 22));
                } else {
                    task.run();
                }
                break;
        }
    }

    /** target under the name the main scene's state sets it by: what runs once the pose is held. */
    public final Runnable getNextAnimation() {
        return (Runnable) target;
    }

    public final void setNextAnimation(Runnable next) {
        target = next;
    }

    public CandleBlowAnimation(String path, boolean touchOverride) {
        this.variant = 0;
        this.payload = path;
        this.priority = Integer.MAX_VALUE;
    }

    public CandleBlowAnimation(ZalriRelLayout camera, TaskRunnable task) {
        this.variant = 1;
        this.target = camera;
        this.payload = task;
        this.priority = Integer.MAX_VALUE;
    }
}
