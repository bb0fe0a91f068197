/*
 * Bitmap drawable that clips its bitmap to a rounded rectangle. draw paints an opaque rounded mask
 * into an offscreen layer. It then draws the bitmap through a second layer composited with SRC_IN,
 * so only pixels over the mask survive. Restoring both layers writes the clipped result to the
 * canvas.
 */
package app.state;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;

public final class RoundedDrawable extends BitmapDrawable {
    public float cornerRadius;

    /**
     * This constructor leaves cornerRadius at 0, which gives square corners.
     */
    public RoundedDrawable(Resources resources, InputStream stream) {
        super(resources, stream);
    }

    public RoundedDrawable(Resources resources, Bitmap bitmap) {
        super(resources, bitmap);

        // Bitmap-based drawables get an 18-pixel corner radius, measured in canvas units.
        cornerRadius = 18.0F;
    }

    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = this.getBitmap();
        if(bitmap == null) return;

        RoundedDrawable kthis = this;
        Rect rectframe = kthis.getBounds();
        RectF rect = new RectF(((float) rectframe.left), ((float) rectframe.top), ((float) rectframe.right), ((float) rectframe.bottom));
        // The outer layer isolates the mask, so SRC_IN compares against the mask alone and not
        // against whatever the canvas already holds.
        int index = canvas.saveLayer(rect, null, Canvas.ALL_SAVE_FLAG);

        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the rounded edges of the mask.
        Paint paint = new Paint(1);
        // Only the alpha of this opaque colour matters, because SRC_IN keeps source pixels where
        // the destination is opaque.
        paint.setColor(-65536);

        float rad = kthis.cornerRadius;
        canvas.drawRoundRect(rect, rad, rad, paint);

        // Bitmap is drawn only where the rounded mask was painted
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        int index1 = canvas.saveLayer(rect, paint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        // The inner layer is restored first so the bitmap composites onto the mask, then the outer
        // one merges the result into the canvas.
        canvas.restoreToCount(index1);
        canvas.restoreToCount(index);
    }
}
