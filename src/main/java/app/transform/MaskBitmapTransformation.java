package app.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;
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
     * The output takes the mask's intrinsic size, not the input's: the mask is drawn first, then
     * the input through the shared SRC_IN paint, scaled to cover the whole mask like a center crop
     * and centred on it. For example, a 100x100 mask over a 200x100 input gives scales 0.5 and 1.0;
     * the input is drawn at 200x100 with left at -50, and the overflow falls outside. An input
     * without a config is returned unmasked.
     */
    public Bitmap transform(Bitmap input) {
        Drawable mask = ResourcesCompat.getDrawable(this.context.getResources(), this.maskResId, null);
        if (mask == null) {
            throw new IllegalArgumentException("maskId is invalid");
        }
        int width = mask.getIntrinsicWidth();
        int height = mask.getIntrinsicHeight();
        mask.setBounds(0, 0, width, height);
        Bitmap.Config config = input.getConfig();
        if (config == null) {
            return input;
        }
        Bitmap output = Bitmap.createBitmap(width, height, config);
        Canvas canvas = new Canvas(output);
        // Swapping these two draws changes the result.
        mask.draw(canvas);
        float scale = Math.max((float) width / input.getWidth(), (float) height / input.getHeight());
        float scaledWidth = input.getWidth() * scale;
        float scaledHeight = input.getHeight() * scale;
        float left = (width - scaledWidth) / 2;
        float top = (height - scaledHeight) / 2;
        canvas.drawBitmap(input, null, new RectF(left, top, left + scaledWidth, top + scaledHeight), paint);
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
