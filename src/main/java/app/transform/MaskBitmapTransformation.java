package app.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import transform.Transformation;

/**
 * Equality and hashing depend only on maskResId; context plays no part.
 */
public final class MaskBitmapTransformation extends Transformation {
    public static final Companion Companion = new Companion(null);
    public static final Paint paint;
    public final Context context;
    public final int maskResId;
    public final String cacheKey;

    /** The cache key, as the request-key lambda reads it. */
    public final String getKey() {
        return cacheKey;
    }

    static {
        // Flags 3 are ANTI_ALIAS_FLAG | FILTER_BITMAP_FLAG. SRC_IN keeps source pixels only where
        // the mask is opaque. This paint is static and shared by all instances.
        Paint maskPaint = new Paint(3);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        paint = maskPaint;
    }

    public static final class Companion {
        private Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
        }
    }

    public MaskBitmapTransformation(Context context, int maskResId) {
        super();
        this.context = context;
        this.maskResId = maskResId;
        // For maskResId 42 the key is "app.transform.MaskBitmapTransformation-42", so equal masks
        // hash alike.
        this.cacheKey = MaskBitmapTransformation.class.getName() + '-' + maskResId;
    }

    /**
     * Draws the mask drawable, then the input through the shared SRC_IN paint, so the input shows
     * only where the mask is opaque.
     */
    public Bitmap transform(Bitmap input) {
        Bitmap output = Bitmap.createBitmap(input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Drawable mask = ContextCompat.getDrawable(this.context, this.maskResId);
        mask.setBounds(0, 0, input.getWidth(), input.getHeight());
        mask.draw(canvas);
        canvas.drawBitmap(input, 0f, 0f, paint);
        return output;
    }

    @Override
    public boolean equals(Object other) {
        MaskBitmapTransformation transformation;
        if(other instanceof MaskBitmapTransformation) {
            transformation = (MaskBitmapTransformation) other;
        }
        else {
            transformation = null;
        }

        return transformation != null && transformation.maskResId == this.maskResId;
    }

    @Override
    public int hashCode() {
        return this.cacheKey.hashCode();
    }
}
