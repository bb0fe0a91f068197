package navigationimpl

/** The activity's navigation host under the name the game wall fragment casts it to. */
typealias NavigationHostControllerImpl = app.navigation.results.NavigationHostController
