package navimpl

/** The activity's navigation host, as the billing flow closes its progress dialog through it. */
typealias NavigationImpl = app.navigation.results.NavigationHostController
