/*
 * Outline provider for a ShapeableImageView. It builds the view's outline from the shape
 * appearance of the view's elevation drawable, with that drawable sized to the rounded destination
 * rectangle.
 */
package outline;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.google.android.material.imageview.ShapeableImageView;

import app.graphics.ElevationHost;

public final class ShapeableOutlineProvider extends ViewOutlineProvider {
    public final Rect bounds = new Rect();
    public final ShapeableImageView shapeableImageView;

    public ShapeableOutlineProvider(ShapeableImageView shapeableImageView) {
        this.shapeableImageView = shapeableImageView;
    }

    @Override
    public final void getOutline(View view, Outline outline) {
        ShapeableImageView shapeableImageView = this.shapeableImageView;
        // With no shape appearance model, the outline is left untouched.
        if (!(shapeableImageView.shapeAppearanceModel == null)) {
            // The elevation drawable is created only when missing, from the current model, and is
            // then kept on the view for later calls.
            if (shapeableImageView.shadowDrawable == null) {
                shapeableImageView.shadowDrawable = new ElevationHost(shapeableImageView.shapeAppearanceModel);
            }
            RectF destination = shapeableImageView.destination;
            // round writes the nearest integer bounds into the one Rect this provider reuses.
            destination.round(this.bounds);
            shapeableImageView.shadowDrawable.setBounds(this.bounds);
            shapeableImageView.shadowDrawable.getOutline(outline);
        }
    }
}
