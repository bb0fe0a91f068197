package app.component

/**
 * Gives access to the application-wide component instance.
 */
object ApplicationComponentAccessor {

    /**
     * Returns ApplicationComponent.instance as it stands; nothing is created or cached here.
     */
    fun get(): ApplicationComponent {
        return ApplicationComponent.instance
    }
}
