package welcome

/** The welcome screen's icon downloader (app.ads9.GameIconObserver), under the name its start-up initializer uses. */
typealias WelcomeAdHolder = app.ads9.GameIconObserver
