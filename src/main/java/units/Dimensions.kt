package units

import app.json.io.MapUtils

/** Banner sizes in dp, converted to pixels of this screen. */
object Dimensions {
    fun convert(dp: Int): Int = MapUtils.dpToPx(dp)

    fun convertHeight(dp: Int): Int = MapUtils.dpToPx(dp)
}
