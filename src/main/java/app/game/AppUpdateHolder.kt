package app.game

/** The game screen's privacy policy banner, as the config observer (MultiActionLambda 19) names it. */
typealias AppUpdateHolder = app.ads10.PrivacyPolicyController
