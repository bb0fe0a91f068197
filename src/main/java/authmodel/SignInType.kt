package authmodel

/** The sign-in model's name for the attempt a sign-in result belongs to. */
typealias SignInType = app.signin.api.SignInMode
