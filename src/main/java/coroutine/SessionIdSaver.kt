/*
 * Stores the current session id as the last-shown session, committing synchronously.
 */
package coroutine

class SessionIdSaver(private val repository: WelcomeScreenRepository) {
    suspend operator fun invoke() {
        val editor = repository.sharedPreferences.get().edit()
        editor.putLong("LanviTec.WelcomeScreenLastShownSessionId", repository.session.sessionId)
        editor.commit()
    }
}
