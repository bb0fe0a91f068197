package app.services

/** The welcome screen's component under the name that the dependency factory gives it. */
typealias CoreServices = welcome.WelcomeComponent
