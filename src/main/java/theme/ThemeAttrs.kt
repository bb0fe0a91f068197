package theme

import android.content.Context
import com.google.android.material.resources.MaterialAttributes

/** Theme attribute lookups (Material's attribute resolver). */
object ThemeAttrs {
    /** The resource the theme gives [attr]; throws naming [component] when the theme lacks it. */
    @JvmStatic
    fun resolve(context: Context, attr: Int, component: String?): Int =
        MaterialAttributes.resolveOrThrow(context, attr, component ?: "")
}
