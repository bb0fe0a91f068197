// Stand-in for Huawei HMS Ads Kit (com.huawei.hms:ads-lite), which no registry serves: called members only.
// The app's layout for a native ad: it registers the views that show the ad's parts, and setNativeAd
// fills them. A tap on the call to action clicks the ad; the close button reports to its listener.
package com.huawei.hms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.huawei.hms.ads.AdCloseBtnClickListener;

public class NativeView extends FrameLayout {
    private View iconView;
    private View titleView;
    private View callToActionView;
    private View descriptionView;
    private MediaView mediaView;
    private NativeAd nativeAd;
    private AdCloseBtnClickListener closeListener;

    public NativeView(Context context) {
        super(context);
    }

    public NativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setTitleView(View view) {
        titleView = view;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setDescriptionView(View view) {
        descriptionView = view;
    }

    public void setMediaView(MediaView view) {
        mediaView = view;
    }

    public MediaView getMediaView() {
        return mediaView;
    }

    public void setAdCloseBtnClickListener(AdCloseBtnClickListener listener) {
        closeListener = listener;
    }

    /** Closes the ad as its close button does. */
    public void close() {
        if (closeListener != null) {
            closeListener.onCloseBtnClick();
        }
    }

    public void setNativeAd(NativeAd ad) {
        nativeAd = ad;
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(ad.getTitle());
        }
        if (descriptionView instanceof TextView) {
            ((TextView) descriptionView).setText(ad.getDescription());
        }
        if (callToActionView instanceof TextView) {
            ((TextView) callToActionView).setText(ad.getCallToAction());
        }
        if (iconView instanceof ImageView) {
            ((ImageView) iconView).setImageDrawable(ad.getIcon().getDrawable());
        }
        if (mediaView != null) {
            mediaView.setMediaContent(ad.getMediaContent());
        }
    }
}
