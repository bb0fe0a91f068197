/*
 * A loader whose banner attaches to activities and comes back as a view.
 */
package ads2;

import android.app.Activity;
import android.view.View;

public interface BannerAd extends AdLoader {
    void attach(Activity activity);

    void detach(Activity activity);

    View show();
}
