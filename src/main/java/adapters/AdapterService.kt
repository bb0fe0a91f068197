package adapters

/** The sign-in service that the store's plug-in (MeldeLorPlugin) provides, as the services list names it. */
typealias AdapterService = app.signin.api.SignInApi
