package app.compliance2

import android.content.SharedPreferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads10.GameActivityBase
import app.config2.ResultListener
import app.services2.ComponentHolder
import app.threading.TaskRunner
import ads3.AdPreferences
import java.util.concurrent.atomic.AtomicBoolean

class ComplianceManager(val owner: GameActivityBase) : ResultListener,
    DefaultLifecycleObserver {

    private val collecting: AtomicBoolean = AtomicBoolean(false)

    /**
     * Registering here means onCreate and onDestroy add and remove this config listener with the
     * owner's lifecycle.
     */
    init {
        owner.lifecycle.addObserver(this)
    }

    val preferences: SharedPreferences = AdPreferences.getAppPreferences(owner)

    /** Whether a collection was started and has not finished, under the name the automatic news check reads. */
    val initialized: AtomicBoolean get() = collecting

    override fun onCreate(owner: LifecycleOwner) {
        ComponentHolder.getConfig().addListener(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        ComponentHolder.getConfig().removeListener(this)
    }

    // Starts collecting preferences once compliance is ready, unless a collection is running or the UI blocks it.
    fun tryStartCollection(): Boolean {
        val ready = preferences.getBoolean("compliance_ready", false)
        val running = collecting.get()
        val blocked = owner.hasBlockingUi()
        // While collecting is set, further calls return false and post no second task.
        val shouldStart = ready && !running && !blocked
        if (shouldStart) {
            collecting.set(true)
            TaskRunner.post(ComplianceTask(this, 1))
        }
        return shouldStart
    }

    override fun onResults(results: java.util.ArrayList<*>) {
        // Results are not needed here.
    }

    /**
     * Marks compliance ready so that tryStartCollection may post a collection task.
     */
    override fun onStart2() {
        preferences.edit().putBoolean("compliance_ready", true).apply()
    }

    override fun onFinish() {
        // Clearing both flags makes the next collection wait for another onStart2.
        collecting.set(false)
        preferences.edit().putBoolean("compliance_ready", false).apply()
        preferences.edit().putBoolean("compliance_collected", true).apply()
        owner.gameViewHelper.refresh()
    }

    /** The consent check for a type, as the rating prompt asks it of the activity's manager. */
    fun hasConsent(type: String): Boolean = Companion.hasConsent(type)

    companion object {
        /**
         * Any type outside the six listed throws IllegalArgumentException.
         */
        fun hasConsent(type: String): Boolean {
            val delegate = ComponentHolder.getConfig().getComplianceChecker()
            return when (type) {
                "INTEREST_BASED_ADS" -> delegate.getEffect(null).value
                "IN_APP_PURCHASES" -> delegate.getOverlay(null).value
                "THIRD_PARTY_ANALYTICS" -> delegate.getTexture(null).value
                "THIRD_PARTY_USER_ACCOUNT" -> delegate.getMusic(null).value
                "RATE_APP" -> delegate.getIcon(null).value
                "NON_KIDS_CONTENT" -> delegate.getSprite(null).value
                else -> throw IllegalArgumentException("$type not supported")
            }
        }
    }
}
