/*
 * Progress bar drawn as a composed bitmap: a fill image slid sideways by the percentage, cut to
 * the shape of a mask, then covered by an overlay, and shown in a child ImageView. onFinishInflate
 * finds the child views. setPercentage drops changes that are equal to the current value or that
 * come too soon, and otherwise calls redrawProgress. redrawProgress decodes the three bitmaps from
 * resources the first time they are needed and reuses them afterwards.
 */
package com.ixtenix.talkingfriends.gui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class O7ProgressBar extends LinearLayout {
    public Bitmap fillBitmap;
    public TextView progressText;
    public int fillResId;
    public ImageView progressImage;
    public int backgroundResId;
    public int maskResId;
    public Resources resources;
    /**
     * Wall-clock milliseconds of the last change that setPercentage accepted.
     */
    public long lastUpdateTime;
    public double percentage;
    public ProgressBar progressBar;
    /**
     * Minimum gap between accepted changes. With the default of -1, every change passes the check
     * unless the clock moves backwards.
     */
    public int updateEveryMs;
    public Bitmap maskBitmap;
    public Bitmap overlayBitmap;

    public O7ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.percentage = 0.0;
        this.updateEveryMs = -1;
    }

    // Draws the fill shifted by the percentage, masks it and puts the overlay on top.
    public final void redrawProgress() {
        // If a decode returns null, nothing is drawn and the decode is tried again on the next
        // call.
        if(this.overlayBitmap == null) {
            this.overlayBitmap = BitmapFactory.decodeResource(this.resources, this.backgroundResId);
            if(this.overlayBitmap == null) {
                return;
            }
        }

        if(this.fillBitmap == null) {
            this.fillBitmap = BitmapFactory.decodeResource(this.resources, this.fillResId);
            if(this.fillBitmap == null) {
                return;
            }
        }

        if(this.maskBitmap == null) {
            this.maskBitmap = BitmapFactory.decodeResource(this.resources, this.maskResId);
            if(this.maskBitmap == null) {
                return;
            }
        }

        // The output takes the overlay's size. The fill, mask and overlay are all drawn from the
        // top-left corner.
        Bitmap result = Bitmap.createBitmap(this.overlayBitmap.getWidth(), this.overlayBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Bitmap fill = this.fillBitmap;
        // The x offset is (fillWidth - canvasWidth) * (percent/100 - 1). Example: with a 300 px
        // fill on a 100 px canvas, 100% gives 0, 50% gives -100, and 0% gives -200, which shows
        // the fill's right end.
        canvas.drawBitmap(fill, ((float)(((double)(fill.getWidth() - canvas.getWidth()))*((this.percentage / 100.0) - 1.0))), 0f, null);
        // Flag 1 is ANTI_ALIAS_FLAG. DST_IN keeps the fill only where the mask is opaque, scaled
        // by the mask's alpha.
        Paint maskPaint = new Paint(1);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(this.maskBitmap, 0f, 0f, maskPaint);
        // The overlay is drawn last, so it sits above the masked fill.
        canvas.drawBitmap(this.overlayBitmap, 0f, 0f, null);
        // A new bitmap is allocated on every redraw.
        this.progressImage.setImageBitmap(result);
    }

    public double getPercentage() {
        return this.percentage;
    }

    public TextView getProgressText() {
        return this.progressText;
    }

    public int getUpdateEveryMs() {
        return this.updateEveryMs;
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.progressText = (TextView)this.findViewById(2131428370);
        this.progressImage = (ImageView)this.findViewById(2131428368);
        this.progressBar = (ProgressBar)this.findViewById(2131428369);
        // Gives the layout editor preview a half-filled bar.
        if(this.isInEditMode()) {
            this.setPercentage(50);
        }
    }

    public void setPercentage(double percentage) {
        // A rejected change is dropped, not deferred, so the last value of a fast burst may never
        // be drawn.
        if(this.percentage == percentage) {
            return;
        }

        long now = System.currentTimeMillis();
        if(now - this.lastUpdateTime < this.updateEveryMs) {
            return;
        }

        this.lastUpdateTime = now;
        this.percentage = percentage;
        this.redrawProgress();
    }

    public void setProgressText(int resId) {
        this.progressText.setText(resId);
    }

    public void setProgressText(String text) {
        this.progressText.setText(text);
    }

    public void setProgressTextSizeInDp(int size) {
        // Unit 1 is dp.
        this.progressText.setTextSize(1, size);
    }

    public void setUpdateEveryMs(int updateEveryMs) {
        this.updateEveryMs = updateEveryMs;
    }
}
