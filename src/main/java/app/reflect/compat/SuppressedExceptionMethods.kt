/*
 * Uses reflection on Throwable to find the public addSuppressed method that takes one Throwable;
 * the field stays null when no such method exists.
 */
package app.reflect.compat

import java.lang.reflect.Method

object SuppressedExceptionMethods {
    @JvmField
    val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { method ->
        method.name == "addSuppressed" &&
            method.parameterTypes.singleOrNull() == Throwable::class.java
    }

    init {
        // Looked up, but the result is not kept
        Throwable::class.java.methods.firstOrNull { method ->
            method.name == "getSuppressed"
        }
    }
}
