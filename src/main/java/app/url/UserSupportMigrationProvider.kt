package app.url

/**
 * Runs before the user-support preferences are read; the preferences provider moves the legacy
 * flag itself, so there is nothing more to provide. One shared instance.
 */
class UserSupportMigrationProvider private constructor() : javax.inject.Provider<Unit> {

    override fun get() = Unit

    companion object {
        @JvmField
        val instance = UserSupportMigrationProvider()
    }
}
