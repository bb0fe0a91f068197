@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.lazy.support

/** A failed Kotlin Result's value (the standard library keeps the class internal), as the app's result checks test for it. */
internal typealias Failure = kotlin.Result.Failure
