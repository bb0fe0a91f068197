package app.lifecycle2

import android.content.Context

object FlavorUtils {
    @JvmStatic
    fun isChinaGeneral(context: Context): Boolean {
        // Exact, case-sensitive match against the flavor string resource.
        val flavor = context.getString(R.string.flavor)
        return flavor == "chinageneral"
    }
}
