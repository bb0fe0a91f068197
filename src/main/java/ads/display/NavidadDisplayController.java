/*
 * Drives one banner ad unit. It picks the best-ranked ad result, decides from that ad's timed
 * phase what the slot shows, and re-arms itself through an AdRefreshTimer. scheduleNextDisplay is
 * the planning step: it stores the chosen adapter in currentAd, posts DisplayTask actions to the
 * main thread, and arms the timer with the rest of a start or end delay or with a growing backoff
 * delay. setDisplayState runs on the main thread; it moves the container to PAUSE or HIDE, hides
 * the slot and stops the timer. Adapter callbacks for adapters that are not enabled can dispatch
 * follow-up work or pull the timer in.
 */
package ads.display;

import app.bridge.MultiActionLambda;

import ad.adapter.callback.AbstractAdAdapter;
import ad.adapter.callback.AdInfo;

import app.ad.listener.BaseAdController;


import app.async.AdConfig2;
import app.async.CallbackDispatcher;

import app.ads.banner.AdjustableBannerContainer;
import app.ads.banner.ProviderAdViewBase;

import app.ads6.AdBannerLayout;

import app.display.states.ContainerStateHolder;

import app.helpers.CallbackTask;

import app.ads.timer.AdRefreshTimer;

import ads.display2.AdUnitResult;

import ads.display3.AdUnitController;
import ads.display3.AdStateManager;
import ads.display3.DisplayStrategyHolder;
import ads.display3.DisplayStrategyProvider;

import ads.navidad.loaders.AppServices;

import ads.scene.AdSlot;

import ads.stoppage.AdStoppageChecker;

import ads.telemetry.AdEventJson;

import app.event.LifecycleObserver2;

import bradevel.RtbBannerAdapter;

import i9.AdShowListener;

import ads.format.AdFormat;

import ads.cache.BestRankCache;

import adresults.AdDisplayState;
import storage.AdPlacementConfig;

import adresults.AdResultHolder;

import com.ixtenix.inventory.api.core.AdUnits;
import com.ixtenix.inventory.navidad.core.common.running.ContainerDisplayStates;

import android.view.View;
import android.view.ViewManager;
import android.view.ViewParent;

import java.util.Objects;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

public final class NavidadDisplayController extends AdUnitController implements DisplayEventListener {
    /**
     * Fixed retry delay of 3000 ms, used when no display strategy is found.
     */
    public static final long DEFAULT_DELAY_MILLIS = TimeUnit.SECONDS.toMillis(3L);
    public final AdUnits adUnits;
    public final ProviderAdViewBase container;
    /**
     * The adapter most recently chosen by scheduleNextDisplay. DisplayTask 1 and 9 show it, and a
     * HIDE reports it as closed.
     */
    public ActivityDisplayStrategy currentAd;
    public final ContainerStateHolder connectivity;
    public final AdRefreshTimer timer;
    /**
     * Multiplier on the strategy's retryDelay. It starts at 1, grows by one after each retry up to
     * maxBackoff, and returns to 1 when a fresh result is shown.
     */
    public long backoffFactor;
    /**
     * Cap for backoffFactor; it stays 3 until a strategy with a positive maxRetries replaces it.
     */
    public long maxBackoff;

    public NavidadDisplayController(DisplayStrategyProvider provider, ControllerState state, AdConfig2 config, ProviderAdViewBase container, AppServices services, AdEventJson eventJson, AdUnits adUnits, ContainerStateHolder connectivity, LifecycleObserver2 lifecycleObserver) {
        super(provider, state, config, services, eventJson);
        this.backoffFactor = 1L;
        this.maxBackoff = 3L;
        this.adUnits = adUnits;
        this.container = container;
        this.connectivity = connectivity;
        // The timer is linked back to this controller and gets its own java.util.Timer, named with
        // a number from the shared instances counter.
        AdRefreshTimer refreshTimer = new AdRefreshTimer();
        refreshTimer.adController = this;
        refreshTimer.timer = new Timer("navidad-b-timer-" + AdRefreshTimer.instances.getAndIncrement());
        this.timer = refreshTimer;
        // Hooks this controller into the lifecycle observer through a MultiActionLambda built with
        // this controller and the code 1.
        lifecycleObserver.addObserver(new MultiActionLambda(this, 1));
    }

    /** The container's display state, as the banner's lifecycle lambda (MultiActionLambda 1) moves it. */
    public final ContainerStateHolder getStateMachine() {
        return connectivity;
    }

    /** The backoff factor under the name the lifecycle lambda resets it by on resume (to 1). */
    public final long getShownAt() {
        return backoffFactor;
    }

    /**
     * Sets backoffFactor directly; the next retry waits retryDelay times this value, so 0 makes
     * that delay 0.
     */
    public final void setShownAt(long value) {
        this.backoffFactor = value;
    }

    /** The banner's slot, as the ads facade reads it when the banner moves. */
    public final ProviderAdViewBase getPresenter() {
        return container;
    }

    @Override
    public final void onEvent(AdInfo adInfo, String eventName) {
        super.onEvent(adInfo, eventName);
        // An adapter that is not enabled gets CallbackTask 7, built with this controller and the
        // adapter, queued on the main-thread dispatcher; onClosed does the same.
        if (!adInfo.isEnabled()) {
            CallbackTask task = new CallbackTask(7, this, adInfo);
            ((CallbackDispatcher) mainThread).dispatch(task);
        }
    }

    @Override
    public final void onFlag(AdInfo adInfo, boolean flag) {
        super.onFlag(adInfo, flag);
        if (!adInfo.isEnabled()) {
            DisplayStrategyHolder strategy = findAdDisplayStrategy();
            // With no strategy or no result, nothing is rescheduled.
            if (strategy == null) return;
            BaseAdController retryState = (BaseAdController) strategy;
            BestRankCache store = (BestRankCache) retryState.mapkey;
            AdResultHolder adResult = ((AdPlacementConfig) retryState.holder).querySourcesByState(store);
            if (adResult == null) return;
            ActivityDisplayStrategy adStrategy = (ActivityDisplayStrategy) adResult.adapter;
            // Only when the best result comes from the same provider as the reporting adapter and
            // is an RTB banner is the timer pulled in to the rest of that ad's start delay. For
            // example, a 30000 ms start with 12000 ms elapsed schedules 18000 ms.
            if (((AbstractAdAdapter) adStrategy).adProviderId.equals(((AbstractAdAdapter) adInfo).adProviderId) && ((adStrategy instanceof RtbBannerAdapter))) {
                long startDelay = ((TimedBannerAd) ((AdUnitResult) adResult).adapter).startDelayMillis;
                AdRefreshTimer timer = this.timer;
                timer.schedule(startDelay - timer.getElapsed(), false);
            }
        }
    }

    @Override
    public final void onClosed(AdInfo adInfo) {
        super.onClosed(adInfo);
        if (!adInfo.isEnabled()) {
            CallbackTask task = new CallbackTask(7, this, adInfo);
            ((CallbackDispatcher) mainThread).dispatch(task);
        }
    }

    @Override
    public final void onAdStart() {
        // Marks the slot visible and hides both labels while an ad plays; a null slot is ignored.
        AdSlot container = this.container;
        if (container != null) {
            container.visible = true;
            AdBannerLayout view = (AdBannerLayout) container.adBannerLayout;
            if (view != null) {
                view.bottomLabel.setVisibility(View.GONE);
                view.topLabel.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final void onAdStop() {
        AdSlot container = this.container;
        container.visible = false;
        AdBannerLayout view = (AdBannerLayout) container.adBannerLayout;
        if (view != null) {
            // Shows the top label when the banner layout is flagged visible, and the bottom label
            // otherwise.
            if (view.visible) {
                view.topLabel.setVisibility(View.VISIBLE);
            } else {
                view.bottomLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final AdUnits getAdUnits() {
        return this.adUnits;
    }

    @Override
    public final AdStateManager getDispatcher() {
        return this.dispatcher;
    }

    public final void setDisplayState(ContainerDisplayStates state) {
        AdUnits adUnits = this.adUnits;
        Objects.toString(adUnits);
        CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.mainThread;
        // This method must run on the main thread, as checked through the dispatcher.
        callbackDispatcher.checkMainThread();
        ContainerStateHolder containerState = this.connectivity;
        AdSlot container = this.container;
        // The re-plan happens only for an adjustable container that is still displaying, and only
        // when the best result's adapter is not enabled.
        if (container instanceof AdjustableBannerContainer) {
            Objects.toString(adUnits);
            if (!containerState.isDisplaying()) {
                Objects.toString(adUnits);
            } else {
                DisplayStrategyHolder strategy = findAdDisplayStrategy();
                if (strategy != null) {
                    BaseAdController strategyState = (BaseAdController) strategy;
                    BestRankCache store = (BestRankCache) strategyState.mapkey;
                    AdResultHolder result = ((AdPlacementConfig) strategyState.holder).querySourcesByState(store);
                    if (result == null) {
                        Objects.toString(adUnits);
                    } else if (result.adapter.isEnabled()) {
                        Objects.toString(adUnits);
                    } else {
                        Objects.toString(adUnits);
                        // Presets the timer to 97.5% of the ad's end delay, so 60000 ms gives
                        // 58500 ms. It stops the timer and writes elapsed and scheduledAt under
                        // the timer's lock, then re-plans with flag true, which reads
                        // timer.getElapsed().
                        long refreshDelay = (long) (((TimedBannerAd) ((AdUnitResult) result).adapter).endDelayMillis * 0.975d);
                        AdRefreshTimer refreshTimer = this.timer;
                        synchronized (refreshTimer) {
                            refreshTimer.stop();
                            refreshTimer.elapsed = refreshDelay;
                            refreshTimer.scheduledAt = System.currentTimeMillis();
                        }
                        scheduleNextDisplay(true);
                    }
                }
            }
        }
        // The transition and hideAd run for every state, whether or not the re-plan above
        // happened.
        containerState.transition(state);
        container.hideAd(this.reporter, adUnits);
        // Hiding also removes the banner view from its parent when that parent is a ViewManager,
        // and it clears adParentRoot.
        if (state == ContainerDisplayStates.HIDE) {
            AdBannerLayout bannerView = (AdBannerLayout) container.adBannerLayout;
            if (bannerView != null) {
                ViewParent viewParent = bannerView.getParent();
                if (viewParent instanceof ViewManager) {
                    ((ViewManager) viewParent).removeView(bannerView);
                }
            }
            container.adParentRoot = null;
        }
        // The timer is stopped by a separately dispatched task after the state change.
        DisplayTask stopTask = new DisplayTask(this, 8);
        callbackDispatcher.dispatch(stopTask);
        Objects.toString(adUnits);
        AdFormat type = adUnits.getType();
        AdStoppageChecker.isAdTypeStopped(type);
        // On HIDE, the listener hears onAdClosed for the current ad, if there is one, and is then
        // cleared, so a later task 9 reports no reward.
        if (state == ContainerDisplayStates.HIDE) {
            ActivityDisplayStrategy shownAd = this.currentAd;
            if (shownAd != null) {
                AdShowListener showListener = this.listener;
                if (showListener != null) {
                    showListener.onAdClosed(adUnits, ((AbstractAdAdapter) shownAd).adProviderId, false);
                }
            }
            this.listener = null;
        }
        Objects.toString(adUnits);
    }

    public final void scheduleNextDisplay(boolean flag) {
        // Finds the strategy and queries its best result. It then either arms a retry delay, or
        // stores the result's adapter as currentAd and acts on its state. With flag true, a result
        // that is not READY first has its state recomputed from the timer's elapsed time.
        AdUnits units = this.adUnits;
        Objects.toString(units);
        DisplayStrategyHolder strategy = findAdDisplayStrategy();
        RetryScheduleState retry = (RetryScheduleState) strategy;
        AdRefreshTimer timer = this.timer;

        // Without a strategy, no backoff applies and the fixed default delay is used.
        if (retry == null) {
            Objects.toString(units);
            timer.schedule(DEFAULT_DELAY_MILLIS, true);
            return;
        }

        long maxRetries = retry.maxRetries;
        if (maxRetries > 0L) {
            this.maxBackoff = maxRetries;
        }

        AdStateManager dispatcher = (ControllerState) this.dispatcher;
        BestRankCache store = (BestRankCache) retry.mapkey;

        AdResultHolder holder = (AdUnitResult) ((AdPlacementConfig) retry.holder).querySourcesByState(store);
        long interval = retry.retryDelay;

        // With no result, it calls expireCompleted with null and retries after retryDelay times
        // backoffFactor. For example, 10000 ms gives 10000, 20000 and 30000 ms, then stays at
        // 30000 ms under the default cap of 3.
        if (holder == null) {
            Objects.toString(units);
            dispatcher.expireCompleted(null);

            timer.schedule(interval * backoffFactor, false);

            if (backoffFactor < maxBackoff) {
                backoffFactor++;
            }
            return;
        }

        ActivityDisplayStrategy current = (ActivityDisplayStrategy) holder.adapter;
        currentAd = current;
        AdDisplayState state = holder.state;
        AdDisplayState defaultState = AdDisplayState.COMPLETED;

        // The phase comes from elapsed time compared with the ad's delays. With a 30000 ms start
        // and a 60000 ms end, 12000 ms elapsed is DISPLAYED, 45000 ms is ENDING and 70000 ms is
        // COMPLETED.
        if (flag && state != AdDisplayState.READY) {
            long elapsed = timer.getElapsed();
            holder.elapsedMillis = elapsed;
            TimedBannerAd stateValue = (TimedBannerAd) current;
            state = elapsed < stateValue.startDelayMillis ? AdDisplayState.DISPLAYED
                    : (elapsed < stateValue.endDelayMillis ? AdDisplayState.ENDING : defaultState);
            holder.state = state;
            dispatcher.expireCompleted(holder);
            String providerId = ((AbstractAdAdapter) current).adProviderId;
        }

        // Branches on the ordinal of the state, which may have just been recomputed.
        int resultId = state.ordinal();
        AdConfig2 dispatcher2 = this.mainThread;
        switch (resultId) {
            // A fresh result resets backoff and restarts its elapsed time at 0, so its state
            // becomes DISPLAYED unless startDelayMillis is 0. It is reported as retrieved, task 9
            // is posted to show it, and the timer is armed for the full start delay.
            case 0: {
                Objects.toString(units);
                backoffFactor = 1L;
                TimedBannerAd stateValue2 = (TimedBannerAd) current;
                long time = 0L;
                holder.elapsedMillis = time;

                state = time < stateValue2.startDelayMillis ? AdDisplayState.DISPLAYED
                        : (time < stateValue2.endDelayMillis ? AdDisplayState.ENDING : defaultState);
                holder.state = state;

                dispatcher.expireCompleted(holder);
                String providerId = ((AbstractAdAdapter) current).adProviderId;
                reportRetrieved(holder);

                ((CallbackDispatcher) dispatcher2).postOnMainThread(new DisplayTask(this, 9));
                timer.schedule(stateValue2.startDelayMillis, true);
                break;
            }
            case 1: {
                Objects.toString(units);
                ((CallbackDispatcher) dispatcher2).postOnMainThread(new DisplayTask(this, 10));
                TimedBannerAd stateValue3 = (TimedBannerAd) current;
                // Task 10 shows the slot with a null ad, and the timer waits out the rest of the
                // start delay: 30000 ms minus 12000 ms elapsed gives 18000 ms.
                timer.schedule(stateValue3.startDelayMillis - timer.getElapsed(), false);
                break;
            }
            case 2: {
                Objects.toString(units);
                ((CallbackDispatcher) dispatcher2).postOnMainThread(new DisplayTask(this, 11));
                TimedBannerAd stateValue4 = (TimedBannerAd) current;
                // The same for the next phase, using task 11 and the rest of the end delay.
                timer.schedule(stateValue4.endDelayMillis - timer.getElapsed(), false);
                break;
            }
            case 3: {
                Objects.toString(units);
                // With flag true, this re-plans once with flag false, which skips the recompute.
                // Otherwise it posts task 1 and retries with the backoff delay, as the no-result
                // path does.
                if (flag) {
                    scheduleNextDisplay(false);
                } else {
                    ((CallbackDispatcher) dispatcher2).postOnMainThread(new DisplayTask(this, 1));
                    Objects.toString(units);

                    timer.schedule(interval * backoffFactor, false);

                    if (backoffFactor < maxBackoff) {
                        backoffFactor++;
                    }
                }
                break;
            }
        }

        Objects.toString(units);
    }
}
