/*
 * Shows a loading bar that chases the progress reported through setLoadProgress. Each report only
 * raises a target, realProgress. A runnable posted to a main-looper Handler then walks the bar
 * toward it in accelerating 20 ms steps and stops when it arrives. When the bar first reaches 99,
 * it calls the registered LoadSuccessCallback, which is held only weakly. Detaching from the
 * window removes any pending step.
 */
package com.huawei.qgplayablebusiness.view.launch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.hms.ads.reward.R;
import com.huawei.qgbase.log.QGLog;
import com.huawei.qgplayablebusiness.api.bean.BasePlayableConfig;
import com.huawei.qgplayablebusiness.TextSizeLimiter;

import java.lang.ref.WeakReference;

/**
 * 加载中view
 */
public class PlayableLaunchView extends LinearLayout {
    private static final int INCREASE_INTERVAL_MILLS = 20;

    private static final int START_DELTA = 1;

    private static final String TAG = "PlayableLaunchView";

    public static final int MAX_PROGRESS = 99;

    /**
     * Moves the bar forward in growing steps every 20 ms toward realProgress. Starting from 0 with
     * delta 1, the steps go 1, 3, 6, 10. When the next step would reach or pass realProgress, the bar lands
     * exactly on it, delta resets and the loop stops.
     */
    private final Runnable increaseProcessRunnable = new Runnable() {
        @Override
        public void run() {
            int process = nextProcess();
            if (process < realProgress) {
                setProgress(process);
                uiHandler.postDelayed(increaseProcessRunnable, INCREASE_INTERVAL_MILLS);
            } else {
                delta = START_DELTA;
                setProgress(realProgress);
            }
        }
    };

    @SuppressWarnings("checkstyle:MagicNumber")
    private int nextProcess() {
        return seekBarProgress + delta++;
    }

    /**
     * Bound to the main looper, so every step updates the views on the UI thread, whichever thread
     * calls setLoadProgress.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private TextView loadingText;

    private ProgressBar seekBar;

    private WeakReference<LoadSuccessCallback> loadSuccessCallback;

    // 此变量表示实际加载进度
    @SuppressWarnings("checkstyle:VisibilityModifier")
    private int realProgress;

    /**
     * Mirrors the value last passed to setProgress. It is compared with the old target to tell
     * whether a run is still in progress.
     */
    private int seekBarProgress;

    /**
     * Step size, which grows by one per tick and is reset to 1 when a run ends.
     */
    private int delta;

    public PlayableLaunchView(Context context) {
        super(context);

        realProgress = 0;
        seekBarProgress = 0;
        delta = START_DELTA;

        QGLog.w(TAG, "use empty BasePlayableConfig");
        init(context, new BasePlayableConfig());
    }

    public PlayableLaunchView(Context context, BasePlayableConfig config) {
        super(context);

        realProgress = 0;
        seekBarProgress = 0;
        delta = START_DELTA;

        init(context, config);
    }

    public PlayableLaunchView(Context context, BasePlayableConfig config, AttributeSet attrs) {
        super(context, attrs);

        realProgress = 0;
        seekBarProgress = 0;
        delta = START_DELTA;

        init(context, config);
    }

    public PlayableLaunchView(Context context, BasePlayableConfig config, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        realProgress = 0;
        seekBarProgress = 0;
        delta = START_DELTA;

        init(context, config);
    }

    private void execAnimation(int progress) {
        int lastRealProgress = realProgress;
        if (progress > realProgress) {
            realProgress = progress;
        }

        // 进度条已追上之前的实际进度时才重新启动动画
        if (seekBarProgress == lastRealProgress) {
            uiHandler.post(increaseProcessRunnable);
        }
    }

    private void init(Context context, BasePlayableConfig config) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.playable_launch_view, this);
        seekBar = view.findViewById(R.id.loading_seekbar);
        loadingText = view.findViewById(R.id.loading_text);
        // Page type 1 switches to the immersive loading text, and any other value keeps the
        // layout's text.
        if (config.getPageType() == 1) {
            loadingText.setText(R.string.playable_launch_text_immersive);
        }
        setLimitTextSize(context);

        // Disabled so the user cannot drag the bar; only setProgress moves it.
        seekBar.setEnabled(false);
        // 将进度设置为0
        seekBar.setProgress(0);
    }

    private void setLimitTextSize(Context context) {
        TextSizeLimiter.limitTextSize(context, loadingText, loadingText.getTextSize());
    }

    private void setProgress(int progress) {
        int lastProgress = seekBarProgress;
        seekBarProgress = progress;
        // When the bar first reaches 99 or more the success callback fires. Without a live callback
        // the method returns here, before the bar is redrawn.
        if (progress >= MAX_PROGRESS && lastProgress < MAX_PROGRESS) {
            if (loadSuccessCallback == null) {
                return;
            }

            LoadSuccessCallback callback = loadSuccessCallback.get();
            if (callback == null) {
                return;
            }
            callback.loadSuccess();
        }

        if (seekBar != null) {
            seekBar.setProgress(seekBarProgress);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Removing the pending tick stops the loop from reposting after detach. A run stopped
            // here partway is not restarted by later setLoadProgress calls, because execAnimation
            // posts only when the bar equals the previous target.
            uiHandler.removeCallbacks(increaseProcessRunnable);
        } catch (Exception e) {
            QGLog.w(TAG, "remove runnable failed");
        }
    }

    public void setLoadProgress(int progress) {
        execAnimation(progress);
    }

    public void setOnProcessFinishListener(LoadSuccessCallback callback) {
        // Only a weak reference is kept, so the caller must hold the callback itself until loading
        // ends, or it may be collected before the bar reaches 99.
        this.loadSuccessCallback = new WeakReference<>(callback);
    }

    /**
     * 加载成功的回调，当读条结束时回调此对象
     */
    public interface LoadSuccessCallback {
        /**
         * 加载成功的回调
         */
        void loadSuccess();
    }
}
