package app.component

/** The base of the application-wide component; [instance] is the one the accessor hands out. */
abstract class ApplicationComponent {
    companion object {
        @JvmStatic
        lateinit var instance: ApplicationComponent
    }
}
