package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding

/** Makes a dialog's view binding from its layout. */
interface BindingInflater<B : ViewBinding> {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): B
}

/**
 * A dialog fragment whose content is a view binding: made in onCreateView with the subclass's
 * inflater, and dropped with the view.
 */
abstract class BaseDialogFragment<B : ViewBinding> : DialogFragment() {

    abstract val bindingInflaterFactory: BindingInflater<B>

    private var viewBinding: B? = null

    /** The binding of the shown view; read only between onCreateView and onDestroyView. */
    val binding: B get() = checkNotNull(viewBinding) { "The dialog's view is not created" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        bindingInflaterFactory.inflate(inflater, container, false).also { viewBinding = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        viewBinding = null
    }
}
