package app.json.io

import com.google.android.material.bottomsheet.BottomSheetBehavior

/*
 * Material's bottom sheet keeps the insets it was given, and which sides take them, in private
 * fields; the insets listener reads and writes them under these names: r the top inset, q the
 * bottom inset, k_2 the gesture inset at the bottom, m, n and o whether the bottom, left and right
 * padding take the system insets, and p() recomputes the peek height from them.
 */

private fun field(name: String) =
    BottomSheetBehavior::class.java.getDeclaredField(name).apply { isAccessible = true }

internal var BottomSheetBehavior<*>.r: Int
    get() = field("insetTop").getInt(this)
    set(value) = field("insetTop").setInt(this, value)

internal var BottomSheetBehavior<*>.q: Int
    get() = field("insetBottom").getInt(this)
    set(value) = field("insetBottom").setInt(this, value)

internal var BottomSheetBehavior<*>.k_2: Int
    get() = field("gestureInsetBottom").getInt(this)
    set(value) = field("gestureInsetBottom").setInt(this, value)

internal val BottomSheetBehavior<*>.m: Boolean
    get() = field("paddingBottomSystemWindowInsets").getBoolean(this)

internal val BottomSheetBehavior<*>.n: Boolean
    get() = field("paddingLeftSystemWindowInsets").getBoolean(this)

internal val BottomSheetBehavior<*>.o: Boolean
    get() = field("paddingRightSystemWindowInsets").getBoolean(this)

internal fun BottomSheetBehavior<*>.p() {
    BottomSheetBehavior::class.java.getDeclaredMethod("updatePeekHeight", Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }
        .invoke(this, false)
}
