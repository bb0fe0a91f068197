/*
 * Draws a horizontal progress bar inside an ImageView. It crops a frame bitmap to the filled width
 * and overlays a masked copy of a source bitmap at the leading edge. setImages decodes the bitmaps
 * once per frame resource id and shows the view. setCompleted clamps a 0–100 level into progress
 * and invalidates. onDraw lazily builds its rectangles, offscreen canvas and DST_IN paint on the
 * first draw after each load, and clearResource hides the view and drops the bitmaps only for the
 * resource currently loaded.
 */
package com.ixtenix.gingersbirthday.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.ixtenix.gingersbirthday.R;

public class HorizontalProgressBar extends ImageView {

    /**
     * Frame resource currently loaded, with 0 meaning none; setImages and clearResource both
     * compare against it.
     */
    public int resourceId;
    /**
     * Filled fraction from 0 to 1, set by setCompleted, or by setImages on a new load.
     */
    public float progress;
    public Bitmap progressBitmap;
    public Bitmap frameBitmap;
    public Bitmap sourceBitmap;
    public Bitmap maskBitmap;
    public Canvas canvas;
    public Paint paint;
    public Rect sourceRect;
    public Rect destRect;

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores any id other than the loaded one. Nulling sourceBitmap makes onDraw return early,
     * and resetting resourceId to 0 forces the next setImages to reload.
     */
    public final void clearResource(int resourceId) {
        if (resourceId == this.resourceId) {
            setVisibility(View.GONE);
            sourceBitmap = null;
            frameBitmap = null;
            canvas = null;
            maskBitmap = null;
            sourceRect = null;
            this.resourceId = 0;
        }
    }

    /**
     * Reloads only when frameResourceId differs from the loaded id. With the same id it only makes
     * the view visible, and the progress argument is not applied.
     */
    public final void setImages(float progress, int frameResourceId, int sourceResourceId) {
        setVisibility(View.VISIBLE);
        // The mask is decoded once and kept across reloads until clearResource drops it.
        if (maskBitmap == null) maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.rounded_corners);
        if (frameResourceId != resourceId) {
            resourceId = frameResourceId;
            this.progress = progress;

            sourceBitmap = null;
            frameBitmap = null;
            progressBitmap = null;
            // Nulling canvas makes onDraw rebuild its rectangles and offscreen canvas for the new
            // bitmaps.
            canvas = null;

            sourceBitmap = BitmapFactory.decodeResource(getResources(), sourceResourceId);
            // getConfig returns null for bitmaps whose config is not a public one, so ARGB_8888 is
            // used for the copy in that case.
            Bitmap.Config config = sourceBitmap.getConfig();
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            // The copy must be mutable, because onDraw wraps it in a Canvas and paints into it.
            progressBitmap = sourceBitmap.copy(config, true);

            frameBitmap = BitmapFactory.decodeResource(getResources(), frameResourceId);
        }
    }


    @Override
    public final void onDraw(Canvas canvas) {
        if (maskBitmap == null || sourceBitmap == null) return;
        // Half the source width. The frame crop starts here, and the overlay is drawn this far
        // left of the crop's right edge, so it centres on that edge.
        int left = (int) (sourceBitmap.getWidth() / 2f);
        if (this.canvas == null) {
            sourceRect = new Rect();
            sourceRect.top = 0;
            sourceRect.bottom = getHeight();
            sourceRect.left = left;
            destRect = new Rect();
            destRect.top = sourceRect.top;
            destRect.bottom = sourceRect.bottom;
            destRect.left = sourceRect.left;
            this.canvas = new Canvas(progressBitmap);
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_IN keeps the source pixels already drawn only where the mask is opaque, scaled
            // by the mask's alpha.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        }
        // The fillable span is the view width minus the source width, scaled by progress. Example:
        // view 400, source 40, progress 0.5 gives right = 180 + 20 = 200.
        sourceRect.right = (int) ((getWidth() - sourceBitmap.getWidth()) * progress) + left;
        destRect.right = sourceRect.right;
        this.canvas.drawBitmap(sourceBitmap, 0, 0, null);
        // The mask is shifted left by the same filled span, so the part of it that covers the
        // overlay moves as progress grows.
        this.canvas.drawBitmap(maskBitmap, -(getWidth() - sourceBitmap.getWidth()) * progress, 0, paint);
        canvas.drawBitmap(frameBitmap, sourceRect, destRect, null);
        // At zero progress no overlay is drawn, only the empty crop of the frame.
        if (progress > 0)
            canvas.drawBitmap(progressBitmap, destRect.right - left, 0, null);
        super.onDraw(canvas);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Clamps level to 0..100 before scaling, so 150 becomes 1.0 and -5 becomes 0.0; invalidate
     * then schedules onDraw.
     */
    public void setCompleted(int level) {
        if (level > 100) {
            level = 100;
        }

        if (level < 0) {
            level = 0;
        }

        progress = level / 100f;
        invalidate();
    }
}
