package app.datafragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.banner2.ObstructionsAccess
import app.banner2.SafeArea
import kotlinx.coroutines.launch
import ui.loading.LoadingBinding

/**
 * Abstract base [Fragment] that drives its UI from a [DataViewModel]: it shows a loading
 * state until the data arrives, then renders it via [showData].
 *
 * Subclasses provide the data as an input ([getInput]) plus a [DataViewModel], and supply
 * the content layout ([createContentLayout]), optionally with a background
 * ([getBackgroundResId]) and a dedicated content view ([getContentViewId]).
 */
abstract class BaseDataFragment<TInput, TData> : Fragment() {

    /**
     * Nulled in onDestroyView, so setLoading does nothing once the view is gone.
     */
    private var binding: LoadingBinding? = null
    private var contentView: View? = null

    /**
     * Returns the [DataViewModel] responsible for fetching and holding this fragment's data.
     */
    abstract fun getViewModel(): DataViewModel<TInput, TData>

    /**
     * Renders the loaded [data] into the UI once loading succeeds. [data] is always
     * non-null here.
     */
    abstract fun showData(data: TData)

    /**
     * Propagates an obstruction-area change to the UI.
     * Called with the current safe area once the view is created and again whenever it changes.
     *
     * @param safeArea the current safe area
     */
    abstract fun onObstruction(safeArea: SafeArea)

    /** [onObstruction] under the name the safe-area collector calls. */
    fun applyObstructionPadding(safeArea: SafeArea) = onObstruction(safeArea)

    /**
     * Returns the raw input data required for the ViewModel to load.
     */
    abstract fun getInput(): TInput

    /**
     * Whether this fragment shows a close button.
     * Defaults to false.
     */
    open fun hasCloseButton(): Boolean = false

    /**
     * Returns the ID of a background drawable for the content container, or 0 for none.
     */
    open fun getBackgroundResId(): Int = 0

    /**
     * Returns the ID of the specific view within the content layout that should be shown
     * as the "Content", or 0 to use the whole overlay container.
     */
    open fun getContentViewId(): Int = 0

    /**
     * Inflates the content layout for this fragment.
     */
    abstract fun createContentLayout(inflater: LayoutInflater, container: ViewGroup?): ConstraintLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = LoadingBinding.inflate(inflater, container)
        this.binding = binding

        val contentLayout = createContentLayout(inflater, container)
        // The content sits inside overlayContainer, so with no content view ID the whole overlay
        // container is shown and hidden.
        binding.overlayContainer.addView(contentLayout)

        // Optional background for the content container
        val bgResId = getBackgroundResId()
        if (bgResId != 0) {
            binding.contentContainer.setBackgroundResource(bgResId)
        }

        // Identify the view to show/hide
        val contentViewId = getContentViewId()
        // findViewById returns null for an ID missing from the layout; setLoading then changes
        // only the spinner.
        contentView = if (contentViewId != 0) {
            contentLayout.findViewById<View>(contentViewId)
        } else {
            binding.overlayContainer
        }

        // Optional Close Button support
        if (hasCloseButton()) {
            // activity is null once detached, so a late click does nothing.
            binding.iconImage.setOnClickListener {
                activity?.finish()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val vm = getViewModel()
        // Paired with addListener in onViewCreated, so the connectivity observer stays registered
        // only while a view exists; the view model outlives the view.
        vm.source.removeListener(vm.dataObserver)
        binding = null
        contentView = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val vm = getViewModel()

        // Store the raw input in ViewModel, then load
        vm.input = getInput()
        // Not forced, so a recreated view reuses a result without error, and LiveData redelivers
        // it to the new observer.
        vm.load(vm.input, false)
        // Registered after the first load; each event calls load(input, false), which starts a new
        // load only when there is no result or the last one failed.
        vm.source.addListener(vm.dataObserver)

        // Last data handed to showData, so the same data is not rendered twice
        var shownData: Any? = null
        // Bound to the view lifecycle, and shownData is local to this call, so a recreated view
        // renders the current data once again.
        vm.result.observe(viewLifecycleOwner) { result ->
            val isLoading = result.isLoading
            val hasData = result.data != null

            if (isLoading) {
                setLoading(true)
            } else if (hasData) {
                setLoading(false)
                // Compared by reference: an equal but distinct object is rendered again.
                if (result.data !== shownData) {
                    shownData = result.data
                    @Suppress("UNCHECKED_CAST") showData(result.data as TData)
                }
            } else if (result.error == null) {
                // A failure keeps the spinner shown until a retry.
                setLoading(false)
            }
        }

        // Collection is cancelled when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            ObstructionsAccess.get(requireActivity()).safeAreaFlow.collect { safeArea ->
                onObstruction(safeArea)
            }
        }
    }

    /**
     * Toggles the loading state of the fragment. When loading, the spinner is shown
     * and the content is hidden.
     */
    fun setLoading(loading: Boolean) {
        // No-op before onCreateView and after onDestroyView.
        val binding = binding ?: return
        val progress = binding.progressBinding.progressBar
        if (loading) {
            contentView?.visibility = View.GONE
            binding.titleText.visibility = View.GONE
            if (hasCloseButton()) {
                binding.iconImage.visibility = View.GONE
            }
            progress.visibility = View.VISIBLE
        } else {
            contentView?.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            if (hasCloseButton()) {
                binding.iconImage.visibility = View.VISIBLE
            }
            progress.visibility = View.GONE
        }
    }
}
