package injection

import app.injection.AppComponent

/** The compliance component's holder, as the consent page activity names it. */
internal object AppComponentHolder {
    /** The component the SDK built at init; the consent page only opens after that. */
    val instance: AppComponent get() = app.injection.AppComponentHolder.instance
}
