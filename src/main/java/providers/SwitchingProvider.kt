package providers

/** The app component's provider by index (Dagger's switching provider) is app.activity.ServiceProvider. */
typealias SwitchingProvider = app.activity.ServiceProvider
