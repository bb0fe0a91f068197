// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// What every ad of this stand-in is: a plain panel with the word "Ad" that a tap clicks, loaded on
// the main thread after the request; a request without an ad slot id is refused.
package com.huawei.hms.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class PlainAd {
    public static final int PANEL_COLOR = Color.rgb(0x1E, 0x5A, 0xA0);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private PlainAd() {
    }

    /** Runs the load on the main thread: [onLoaded], or [onFailed] with a code for a bad slot id. */
    public static void load(String adId, Runnable onLoaded, java.util.function.IntConsumer onFailed) {
        MAIN.post(() -> {
            if (adId == null || adId.isEmpty()) {
                onFailed.accept(AdParam.ERROR_CODE_INVALID_REQUEST);
            } else {
                onLoaded.run();
            }
        });
    }

    public static void post(Runnable action) {
        MAIN.post(action);
    }

    /** The ad's panel; a tap on it runs [onClick]. */
    public static TextView panel(Context context, View.OnClickListener onClick) {
        TextView text = new TextView(context);
        text.setText("Ad");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(PANEL_COLOR);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(onClick);
        return text;
    }

    /** Shows the ad over the whole activity with a close button; returns the overlay. */
    public static FrameLayout showFullScreen(Activity activity, View.OnClickListener onClick, Runnable onClose) {
        FrameLayout overlay = new FrameLayout(activity);
        overlay.addView(panel(activity, onClick), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            onClose.run();
        });
        overlay.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return overlay;
    }
}
