/*
 * Drives a reward icon that turns claimable after a configured cooldown. configure reads the last
 * claim time from shared preferences and works out how much of the interval is left. It then
 * either shows the icon as claimed at once or starts a mode-0 timer for the end, plus a mode-1
 * timer for the label when views are bound. bindViews attaches or detaches the views and restarts
 * the label timer from the saved monotonic start, and render pushes the claimed state and
 * remaining time into the views.
 */
package ixbenia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtenix.felis.core.config.domain.IxbeNiaConfig;
import com.ixtenix.felis.ixbenia.ui.views.OutlineTextView;
import com.ixtenix.gingersbirthday.Main;

import ui.NetworkLookup;

public final class RewardIconController {
    public final Context context;
    /**
     * Null while no views are attached; render does nothing then.
     */
    public NetworkLookup views;
    public CooldownTimer cooldownTimer;
    public CooldownTimer elapsedTimer;
    public long remainingMs;
    /**
     * Null until the first setClaimed; render treats null as not claimed.
     */
    public Boolean rewardClaimed;
    public boolean rewardActive;
    /**
     * Snapshot of elapsedRealtime at configure, paired with rewardDurationMs so bindViews can
     * recompute the remaining time later.
     */
    public long startElapsedMs;
    public long rewardDurationMs;
    public IxbeNiaConfig config;
    public Main mainActivity;

    public RewardIconController(Context context) {
        this.rewardClaimed = null;
        this.context = context;
    }

    /**
     * Writes only on a change or when still unset; it does not redraw, so callers call render.
     */
    public final void setClaimed(boolean bl) {
        Boolean bl2 = this.rewardClaimed;
        if (bl2 != null && bl2 == bl) {
            return;
        }
        this.rewardClaimed = bl;
    }

    public final void configure(IxbeNiaConfig ixbeNiaConfig) {
        this.config = ixbeNiaConfig;
        if (ixbeNiaConfig != null && ixbeNiaConfig.getRewardEnabled()) {
            this.rewardActive = true;
            // Interval hours times 3,600,000 in int arithmetic, so 2 gives 7,200,000 ms; 597 hours
            // or more overflow the int.
            int n = ixbeNiaConfig.getRewardInterval().intValue() * 3600000;
            SharedPreferences sharedPreferences = this.context.getSharedPreferences("o7gamewall", 0);
            // A missing key gives -1, which makes the elapsed time the current time plus one,
            // larger than any interval, so the reward shows as claimed at once.
            long l2 = sharedPreferences != null ? sharedPreferences.getLong("rewardIcon", -1L) : -1L;
            long l3 = System.currentTimeMillis() - l2;
            // Both old timers are cancelled first so a repeat configure never leaves a stale timer
            // firing.
            CountDownTimer countDownTimer = this.cooldownTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                this.cooldownTimer = null;
            }
            if ((countDownTimer = this.elapsedTimer) != null) {
                countDownTimer.cancel();
                this.elapsedTimer = null;
            }
            long l = n;
            // With a 2-hour interval and a claim stored 1 hour ago, elapsed 3,600,000 is below
            // 7,200,000, so this branch is skipped and 3,600,000 ms remain.
            if (l3 >= l) {
                this.setClaimed(true);
                this.remainingMs = 0L;
                this.render();
                return;
            }
            // elapsedRealtime keeps counting independently of wall-clock changes, so later
            // remaining-time math stays consistent.
            this.startElapsedMs = SystemClock.elapsedRealtime();
            this.rewardDurationMs = this.remainingMs = l - l3;
            this.setClaimed(false);
            this.render();
            CooldownTimer timer = new CooldownTimer(this, this.remainingMs, 0);
            this.cooldownTimer = timer;
            timer.start();
            // The label timer starts only with views bound; otherwise bindViews starts it once
            // views arrive.
            if (this.views != null) {
                long l4 = this.remainingMs;
                timer = new CooldownTimer(this, l4, 1);
                this.elapsedTimer = timer;
                timer.start();
            }
            return;
        }
        // With no config or the reward disabled, both timers stop and render is not called, so
        // bound views keep their last state.
        this.rewardActive = false;
        CountDownTimer cooldownTimer = this.cooldownTimer;
        if (cooldownTimer != null) {
            cooldownTimer.cancel();
            this.cooldownTimer = null;
        }
        if ((cooldownTimer = this.elapsedTimer) != null) {
            cooldownTimer.cancel();
            this.elapsedTimer = null;
        }
    }

    public final void bindViews(NetworkLookup networkLookup) {
        // The old label timer is cancelled when views are replaced or removed, so only the new
        // binding gets ticks.
        if (this.views != null || networkLookup == null) {
            CountDownTimer countDownTimer = this.elapsedTimer;
            if (countDownTimer != null) {
                countDownTimer.cancel();
                this.elapsedTimer = null;
            }
        }
        this.views = networkLookup;
        if (networkLookup != null && this.rewardActive && !this.rewardClaimed) {
            // Remaining time from the configure snapshot: a 60,000 ms duration bound 15,000 ms
            // after configure restarts the label at 45,000 ms.
            long l = this.rewardDurationMs - (SystemClock.elapsedRealtime() - this.startElapsedMs);
            CooldownTimer timer = new CooldownTimer(this, l, 1);
            this.elapsedTimer = timer;
            timer.start();
        }
        // Redraws even on unbind; with null views render just returns.
        this.render();
    }

    public final void render() {
        NetworkLookup views = this.views;
        if (views == null) {
            return;
        }
        Boolean claimed = this.rewardClaimed;
        // A null claimed state counts as not claimed.
        boolean bl = claimed != null && claimed;
        long l = this.remainingMs;
        TextView timerText = (TextView) views.timerText;
        if (!bl) {
            // The countdown text is refreshed on every call while unclaimed, including each mode-1
            // tick.
            timerText.setText(NetworkLookup.formatTime(l));
        }
        Boolean claimedState = (Boolean) views.claimedState;
        // claimedState is cached on the views, so the icon swap and visibility changes run only
        // when the claimed state actually changes.
        if (claimedState == null || claimedState.booleanValue() != bl) {
            views.claimedState = bl;
            View outline = (OutlineTextView) views.outline;
            ImageView icon = (ImageView) views.icon;
            TextView rewardText = (TextView) views.rewardText;
            if (bl) {
                icon.setImageDrawable(icon.getContext().getResources().getDrawable(2131231094));
                rewardText.setText(String.valueOf(((IxbeNiaConfig) views.config).getRewardAmount()));
                // 0 and 8 are View.VISIBLE and View.GONE: the claimed state shows the reward
                // amount and outline and hides the timer.
                rewardText.setVisibility(0);
                timerText.setVisibility(8);
                outline.setVisibility(0);
            } else {
                icon.setImageDrawable(icon.getContext().getResources().getDrawable(2131231095));
                timerText.setVisibility(0);
                rewardText.setVisibility(8);
                outline.setVisibility(8);
                timerText.setText(NetworkLookup.formatTime(l));
            }
        }
    }
}
