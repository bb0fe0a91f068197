/*
 * Plays the party-whistle clip with one sound on frame 0 and keeps it going by jumping back while
 * the whistle is held. onSetup posts MainThreadAction 0 and onFinished posts 1, so the start and
 * stop bookkeeping brackets the playback. The volatile flags active2 and muted are read on each
 * frame and written both by onFrame and through the setters. Frame 12 decides between repeating
 * frames 8 to 12 and rolling back up to the end.
 */
package app.ginger;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;

import app.animation3.PlaybackTask;

import java.util.Random;

public final class PartyWhistleAnimation extends PlaybackTask {

    public final String[] whistleSounds;
    public final Random random;
    public volatile boolean active2;
    public volatile boolean muted;
    /**
     * A negative value asks for a random sound; 0 to 3 pins one of whistleSounds.
     */
    public volatile int soundIndex;

    /**
     * The main scene's names for the whistle's flags: whistleHold (the button is held: one more
     * pass through the blown-out frames) is active2, and isComplete (released: the whistle rolls
     * back up and ends) is muted.
     */
    public final boolean getWhistleHold() {
        return active2;
    }

    public final void setWhistleHold(boolean hold) {
        active2 = hold;
    }

    public final boolean isComplete() {
        return muted;
    }

    public final void setComplete(boolean complete) {
        muted = complete;
    }

    public PartyWhistleAnimation(int soundIndex) {
        this.muted = false;
        this.soundIndex = 0;
        this.random = new Random(System.currentTimeMillis());
        this.whistleSounds = new String[]{"partyWhistle01", "partyWhistle04", "partyWhistle06", "partyWhistle08"};
        this.soundIndex = soundIndex;
        // active2 starts set, so the first release still grants one more pass through the
        // blown-out frames.
        this.active2 = true;
    }

    @Override
    public final void onFrame(int index) {
        super.onFrame(index);
        if (index == 0) {
            if (soundIndex < 0) {
                // The random pick is stored back into soundIndex, so later passes through frame 0
                // reuse the same sound.
                soundIndex = random.nextInt(4);
            }
            // Each sound has its own loop range (in samples); an index outside 0 to 3 throws.
            switch (soundIndex) {
                case 0:
                    sortKey = 20800;
                    sortSubKey = 28792;
                    break;
                case 1:
                    sortKey = 20735;
                    sortSubKey = 28791;
                    break;
                case 2:
                    sortKey = 20800;
                    sortSubKey = 28794;
                    break;
                case 3:
                    sortKey = 20800;
                    sortSubKey = 28468;
                    break;
                default:
                    throw new IllegalStateException("Unhandled whistle sound " + soundIndex);
            }
            playSound(whistleSounds[soundIndex]);
        }
        // While not complete, frame 12 sends playback back to frame 8. After completion, a pending
        // hold grants one more 8-to-12 pass and is cleared. With neither, the request is
        // re-registered after a 100 ms delay.
        if (index == 12) {
            if (!muted) {
                jumpToFrame(8, false);
                active2 = false;
            } else if (active2) {
                active2 = false;
                jumpToFrame(8, false);
            } else {
                currentRequest.delayMillis = 100L;
                currentRequest.registerPlayback();
            }
        }

        // Any frame past 12 reached while not complete restarts the clip at frame 0 and re-arms
        // the hold.
        if (index > 12 && !muted) {
            jumpToFrame(0, true);
            active2 = true;
        }
    }

    @Override
    public final void onSetup() {
        setAnimation("partyWhistle");
        addAllFrames();
        int appState = GingersBirthdayApplication.appState;
        ((Main) GingersBirthdayApplication.appContext).uiHandler.post(
                new MainThreadAction(0));
    }

    @Override
    public final void onFinished() {
        super.onFinished();
        int appState = GingersBirthdayApplication.appState;
        ((Main) GingersBirthdayApplication.appContext).uiHandler.post(
                new MainThreadAction(1));
    }

    @Override
    public final void onStart() {
        // This event is logged when playback starts, separately from the task 0 bookkeeping posted
        // from onSetup.
        Main.logEvent("Ginger2Whistle", null, null);
    }
}
