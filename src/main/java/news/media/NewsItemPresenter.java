/*
 * Presents one promo creative on a news page. It places the poster, sets up and drives a video
 * player when a cached video is ready, reports show and readiness events to the tracker, and pans
 * a panoramic image using the gyroscope or accelerometer. The container, image views, play button
 * and progress bar are set on the public fields before these methods run. videoView is found by
 * setupVideo, and setPlaying uses it without a null check. startSensorTracking registers this
 * object as the sensor listener and makes it the carousel's only active presenter; stopSensor
 * undoes the registration and restores the image's x.
 */
package news.media;

import app.billing2.RunnableTask;

import kotlinx.coroutines.flow.StateFlow;

import app.promo2.NewsGridController;
import app.promo2.PromoCreativeHandler;

import app.ads8.AdEventHandler;

import app.ads10.GameActivityBase;

import app.banners.ViewTouchListener;

import app.lifecycle2.ActivityStore;

import app.banner2.ObstructionsAccess;
import app.banner2.ObstructionController;
import app.banner2.SafeArea;

import app.cache2.ImageCacheEntry;

import app.net.TaskRunnable;

import app.listeners.ClickHandler;

import app.compliance.scanner.EnvironmentInfo;

import app.services2.ComponentHolder;

import ads3.DispatchExecutors;

import app.news.carousel.CarouselAdapter;

import com.google.android.gms.internal.atv_ads_framework.s0_2;
import com.ixtenix.promo.news.ui.NewsVideoView;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.media3.common.MediaItem;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;

public final class NewsItemPresenter implements SensorEventListener {
    public CarouselAdapter carousel;
    public ViewGroup container;
    public final GameActivityBase context;
    public GestureDetector gestureDetector;
    public final NewsGridController destination;
    public ImageView imageView;
    /**
     * Read by showPlaceholder to pick the placeholder drawable and to decide whether a portrait
     * bitmap switches the view to wrap-content width.
     */
    public boolean landscape;
    public float lastSensorTime;
    /**
     * Nanosecond timestamp of the previous sensor event; 0 means no event has arrived since
     * tracking started.
     */
    private long lastSensorTimestamp;
    /**
     * Bound on the pan in either direction; it is not assigned anywhere in this class.
     */
    public float maxOffset;
    public final PromoCreativeHandler item;
    /**
     * Current pan relative to initialX, always clamped to between -maxOffset and maxOffset by
     * onGyroRotation.
     */
    public float offsetX;
    public final boolean panoramicEnabled;
    public AppCompatButton playButton;
    /**
     * Set by setPlaying(true); startSensorTracking does nothing until it is true.
     */
    public boolean playRequested;
    public ProgressBar progressBar;
    public final s0_2 session;
    public ImageView backgroundView;
    /**
     * Guards stopSensor and onSensorChanged, so events and stop calls are ignored while tracking
     * is off.
     */
    public boolean sensorActive;
    public SensorManager sensorManager;
    /**
     * The image's x when tracking started; offsets are added to it, and stopSensor moves the image
     * back to it.
     */
    public float initialX;
    /**
     * Chosen on the first sensor-manager lookup, based on whether the device reports a gyroscope
     * feature.
     */
    public boolean useGyroscope;
    public final AdEventHandler tracker;
    /**
     * Set by TapGestureListener after a confirmed tap has been reported.
     */
    public boolean singleTapped;
    /**
     * Set by setVideoVisible(true); once it is set, setPlaying(true) no longer tells the video to
     * play.
     */
    public boolean textureRendered;
    /**
     * Set when a portrait placeholder is shown in landscape; it triggers the task posted at the
     * end of showPlaceholder.
     */
    public boolean wrapHeight;
    public NewsVideoView videoView;
    /**
     * Replaced from a string resource in the same landscape-portrait case.
     */
    public float scale = 1.0f;
    public int position = 0;
    /**
     * Single slot for the bitmap that release recycles.
     */
    public final Bitmap[] currentBitmap = new Bitmap[1];

    public NewsItemPresenter(GameActivityBase gameActivityBase, AdEventHandler adEventHandler, s0_2 session, PromoCreativeHandler promoCreativeHandler, NewsGridController newsGridController) {
        this.context = gameActivityBase;
        this.tracker = adEventHandler;
        this.session = session;
        this.item = promoCreativeHandler;
        this.destination = newsGridController;
        // Read once from the creative, so later changes to the creative do not enable or disable
        // panning.
        this.panoramicEnabled = promoCreativeHandler.creative.panoramicView;
    }

    /**
     * FIT_CENTER shows the whole image letterboxed; CENTER_CROP fills the view and crops the
     * overflow.
     */
    public final void applyScaleType(boolean fitCenter) {
        if (fitCenter) {
            this.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }

    /**
     * A cache entry that is not ready falls back to showPlaceholder. Otherwise, when loaded is
     * true, the image is first constrained to the parent. The rest of the work is then handed to a
     * RunnableTask on the network executor.
     */
    public final void bindPoster(ImageView imageView, ImageCacheEntry entry, boolean loaded) {
        if (!entry.isReady()) {
            showPlaceholder(imageView, loaded);
        } else {
            if (loaded) {
                // Pin the poster to the parent's sides according to the creative's alignment
                ConstraintSet set = new ConstraintSet();
                // -2 is wrap-content height and a width of 0 is match-constraint, so the width
                // follows the left and right connections to the parent (target id 0).
                set.constrainHeight(imageView.getId(), -2);
                set.constrainWidth(imageView.getId(), 0);
                int ordinal = this.item.creative.backgroundImagePosition.ordinal();
                // Left and right are always pinned. Ordinal 1 also pins top and bottom, which
                // centres the image vertically; ordinal 2 pins the bottom; any other ordinal pins
                // the top.
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        set.connect(imageView.getId(), 1, 0, 1);
                        set.connect(imageView.getId(), 2, 0, 2);
                        set.connect(imageView.getId(), 3, 0, 3);
                    } else {
                        set.connect(imageView.getId(), 1, 0, 1);
                        set.connect(imageView.getId(), 2, 0, 2);
                        set.connect(imageView.getId(), 4, 0, 4);
                    }
                } else {
                    set.connect(imageView.getId(), 1, 0, 1);
                    set.connect(imageView.getId(), 2, 0, 2);
                    set.connect(imageView.getId(), 3, 0, 3);
                    set.connect(imageView.getId(), 4, 0, 4);
                }
                // The container must be a ConstraintLayout, or this cast throws.
                set.applyTo((ConstraintLayout) this.container);
            }
            DispatchExecutors.networkExecutor.execute(new RunnableTask(this, entry, loaded, imageView));
        }
    }

    /** This page's behaviour when the app comes back, from its news's settings (PromoNewsManager.onResume). */
    public final app.promo2.NewsPageState getState() {
        // The session value must be a NewsData or the cast throws. The first state flag is the
        // negation of closeOnClick.
        app.promo2.NewsData data = (app.promo2.NewsData) this.session.c_3;
        boolean rollRight = data instanceof app.talbevio.TalbeVioData
                && ((app.talbevio.TalbeVioData) data).showPolicy == app.talbevio.ShowPolicy.ROLL_RIGHT;
        return new app.promo2.NewsPageState(!data.closeOnClick, rollRight);
    }

    /**
     * Clears the container and drops the drawables from both image views and the play button, then
     * recycles the held bitmap, which must not be drawn afterwards.
     */
    public final void release() {
        this.container.removeAllViews();
        this.imageView.setImageDrawable(null);
        this.backgroundView.setImageDrawable(null);
        this.playButton.setBackgroundDrawable(null);
        Bitmap bitmap = this.currentBitmap[0];
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Acts only when the creative has a video URL and its cached video is ready. It then shows the
     * video view in place of the poster, points the view at the cached file's path and registers
     * this presenter as its listener. Player setup runs only while the view has no player.
     */
    public final void setupVideo() {
        this.videoView = (NewsVideoView) this.container.findViewById(2131428448);
        PromoCreativeHandler promoCreativeHandler = this.item;
        if (promoCreativeHandler.creative.videoUrl != null && promoCreativeHandler.videoRequest.isReady()) {
            this.videoView.setVisibility(0);
            this.imageView.setVisibility(4);
            NewsVideoView newsVideoView = this.videoView;
            ImageCacheEntry videoRequest = promoCreativeHandler.videoRequest;
            // The path is null when the entry has no cache file.
            newsVideoView.videoUrl = videoRequest != null && videoRequest.getCacheFile() != null ? videoRequest.getCacheFile().path : null;
            newsVideoView.videoListener = this;
            if (newsVideoView.player == null) {
                // The sound choice is stored under soundPreference and defaults to on. When it is
                // off, the player starts at volume 0 and the button shows the alternate image.
                newsVideoView.preferences = newsVideoView.getContext().getSharedPreferences("NewsHelper.VideoNews", 0);
                newsVideoView.setKeepContentOnPlayerReset(true);
                newsVideoView.posterView = (AppCompatImageView) newsVideoView.findViewById(2131428350);
                newsVideoView.player = new ExoPlayer.Builder(newsVideoView.getContext()).build();
                if (newsVideoView.preferences.getBoolean("soundPreference", true)) {
                    newsVideoView.posterView.setImageResource(2131231380);
                } else {
                    newsVideoView.posterView.setImageResource(2131231379);
                    newsVideoView.player.setVolume(0.0F);
                }
                newsVideoView.player.addListener(new PlayerEventListener(newsVideoView));
                newsVideoView.posterView.setOnClickListener(new ClickHandler(newsVideoView, 11));
                newsVideoView.setPlayer(newsVideoView.player);
                // A timeout of 0 keeps the controller from hiding on its own.
                newsVideoView.setControllerShowTimeoutMs(0);
                ActivityStore activityStore = ObstructionsAccess.activityStore;
                // Keep the sound button below the top safe-area inset
                int top = ((SafeArea) ((ObstructionController) ObstructionsAccess.get(this.context)).getSafeAreaFlow().getValue()).top;
                // The top value comes from the current safe-area flow value. With top = 24 the
                // button's top margin becomes 24 and the other margins are kept; 0 or less leaves
                // the layout alone.
                if (top > 0) {
                    ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) newsVideoView.posterView.getLayoutParams();
                    layoutParams.setMargins(layoutParams.leftMargin, top, layoutParams.rightMargin,
                            layoutParams.bottomMargin);
                    newsVideoView.posterView.setLayoutParams(layoutParams);
                }
                Uri uri = Uri.parse(newsVideoView.videoUrl);
                ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(newsVideoView.getContext(),
                        Util.getUserAgent(newsVideoView.getContext(), "videoNewsPlayer")))
                        .createMediaSource(new MediaItem.Builder().setUri(uri).build());
                // true resets the playback position; prepare starts loading, but playback waits
                // for setPlayWhenReady.
                newsVideoView.player.setMediaSource(source, true);
                newsVideoView.player.prepare();
            }
            // The touch listener is set on every qualifying call, even when the player already
            // existed.
            this.videoView.setOnTouchListener(new ViewTouchListener(this, 1));
        }
    }

    /**
     * When isReady is false, this shows a built-in placeholder drawable, hides the play button and
     * clears the background. In every case it then records readiness per creative id in the
     * controller's shared cache and reports through the tracker.
     */
    public final void showPlaceholder(ImageView imageView, boolean isReady) {
        if (!isReady) {
            GameActivityBase activity = this.context;
            if (activity != null) {
                // A boolean resource together with portrait orientation selects one drawable,
                // otherwise the other is used; the drawable must be a BitmapDrawable.
                BitmapDrawable imageRes = (BitmapDrawable) ContextCompat.getDrawable(activity, (activity.getResources().getBoolean(2131034145) && !this.landscape) ? 2131230929 : 2131230928);
                Bitmap bitmap = imageRes.getBitmap();
                // A portrait bitmap in landscape switches the view to wrap-content width (-2) and
                // parses the scale from a string resource.
                if (this.landscape && bitmap.getWidth() < bitmap.getHeight()) {
                    ConstraintLayout.LayoutParams para = new ConstraintLayout.LayoutParams(imageView.getLayoutParams());
                    para.width = -2;
                    imageView.setLayoutParams(para);
                    this.scale = Float.parseFloat(activity.getString(2132018266));
                    this.wrapHeight = true;
                }
                applyBitmap(imageView, imageRes.getBitmap());
            }
            this.playButton.setVisibility(8);
            try {
                // Any failure while clearing the background is swallowed.
                this.backgroundView.setImageBitmap(null);
            } catch (Throwable e) {
            }
            if (this.wrapHeight) {
                // Posted to the main looper, so it runs after this call returns, and only after
                // the wrap-width switch.
                new Handler(Looper.getMainLooper()).post(new TaskRunnable(29, this, this));
            }
        }
        PromoCreativeHandler adCreativeHandler = this.item;
        String creativeId = adCreativeHandler.creative.id;
        // Reports on the first call for an id, which also stores the value, and whenever the
        // stored value differs; a differing value is not stored. Example: a first call with false
        // stores false, so every later call with true reports.
        Boolean bool = (Boolean) NewsPromoController.Companion.getCache().get(creativeId);
        if (bool == null) {
            NewsPromoController.Companion.getCache().put(creativeId, Boolean.valueOf(isReady));
        } else if (bool.booleanValue() == isReady) {
            return;
        }
        AdEventHandler adEventHandler = this.tracker;
        s0_2 session = this.session;
        adEventHandler.getClass();
        AdEventHandler.verifyHandler(session, adCreativeHandler);
        adEventHandler.promoLoader.getClass();
    }

    /**
     * Hides the progress bar. If the video is ready, the image becomes INVISIBLE rather than GONE,
     * keeping its layout space while the video shows.
     */
    public final void applyBitmap(ImageView imageView, Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        ImageCacheEntry videoRequest = this.item.videoRequest;
        if (videoRequest != null && videoRequest.isReady()) {
            imageView.setVisibility(4);
        }
        this.progressBar.setVisibility(8);
    }

    /**
     * Each start marks play requested, tries sensor tracking and reports a show. The video is told
     * to play only while textureRendered is false; stopping just pauses.
     */
    public final void setPlaying(boolean playing) {
        if (playing) {
            this.playRequested = true;
            startSensorTracking();
            this.tracker.onShow(this.session, this.item);
            if (!this.textureRendered) {
                this.videoView.setPlayWhenReady(true);
                return;
            }
            return;
        }
        this.videoView.setPlayWhenReady(false);
    }

    /**
     * Nothing happens without a video view. true sets textureRendered and, for a TextureView
     * surface, brings the poster, play button and (with an overlay) background back over the now
     * invisible video; false pauses.
     */
    public final void setVideoVisible(boolean visible) {
        NewsVideoView newsVideoView = this.videoView;
        if (newsVideoView != null) {
            if (visible) {
                this.textureRendered = true;
                if (newsVideoView.getVideoSurfaceView() instanceof TextureView) {
                    this.imageView.setVisibility(0);
                    this.playButton.setVisibility(0);
                    if (this.item.overlayRequest != null) {
                        this.backgroundView.setVisibility(0);
                    }
                    this.videoView.setVisibility(4);
                    return;
                }
                return;
            }
            newsVideoView.setPlayWhenReady(false);
        }
    }

    /**
     * Runs only for a panoramic creative after play was requested. The first call fetches the
     * sensor manager and uses the gyroscope if the device has one, otherwise it requires an
     * accelerometer. The gyroscope is registered at the fastest rate (0) and the accelerometer at
     * game rate (1).
     */
    public final void startSensorTracking() {
        if (this.panoramicEnabled && this.playRequested) {
            if (this.imageView.getTag() != "panoramic") {
                stopSensor();
                return;
            }
            stopSensor();
            if (this.sensorManager == null) {
                this.sensorManager = (SensorManager) this.context.getSystemService("sensor");
                if (this.sensorManager == null) {
                    return;
                }
                this.useGyroscope = ComponentHolder.getEnvInfo().getDeviceInfo().hasFeature("gyroscope");
                if (!this.useGyroscope && !ComponentHolder.getEnvInfo().getDeviceInfo().hasFeature("accelerometer")) {
                    return;
                }
            }
            if (this.useGyroscope) {
                SensorManager sensorManager = this.sensorManager;
                sensorManager.registerListener(this, sensorManager.getDefaultSensor(4), 0);
            } else {
                SensorManager sensorManager2 = this.sensorManager;
                sensorManager2.registerListener(this, sensorManager2.getDefaultSensor(1), 1);
            }
            // Setting lastSensorTimestamp to 0 makes the first event only record its timestamp.
            this.initialX = this.imageView.getX();
            // Tracking restarts from the image's current x with no pan.
            this.offsetX = 0.0f;
            this.lastSensorTime = 0.0f;
            this.lastSensorTimestamp = 0L;
            // Only one presenter per carousel tracks at a time: the previous active presenter is
            // stopped, this one replaces it and the controller binds it.
            CarouselAdapter carouselAdapter = this.carousel;
            if (carouselAdapter != null) {
                NewsItemPresenter newsItemPresenter = carouselAdapter.activePresenter;
                if (newsItemPresenter != null && newsItemPresenter != this) {
                    newsItemPresenter.stopSensor();
                }
                carouselAdapter.activePresenter = this;
                NewsPromoController newsPromoController = carouselAdapter.listener;
                if (newsPromoController != null) {
                    newsPromoController.bindItem(this);
                }
            }
            // onSensorChanged ignores events that arrive before this flag is set.
            this.sensorActive = true;
        }
    }

    /**
     * Does nothing unless tracking is active; otherwise it unregisters this listener from every
     * sensor and returns the image to initialX.
     */
    public final void stopSensor() {
        if (!this.sensorActive) {
            return;
        }
        this.sensorActive = false;
        SensorManager sensorManager = this.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        this.imageView.setX(this.initialX);
    }

    /**
     * Integrates the rate over the nanosecond gap to the previous event. Example: a rate of 0.5
     * over 0.02 s gives 0.02 * 0.5 * 7.5 * 180 / π ≈ 4.3. With maxOffset 100 and offsetX 98 the
     * result is clamped to 100. Rates at or below the threshold move nothing but still update the
     * timestamp.
     */
    public final void onGyroRotation(float rotationRate, long timestamp, float threshold) {
        if (this.lastSensorTimestamp != 0L && Math.abs(rotationRate) > threshold) {
            float timeDiff = ((float) (timestamp - this.lastSensorTimestamp)) * 1.0E-9f;
            float delta = (float) (timeDiff * rotationRate * 7.5d * 180.0d / 3.141592653589793d);
            if (this.offsetX + delta > this.maxOffset) {
                this.offsetX = this.maxOffset;
            } else if (this.offsetX + delta < -this.maxOffset) {
                this.offsetX = -this.maxOffset;
            } else {
                this.offsetX += delta;
            }
            View imageView = this.imageView;
            if (imageView != null) {
                // The image is placed relative to initialX, not its current x, so offsets do not
                // accumulate in the view.
                imageView.setX(this.initialX + this.offsetX);
            }
        }
        this.lastSensorTime = (float) timestamp;
        this.lastSensorTimestamp = timestamp;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (!this.sensorActive) {
            return;
        }
        if (this.useGyroscope && event.sensor.getType() == 4) {
            onGyroRotation(event.values[1], event.timestamp, 0.005f);
        } else if (event.sensor.getType() == 1) {
            onGyroRotation(event.values[0], event.timestamp, 0.25f);
        }
    }
}
