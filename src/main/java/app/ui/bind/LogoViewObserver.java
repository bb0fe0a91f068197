/*
 * Applies Boolean LiveData values to a LogoView. Modes 0 and 1 set the whole view's visibility
 * from the incoming value together with c's visibleState or controlsVisible. The remaining mode
 * handles a true value by loading the image file from c's adConfig into b, applying the configured
 * margin and pinning b to one corner named by the configured position. In every case that mode
 * then shows or hides b to match the value.
 */
package app.ui.bind;

import android.util.TypedValue;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.lifecycle.Observer;

import com.jwplayer.ui.views.LogoView;
import display.WatermarkConfig;
import app.image2.AssetImageTask;

public final class LogoViewObserver implements Observer {
    public final LogoView logoView;
    public final int mode;

    public LogoViewObserver(LogoView logoView, int i) {
        this.mode = i;
        this.logoView = logoView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = 8;
        int i2 = -1;
        LogoView logoView = this.logoView;
        boolean z = true;
        int i3 = this.mode;
        Boolean bool = (Boolean) obj;
        switch (i3) {
            case 0:
                // Mode 0 shows the logo only when the incoming value (null counts as true) and
                // visibleState (null counts as false) are both true.
                Boolean bool2 = (Boolean) logoView.c.visibleState.getValue();
                boolean visible = bool2 != null ? bool2.booleanValue() : false;
                if (bool != null) {
                    z = bool.booleanValue();
                }
                if (z) {
                    if (visible) {
                        i = 0;
                    }
                    logoView.setVisibility(i);
                    break;
                } else {
                    logoView.setVisibility(8);
                    break;
                }
            case 1:
                // Mode 1 treats a null incoming value as false and a null controlsVisible as true,
                // and shows the view only when both hold.
                boolean shown = false;
                if (bool != null) {
                    int i4 = LogoView.f;
                    logoView.getClass();
                    shown = bool.booleanValue();
                }
                Boolean bool3 = (Boolean) logoView.c.controlsVisible.getValue();
                if (bool3 != null) {
                    z = bool3.booleanValue();
                }
                if (z && shown) {
                    logoView.setVisibility(0);
                    break;
                } else {
                    logoView.setVisibility(8);
                    break;
                }
            default:
                WatermarkConfig config = logoView.c.adConfig;
                ImageView imageView = logoView.b;
                // The value is unboxed directly here, so this mode expects non-null. Only true
                // triggers the image load and layout work.
                if (bool.booleanValue()) {
                    logoView.e_2.getClass();
                    String file = config.getImageFile();
                    // View.post queues the AssetImageTask to run on the UI thread after this
                    // callback returns.
                    imageView.post(new AssetImageTask(file, imageView, 0));
                    Integer num = config.getMargin();
                    // A missing margin falls back to 8, and unit 1 (dip) converts it to pixels.
                    // For example, 8 dp at density 2.0 gives 16 px, applied to all four sides.
                    int marginDp = num == null ? 8 : num.intValue();
                    int marginPx = (int) TypedValue.applyDimension(1, marginDp, logoView.getContext().getResources().getDisplayMetrics());
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
                    layoutParams.setMargins(marginPx, marginPx, marginPx, marginPx);
                    // The four parent anchors are cleared (-1 is unset), so only the constraints
                    // connected below position the image.
                    layoutParams.topToTop = -1;
                    layoutParams.bottomToBottom = -1;
                    layoutParams.rightToRight = -1;
                    layoutParams.leftToLeft = -1;
                    imageView.setLayoutParams(layoutParams);
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(logoView);
                    // A null position is treated as topLeft. Any unmatched string leaves i2 at -1
                    // and takes the default, which pins the image to the top and right.
                    String str = config.getPosition();
                    if (str == null) {
                        str = "topLeft";
                    }
                    switch (str) {
                        case "bottomLeft":
                            i2 = 0;
                            break;
                        case "topLeft":
                            i2 = 1;
                            break;
                        case "bottomRight":
                            i2 = 2;
                            break;
                    }
                    switch (i2) {
                        case 0:
                            // The side values are ConstraintSet's: 1 left, 2 right, 3 top, 4
                            // bottom, and target 0 is the parent. Each case ties two sides of the
                            // image to the same sides of the parent.
                            constraintSet.connect(imageView.getId(), 1, 0, 1);
                            constraintSet.connect(imageView.getId(), 4, 0, 4);
                            break;
                        case 1:
                            constraintSet.connect(imageView.getId(), 3, 0, 3);
                            constraintSet.connect(imageView.getId(), 1, 0, 1);
                            break;
                        case 2:
                            constraintSet.connect(imageView.getId(), 4, 0, 4);
                            constraintSet.connect(imageView.getId(), 2, 0, 2);
                            break;
                        default:
                            constraintSet.connect(imageView.getId(), 3, 0, 3);
                            constraintSet.connect(imageView.getId(), 2, 0, 2);
                            break;
                    }
                    constraintSet.applyTo(logoView);
                }
                // b's visibility follows the value even when it is false and no load or layout
                // work ran.
                if (bool.booleanValue()) {
                    i = 0;
                }
                imageView.setVisibility(i);
                break;
        }
    }
}
