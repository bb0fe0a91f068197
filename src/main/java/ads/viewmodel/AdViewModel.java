/*
 * Keeps the ad-control UI state in LiveData fields that views observe. subscribe reads localized
 * strings and the ad config, then registers this object with the ad, controls and fullscreen
 * dispatchers and the auto-hide controller; unsubscribe removes the same registrations. Callbacks
 * then update the LiveData: onSize fills the countdown, skip visibility and skip text, onItem
 * fills the pod label, and the load and offset callbacks toggle the paused flag and the auto-hide
 * timer. The templates, the skip offset in adPositionLive and isBaseConfig are all set in
 * subscribe and read by the later callbacks.
 */
package ads.viewmodel;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.jwplayer.pub.api.configuration.PlayerConfig;

import ads.config2.AdConfig2;
import ads.config2.BaseAdConfig;
import player.controls.AdLayoutListener;
import player.controls.AutoHideController;
import app.ad.listener.BaseAdController;
import app.ad.listener.EventDispatcher;
import app.player.action.ControlsVisibleEvent;
import app.player.action.CountEvent;
import app.player.action.ItemEvent;
import app.player.action.LoadEvent;
import app.player.action.OffsetEvent;
import app.player.action.SizeEvent;
import app.player.action.TimeEvent;
import app.player.type.AdEventType;
import app.player.type.ControlsEvent;
import app.player.type.FullscreenEvent;
import app.helpers.PlayerEventSender;
import app.helpers.PlayerHost;
import related.listener.AdBreakListener;
import related.listener.AdErrorListener;
import related.listener.AdPodListener;
import related.listener.AdStartListener;
import related.listener.AdTimeListener;
import related.listener.AdViewListener;
import related.listener.AdVisibilityListener;
import player.control.AdPlaybackListener;
import app.registry.RegistrarInitializer;

public final class AdViewModel
        extends ControlsPlugin
        implements AdVisibilityListener,
                AdStartListener,
                AdPodListener,
                AdTimeListener,
                AdBreakListener,
                AdErrorListener,
                AdViewListener,
                AdLayoutListener {
    /**
     * Like the other LiveData fields here, this one is raw-typed, so each reader casts on getValue
     * and must agree on the stored type, such as Integer for adPositionLive and String for the
     * label fields.
     */
    public MutableLiveData adMessageLive;

    public RegistrarInitializer adResources;

    public AdPlaybackListener adScheduler;
    public AutoHideController countdownTimer;
    public PlayerHost playbackSession;
    public EventDispatcher adEventDispatcher;
    public com.longtailvideo.jwplayer.f.a.a.h playerEventSource;
    public EventDispatcher controlsEventDispatcher;
    public PlayerEventSender adHelper;
    public MutableLiveData adIndexLive;
    public MutableLiveData adPodLabelLive;
    public MutableLiveData adLabelLive;
    public MutableLiveData adVisibleLive;
    public MutableLiveData adMutedLive;
    public MutableLiveData adPausedLive;
    public MutableLiveData adPodFormatLive;
    public MutableLiveData adTextLive;
    public MutableLiveData adDescriptionLive;
    public MutableLiveData adPlayingLive;
    public MutableLiveData adLastSecondLive;
    public MutableLiveData remainingTimeLive;
    public MutableLiveData remainingTimeDescription;
    public MutableLiveData adPositionLive;
    public MutableLiveData durationLive;
    public MutableLiveData durationMs;
    public MutableLiveData currentTimeMs;
    public MutableLiveData positionLive;
    public String adPlayLabel;
    public String adPodFormat;
    public String adLabelText;
    public String adTitleFallback;
    public String adDescriptionFallback;
    public String adSkipTemplate;
    public String adTitleTemplate;
    public String adDescriptionTemplate;
    public String adPodTemplate;
    /**
     * Set in subscribe when the config is a BaseAdConfig; setActive keeps the controls inactive
     * while this is false.
     */
    public boolean isBaseConfig;
    public boolean adAutoplay;
    public boolean adBreakActive;

    public AdViewModel(EventDispatcher d) {
        super(d);
    }

    @Override
    public final void release() {
        // The dispatcher and timer references are cleared after the superclass releases, so
        // unsubscribe needs them and must run before release.
        super.release();
        this.adEventDispatcher = null;
        this.controlsEventDispatcher = null;
        this.playerEventSource = null;
        this.countdownTimer = null;
    }

    @Override
    public final void onTime(TimeEvent event) {
        // Every callback here deactivates the controls and resets the elapsed value before the
        // auto-hide is rescheduled or cancelled.
        setActive(false);
        adMutedLive.setValue(adAutoplay);
        currentTimeMs.setValue(0.0);
        countdownTimer.scheduleHide();
        // A time of 1 cancels any pending auto-hide and returns; any other value schedules the
        // hide again.
        if (event.time == 1) {
            // drop the pending auto-hide
            AutoHideController timer = countdownTimer;
            Runnable hideTask = timer.pendingHide;
            if (hideTask != null) {
                timer.handler.removeCallbacks(hideTask);
            }
            return;
        }
        countdownTimer.scheduleHide();
    }

    @Override
    public final void onSize(SizeEvent event) {
        // The top value is treated as elapsed seconds and the left value as the total; for
        // example, top 2.7 becomes 2700 after the times 1000 step and int truncation, and abs
        // keeps it non-negative.
        double total = event.top;
        Double dTotal = total * 1000.0;
        int itotal = Math.abs(dTotal.intValue());

        double seek = event.left;
        Double leftConverted = seek * 1000.0;
        int ileft = Math.abs(leftConverted.intValue());

        // The first string is built with the pod label as a prefix, and the second is built
        // without it.
        remainingTimeLive.setValue(formatTime(total, seek, true));
        remainingTimeDescription.setValue(formatTime(total, seek, false));

        // The value converted from left goes to durationMs, and the value converted from top goes
        // to currentTimeMs.
        durationMs.setValue((double) ileft);
        currentTimeMs.setValue((double) itotal);

        int tt = (int) Math.floor(total);
        // The offset is -1 when the config gave no skip offset, so the skip control stays hidden.
        int skipOffset = ((Integer) adPositionLive.getValue()).intValue();
        boolean isSkipVisible = (skipOffset >= 0 && skipOffset < seek);
        adVisibleLive.setValue(isSkipVisible);

        // With skip offset 5 and elapsed 2.7, tt is 2, so the text is the skip template formatted
        // with 3; once tt reaches 5, the description template or fallback is shown.
        boolean isLastTick = (tt >= skipOffset);
        adLastSecondLive.setValue(isLastTick);

        String msg = (String) adPodFormatLive.getValue();
        int remaining = skipOffset - tt;
        adDescriptionLive.setValue(isLastTick ? (TextUtils.isEmpty(adDescriptionTemplate) ? adDescriptionFallback
                : adDescriptionTemplate) : String.format(msg, remaining));
    }

    /**
     * Active only when requested, the player config's UI enables the ads control and the config is a
     * BaseAdConfig. isBaseConfig stays false until subscribe runs.
     */
    @Override
    public final void setActive(Boolean bool) {
        super.setActive(bool && playbackSession.basis.config.r.adsControl && isBaseConfig);
    }

    @Override
    public final void subscribe(PlayerConfig config) {
        super.subscribe(config);
        RegistrarInitializer resources = this.adResources;
        Context context = resources.context;
        // Each string is read from the context held by adResources, so that field must be set
        // before subscribe.
        String adPodLabel = context.getString(2132018032);
        this.adPodFormat = adPodLabel;
        String adTypeText = context.getString(2132018034);
        this.adLabelText = adTypeText;
        String playAdText = context.getString(2132018033);
        this.adPlayLabel = playAdText;

        context.getString(2132018031);
        String skipAdText = context.getString(2132018035);
        this.adTitleFallback = skipAdText;
        String adDescription = context.getString(2132018036);
        this.adDescriptionFallback = adDescription;

        String filteredLabel = "";
        boolean isEmptyLabel = TextUtils.isEmpty(filteredLabel);
        // Templates have each standalone "xx" (any case) and each "%d" rewritten to "%1$d", so
        // String.format fills them from the first argument only.
        adLabelLive.setValue(isEmptyLabel ? adLabelText : filteredLabel
                .replaceAll("((?i)\\bxx\\b)|(%d)", "%1\\$d"));
        AdConfig2 adConfig2 = config.q;
        boolean isBaseAdConfig = adConfig2 instanceof BaseAdConfig;
        this.isBaseConfig = isBaseAdConfig;
        if (isBaseAdConfig) {
            BaseAdConfig baseConfig = (BaseAdConfig) adConfig2;

            this.adSkipTemplate = baseConfig.adMessage;
            adLabelLive.setValue(TextUtils.isEmpty(adSkipTemplate) ? adLabelText :
                    adSkipTemplate.replaceAll("((?i)\\bxx\\b)|(%d)", "%1\\$d"));

            this.adTitleTemplate = baseConfig.skipMessage;
            boolean isEmptyTitle = TextUtils.isEmpty(adTitleTemplate);
            adPodFormatLive.setValue(isEmptyTitle ? adTitleFallback : adTitleTemplate
                    .replaceAll("((?i)\\bxx\\b)|(%d)", "%1\\$d"));

            this.adDescriptionTemplate = baseConfig.skipText;
            boolean isEmptyDesc = TextUtils.isEmpty(adDescriptionTemplate);
            adDescriptionLive.setValue(isEmptyDesc ? adDescriptionFallback : adDescriptionTemplate
                    .replaceAll("((?i)\\bxx\\b)|(%d)", "%1\\$d"));

            this.adPodTemplate = baseConfig.adPodText;
            Integer skipOffset = baseConfig.skipOffset;
            // A null skip offset is stored as -1, which onSize reads as "no skip".
            int offset = skipOffset != null ? skipOffset.intValue() : -1;

            adPositionLive.setValue(offset);
            positionLive.setValue(0.0);
        }
        // Each registration here has a matching removal in unsubscribe; a type added to one list
        // must be added to the other.
        adEventDispatcher.addListener(AdEventType.AD_IMPRESSION, this);
        adEventDispatcher.addListener(AdEventType.AD_BREAK_START, this);
        adEventDispatcher.addListener(AdEventType.AD_BREAK_END, this);
        adEventDispatcher.addListener(AdEventType.AD_PLAY, this);
        adEventDispatcher.addListener(AdEventType.AD_PAUSE, this);
        adEventDispatcher.addListener(AdEventType.AD_TIME, this);
        adEventDispatcher.addListener(AdEventType.AD_META, this);
        controlsEventDispatcher.addListener(ControlsEvent.CONTROLS, this);
        ((BaseAdController) this.playerEventSource).addListener(FullscreenEvent.FULLSCREEN, this);
        countdownTimer.listeners.add(this);
    }

    @Override
    public final void unsubscribe() {
        super.unsubscribe();
        adEventDispatcher.removeListener(AdEventType.AD_IMPRESSION, this);
        adEventDispatcher.removeListener(AdEventType.AD_BREAK_START, this);
        adEventDispatcher.removeListener(AdEventType.AD_BREAK_END, this);
        adEventDispatcher.removeListener(AdEventType.AD_PLAY, this);
        adEventDispatcher.removeListener(AdEventType.AD_PAUSE, this);
        adEventDispatcher.removeListener(AdEventType.AD_TIME, this);
        adEventDispatcher.removeListener(AdEventType.AD_META, this);
        controlsEventDispatcher.removeListener(ControlsEvent.CONTROLS, this);
        ((BaseAdController) this.playerEventSource).removeListener(FullscreenEvent.FULLSCREEN, this);
        countdownTimer.listeners.remove(this);
    }

    public final String formatTime(double d, double tb, boolean forDescription) {
        // The remaining value is tb minus d, rounded; for example, d 3.4 and tb 15 give
        // round(11.6) = 12.
        int remaining = (int) Math.round(tb - d);
        // The raw seconds are published to positionLive and durationLive as a side effect of
        // formatting.
        positionLive.setValue(d);
        durationLive.setValue(tb);
        // adLabelLive is set in subscribe, and it has to be set before this runs because a null
        // format string makes String.format throw.
        String fallback = (String) adLabelLive.getValue();

        if (forDescription) {
            String prefix = (String) adPodLabelLive.getValue();
            // The pod label, which is empty for single ads, is prepended, so both parts share the
            // single %1$d argument.
            String formatSource = prefix + fallback;
            return String.format(formatSource, remaining);
        }
        return String.format(fallback, remaining);
    }

    @Override
    public final void deactivate() {
        adPlayingLive.setValue(false);
    }

    @Override
    public final void activate() {
        adPlayingLive.setValue(true);
    }

    @Override
    public final void onItem(ItemEvent event) {
        String baseText = "";
        adIndexLive.setValue(event.title);

        int currentPod = event.height;
        int totalPods = event.width;
        // The label is only built for pods of more than one ad and stays empty otherwise. For
        // example, ad 2 of 3 replaces __AD_POD_CURRENT__ with 2 and __AD_POD_LENGTH__ with 3.
        if (totalPods > 1) {
            baseText = adPodTemplate;
            // An empty or missing template falls back to adPodFormat, which is given the current
            // index and the length as two format arguments.
            baseText = (baseText == null || baseText.equals("")) ?
                    String.format(adPodFormat, currentPod, totalPods) :
                    baseText.replace("__AD_POD_CURRENT__", Integer.toString(currentPod)).replace("__AD_POD_LENGTH__", Integer.toString(totalPods));
        }
        adPodLabelLive.setValue(baseText);
    }

    @Override
    public final void onLoad(LoadEvent event) {
        // This clears the break flag and the paused state set by onOffset, and cancels the hide
        // that onOffset scheduled.
        adBreakActive = false;
        adPausedLive.setValue(false);
        // drop the pending auto-hide
        AutoHideController timer = countdownTimer;
        Runnable hideTask = timer.pendingHide;
        if (hideTask != null) {
            timer.handler.removeCallbacks(hideTask);
        }
    }

    @Override
    public final void onControlsVisible(ControlsVisibleEvent message) {
        Boolean msgText = message.visible;
        adMessageLive.setValue(msgText);
    }

    @Override
    public final void onOffset(OffsetEvent event) {
        // This marks the break as active and paused, then schedules the auto-hide again.
        adBreakActive = true;
        adPausedLive.setValue(true);
        countdownTimer.scheduleHide();
    }

    @Override
    public final void onCount(CountEvent event) {
        // This re-enables the controls, subject to the gates in setActive, and hides the skip
        // control until onSize decides from the skip offset.
        setActive(true);
        adMutedLive.setValue(adAutoplay);
        adVisibleLive.setValue(false);
        adTextLive.setValue(adPlayLabel);
    }
}
