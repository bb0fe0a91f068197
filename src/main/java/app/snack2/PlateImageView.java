/*
 * Plain ImageView subclass used for the plate and snack layers.
 */
package app.snack2;

import android.content.Context;
import android.widget.ImageView;

public final class PlateImageView extends ImageView {
    public PlateImageView(Context context) {
        super(context);
    }
}
