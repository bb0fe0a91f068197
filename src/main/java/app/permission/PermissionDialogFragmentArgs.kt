/*
 * Holds four Int resource ids for the permission dialog and converts them to and from a Bundle,
 * using each property's name as its key. toBundle and fromBundle are inverses, so
 * fromBundle(args.toBundle()) equals args, and a key renamed in one must be renamed in the other.
 * No argument has a default value.
 */
package app.permission

import android.os.Bundle
import androidx.navigation.NavArgs

data class PermissionDialogFragmentArgs(
        val textId: Int,
        val iconDrawableId: Int,
        val positiveButtonId: Int,
        val cancelButtonId: Int) : NavArgs {
    fun toBundle(): Bundle {
        val __outBundle = Bundle()
        __outBundle.putInt("textId", this.textId)
        __outBundle.putInt("iconDrawableId", this.iconDrawableId)
        __outBundle.putInt("positiveButtonId", this.positiveButtonId)
        __outBundle.putInt("cancelButtonId", this.cancelButtonId)
        return __outBundle
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PermissionDialogFragmentArgs {
            // This changes the caller's bundle before any value is read.
            bundle.classLoader = PermissionDialogFragmentArgs::class.java.classLoader
            val __textId : Int
            // getInt returns 0 for an absent key, so without this check a missing id would pass as
            // 0; keys are checked in declaration order and the first missing one throws.
            if (bundle.containsKey("textId")) {
                __textId = bundle.getInt("textId")
            } else {
                throw IllegalArgumentException("Required argument \"textId\" is missing and does not have an android:defaultValue")
            }
            val __iconDrawableId : Int
            if (bundle.containsKey("iconDrawableId")) {
                __iconDrawableId = bundle.getInt("iconDrawableId")
            } else {
                throw IllegalArgumentException("Required argument \"iconDrawableId\" is missing and does not have an android:defaultValue")
            }
            val __positiveButtonId : Int
            if (bundle.containsKey("positiveButtonId")) {
                __positiveButtonId = bundle.getInt("positiveButtonId")
            } else {
                throw IllegalArgumentException("Required argument \"positiveButtonId\" is missing and does not have an android:defaultValue")
            }
            val __cancelButtonId : Int
            if (bundle.containsKey("cancelButtonId")) {
                __cancelButtonId = bundle.getInt("cancelButtonId")
            } else {
                throw IllegalArgumentException("Required argument \"cancelButtonId\" is missing and does not have an android:defaultValue")
            }
            return PermissionDialogFragmentArgs(__textId, __iconDrawableId, __positiveButtonId, __cancelButtonId)
        }
    }
}
