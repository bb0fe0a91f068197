package app.theme

import android.content.Context
import com.google.android.material.resources.MaterialAttributes

/** Theme attribute lookups on Material's MaterialAttributes. */
object ThemeAttrs {
    /**
     * The value of [attr] in [context]'s theme; throws IllegalArgumentException naming [component]
     * when the theme does not set it.
     */
    fun resolve(context: Context, attr: Int, component: String?): Int =
        MaterialAttributes.resolveOrThrow(context, attr, component.toString())

    fun resolveAttribute(context: Context, attr: Int, component: String?): Int = resolve(context, attr, component)
}
