/*
 * Runs one initializer with the Context when Android creates the provider. This happens as the
 * process starts, before Application.onCreate. Subclasses supply only the initializer. The data
 * methods are final and do nothing, returning null or 0, so the provider serves no content.
 */
package app.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

abstract class StartupProvider(private val initializer: (Context) -> Unit) : ContentProvider() {
    final override fun onCreate(): Boolean {
        // The code fails loudly here rather than running the initializer without a Context.
        val applicationContext = context ?: throw IllegalStateException("context is null")
        initializer(applicationContext)
        // Returning true reports that the provider loaded.
        return true
    }

    final override fun getType(uri: Uri): String? = null
    final override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    final override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int = 0
    final override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int = 0
    final override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
}
