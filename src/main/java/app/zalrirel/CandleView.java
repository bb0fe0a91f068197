/*
 * Image view for one candle slot. It holds the candle's tick timeline, its vertical offset in
 * unscaled image pixels and its six frames; CandleSpawner sets these and the behaviors read them.
 * updateFrame shows the current image and places the view from yOffset.
 */
package app.zalrirel;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;
import com.ixtenix.gingersbirthday.Main;

public final class CandleView extends AppCompatImageView {
    public CandleBehavior behavior;
    public boolean active;
    /**
     * Stays 0 until the candle is blown; taps and frame choice treat 0 as unblown.
     */
    public int stage;
    public float frameIndex;
    public float frameWidth;
    public float frameHeight;
    public int stepSize;
    public int maxOffset;
    public int frameTicks;
    public int elapsedTicks;
    public int yOffset;
    public int endTicks;
    /**
     * Start tick of the timeline; lowering it moves elapsedTicks forward.
     */
    public int energy;
    public final ZalriRelLayout game;
    public final float xOffset;
    public final float yBase;
    public int stayEnd;
    public final int difficulty;
    public Bitmap[] frames;

    public CandleView(ZalriRelLayout game, Main main, float xOffset, float yBase, int difficulty) {
        super(main);
        this.game = game;
        this.xOffset = xOffset;
        this.yBase = yBase;
        this.difficulty = difficulty;
        Matrix matrix = new Matrix();
        // Images are drawn at game.scale through the image matrix.
        matrix.preScale(game.scale, game.scale);
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);
    }

    public final void updateFrame() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        if (this.stage == 0) {
            setImageBitmap(this.behavior.getFrame());
        } else if (((int) this.frameIndex) <= 5) {
            setImageBitmap(this.frames[(int) this.frameIndex]);
        }
        this.frameIndex += 0.33333334f;
        // The cake's line, 750 of an image 1152 high, at the displayed image's height (as the
        // candle game places the cake). For example, an image 2304 high gives 1500.
        float screenOffset = ((Main) GingersBirthdayApplication.appContext).imageDisplayHeight / 1152.0f * 750.0f;
        layoutParams.topMargin = Math.round(yOffset * game.scale + (screenOffset * game.scale + yBase));
        requestLayout();
    }
}
