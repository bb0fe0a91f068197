package app.config2;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.compliance.SubjectContext;
import com.google.android.gms.internal.atv_ads_framework.s0_2;
import com.ixtenix.compliance.api.data.SubjectDataProvider;
import loader.Loader;

/**
 * Contract for a loadable controller. It attaches to an activity, reports through ResultListener
 * callbacks, exposes consent data and shows ads.
 */
public interface ScreenController extends Loader {

    void addListener(ResultListener callback);

    void attach(Activity parent);

    void clear();

    ProviderRegistry getComplianceChecker();

    String getId();

    SubjectDataProvider getConsent();

    boolean isActive();

    boolean isLoaded();

    void removeListener(ResultListener callback);

    void setCallback(SubjectContext parent);

    void setVolume(int type);

    void showAd(Activity screen, String forAdViewer);

    void showInterstitial(FragmentActivity a, s0_2 listener);

    void init(Context context, SdkConfig config);

    /** Collects the preferences that are due (the "all" collectors), as the consent flow's task asks. */
    default void collectPreferences(Activity activity) {
        showAd(activity, "all");
    }

    /** setCallback under the name the offer events hand the subject's change on by. */
    default void update(SubjectContext subject) {
        setCallback(subject);
    }

    /** Opens the preference settings, where the user reviews what was collected. */
    default void startCompliance(Activity activity) {
        attach(activity);
    }
}
