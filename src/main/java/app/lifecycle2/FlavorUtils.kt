package app.lifecycle2

import android.content.Context

object FlavorUtils {
    @JvmStatic
    fun isChinaGeneral(context: Context): Boolean {
        // Exact, case-sensitive match against the flavor string resource.
        val flavor = context.getString(R.string.flavor)
        return flavor == "chinageneral"
    }

    /** The China build's players sign in under the anti-addiction age limit. */
    @JvmStatic
    fun hasAgeLimit(context: Context): Boolean = isChinaGeneral(context)

    /**
     * The China build keeps its banner after a purchase, as the banner controller never hides it
     * there either.
     */
    @JvmStatic
    fun shouldKeepBanner(context: Context): Boolean = isChinaGeneral(context)

    /** Automatic news are promos, which the China build's age limit keeps from its players. */
    @JvmStatic
    fun canShowNews(context: Context): Boolean = !hasAgeLimit(context)
}
