package app.compliance.iab

import com.a11.compliance.core.data.internal.sharedpreferences.GroupVisibility
import kotlinx.coroutines.CoroutineScope

/**
 * Moves the IAB consent data where ad SDKs may read it or not, on the main thread: a system opt-out
 * of ad tracking hides it; the unprotected mode shows it; otherwise the regulation's checker
 * decides, once the age limit has passed (before that it stays hidden).
 */
internal class VisibilityMigration(
    private val updater: IabDataVisibilityUpdater,
    private val optIn: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        with(updater) {
            when {
                !optIn -> migrateAll(GroupVisibility.PRIVATE)
                isUnprotectedMode() -> migrateAll(GroupVisibility.PUBLIC)
                else -> {
                    val checker = checkerFactory.selectStrategy()
                    if (isAgeLimitPassed(checker)) migrateBasedOnChecker(checker) else migrateAll(GroupVisibility.PRIVATE)
                }
            }
        }
    }
}
