/*
 * CountDownTimer shared by two owners, with mode choosing the behavior. Mode 0 runs a
 * RewardIconController's full cooldown and on finish marks the reward claimed, zeroes the
 * remaining time and redraws. Mode 1 writes the remaining time into the controller and redraws on
 * each one-second tick. The NewsCooldownObserver constructor sets mode 2, which on finish clears
 * that observer's cooldown flag, remaining time and saved elapsed time.
 */
package ixbenia;

import android.os.CountDownTimer;

import app.promo.NewsCooldownObserver;

public final class CooldownTimer extends CountDownTimer {
    /**
     * A RewardIconController in modes 0 and 1 and a NewsCooldownObserver in mode 2; each switch
     * branch casts it by mode.
     */
    public final Object owner;
    public final int mode;

    @Override
    public void onFinish() {
        // Mode 1 does nothing on finish, since the mode-0 timer started alongside it by configure
        // marks the claim.
        switch (this.mode) {
            case 0: {
                RewardIconController rewardIconController = (RewardIconController) this.owner;
                // Flipping to claimed here is what makes render swap the icon once the cooldown
                // ends.
                rewardIconController.setClaimed(true);
                rewardIconController.remainingMs = 0L;
                rewardIconController.render();
                return;
            }
            case 1:
                break;
            default: {
                NewsCooldownObserver newsCooldownObserver = (NewsCooldownObserver) this.owner;
                newsCooldownObserver.cooldownActive = false;
                newsCooldownObserver.cooldownMsLeft = 0L;
                newsCooldownObserver.saveCooldownElapsedMs(0L);
                break;
            }
        }
    }

    @Override
    public void onTick(long j) {
        switch (this.mode) {
            // Mode 0 ignores ticks; with an interval of Integer.MAX_VALUE ms it rarely gets one
            // anyway.
            case 0:
                break;
            case 1: {
                RewardIconController rewardIconController = (RewardIconController) this.owner;
                // The tick value is the time left, so render shows a label counting down one
                // second at a time.
                rewardIconController.remainingMs = j;
                rewardIconController.render();
                break;
            }
            default: {
                NewsCooldownObserver newsCooldownObserver = (NewsCooldownObserver) this.owner;
                newsCooldownObserver.cooldownMsLeft = newsCooldownObserver.cooldownMsLeft + 1000L;
                long l2 = newsCooldownObserver.cooldownMsLeft;
                return;
            }
        }
    }

    public CooldownTimer(RewardIconController rewardIconController, long j, int i) {
        // Mode 1 ticks every second to refresh the label; other modes only wait for the end.
        super(j, i == 1 ? 1000L : 2147483647L);
        this.mode = i;
        this.owner = rewardIconController;
    }

    /**
     * The news cooldown timer always ticks every second.
     */
    public CooldownTimer(NewsCooldownObserver newsCooldownObserver, long l) {
        super(l, 1000L);
        this.mode = 2;
        this.owner = newsCooldownObserver;
    }

    private void ignoreTick(long l) {
    }

    private void ignoreFinish() {
    }
}
