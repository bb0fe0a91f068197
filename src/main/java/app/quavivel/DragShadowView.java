/*
 * Floating view that draws the dragged piece's bitmap in its own window: DragTouchListener adds it
 * to the WindowManager, and DragOverlayView moves it by updating layoutParams on every move. Its
 * measured size is the bitmap's size, and it can draw a translucent tint behind the image. Each
 * draw refreshes pulseOffset, the smallest window y the overlay lets the shadow reach. The bitmap
 * is recycled once the view leaves its window.
 */
package app.quavivel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.View;
import android.view.WindowManager;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import app.ads10.GameActivityBase;

public final class DragShadowView extends View {
    public final Bitmap shadowBitmap;
    public final Paint paint;
    public int dragOffsetX;
    public int dragOffsetY;
    public float scale = 0.9f;
    public final int touchOffsetX;
    public final int touchOffsetY;
    public final WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public int pulseOffset;

    public DragShadowView(Context context, Bitmap original, int touchX, int touchY, int width, int height) {
        super(context);
        windowManager = (WindowManager) context.getSystemService("window");
        Matrix mat = new Matrix();
        // (0 + width) / width evaluates to 1 for any nonzero width, so the bitmap keeps the size
        // of the requested region.
        float scale = (0.0f + ((float) width)) / ((float) width);
        mat.setScale(scale, scale);

        shadowBitmap = Bitmap.createBitmap(original, 0, 0, width, height, mat, true);
        // Point inside the bitmap that stays under the finger; it is subtracted from the finger
        // position to place the window.
        touchOffsetX = touchX;
        touchOffsetY = touchY;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x8800DD11);
        // setAlpha replaces the alpha byte of the color set just above.
        paint.setAlpha(80);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        shadowBitmap.recycle();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from the bitmap alone; the parent's measure specs are ignored.
        setMeasuredDimension(shadowBitmap.getWidth(), shadowBitmap.getHeight());
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (GingersBirthdayApplication.isPlaying) {
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), paint);
        }

        GameActivityBase activity = (GameActivityBase) getContext();
        // The context must be a GameActivityBase; the offset from its bannerController becomes the
        // lower bound for the window's y.
        pulseOffset = activity.bannerController.getOffset();

        if (scale < 0.999f) {
            float offsetY = (float) shadowBitmap.getHeight();
            float offsetX = (float) shadowBitmap.getWidth();

            canvas.translate(androidx.compose.animation.c.C(offsetX, scale, offsetX, 2.0f),
                    androidx.compose.animation.c.C(offsetY, scale, offsetY, 2.0f));
            canvas.scale(scale, scale);
            // While scaled down, the bound moves further by a fifth of the bitmap height times
            // scale, e.g. height 200, scale 0.9 and offset 50 give 40 * 0.9 + 50 = 86.
            pulseOffset = (int) ((int) (offsetY / 5.0f) * scale + pulseOffset);
        }

        canvas.drawBitmap(shadowBitmap, 0.0f, 0.0f, null);
    }

    public void setPaint(Paint paint) {
        invalidate();
    }

    public void setScale(float f) {
        // Values above 1 are capped at 1; any lower value, including a negative one, is kept as
        // given.
        if (f > 1.0f) {
            scale = 1.0f;
        } else {
            scale = f;
        }
        invalidate();
    }

    public int getDragOffsetX() {
        return dragOffsetX;
    }

    public void setDragOffsetX(int dragOffsetX) {
        this.dragOffsetX = dragOffsetX;
    }

    public void setDragOffsetY(int dragOffsetY) {
        this.dragOffsetY = dragOffsetY;
    }

    public int getDragOffsetY() {
        return dragOffsetY;
    }
}
