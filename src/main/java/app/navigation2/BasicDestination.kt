/*
 * Concrete Destination that adds nothing and takes any resId, args and closeable flag.
 */
package app.navigation2

import androidx.annotation.IdRes

class BasicDestination(
    @IdRes resId: Int, args: Map<String, Any?>? = null,
    closeable: Boolean = false
) : Destination(resId, args, closeable)
