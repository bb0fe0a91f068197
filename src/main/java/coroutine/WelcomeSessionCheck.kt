/*
 * Saves this session's id on the storage dispatcher only when it is not already the stored id, so
 * repeat calls write once.
 */
package coroutine

import kotlinx.coroutines.withContext

class WelcomeSessionCheck(private val repository: WelcomeScreenRepository) {
    suspend operator fun invoke() {
        if (!repository.wasShownThisSession()) {
            withContext(repository.storageDispatcher) {
                SessionIdSaver(repository).invoke()
            }
        }
    }
}
