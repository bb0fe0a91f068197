/*
 * Holds the five arguments of the confirmation dialog and rebuilds them from a navigation Bundle.
 * Every key is required: a missing key or a null string throws IllegalArgumentException, and no
 * default is ever filled in.
 */
package app.dialog2

import android.os.Bundle
import androidx.navigation.NavArgs

data class ConfirmationDialogFragmentArgs(
    val title: String,
    val message: String,
    val positiveButton: String,
    val negativeButton: String,
    val isCancelable: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmationDialogFragmentArgs {
            // The class loader is set before the first read, because the Bundle unpacks its
            // contents on first access.
            bundle.classLoader = ConfirmationDialogFragmentArgs::class.java.classLoader
            // Arguments are evaluated in order, so the first bad key among title, message,
            // positiveButton, negativeButton and isCancelable is the one reported. A bundle
            // lacking only negativeButton fails with its "Required argument" message.
            return ConfirmationDialogFragmentArgs(
                    title = if (bundle.containsKey("title")) {
                        bundle.getString("title") ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
                    } else {
                        throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
                    },
                    message = if (bundle.containsKey("message")) {
                        bundle.getString("message") ?: throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
                    } else {
                        throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
                    },
                    positiveButton = if (bundle.containsKey("positiveButton")) {
                        bundle.getString("positiveButton") ?: throw IllegalArgumentException("Argument \"positiveButton\" is marked as non-null but was passed a null value.")
                    } else {
                        throw IllegalArgumentException("Required argument \"positiveButton\" is missing and does not have an android:defaultValue")
                    },
                    negativeButton = if (bundle.containsKey("negativeButton")) {
                        bundle.getString("negativeButton") ?: throw IllegalArgumentException("Argument \"negativeButton\" is marked as non-null but was passed a null value.")
                    } else {
                        throw IllegalArgumentException("Required argument \"negativeButton\" is missing and does not have an android:defaultValue")
                    },
                    isCancelable = if (bundle.containsKey("isCancelable")) {
                        // getBoolean returns false for a missing key, so without the containsKey
                        // check an absent flag would silently mean not cancelable.
                        bundle.getBoolean("isCancelable")
                    } else {
                        throw IllegalArgumentException("Required argument \"isCancelable\" is missing and does not have an android:defaultValue")
                    }
            )
        }
    }
}
