/*
 * Builds and drives a prize-wheel overlay: reward slices are created from numeric IDs stored in
 * shared preferences, reordered so empty slices are spaced around the wheel, rendered to bitmaps,
 * and drawn onto one wheel bitmap inside an inflated RouletteView. The expected order is
 * setConfig, then updateGridData to fill config.rewards, then showInternal, which reorders the
 * rewards, inflates and wires the view and posts the start runnable. initRouletteView renders the
 * wheel, and does so only while the helper is shown. The helper, its RouletteView and the
 * RouletteActionHandler share one StateMachine, which receives START, BACK and CLOSE actions.
 * hideInternal releases media players and view references and unregisters the event listener that
 * showInternal registered.
 */
package com.ixtenix.talkingfriends.view.roulette;

import app.json.io.Worker;
import app.json.io.XmlElementReader;
import app.ads10.GameActivityBase;
import app.banner2.ObstructionController;
import app.banner2.ObstructionsAccess;
import app.banner2.SafeArea;
import app.billing4.AnalyticsLogger;
import app.packages.TaskRunnable;
import app.mraid.TouchListener;
import app.roulette.view.BaseSliceView;
import app.roulette.view.RouletteCustomIconSlice;
import app.roulette.view.SliceFactory;
import app.ui.handlers.ButtonActionTouchListener;
import ui.state.StateMachine;

import views.BannerAdView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import spin.OnSpinStoppedListener;
import roulette.SpinTask;
import roulette.SurfaceCallback;

import json.PurposeBasis;

import kotlinx.coroutines.flow.StateFlow;

import store.StoreInventory;

import events.EventListener2;

import app.ads.AdEnums;

import app.launch.AppHelper;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.support.v4.media.h;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.ixtenix.felis.errorreporting.FelisErrorReporting;
import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.talkingfriends.addon.AddOn;
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteSliceCurrency;
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteSliceEmpty;
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteSliceFactory$RouleteSliceType;
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteValueSlice;
import com.ixtenix.talkingfriends.view.roulette.view.O7RouletteView;
import com.ixtenix.talkingfriends.view.roulette.view.RouletteView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

@Keep
public class RouletteViewHelper extends BannerAdView implements EventListener2 {

    private static final String TAG = "RouletteViewHelper";

    private static final Logger logMarker = LoggerFactory.getLogger(TAG);

    /**
     * Declared but not read by any method here.
     */
    private static final int DEFAULT_ADDON_VALUE_IN_GC = 250;

    private static final double FULL_DEGREES = 360.;

    /**
     * Has the same value as FULL_DEGREES; permutateList uses this one for the empty-slice spacing
     * and FULL_DEGREES for the per-slice angle.
     */
    private static final double FULL_DEGREES_DOUBLE = 360.;

    private final GameActivityBase main;

    private final ViewGroup softViewPlaceholder;

    /**
     * Receives this helper as its viewHelper in the constructor and is handed to the StateMachine
     * with the START action in showInternal.
     */
    private final RouletteActionHandler rouletteState;

    private final StateMachine stateManager;

    /**
     * Public so other code can post or remove it; showInternal removes any pending instance before
     * posting startRunnable.
     */
    public final Runnable stopRunnable;

    private final Runnable startRunnable;

    private SliceFactory rouletteSliceFactory;

    private RouletteConfig config;

    private StoreInventory storeInventory;

    private OnSpinStoppedListener onSpinStopped;

    public RouletteView rouletteView;

    /**
     * After showInternal this is the same list object as config.rewards, reordered in place by
     * permutateList, so both names see the same order.
     */
    LinkedList<BaseSliceView> rouletteRewardPermutation;

    /**
     * Backed by a HashSet, so adding the same AddOn twice keeps one entry.
     */
    private final HashSet<AddOn> readyAddOnsSet = new HashSet<AddOn>();

    public static final int SOFT_VIEW_ID = 95732;

    /**
     * 18 × 1000 × 60 × 60 = 64,800,000 ms, which still fits in an int before it is widened to
     * long.
     */
    public static final long ROULETTE_SHOW_AFTER_TIMEOUT = 18 * 1000 * 60 * 60; // 18h

    public RouletteViewHelper(GameActivityBase main) {
        // Passes no StoreInventory, so the two-argument constructor runs with a null inventory.
        this(main, null);
    }

    public RouletteViewHelper(
            GameActivityBase game, StoreInventory storeInventory) {
        this.main = game;
        // Inflated roulette views are added to and removed from the activity's banner container.
        this.softViewPlaceholder = game.bannerContainer;
        rouletteState = new RouletteActionHandler();
        rouletteState.viewHelper = this;
        stateManager = new StateMachine();
        // Mode 1 is the runnable posted at the end of showInternal and removed in hideInternal;
        // mode 2 is the stop runnable.
        startRunnable = new RouletteRunnable(this, 1);
        stopRunnable = new RouletteRunnable(this, 2);
        // Starts with a currency-type factory; setCustomRouletteFactory can replace it before
        // updateGridData creates slices.
        rouletteSliceFactory = new SliceFactory(RouletteSliceFactory$RouleteSliceType.CURRENCY, this, game);
    }

    private void buildSliceFromCache(BaseSliceView slice) {
        // Renders the slice view's own drawing into an ARGB_8888 bitmap sized to its background
        // drawable's intrinsic size, so the slice must already have a background.
        Bitmap canvasBitmap = Bitmap.createBitmap(slice.getBackground()
                        .getIntrinsicWidth(),
                slice.getBackground().getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        slice.draw(canvas);
        slice.setSliceBitmap(canvasBitmap);
    }

    private void buildValueSlice(RouletteValueSlice slice) {
        // Forces ARGB_8888 on the shared decode options so the slice keeps its alpha channel when
        // drawn onto the wheel.
        BitmapFactory.Options o = XmlElementReader.createBitmapOptions();
        o.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bm =
                BitmapFactory.decodeResource(main.getApplicationContext()
                                .getResources(), slice.getSliceBitmapRID(),
                        o);
        slice.setSliceBitmap(bm);
        // The same resource serves as both the cached bitmap and the view background.
        slice.setBackgroundResource(slice.getSliceBitmapRID());
    }

    /**
     * Turns one stored reward string into a slice through the factory.
     */
    private BaseSliceView createRouletteSlice(String itemID) {
        com.bumptech.glide.e.f(itemID, ": itemID is null");
        try {
            // A non-numeric ID such as "abc" fails here, and the failure is rethrown as a
            // NullPointerException, which updateGridData catches.
            int id = Integer.parseInt(itemID);
            return rouletteSliceFactory.createSlice(id);
        } catch (NumberFormatException e) {
            throw new NullPointerException();
        }
    }

    public void addReadyAddOn(AddOn ao) {
        readyAddOnsSet.add(ao);
    }

    /**
     * Returns false when no config is set, when config.rewards is null or empty, or when the view
     * is already shown; otherwise true.
     */
    @Override
    public boolean canShowInternal() {
        // this.config not set?
        if (config == null) {
            return false;
        }

        // no rewards set?

        List<BaseSliceView> rouletteRewards = config.rewards;



        if (rouletteRewards == null || rouletteRewards.isEmpty()) {
            return false;
        }

        // already shown?

        return !isShown();
    }

    @Override
    public void cancelInternal() {
        // Routes cancellation through the state machine instead of tearing down the view directly.
        stateManager.fire(RouletteAction.CLOSE);
    }

    public void close() {
        main.dismissDialogById(SOFT_VIEW_ID);
    }

    /**
     * Composes a slice from three resources and an icon loaded from the slice's URL: the icon
     * resource acts as a mask, the base is drawn through it, the icon is drawn on top, and the
     * slice overlay goes last.
     */
    private void generateCustomIconSlice(RouletteCustomIconSlice slice) {
        com.bumptech.glide.e.f(slice.getPathToIcon(), "slice.getPathToIcon() is null");
        Bitmap customIcon = null;
        try {
            customIcon =
                    AnalyticsLogger.loadImage(main, new URL(slice.getPathToIcon()));
        } catch (MalformedURLException e) {
            // A malformed URL leaves customIcon null, so the slice falls back to the base image
            // plus overlay.
            e.printStackTrace();
        }
        Bitmap sliceBitmap = null;
        Canvas canvas = null;
        Paint paint = null;
        Matrix matrix = null;
        if (customIcon != null) {
            matrix = new Matrix();
            BitmapFactory.Options o = XmlElementReader.createBitmapOptions();
            // Assigns ARGB_8888 to the decode options and keeps it for the mutable copy, since a
            // Canvas needs a mutable bitmap.
            Bitmap.Config config = o.inPreferredConfig = (Bitmap.Config.ARGB_8888);
            sliceBitmap =
                    (BitmapFactory.decodeResource(main.getResources(), slice
                            .getIconResId(), o)
                    ).copy(config, true);
            canvas = new Canvas(sliceBitmap);
            paint = new Paint();
            // SRC_IN keeps drawn pixels only where the destination (the icon resource copy) is
            // already opaque, so base and icon are clipped to that shape.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            paint.setFilterBitmap(true);
            float sx =
                    sliceBitmap.getWidth() / (float) customIcon.getWidth();
            // Example: slice width 200, icon width 100 and getScale 0.5 give sx = 2, scale = 1, dx
            // = (200 − 100) / 2 = 50, so the icon is centred horizontally; dy places its top at
            // getYRatio of the slice height.
            float scale = sx * slice.getScale();
            float dx =
                    (sliceBitmap.getWidth() - (customIcon
                            .getWidth() * scale)) / 2.f;
            float dy = (sliceBitmap.getHeight() * slice.getYRatio());
            // Pre-concatenation makes the icon rotate about its own centre first, then scale, and
            // the post-translate moves it into place last.
            matrix.preScale(scale, scale);
            matrix.preRotate(slice.getRotation(), (customIcon
                    .getWidth() / 2.f), (customIcon.getHeight() / 2.f));
            matrix.postTranslate(dx, dy);
        }
        Bitmap sliceBase = BitmapFactory.decodeResource(main.getResources(), slice.getBaseResId());
        // Without a loaded icon, the drawing goes onto a copy of the base, and that copy becomes
        // the slice's bitmap.
        if (canvas == null) {
            sliceBitmap = sliceBase.copy(Bitmap.Config.ARGB_8888, true);
            canvas = new Canvas(sliceBitmap);
        } else {
            canvas.drawBitmap(sliceBase, 0, 0, paint);
        }
        if (customIcon != null) {
            canvas.drawBitmap(customIcon, matrix, paint);
        }
        Bitmap background =
                BitmapFactory.decodeResource(main.getResources(),
                        slice.getSliceBitmapRID());
        // The overlay is drawn with a null paint, so it covers everything beneath without the
        // SRC_IN clipping.
        canvas.drawBitmap(background, 0, 0, null);
        if (sliceBitmap != null) {
            slice.setSliceBitmap(sliceBitmap);
        } else {
            slice.setSliceBitmap(null);
        }
    }

    /**
     * Chooses the rendering path by slice type: custom icon, then currency or empty (rendered from
     * the view), then value (decoded resource); any other type is left without a generated bitmap.
     */
    private void generateRouletteBitmaps(
            LinkedList<BaseSliceView> rouletteRewardPermutation) {
        for (BaseSliceView slice : rouletteRewardPermutation) {
            if (slice instanceof RouletteCustomIconSlice) {
                generateCustomIconSlice((RouletteCustomIconSlice) slice);
            } else if (slice instanceof RouletteSliceCurrency
                    || slice instanceof RouletteSliceEmpty) {
                buildSliceFromCache(slice);
            } else if (slice instanceof RouletteValueSlice) {
                buildValueSlice((RouletteValueSlice) slice);
            }
        }

    }

    public RouletteConfig getConfig() {
        return config;
    }

    public OnSpinStoppedListener getOnSpinStopped() {
        return onSpinStopped;
    }

    public RouletteView getRouletteView() {
        return rouletteView;
    }

    public StateMachine getStateManager() {
        return stateManager;
    }

    /**
     * Static entry point that forwards to the private initializer.
     */
    public static void initRouletteView(RouletteViewHelper viewHelper) {
        viewHelper.initRouletteViewInternal();
    }

    private void initRouletteViewInternal() {
        // Does nothing unless the helper is currently shown, since rouletteRewardPermutation and
        // rouletteView are only set by showInternal.
        if (!isShown()) {
            return;
        }
        generateRouletteBitmaps(rouletteRewardPermutation);
        RouletteView rouletteView = this.rouletteView;
        O7RouletteView roulette = rouletteView.o7Roulette;
        RouletteConfig rouletteConfig = rouletteView.config;
        // Copies the config and slice list from the inflated view into the wheel view before any
        // geometry is computed.
        roulette.config = rouletteConfig;
        roulette.slices = rouletteConfig.rewards;
        List slices = roulette.slices;
        FelisErrorReporting.reportBreadcrumb("O7RouletteView",
                "init() rouletteSlicesList not null and not empty = {}"
                        + (slices != null && !slices.isEmpty()));
        // Example: 8 slices give 45 degrees per slice.
        roulette.degreesPerSlice = 360.0F / roulette.slices.size();
        if (rouletteConfig.wheelResId > 0) {
            roulette.wheelBitmap = BitmapFactory.decodeResource(roulette.getResources(), rouletteConfig.wheelResId);
        }
        if (rouletteConfig.wheelOverlayResId > 0) {
            roulette.overlayBitmap = BitmapFactory.decodeResource(roulette.getResources(), rouletteConfig.wheelOverlayResId);
        }
        roulette.setOnTouchListener(new TouchListener(roulette, 1));
        roulette.spinRunnable = new SpinTask(roulette, 0);
        // Works on a mutable copy of the wheel bitmap, then drops the original reference so only
        // the composited copy stays.
        Bitmap wheel = roulette.wheelBitmap.copy(Bitmap.Config.ARGB_8888, true);
        roulette.wheelBitmap = null;
        Paint paint = new Paint();
        paint.setFilterBitmap(true);
        O7RouletteView.HighlightType highlightType = roulette.config.highlightType;
        // For the darken and lighten highlight types every slice is drawn through a MULTIPLY
        // filter with the wheel's colorFilterColor.
        if (highlightType == O7RouletteView.HighlightType.DARKEN_LIGHTEN
                || highlightType == O7RouletteView.HighlightType.DARKEN_LIGHTEN_WITH_CUSTOM_SLICE) {
            paint.setColorFilter(new PorterDuffColorFilter(roulette.colorFilterColor, PorterDuff.Mode.MULTIPLY));
        }
        // draw every slice onto the wheel, rotated to its sector
        Canvas canvas = new Canvas(wheel);
        for (int i = 0; i < roulette.slices.size(); i++) {
            Matrix matrix = new Matrix();
            Bitmap sliceBitmap = ((BaseSliceView) roulette.slices.get(i)).getSliceBitmap();
            com.bumptech.glide.e.f(sliceBitmap,
                    h.u(i, "Slice is NULL! Index = ", ", slices list: ").append(roulette.slices).toString());
            // dx centres the slice horizontally and dy puts its bottom edge on the wheel's centre
            // line; rotating about the slice's bottom-centre then turns it around the wheel
            // centre, so slice i lands at degreesPerSlice × i, e.g. 0, 45, 90 … for 8 slices.
            float dx = (wheel.getWidth() - sliceBitmap.getWidth()) / 2.0F;
            float dy = wheel.getHeight() / 2.0F - sliceBitmap.getHeight();
            matrix.preRotate(roulette.degreesPerSlice * i, sliceBitmap.getWidth() / 2.0F, sliceBitmap.getHeight());
            matrix.postTranslate(dx, dy);
            canvas.drawBitmap(sliceBitmap, matrix, paint);
        }
        roulette.middleBitmap = wheel;
        // The slice-change sound is loaded only outside edit mode and when a sound resource was
        // configured (not −1); the pool allows up to three streams at once.
        if (!roulette.isInEditMode() && roulette.playSoundOnSliceChange != -1) {
            roulette.soundPool = new SoundPool(3, 3, 0);
            roulette.soundId = roulette.soundPool.load(roulette.getContext(), roulette.playSoundOnSliceChange, 1);
        }
        roulette.drawOnSurfaceCreated = true;
        // prepareBackground runs while holding the wheel's lock object.
        synchronized (roulette.lock) {
            roulette.prepareBackground();
        }
        // The roulette view becomes visible and the application's surface view is hidden;
        // hideInternal reverses the latter.
        rouletteView.setVisibility(View.VISIBLE);
        GingersBirthdayApplication.surfaceView.setVisibility(View.GONE);
    }

    /**
     * For each custom-icon slice, loadImage is tried first and downloadImage is called only when
     * it returns no bitmap.
     */
    private void downloadCustomIconsInternal() {
        for (BaseSliceView slice : config.rewards) {
            if (slice instanceof RouletteCustomIconSlice) {
                RouletteCustomIconSlice customSlcie =
                        (RouletteCustomIconSlice) slice;
                String iconUrl = customSlcie.getPathToIcon();
                try {
                    URL url = new URL(iconUrl);
                    Bitmap customIcon =
                            AnalyticsLogger.loadImage(main, url);
                    BitmapDrawable customDrawable =
                            customIcon == null ? null : new BitmapDrawable(
                                    customIcon);
                    if (customDrawable == null) {
                        AnalyticsLogger.downloadImage(main, url);
                    }
                } catch (MalformedURLException e) {
                 // A malformed icon URL skips that slice and the loop goes on to the next one.
                 e.getMessage();
                }
            }
        }
    }

    public static void downloadCustomIcons(RouletteViewHelper viewHelper) {
        viewHelper.downloadCustomIconsInternal();
    }

    /**
     * Runs only when the config reports custom icons, on a new thread started with
     * RouletteRunnable mode 0.
     */
    private void downloadCustomSliceIconsAsynch() {
        if (!config.hasCustomIcons) {
            return;
        }
        Thread icons = new Thread(new RouletteRunnable(this, 0));
        icons.start();
    }

    public static void removeRouletteView(RouletteViewHelper viewHelper) {
        viewHelper.removeRouletteViewInternal();
    }

    /**
     * Detaches the view from the banner container and drops the reference, so later calls that use
     * rouletteView need a new showInternal first.
     */
    private void removeRouletteViewInternal() {
        softViewPlaceholder.removeView(rouletteView);
        rouletteView = null;
    }

    @Override
    public void hideInternal() {
        // Teardown order: the state machine is dispatched first, then the pending start runnable
        // is removed and a surface callback is attached before any view parts are released.
        stateManager.dispatch(null, null, null);
        rouletteView.removeCallbacks(startRunnable);
        rouletteView.getO7Roulette().getHolder().addCallback(
                new SurfaceCallback(this, 1));
        rouletteView.stopped = true;
        // Each popup's media player is released before the popup is hidden with GONE (8), removed
        // from the view, and its reference cleared.
        if (rouletteView.winPopupView != null) {
            if (rouletteView.winPopupView.mediaPlayer != null) {
                rouletteView.winPopupView.mediaPlayer.release();
                rouletteView.winPopupView.mediaPlayer = null;
            }
            rouletteView.winPopupView.setVisibility(8);
            rouletteView.removeView(rouletteView.winPopupView);
            rouletteView.winPopupView = null;
        }
        if (rouletteView.losePopupView != null) {
            if (rouletteView.losePopupView.mediaPlayer != null) {
                rouletteView.losePopupView.mediaPlayer.release();
                rouletteView.losePopupView.mediaPlayer = null;
            }
            rouletteView.losePopupView.setVisibility(8);
            rouletteView.removeView(rouletteView.losePopupView);
            rouletteView.losePopupView = null;
        }
        // Each layer image has its drawable cleared before its field is nulled.
        rouletteView.rouletteLayerBottomImage.setImageDrawable(null);
        rouletteView.rouletteLayerBottomImage = null;
        rouletteView.rouletteMiddleShineImage.setImageDrawable(null);
        rouletteView.rouletteMiddleShineImage = null;
        rouletteView.rouletteLayerTopImage.setImageDrawable(null);
        rouletteView.rouletteLayerTopImage = null;
        rouletteView.rouletteLayerMiddleImage.setImageDrawable(null);
        rouletteView.rouletteLayerMiddleImage = null;
        if (rouletteView.mediaPlayer != null) {
            rouletteView.mediaPlayer.release();
            rouletteView.mediaPlayer = null;
        }
        rouletteView.rouletteViewSlicesContainer.removeAllViews();
        rouletteView.rouletteViewSlicesContainer = null;
        GingersBirthdayApplication.appContext.uiHandler.post(new TaskRunnable(rouletteView,
                13));
        // Makes the application's surface view VISIBLE (0) again, undoing the GONE set in
        // initRouletteViewInternal.
        GingersBirthdayApplication.surfaceView.setVisibility(0);
        // Matches the register call for the same event id in showInternal.
        main.eventBus.unregister(
                -7, this);
    }

    @Override
    public boolean onBackPressedInternal() {
        // Always reports the back press as handled; the state machine decides what BACK does.
        stateManager.fire(RouletteAction.BACK);
        return true;
    }

    @Override
    public void onBannerHeightChange(int bannerHeight) {
        if (rouletteView != null) {
            SafeArea safeArea = ObstructionsAccess
                    .forActivity(GingersBirthdayApplication.appContext).getSafeAreaFlow().getValue();
            // Example: a 100 px banner with a 48 px safe-area top gives 148 px of top padding on
            // the middle layer image.
            AppHelper.setPaddingTop(
                    rouletteView.rouletteLayerMiddleImage, bannerHeight + safeArea.top);
        }
    }

    /**
     * Only event −7 is expected; it closes the roulette only once a spin has started, and any
     * other id throws.
     */
    @Override
    public void onEvent(int eventId, Object data) {
        switch (eventId) {
            case -7:
                if (rouletteView != null
                        && rouletteView.spinStarted) {
                    stateManager.fire(RouletteAction.CLOSE);
                }
                return;
            default:
                throw new IllegalArgumentException(
                        AdEnums.concatInt(eventId, "Unknown eventId = "));
        }
    }

    private void permutateCurrencySlices() {
        // currency slices are left in their configured order
    }

    /**
     * Rebuilds the list in place with the same size: empty slices go at evenly spaced angles, and
     * every other position takes a value from the non-empty rewards. Requires a non-null,
     * non-empty list.
     */
    private void permutateList(LinkedList<BaseSliceView> roulettePermutation) {
        com.bumptech.glide.e.f(roulettePermutation, AnalyticsLogger.getCheckMessage());
        com.bumptech.glide.e.e(AnalyticsLogger.getCheckMessage(),
                !roulettePermutation.isEmpty());
        BaseSliceView emptySlice = null;
        int emptyCount = 0;
        Worker otherRewards = new Worker(14);
        // get available other rewards (non-empty)
        for (BaseSliceView reward : roulettePermutation) {
            if (reward instanceof RouletteSliceEmpty) {
                ++emptyCount;
                if (emptySlice == null) {
                    // Only the first empty slice is kept, and that one instance fills every empty
                    // position.
                    emptySlice = reward;
                }
            } else {
                otherRewards.add2(reward);
            }
        }
        int sliceCount = roulettePermutation.size();
        double expectedSectorsFullDegreeVal = FULL_DEGREES / sliceCount;
        double rangeInterval;
        double totalRanges;
        // Example with 8 slices, 2 of them empty: each slice spans 45°, empties are due every
        // 180°, and totalRanges starts at 0, so an empty slice goes at index 0 (0 ≥ 0) and index 4
        // (180 ≥ 180).
        if (emptyCount > 0) {
            // empty slices are spread evenly around the wheel
            totalRanges = 0.;
            rangeInterval = FULL_DEGREES_DOUBLE / emptyCount;
        } else {
            // without empty slices every position gets another reward
            totalRanges = FULL_DEGREES_DOUBLE;
            rangeInterval = 0.; }

        // clear the permutation
        roulettePermutation.clear();
        // insert slices in the list
        BaseSliceView[] mappedRewardslices = new BaseSliceView[sliceCount];

        for (int i = 0; i < sliceCount; ++i) {
            double sliceFullDegreeVal = (i * expectedSectorsFullDegreeVal);
            // When the slice's start angle reaches the threshold, an empty slice is placed and the
            // threshold moves one interval on.
            if (sliceFullDegreeVal >= totalRanges) {
                // insert default empty slice
                roulettePermutation.add(emptySlice);
                mappedRewardslices[i] = emptySlice;
                totalRanges += rangeInterval;
            } else {
                // insert a random non-empty value
                BaseSliceView pollRandom = (BaseSliceView) otherRewards.pollRandom();
                roulettePermutation.add(pollRandom);
                mappedRewardslices[i] = roulettePermutation.getLast();
            }
        }

    }

    public void setConfig(RouletteConfig config) {
        // Leaves a breadcrumb each time the config is replaced.
        FelisErrorReporting.reportBreadcrumb(TAG
                       , "roulette config set");
        this.config = config;
    }

    /**
     * Only slices created after this call use the new factory.
     */
    public void setCustomRouletteFactory(SliceFactory rouletteSliceFAct) {
        this.rouletteSliceFactory = rouletteSliceFAct;
    }

    public void setOnSpinStopped(OnSpinStoppedListener onSpinStopped) {
        this.onSpinStopped = onSpinStopped;
    }

    @Override
    public void showInternal() {
        //permutate to show
        rouletteRewardPermutation = this.config.rewards;
        permutateCurrencySlices();
        permutateList(rouletteRewardPermutation);

        rouletteView = (RouletteView) View.inflate(
                softViewPlaceholder.getContext(), 2131624297, null);
        rouletteView.setVisibility(View.INVISIBLE);
        rouletteView.stateManager = stateManager;
        rouletteView.config = config;
        rouletteView.stopped = false;
        rouletteView.setMotionEventSplittingEnabled(false);
        rouletteView.o7Roulette.setPlaySoundOnSliceChange(config.playSoundOnSliceChange);
        rouletteView.o7Roulette.setOnSpinStarted(rouletteView);
        rouletteView.o7Roulette.setOnSpinStopped(rouletteView);
        // Caps a spin at 15000 ms, i.e. 15 seconds.
        rouletteView.o7Roulette.setMaxSpinningTime(15000L);
        Bitmap surfaceBackground = BitmapFactory.decodeResource(rouletteView.getResources(),
                config.surfaceBackgroundResId, XmlElementReader.createBitmapOptions());
        rouletteView.o7Roulette.setSurfaceBackground(surfaceBackground);
        rouletteView.rouletteLayerBottomImage.setImageResource(config.layerBottomResId);
        rouletteView.rouletteMiddleShineImage.setImageResource(config.middleShineResId);
        switch (config.pointerDirection) {
            case UP:
                rouletteView.rouletteLayerBottomImage.setPadding(0, 0, 0, 0);
                rouletteView.rouletteMiddleShineImage.setPadding(0, 0, 0, 0);
                break;
            case DOWN:
                rouletteView.rouletteLayerBottomImage.setPadding(0, 0, 0, 0);
                rouletteView.rouletteMiddleShineImage.setPadding(0, 0, 0, 0);
                break;
            case LEFT:
                rouletteView.rouletteLayerBottomImage.setPadding(0, 0, 0, 0);
                rouletteView.rouletteMiddleShineImage.setPadding(0, 0, 0, 0);
                break;
            case RIGHT:
                rouletteView.rouletteLayerBottomImage.setPadding(0, 0, 0, 0);
                rouletteView.rouletteMiddleShineImage.setPadding(0, 0, 0, 0);
                break;
            default:
                break;
        }
        // Looks the middle layer up again and gives it a touch listener that forwards actions to
        // the shared state machine.
        rouletteView.rouletteLayerMiddleImage = (ImageView) rouletteView.findViewById(2131428585);
        rouletteView.rouletteLayerMiddleImage.setOnTouchListener(
                new ButtonActionTouchListener(rouletteView, stateManager));
        if (!rouletteView.isInEditMode()) {
            // The spin sound player is created only outside edit mode; hideInternal releases it.
            rouletteView.mediaPlayer = MediaPlayer.create(rouletteView.getContext(), config.spinSoundResId);
        }
        rouletteView.spinStarted = false;
        for (BaseSliceView rouletteSliceView : rouletteRewardPermutation) {
            // The shared empty slice appears more than once in the list, so only views without a
            // parent are added; a second add of the same view would fail.
            if (rouletteSliceView.getParent() == null) {
                rouletteView.rouletteViewSlicesContainer.addView(
                        rouletteSliceView);
            }
        }
        // START goes to the state machine before the view is attached and the event listener is
        // registered.
        stateManager.dispatch(RouletteAction.START, rouletteState, null);
        softViewPlaceholder.addView(rouletteView);
        main.eventBus.register(-7, this);
        rouletteView.removeCallbacks(stopRunnable);
        // Any pending stop runnable is removed first, so it cannot run after the new start
        // runnable.
        rouletteView.post(startRunnable);
    }

    /**
     * Returns true when no last spin time is stored (−1 + 18 h is in the past) or when more than
     * 18 hours have passed since the stored time.
     */
    public boolean shouldShowWheelOnStartup() {
        SharedPreferences prefs =
                main.getSharedPreferences("prefs_wheel", 0);
        long lastSpinMS =
                prefs.getLong("rouletteLastSpinTime", -1);
        long timePassed = lastSpinMS + ROULETTE_SHOW_AFTER_TIMEOUT;
        return timePassed < System.currentTimeMillis();
    }

    /**
     * Rebuilds config.rewards from the JSON string array stored under "wheelRewardNormal", one
     * slice per numeric ID, and then starts the icon download when needed.
     */
    public void updateGridData(SharedPreferences prefs) {
        // Skips while shown so the list in use by the visible wheel is not replaced.
        if (isShown()) {
            return;
        }
        try {
            PurposeBasis reader = new PurposeBasis(0);
            String[] normalRewards =
                    (String[]) reader.fromJson(String[].class,
                            prefs.getString("wheelRewardNormal", null));

            permutateCurrencySlices();
            LinkedList<BaseSliceView> rouletteRewards = new LinkedList<BaseSliceView>();
            for (String reward : normalRewards) {
                rouletteRewards.add(createRouletteSlice(reward));
            }
            permutateCurrencySlices();
            config.rewards = rouletteRewards;
            downloadCustomSliceIconsAsynch();
        } catch (Exception e) {
            config.rewards = null;
            e.toString();
                FelisErrorReporting.reportBreadcrumb(TAG,
                        "Roulette permutations set to null, exception: {}"
                                + e);
        }
    }
}
