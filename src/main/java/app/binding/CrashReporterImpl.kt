/*
 * Routes the app's analytics tracker calls to Tencent Bugly: errors and breadcrumbs go to
 * BuglyLog, tracked values and event parameters become CrashReport user data, and caught
 * exceptions are posted as reports. load must be called first, since it sets the context the
 * user-data methods read and initialises CrashReport with the app id from resources. It also
 * queues a main-thread coroutine that, once the component is resolved, fills in device id, country
 * code and user flags.
 */
package app.binding

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.FragmentActivity
import app.ads9.DependencyFactory
import app.analytics3.AnalyticsTracker
import app.analytics3.BreadcrumbType2
import app.bridge.MultiActionLambda
import app.cinema.FunctionDelegateObserver
import app.component.AppComponentImpl as AppComponent
import app.config.General
import app.config.UserInfo
import com.bumptech.glide.f_2
import com.bumptech.glide.g_2
import com.tencent.bugly.crashreport.BuglyLog
import com.tencent.bugly.crashreport.CrashReport
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class CrashReporterImpl : AnalyticsTracker {
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    lateinit var context: Context
    /**
     * Obtained through a Lazy delegate on first access, which the coroutine in load and
     * CrashHandleCallbackImpl both trigger; when it is null both skip their work.
     */
    internal val component: SourceHolder? by (g_2.l(DependencyFactory(this, 17)) as Lazy<SourceHolder?>)

    override fun reportError(e: Throwable?, activity: FragmentActivity?) {
        BuglyLog.w("sendLogs", if (e != null) f_2.s(e) else null)
    }

    override fun logMessage(message: String) {
        BuglyLog.d("breadcrumb", message)
    }

    override fun getConsentState(): Boolean? =
        CrashReport.isLastSessionCrash()

    override fun isEnabled(): Boolean {
        return false
    }

    override fun trackValue(key: String?, subKey: String?, value: Any) {
        // Keys take the form [key]subKey, so key ads and subKey shown give [ads]shown; a null part
        // prints as null.
        CrashReport.putUserData(context, "[$key]$subKey", value.toString())
    }

    override fun logEvent(name: String?, params: Map<String?, Any?>?) {
        // params is asserted non-null, so a null map throws NullPointerException; each entry
        // becomes one user-data value keyed [name]key.
        for ((key, value) in params!!) {
            CrashReport.putUserData(context, "[$name]$key", value.toString())
        }
    }

    override fun sendEvent(eventKey: String?, params: Map<String?, Any?>?, breadcrumbType: BreadcrumbType2?) {
        BuglyLog.d("breadcrumb", "type: " + breadcrumbType + " message: " + eventKey + " data: " + params)
    }

    override fun recordException(t: Throwable) {
        CrashReport.postCatchedException(t)
    }


    override fun load(loaded: Any) {
        val arg = loaded as Context
        this.context = arg

        // Fills in the device and user data of crash reports once the component is available
        GlobalScope.launch(Dispatchers.Main) {
            val component: SourceHolder? = this@CrashReporterImpl.component
            if (component == null) {
                return@launch
            }
            CrashReport.setDeviceId(arg, (component.source as AppComponent).environmentInfoProvider.get().getUid())
            val general: General? = (component.source as AppComponent).getAnalytics().getCategory()
            val clientCountryCode: String? = general?.clientCountryCode
            // A null or blank client country code falls back to the default locale's country, so a
            // blank code under the en_US locale stores US.
            val countryCode: String? = if (!(clientCountryCode == null || clientCountryCode.isBlank())) {
                clientCountryCode
            } else {
                Locale.getDefault().getCountry()
            }
            CrashReport.putUserData(arg, "countryCode", countryCode)
            val userInfo: UserInfo? = (component.source as AppComponent).getAnalytics().getLink()
            // valueOf on a null isH stores the text null rather than leaving the key unset.
            CrashReport.putUserData(arg, "isH", java.lang.String.valueOf(userInfo?.isH) as String?)
            // observeForever has no lifecycle owner, so the observer keeps receiving reportingId
            // changes until it is removed.
            component.source.getAnalytics().observeItems { it.getSubtitle()?.reportingId }.observeForever(FunctionDelegateObserver(MultiActionLambda(arg, 28), 7))
        }
        // The strategy carries the crash callback, so CrashHandleCallbackImpl runs for each crash
        // Bugly handles; false is Bugly's debug flag.
        val strategy: CrashReport.UserStrategy = CrashReport.UserStrategy(context)
        strategy.setCrashHandleCallback(CrashHandleCallbackImpl(this))
        CrashReport.initCrashReport(arg, arg.getString(R.string.bugly_app_id), false, strategy)
    }
}
