/*
 * Draws a spinning roulette wheel on a SurfaceView. Once the surface exists, prepareBackground
 * scales the background to the view, places the pivot at the view centre unless one was set, and
 * draws the first frame. Each drawFrame gets a canvas through canvasHolder, paints the background,
 * the rotated middle bitmap and optionally the slice under the pointer, plays a sound when that
 * slice changes, and then posts the canvas. startSpin brings rotateSpeed into a start range and
 * runs spinRunnable on a new thread, which surfaceDestroyed interrupts. Surface callbacks hold
 * lock, and stopped, running and targetDegrees are volatile so another thread can read them.
 */
package com.ixtenix.talkingfriends.view.roulette.view;

import canvas.CanvasSurface;
import roulette.OnMiddlePressedListener;
import roulette.OnMiddleReleasedListener;
import roulette.OnSliceChangeListener;
import roulette.OnSpinStartedListener;
import roulette.OnSpinStoppedListener;
import roulette.RouletteCanvasSurface;
import roulette.SpinTask;
import app.roulette.view.BaseSliceView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.SoundPool;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.Keep;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.talkingfriends.view.roulette.RouletteConfig;
import com.ixtenix.talkingfriends.view.roulette.slice.RouletteSliceEmpty;

import java.util.LinkedList;

public class O7RouletteView extends SurfaceView implements SurfaceHolder.Callback
{
    public RouletteConfig config;
    public OnSpinStartedListener onSpinStarted;
    public OnSpinStoppedListener onSpinStopped;
    public LinkedList slices;
    public final CanvasSurface canvasHolder;
    /**
     * Milliseconds per frame. setMaxFPS writes it with integer division, so 60 fps gives 16.
     */
    public int frameIntervalMs = 17;
    public boolean highlightSelectedSlice = true;
    /**
     * Set by surfaceDestroyed and cleared by prepareBackground. While it is true and
     * config.highlightOnlyNonEmpty is set, drawFrame draws no highlight.
     */
    public volatile boolean stopped = true;
    /**
     * startSpin starts a new spin thread only while this is false, and sets it to true when it
     * does.
     */
    public volatile boolean running = false;
    public Bitmap surfaceBackground;
    public boolean filterBitmap = true;
    public boolean surfaceReady = false;
    public boolean backgroundDrawn = false;
    public boolean drawOnSurfaceCreated = false;
    public int colorFilterColor = 0xFF888888;
    /**
     * Angular width of one slice. getSliceIndex divides by it, so it must be set to a nonzero
     * value before any frame is drawn.
     */
    public float degreesPerSlice;
    public int currentSliceIndex = 0;
    public Bitmap customSliceBitmap;
    /**
     * A value of -1 means unset, and prepareBackground replaces it with half the view width or
     * height.
     */
    public int pivotCenterX = -1;
    public int pivotCenterY = -1;
    public long maxSpinningTime = 10000;
    public Bitmap middleBitmap;
    /** The wheel image and its overlay as decoded, before the slices are drawn onto a copy of the wheel. */
    public Bitmap wheelBitmap;
    public Bitmap overlayBitmap;
    public Bitmap backgroundBuffer;
    public float rouletteMiddleOffsetRatio = 0.66f;
    public SpinTask spinRunnable;
    public float spinSpeedScale;
    /** The y of the last touch point (spinSpeedScale holds its x), as the roulette's touch listener keeps it. */
    public float minRotateSpeedThreshold2;
    public float rotationDegrees;
    public long spinStartTime;
    public long spinStartMillis;
    /**
     * Built on the first frame drawn without background, centred on the pivot with the size of
     * middleBitmap, and then reused unchanged.
     */
    public Rect middleRect = null;
    public SoundPool soundPool;
    public int soundId;
    public int playSoundOnSliceChange = -1;
    public Thread spinThread;
    /**
     * Rotation at which the wheel will stop. drawFrame and startSpin use it to find the slice that
     * will be selected.
     */
    public volatile float targetDegrees = 0f;
    public float rotateSpeed = 0f;
    public float maxRotateSpeed = 15f;
    public float minRotateSpeedThreshold = 0.1f;
    /**
     * Spins slower than this in magnitude are either reported at once or raised to at least this
     * speed (see startSpin).
     */
    public double minRotateSpeedStart = 5;
    public float filterBitmapMaxSpeed = 0f;
    public final Object lock = new Object();

    @Keep
    public enum HighlightType
    {
        DARKEN_LIGHTEN,
        CUSTOM_SLICE,
        DARKEN_LIGHTEN_WITH_CUSTOM_SLICE
    }

    public O7RouletteView(Context context, AttributeSet attrs )
    {
        super(context, attrs);

        final SurfaceHolder holder = getHolder();
        holder.addCallback(this);

        // Only on API levels O and P exactly, a manufacturer string containing either listed name
        // gets surface mode 1. The return leaves early because the final canvasHolder may be
        // assigned only once.
        final String[] unsupportedTexturedManufacturers = {"samsung", "amazon"};
        synchronized (lock)
        {
            if( Build.VERSION.SDK_INT == Build.VERSION_CODES.O || Build.VERSION.SDK_INT == Build.VERSION_CODES.P )
            {
                for(String manufacturer : unsupportedTexturedManufacturers)
                {
                    if( Build.MANUFACTURER.toLowerCase().contains(manufacturer) )
                    {
                        canvasHolder = new RouletteCanvasSurface(this, 1);
                        return;
                    }
                }
            }

            // All other devices get mode 0 on O and later and mode 1 below O.
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O )
            {
                canvasHolder = new RouletteCanvasSurface(this, 0);
            }
            else
            {
                canvasHolder = new RouletteCanvasSurface(this, 1);
            }
        }
    }

    public int getUpdateEveryMs()
    {
        return frameIntervalMs;
    }

    /**
     * Ignores the listener. The middle-press setters below do the same, and their getters always
     * return null.
     */
    public void setOnSliceChange( OnSliceChangeListener l )
    {
        //Do nothing
    }

    public void setOnSpinStarted( OnSpinStartedListener listener )
    {
        this.onSpinStarted = listener;
    }

    public OnSpinStartedListener getOnSpinStarted()
    {
        return onSpinStarted;
    }

    public void setOnSpinStopped( OnSpinStoppedListener l )
    {
        this.onSpinStopped = l;
    }

    public OnSpinStoppedListener getOnSpinStopped()
    {
        return onSpinStopped;
    }

    public void setOnMiddlePressed(OnMiddlePressedListener l)
    {
        //Do nothing
    }

    public OnMiddlePressedListener getOnMiddlePressed()
    {
        return null;
    }

    public void setOnMiddleReleased(OnMiddleReleasedListener l)
    {
        //Do nothing
    }

    public OnMiddleReleasedListener getOnMiddleReleased()
    {
        return null;
    }

    public final void surfaceChanged( SurfaceHolder holder, int format, int width, int height)
    {

    }

    public final void surfaceCreated(SurfaceHolder holder)
    {
        // Records that the surface is ready. If a first draw was requested before the surface
        // existed and no background has been drawn yet, it is drawn now.
        synchronized (lock)
        {
            surfaceReady = true;
            if (drawOnSurfaceCreated && !backgroundDrawn)
            {
                prepareBackground();
            }
        }
    }

    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        synchronized (lock)
        {
            // Clears readiness and the background flag so that the next surfaceCreated can redraw.
            // It also interrupts any spin thread.
            stopped = true;
            surfaceReady = false;
            backgroundDrawn = false;

            if (spinThread != null)
            {
                spinThread.interrupt();
            }
        }
    }

    /**
     * Maps a wheel rotation to the index of the slice under the pointer. The half-slice shift
     * makes each index cover the slice centred on its angle. Example with pointer at 0°, 45°
     * slices and rotation 100: -100 + 22.5 = -77.5, the remainder is -77.5, adding 360 gives
     * 282.5, and 282.5 / 45 gives index 6.
     */
    public final int getSliceIndex(float rotation)
    {
        float zeroFacingOffset = (float) ( - rotation + config.pointerPosition.getDeg() );
        float sliderShift = zeroFacingOffset + ( degreesPerSlice / 2 );
        float clampedStartDegrees = (float) ( sliderShift % 360 );

        // Java's % keeps the sign of the dividend, so a negative remainder is moved into [0, 360).
        if( clampedStartDegrees < 0 )
        {
            clampedStartDegrees += 360;
        }

        int index = (int) ( clampedStartDegrees / degreesPerSlice );

        return index;
    }

    /**
     * Draws one slice bitmap with its bottom-centre on the pivot, rotated about that point by the
     * wheel rotation plus idx slice widths. At rotation 0, slice 0 therefore stands upright above
     * the pivot.
     */
    public final void drawSlice(float rotation, int idx)
    {
        Paint paint = new Paint();
        paint.setFilterBitmap(filterBitmap);

        Matrix matrix = new Matrix();

        // With CUSTOM_SLICE, the custom bitmap replaces the slice's own image. Every other type
        // draws the slice's image.
        Bitmap bmp = config.highlightType == HighlightType.CUSTOM_SLICE ? customSliceBitmap: ((BaseSliceView) slices.get(idx)).getSliceBitmap();

        float translateX = pivotCenterX - (float) bmp.getWidth() / 2;
        float translateY = pivotCenterY - bmp.getHeight();
        float deg = rotation + degreesPerSlice * idx;

        matrix.preRotate(deg, (float) bmp.getWidth() / 2, bmp.getHeight());
        matrix.postTranslate(translateX, translateY);

        ((Canvas) canvasHolder.canvas).drawBitmap( bmp, matrix, paint );
        // For the combined type, the custom bitmap is laid over the slice with the same matrix, so
        // the two line up.
        if( config.highlightType == HighlightType.DARKEN_LIGHTEN_WITH_CUSTOM_SLICE )
            ((Canvas) canvasHolder.canvas).drawBitmap( customSliceBitmap, matrix, paint );
    }

    /**
     * Returns true when the point lies within a circle around the pivot whose radius is half the
     * width of middleBitmap. middleBitmap must already be set.
     */
    public final boolean isInsideCenter(float x, float y)
    {
        double dx = x - pivotCenterX;
        double dy = y - pivotCenterY;
        double distance = Math.sqrt(dy * dy + dx * dx);

        return distance <= (double) middleBitmap.getWidth() / 2;
    }

    public final void prepareBackground()
    {
        // Cleared even when the surface is not ready yet. In that case surfaceCreated calls this
        // method again later if drawOnSurfaceCreated is set.
        stopped = false;

        if (!this.surfaceReady) return;
        backgroundDrawn = true;

        Bitmap srcbmp = surfaceBackground;

        // The copy uses RGB_565, which has no alpha, and takes the view's size. Width and height
        // are scaled separately, so the source's aspect ratio is not kept.
        Bitmap bmp = Bitmap.createBitmap( getWidth(), getHeight(), Bitmap.Config.RGB_565 );
        Canvas canvas = new Canvas(bmp );

        Matrix m = new Matrix();
        m.preScale( (float) getWidth() / srcbmp.getWidth(), (float) getHeight() / srcbmp.getHeight());

        canvas.drawBitmap( srcbmp, m, null );

        // Replaces the source field, so later frames draw the copy already scaled to the view.
        surfaceBackground = bmp;

        if (pivotCenterX == -1)
        {
            pivotCenterX = getWidth() / 2;
        }
        if (pivotCenterY == -1)
        {
            pivotCenterY = getHeight() / 2;
        }

        // Records the slice at rotation 0 so that the first drawFrame(0) sees no slice change and
        // plays no sound.
        currentSliceIndex = getSliceIndex(0);

        drawFrame(0, true);
    }

    public final void drawFrame( float rotation, boolean drawBackground )
    {
        if( rotation == Float.NaN )
            return;

        // Gets canvasHolder ready for this frame. A background frame calls onStart, and any other
        // frame passes middleRect. An IllegalStateException from either ends the frame without
        // drawing or posting.
        try
        {
            if( drawBackground )
            {
                canvasHolder.onStart();
            }
            else
            {
                // Computed once from the pivot and the size of middleBitmap. Later changes to
                // either do not move it.
                if (middleRect == null)
                {
                    int px = pivotCenterX - middleBitmap.getWidth() / 2;
                    int py = pivotCenterY - middleBitmap.getHeight() / 2;

                    this.middleRect = new Rect( px, py, px + middleBitmap.getWidth(), py + middleBitmap.getHeight() );
                }

                canvasHolder.onBoundsChanged( middleRect );
            }
        }
        catch(IllegalStateException t)
        {
            return;
        }

        Bitmap bmp = surfaceBackground;
        // The background is drawn only if one is set. On a background frame, middleRect may still
        // be null here.
        if( bmp != null )
            canvasHolder.onFrameReady( bmp, middleRect );

        Paint paint = new Paint();
        paint.setFilterBitmap( filterBitmap );

        Matrix matrix = new Matrix();

        // The middle bitmap is rotated about its own centre, and then its centre is moved onto the
        // pivot.
        final float translateX = pivotCenterX - (float) middleBitmap.getWidth() / 2;
        final float translateY = pivotCenterY - (float) middleBitmap.getHeight() / 2;

        matrix.preRotate(rotation, (float) middleBitmap.getWidth() / 2, (float) middleBitmap.getHeight() / 2);
        matrix.postTranslate(translateX, translateY);

        ((Canvas) canvasHolder.canvas).drawBitmap( middleBitmap, matrix, paint );

        final int sliceIndex = getSliceIndex(rotation);
        // Plays the slice-change sound only when a sound pool exists and soundId is not -1.
        if (sliceIndex != currentSliceIndex)
        {
            currentSliceIndex = sliceIndex;

            if( soundPool != null && soundId != -1 )
                soundPool.play(soundId, 1, 1, 1, 0, 1f);
        }

        if (highlightSelectedSlice)
        {
            // Here the highlight follows the slice at targetDegrees. If the wheel is headed for an
            // empty slice, no frame of the spin is highlighted. The canvas is still posted before
            // the early return so the surface is released.
            if (config.highlightOnlyNonEmpty)
            {
                if (stopped || slices == null)
                {
                    ((O7RouletteView) canvasHolder.view).getHolder().unlockCanvasAndPost((Canvas) canvasHolder.canvas);
                    return;
                }
                final int st = getSliceIndex(targetDegrees);
                if (!(slices.get(st) instanceof RouletteSliceEmpty))
                {
                    drawSlice(rotation, sliceIndex);
                }
            }
            else
            {
                drawSlice(rotation, sliceIndex);
            }
        }

        ((O7RouletteView) canvasHolder.view).getHolder().unlockCanvasAndPost((Canvas) canvasHolder.canvas);
    }

    /**
     * Begins a spin at the current rotateSpeed. A non-null start listener must be a RouletteView,
     * as the cast requires. If that view is not stopped, this disables the wheel, marks the spin
     * as started and stores the current time under rouletteLastSpinTime.
     */
    public final void startSpin()
    {
        if( onSpinStarted != null )
        {
            RouletteView rouletteView = (RouletteView) onSpinStarted;
            if( !rouletteView.stopped )
            {
                rouletteView.o7Roulette.setEnabled(false);
                rouletteView.spinStarted = true;

                // Remember when the roulette was last spun
                GingersBirthdayApplication.instance.getSharedPreferences( "prefs_wheel", 0 ).edit()
                        .putLong( "rouletteLastSpinTime", System.currentTimeMillis() ).apply();
            }
        }

        // Example with minRotateSpeedStart 5: for a speed of 2, delta falls in [0, 2.5) and the
        // speed becomes 5 to 7.5 with the same sign. A speed of 0 becomes positive.
        boolean speedTooLow = Math.abs(rotateSpeed) < minRotateSpeedStart;

        boolean popUpShowed = GingersBirthdayApplication.isPlaying;

        if( speedTooLow )
        {
            // While the application's isPlaying flag is set, a weak flick does not spin. The slice
            // at targetDegrees is reported straight to the stop listener instead.
            if( popUpShowed )
            {
                if (onSpinStopped != null && slices != null)
                {
                    onSpinStopped.onSliceSelected( (BaseSliceView) slices.get( getSliceIndex(targetDegrees) ) );
                }
                return;
            }
            else
            {
                double delta = minRotateSpeedStart * Math.random() / 2;
                rotateSpeed = ( rotateSpeed < 0 ) ? -(float) ( minRotateSpeedStart + delta ) :
                    (float) ( minRotateSpeedStart + delta);
            }
        }
        else
        if (Math.abs(rotateSpeed) > maxRotateSpeed)
        {
            // Clamps the magnitude and keeps the sign. For example, -20 with a maximum of 15
            // becomes -15.
            int sign = (int) (rotateSpeed / Math.abs(rotateSpeed));
            rotateSpeed = maxRotateSpeed * sign;
        }

        // Reset on every call, including when a spin thread is already running.
        spinStartTime = 0;
        spinStartMillis = System.currentTimeMillis();

        if (!running)
        {
            running = true;
            spinThread = new Thread(spinRunnable);
            spinThread.start();
        }
    }

    public Bitmap getSurfaceBackground()
    {
        return surfaceBackground;
    }

    public int getColorFilterColor()
    {
        return colorFilterColor;
    }

    public float getDegreesPerSlice()
    {
        return degreesPerSlice;
    }

    public int getPivotCenterX()
    {
        return pivotCenterX;
    }

    public int getPivotCenterY()
    {
        return pivotCenterY;
    }

    public long getMaxSpinningTime()
    {
        return maxSpinningTime;
    }

    public float getRouletteMiddleOffsetRatio()
    {
        return rouletteMiddleOffsetRatio;
    }

    public int getPlaySoundOnSliceChange()
    {
        return playSoundOnSliceChange;
    }

    public float getMaxRotateSpeed()
    {
        return maxRotateSpeed;
    }

    public float getMinRotateSpeedThreshold()
    {
        return minRotateSpeedThreshold;
    }

    public double getMinRotateSpeedStart()
    {
        return minRotateSpeedStart;
    }

    public float getFilterBitmapMaxSpeed()
    {
        return filterBitmapMaxSpeed;
    }

    public void setHighlightSelectedSlice(boolean highlightSelectedSlice)
    {
        this.highlightSelectedSlice = highlightSelectedSlice;
    }

    /**
     * An fps of 0 throws ArithmeticException because of the integer division.
     */
    public void setMaxFPS(int fps)
    {
        frameIntervalMs = 1000 / fps;
    }

    public void setSurfaceBackground(Bitmap bmp)
    {
        surfaceBackground = bmp;
    }

    public void setColorFilterColor(int colorFilterColor)
    {
        this.colorFilterColor = colorFilterColor;
    }

    public void setDegreesPerSlice(float degreesPerSlice)
    {
        this.degreesPerSlice = degreesPerSlice;
    }

    /**
     * Set this before prepareBackground to override the view centre. -1 leaves the choice to
     * prepareBackground.
     */
    public void setPivotCenterX(int pivotCenterX)
    {
        this.pivotCenterX = pivotCenterX;
    }

    public void setPivotCenterY(int pivotCenterY)
    {
        this.pivotCenterY = pivotCenterY;
    }

    public void setMaxSpinningTime(long maxSpinningTime)
    {
        this.maxSpinningTime = maxSpinningTime;
    }

    public void setRouletteMiddleOffsetRatio(float rouletteMiddleOffsetRatio)
    {
        this.rouletteMiddleOffsetRatio = rouletteMiddleOffsetRatio;
    }

    public void setPlaySoundOnSliceChange(int playSoundOnSliceChange)
    {
        this.playSoundOnSliceChange = playSoundOnSliceChange;
    }

    public void setMaxRotateSpeed(float maxRotateSpeed)
    {
        this.maxRotateSpeed = maxRotateSpeed;
    }

    public void setMinRotateSpeedThreshold( float minRotateSpeedThreshold )
    {
        this.minRotateSpeedThreshold = minRotateSpeedThreshold;
    }

    public void setMinRotateSpeedStart(double minRotateSpeedStart)
    {
        this.minRotateSpeedStart = minRotateSpeedStart;
    }

    public void setFilterBitmapMaxSpeed(float filterBitmapMaxSpeed)
    {
        this.filterBitmapMaxSpeed = filterBitmapMaxSpeed;
    }
}
