/*
 * Applies a Boolean LiveData value to the controls container, with the constructor's mode choosing
 * the property: mode 0 sets the visibility of b, mode 1 the visibility of l, and any other mode
 * the container's clickability and accessibility importance.
 */
package app.ui.bind;

import androidx.lifecycle.Observer;

import com.jwplayer.ui.views.ControlsContainerView;

public final class ControlsContainerObserver implements Observer {
    public final ControlsContainerView container;
    public final int mode;

    public ControlsContainerObserver(ControlsContainerView controlsContainerView, int i) {
        this.mode = i;
        this.container = controlsContainerView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Visibility defaults to GONE (8) and becomes VISIBLE (0) on true. In modes 0 and 1 a null
        // value counts as true, so a missing value shows the view.
        int i = 8;
        int i2 = 1;
        ControlsContainerView controlsContainerView = this.container;
        int i3 = this.mode;
        Boolean bool = (Boolean) obj;
        switch (i3) {
            case 0:
                int i4 = ControlsContainerView.r;
                controlsContainerView.getClass();
                boolean visible = bool != null ? bool.booleanValue() : true;
                if (visible) {
                    i = 0;
                }
                controlsContainerView.b.setVisibility(i);
                break;
            case 1:
                int i5 = ControlsContainerView.r;
                controlsContainerView.getClass();
                boolean visible2 = bool != null ? bool.booleanValue() : true;
                if (visible2) {
                    i = 0;
                }
                controlsContainerView.l.setVisibility(i);
                break;
            default:
                int i6 = ControlsContainerView.r;
                controlsContainerView.getClass();
                // This mode unboxes the value directly and so expects non-null. True makes the
                // container clickable and important for accessibility (1); false makes it
                // unclickable and not important (2).
                controlsContainerView.setClickable(bool.booleanValue());
                if (!bool.booleanValue()) {
                    i2 = 2;
                }
                controlsContainerView.setImportantForAccessibility(i2);
                break;
        }
    }
}
