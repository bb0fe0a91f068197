package app.compose.image

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A generic factory for creating a ViewModel using a provided initialization function.
 */
class ViewModelFactoryImpl(private val initializer: () -> Any?) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Invoke the provided initializer and cast the result to the expected ViewModel type.
        // This assumes the caller provides the correct type matching the request.
        val s = initializer()
        // Erasure keeps this cast unchecked, so a wrong type fails later where the result is used;
        // a null passes through.
        return s  as T
    }
}
