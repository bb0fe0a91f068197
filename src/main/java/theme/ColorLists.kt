package theme

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import com.google.android.material.resources.MaterialResources

/** Colour lists read from styled attributes (Material's resource reader). */
object ColorLists {
    /** The colour list at [index]; the style must give one. */
    @JvmStatic
    fun fromTypedArray(context: Context, attributes: TypedArray, index: Int): ColorStateList =
        checkNotNull(MaterialResources.getColorStateList(context, attributes, index)) { "No colour at index $index" }
}
