package app.appcheck

/** The promo's install-link plug-in (app.auth2.HuaweiTokenManager) under the name showing a news loads it by. */
typealias PackageStatusChecker = app.auth2.HuaweiTokenManager
