/*
 * Answers ScreenController calls locally. It reports itself active but never loaded, hands out a
 * fixed consent data source, and keeps a list of result listeners. Neither show call displays
 * anything. Each one just tells every registered listener onFinish, and the interstitial path
 * first resumes the caller's suspended continuation.
 */
package compliance4

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.ads9.DependencyFactory
import app.compliance.SubjectContext
import app.config2.ProviderRegistry
import app.config2.ResultListener
import app.config2.ScreenController
import app.config2.SdkConfig
import com.ixtenix.gingersbirthday.R
import app.media.MediaSaver
import com.bumptech.glide.g_2
import com.google.android.gms.internal.atv_ads_framework.s0_2
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class ComplianceManager(context: Context) : ScreenController {
    val enabledFromResources = context.resources.getBoolean(R.bool.felis_developer_data_collection)

    init {
        g_2.l(DependencyFactory(6))
    }

    private val providerRegistry: ProviderRegistry = MediaSaver(this, 26)
    private val dataProvider = DefaultComplianceData()
    /**
     * Filled by addListener. Each show call notifies the listeners in the order they were added,
     * and duplicates are kept, so a listener added twice hears onFinish twice.
     */
    private val listeners = mutableListOf<ResultListener>()

    override fun getComplianceChecker() = providerRegistry
    override fun getConsent() = dataProvider
    override fun load(arg: Any?) {}
    override fun isActive() = true
    // No compliance SDK runs behind this manager.
    override fun getId(): String = "5.1.0-NOIMPL"
    override fun addListener(listener: ResultListener) {
        listeners += listener
    }
    override fun isLoaded(): Boolean {
        return false
    }

    override fun showInterstitial(
        activity: FragmentActivity,
        result: s0_2,
    ) {
        (result.c_3 as CancellableContinuation<Unit>).takeIf { it.isActive }.also {
            // Only resumes a continuation that is still active, so one already cancelled or
            // resumed is left alone. Listeners are notified either way.
            it?.resume(Unit)
        }
        listeners.forEach { it.onFinish() }
    }

    override fun showAd(
        activity: Activity,
        preferenceCollectorId: String,
    ) {
        listeners.forEach { it.onFinish() }
    }

    override fun attach(activity: Activity) {
    }

    override fun clear() {
    }

    override fun removeListener(listener: ResultListener) {
        // If the listener was added more than once, only its first entry is removed.
        listeners -= listener
    }

    override fun setVolume(contentVolume: Int) {
    }

    override fun init(context: Context, config: SdkConfig) {
    }

    override fun setCallback(callback: SubjectContext) {
    }
}
