package app.compliance.iab

import com.a11.compliance.core.data.internal.sharedpreferences.GroupVisibility
import kotlinx.coroutines.CoroutineScope

/**
 * Decides where the IAB keys live after a state change: the active checker decides for an
 * opted-in subject past the age limit in unprotected mode; otherwise they are kept private.
 */
internal class VisibilityMigration(
    private val updater: IabDataVisibilityUpdater,
    private val optIn: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val checker = updater.checkerFactory.selectStrategy()
        if (optIn && updater.isUnprotectedMode() && updater.isAgeLimitPassed(checker)) {
            updater.migrateBasedOnChecker(checker)
        } else {
            updater.migrateAll(GroupVisibility.PRIVATE)
        }
    }
}
