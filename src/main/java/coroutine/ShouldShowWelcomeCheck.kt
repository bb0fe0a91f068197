/*
 * Returns true at once for a first or already-shown session when repeat showing is off; otherwise
 * it returns whether the installed-icon list is empty.
 */
package coroutine

import kotlinx.coroutines.withContext

class ShouldShowWelcomeCheck(private val repository: WelcomeScreenRepository) {
    suspend operator fun invoke(): Boolean {
        val isFirstSession = repository.session.isFirstSession

        return if ((isFirstSession || repository.wasShownThisSession()) && !repository.shouldShowWSMultipleTimesPerSession()) {
            true
        } else {
            withContext(repository.storageDispatcher) {
                IconsEmptyCheck(repository).invoke()
            }
        }
    }
}
