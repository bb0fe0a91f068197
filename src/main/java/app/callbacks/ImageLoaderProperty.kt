/*
 * A property reference whose get always returns ImageLoaderBinder's current imageLoader and
 * ignores the owner it was built with.
 */
package app.callbacks

import kotlin.jvm.internal.PropertyReference0Impl

internal class ImageLoaderProperty(
    owner: Any?, ownerClass: Class<*>, name: String, signature: String, flags: Int
) : PropertyReference0Impl(owner, ownerClass, name, signature, flags) {

    override fun get(): Any? = ImageLoaderBinder.imageLoader

}
