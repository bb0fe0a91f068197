package app.compliance.scanner

/** The app's environment info (class EnvironmentInfo in EnvironmentInfo2.kt) under the name its file gives it. */
typealias EnvironmentInfo2 = EnvironmentInfo
