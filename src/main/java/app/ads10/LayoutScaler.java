/*
 * Layout listener that works out, on the activity, the scale factors and offsets the game is drawn
 * with. It fills two matrices: screenMatrix from the engine image size and imageMatrix from the
 * design size. Both scale uniformly so that the view is covered, which centers the overflowing
 * side. The results go into fields of GameActivityBase, so anything reading those fields needs a
 * layout that passed every check here.
 */
package app.ads10;

import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.compose.animation.LayoutMath;
import androidx.core.content.res.ResourcesCompat;

import com.ixtenix.gingersbirthday.GingersBirthdayApplication;

import app.billing4.AnalyticsLogger;
import app.clip.SurfaceRenderer;

import java.io.File;

public final class LayoutScaler implements View.OnLayoutChangeListener {
    public final GameActivityBase main;

    public LayoutScaler(GameActivityBase gameActivityBase) {
        this.main = gameActivityBase;
    }

    // Computes the scale and letterbox offsets once, on the first layout with a non-empty size.
    @Override
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        GameActivityBase gameActivityBase = this.main;
        // displayMetrics doubles as the done-marker. Once it is set below, every later layout
        // change skips the whole computation.
        if (gameActivityBase.displayMetrics == null) {
            int width = i3 - i;
            int height = i4 - i2;
            AnalyticsLogger.ensureInitialized();
            // A zero-sized layout computes nothing and leaves displayMetrics null, so the next
            // layout change tries again.
            if (width != 0 && height != 0) {
                File assetsDirectory = GingersBirthdayApplication.getAssetsDirectory();
                // Nothing is computed until the .sd marker file exists in the assets directory or
                // the application reports ready. Such a layout also retries on the next change.
                if (new File(assetsDirectory, ".sd").exists() || GingersBirthdayApplication.isReady) {
                    if (SurfaceRenderer.bitmapWidth == 0) {
                        gameActivityBase.loadImageDimensions();
                    }
                    gameActivityBase.imageWidth = SurfaceRenderer.bitmapWidth;
                    gameActivityBase.imageHeight = SurfaceRenderer.bitmapHeight;
                    // The displayed image is the engine's image; loadImageDimensions, skipped when the engine
                    // already gave its size, sets them alike.
                    gameActivityBase.imageDisplayWidth = gameActivityBase.imageWidth;
                    gameActivityBase.imageDisplayHeight = gameActivityBase.imageHeight;
                    gameActivityBase.displayMetrics = new DisplayMetrics();
                    // Density and the rest come from the default display. Width and height are
                    // then overwritten with the view's own size, so every ratio below is measured
                    // against the laid-out view and not the whole screen.
                    gameActivityBase.getWindowManager().getDefaultDisplay().getMetrics(gameActivityBase.displayMetrics);
                    DisplayMetrics metrics = gameActivityBase.displayMetrics;
                    metrics.widthPixels = width;
                    metrics.heightPixels = height;
                    ResourcesCompat.getFloat(gameActivityBase.getResources(), 2131166335);
                    float density = gameActivityBase.displayMetrics.density;
                    float imageWidth = gameActivityBase.imageWidth;
                    float designWidth = gameActivityBase.designWidth;
                    gameActivityBase.baseHeight = imageWidth / designWidth;
                    Matrix matrix = new Matrix();
                    float baseHeight = gameActivityBase.baseHeight;
                    matrix.preScale(baseHeight, baseHeight);
                    float f = gameActivityBase.imageWidth;
                    float f1 = gameActivityBase.imageHeight;
                    DisplayMetrics displayMetrics = gameActivityBase.displayMetrics;
                    float f2 = (float) displayMetrics.widthPixels;
                    float f3 = (float) displayMetrics.heightPixels;
                    float screenRatio = f2 / f3;
                    float imageRatio = f / f1;
                    float designHeight = gameActivityBase.designHeight;
                    // A view narrower than the image fits the image height and lets its width
                    // overflow. For example, a 1080x2160 view (0.5) against a 1024x768 image
                    // (1.33) takes this branch with scale 2160/768 = 2.8125, so the image is 2880
                    // wide.
                    if (screenRatio < imageRatio) {
                        float scale = f3 / f1;
                        gameActivityBase.baseWidth = scale;
                        gameActivityBase.scaleY = scale;
                        gameActivityBase.scaleX = f1 / designHeight;
                        // The horizontal shift goes into offsetX and offsetY, with the pivots
                        // zeroed. The other branch puts the vertical shift in pivotX and pivotY
                        // instead. The translate calls read offsetY as x and pivotY as y.
                        gameActivityBase.offsetX = gameActivityBase.offsetY = LayoutMath.centeredOffset(scale, f, f2, 2.0f);
                        gameActivityBase.pivotY = 0.0f;
                        gameActivityBase.pivotX = 0.0f;
                    } else {
                        float scale = f2 / f;
                        gameActivityBase.baseWidth = scale;
                        gameActivityBase.scaleY = scale;
                        gameActivityBase.scaleX = f / designWidth;
                        // A view at least as wide as the image fits the image width and lets its
                        // height overflow vertically.
                        gameActivityBase.pivotX = gameActivityBase.pivotY = LayoutMath.centeredOffset(scale, f1, f3, 2.0f);
                        gameActivityBase.offsetY = 0.0f;
                        gameActivityBase.offsetX = 0.0f;
                    }
                    gameActivityBase.screenMatrix = new Matrix();
                    float screenScale = gameActivityBase.baseWidth;
                    gameActivityBase.screenMatrix.preScale(screenScale, screenScale);
                    new Matrix(gameActivityBase.screenMatrix);
                    // Both offsets are cast to int here, dropping their fractions, while
                    // imageMatrix below uses rounded floats.
                    gameActivityBase.screenMatrix.postTranslate((float) ((int) gameActivityBase.offsetY), (float) ((int) gameActivityBase.pivotY));
                    // From here the image size is the design size. The second pass fits the design
                    // frame, while the branch still follows the ratio test made on the engine
                    // image.
                    gameActivityBase.imageWidth = designWidth;
                    gameActivityBase.imageHeight = designHeight;
                    if (screenRatio < imageRatio) {
                        DisplayMetrics metrics2 = gameActivityBase.displayMetrics;
                        float fitScale = gameActivityBase.baseWidth = metrics2.heightPixels / designHeight;
                        // Continuing the 1080x2160 example with a 1024x768 design: scale 2160/768
                        // = 2.8125, so offsetY = round((1080 - 2880) / 2) = -900, a shift left
                        // that centers the overflow.
                        gameActivityBase.offsetY = (float) Math.round((metrics2.widthPixels - fitScale * designWidth) / 2.0f);
                    } else {
                        DisplayMetrics metrics2 = gameActivityBase.displayMetrics;
                        float fitScale = gameActivityBase.baseWidth = metrics2.widthPixels / designWidth;
                        // For example, a 2160x1080 view with a 1024x768 design: scale 2160/1024 =
                        // 2.109375, so pivotY = round((1080 - 1620) / 2) = -270.
                        gameActivityBase.pivotY = (float) Math.round((metrics2.heightPixels - fitScale * designHeight) / 2.0f);
                    }
                    gameActivityBase.imageMatrix = new Matrix();
                    float imageScale = gameActivityBase.baseWidth;
                    gameActivityBase.imageMatrix.preScale(imageScale, imageScale);
                    // imageMatrix maps design coordinates to view pixels by scaling first and then
                    // shifting by the rounded offsets.
                    gameActivityBase.imageMatrix.postTranslate(gameActivityBase.offsetY, gameActivityBase.pivotY);
                }
            }
        }
    }
}
