/*
 * Runs the installed-icon filter on the storage dispatcher and returns true when no icon is left.
 */
package coroutine

import kotlinx.coroutines.withContext

class IconsEmptyCheck(private val repository: WelcomeScreenRepository) {
    suspend operator fun invoke(): Boolean {
        val filteredIcons =
            withContext(repository.storageDispatcher) {
                InstalledIconsFilter(repository).invoke()
            }
        return filteredIcons.isEmpty()
    }
}
