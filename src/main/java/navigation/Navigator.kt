package navigation

/** The activity's navigation host (back, results, directions) under the name the screens cast it to. */
typealias Navigator = app.navigation.results.NavigationHostController
