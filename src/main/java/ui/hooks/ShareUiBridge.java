/*
 * Creates a sharing view, shares to a package, and dismisses it.
 */
package ui.hooks;

import android.app.Activity;
import android.view.View;

public interface ShareUiBridge {

    View createView(Activity activity);

    void shareTo(Activity activity, String packageName);

    void dismiss();
}
