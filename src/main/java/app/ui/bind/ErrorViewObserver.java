/*
 * Feeds LiveData values into an ErrorView, with the constructor's mode choosing the handling.
 * Modes 0 and 1 decide visibility by combining the incoming Boolean with e_2's visibleState or
 * controlsVisible, so the view shows only when both allow it. Mode 2 sets the text of b. Any other
 * mode formats an Integer into c using the pattern d.
 */
package app.ui.bind;

import androidx.lifecycle.Observer;

import com.jwplayer.ui.views.ErrorView;

public final class ErrorViewObserver implements Observer {
    public final ErrorView errorView;
    public final int mode;

    public ErrorViewObserver(ErrorView errorView, int i) {
        this.mode = i;
        this.errorView = errorView;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        boolean z = true;
        int i = 8;
        ErrorView errorView = this.errorView;
        switch (this.mode) {
            case 0:
                Boolean bool = (Boolean) obj;
                Boolean bool2 = (Boolean) errorView.e_2.visibleState.getValue();
                boolean visible = bool2 != null ? bool2.booleanValue() : false;
                // Mode 0 counts a null incoming value as true and a null visibleState as false.
                // For example, incoming true with a null visibleState leaves the view GONE.
                if (bool != null ? bool.booleanValue() : true) {
                    if (visible) {
                        i = 0;
                    }
                    errorView.setVisibility(i);
                    break;
                } else {
                    errorView.setVisibility(8);
                    break;
                }
            case 1:
                Boolean bool3 = (Boolean) obj;
                boolean shown = false;
                if (bool3 != null) {
                    int i2 = ErrorView.g;
                    errorView.getClass();
                    shown = bool3.booleanValue();
                }
                // Mode 1 is the mirror case: a null incoming value counts as false and a null
                // controlsVisible as true.
                Boolean bool4 = (Boolean) errorView.e_2.controlsVisible.getValue();
                if (bool4 != null) {
                    z = bool4.booleanValue();
                }
                if (z && shown) {
                    errorView.setVisibility(0);
                    break;
                } else {
                    errorView.setVisibility(8);
                    break;
                }
            case 2:
                errorView.b.setText((String) obj);
                break;
            default:
                Integer num = (Integer) obj;
                // The same formatted text becomes the content description, so accessibility
                // services read the number too.
                errorView.c.setText(String.format(errorView.d, num));
                errorView.c.setContentDescription(String.format(errorView.d, num));
                break;
        }
    }
}
