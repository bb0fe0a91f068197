package app.promo

import android.content.SharedPreferences
import android.os.CountDownTimer
import androidx.core.content.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ads10.GameActivityBase
import app.image.AutoNewsController
import app.services2.ComponentHolder
import app.session2.SessionManager2
import ixbenia.CooldownTimer

/**
 * Manages cooldown for news, for the current session.
 */
class NewsCooldownObserver(
    val prefs: SharedPreferences,
    val lifecycleOwner: GameActivityBase,
    val friendsPromoNews: AutoNewsController,
) : DefaultLifecycleObserver {

    @JvmField var cooldownMsLeft = prefs.getLong("autoNewsCooldownMsLeft", 0L)
    @JvmField var cooldownActive = false
    var cooldownTimer: CountDownTimer? = null

    /** The preferences and the cooldown left under the names the interstitial check reads. */
    val preferences: SharedPreferences get() = prefs
    val lastShownAt: Long get() = cooldownMsLeft

    init {
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /** Whether a news is open, under the name the main scene's state checks before an automatic news. */
    val isShowing: Boolean get() = friendsPromoNews.showing.get()

    /** Whether the cooldown runs, under the name the main scene's automatic news throttle reads it. */
    val blocked: Boolean get() = cooldownActive

    /** A news was shown: the cooldown starts over (the next close schedules it in full). */
    fun markShown() = cancelCooldown()

    fun saveCooldownElapsedMs(elapsedMs: Long) {
        prefs.edit { putLong("autoNewsCooldownMsLeft", elapsedMs) }
    }

    fun cancelCooldown() {
        if (!cooldownActive && cooldownMsLeft == 0L) return
        cooldownTimer?.cancel()
        prefs.edit { putLong("autoNewsCooldownMsLeft", 0L) }
        cooldownMsLeft = 0L
        cooldownActive = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        lifecycleOwner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (cooldownActive) {
            // Saves the remaining ms and stops the timer while paused; cooldownActive stays true.
            prefs.edit { putLong("autoNewsCooldownMsLeft", cooldownMsLeft) }
            val left = prefs.getLong("autoNewsCooldownMsLeft", 0L)
            cooldownTimer?.cancel()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        val sessionManager = ComponentHolder.performanceTracker as SessionManager2
        val sessionId = sessionManager.sessionId
        val prevSessionId = prefs.getLong("autoNewsCooldownSessionId", 0L)
        // Returning here also skips storing the session id.
        if (sessionManager.isFirstSession) {
            // Cooldown doesn't apply for first session.
            return
        }
        // The same session resumes the saved cooldown. A new session records its id and clears any
        // leftover cooldown.
        if (prevSessionId == sessionId) {
            cooldownMsLeft = prefs.getLong("autoNewsCooldownMsLeft", 0L)
            cooldownActive = false
            if (cooldownMsLeft == 0L) {
                return
            }
            if (friendsPromoNews.autoNewsReady.get()) {
                // Already available.
                return
            }
            // The stored cooldown minus the remaining ms becomes the timer length. With 60000 and
            // 45000 left, the timer runs 15000. Nothing starts when the difference is zero or
            // negative, and cooldownActive stays false.
            val timeElapsed = prefs.getInt("autoNewsSessionCooldown", 0) - cooldownMsLeft
            if (timeElapsed > 0L) {
                cooldownActive = true
                cooldownTimer = CooldownTimer(this, timeElapsed).start()
            }
        } else {
            prefs.edit { putLong("autoNewsCooldownSessionId", sessionId) }
            cancelCooldown()
        }
    }
}
