package app.datafragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.connectivity2.ConnectivityMonitor
import app.connectivity2.ConnectivityObserver
import app.connectivity2.NetworkListener
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * [ViewModel] that loads and exposes data for [BaseDataFragment]. Subclasses
 * supply the [getDataSource] flow.
 *
 * [dataObserver] is registered with [source] by [BaseDataFragment] while its view exists
 * and starts a new load for the stored [input].
 *
 * A new load is skipped while a result without error is present, unless it is forced.
 */
abstract class DataViewModel<I, D>(val source: ConnectivityObserver) : ViewModel() {

    var input: Any? = null
    /**
     * Reads the input property when the event fires, so the most recently stored input is used.
     */
    val dataObserver = NetworkListener {
        // When an event occurs, trigger a new fetch using the raw parameter.
        load(input, false)
    }

    /**
     * Creates the upstream [Flow] that fetches the data for the given [input].
     * The load collects it and delivers the data through [result].
     *
     * @param input the raw parameter needed to fetch the data
     * @return a flow that fetches the data for the given input parameter
     */
    abstract fun getDataSource(input: I): Flow<D?>

    private val mutableResult = MutableLiveData<DataResult>()
    /** Observable load state; observers should read [DataResult.data]/[DataResult.error]. */
    val result: LiveData<DataResult> = mutableResult

    /** The writable result, as the data collector posts to it. */
    val state: MutableLiveData<DataResult> get() = mutableResult

    private var loadJob: Job? = null

    /**
     * Starts a new load for the given [input], triggered manually or when the `dataObserver`
     * event occurs. A no-op when a result without error is already present (loading or
     * loaded) and [forceReload] is `false`; otherwise the stored result is replaced by a
     * fresh loading state that collects the flow returned by [getDataSource].
     *
     * @param input the raw parameter needed to fetch the data
     * @param forceReload when `true`, reloads even if a result without error is present
     */
    fun load(input: Any?, forceReload: Boolean) {
        val current = mutableResult.value
        // A loading state has no error, so it counts as loaded: a second call while a load is
        // running is skipped.
        val alreadyLoaded = current != null && current.error == null

        if (alreadyLoaded && !forceReload) {
            return
        }

        // Drops any earlier data and error, so observers see the loading state before new data.
        mutableResult.value = DataResult(isLoading = true)
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            try {
                @Suppress("UNCHECKED_CAST") val flow = getDataSource(input as I)
                // Each emission replaces the whole result; postValue may merge rapid emissions so
                // that only the latest reaches observers.
                flow.collect { data ->
                    mutableResult.postValue(DataResult(data = data))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                // Keeps previous data: a failure after data gives both data and error. A failure
                // before any emission copies the loading state, leaving only the error.
                val previous = mutableResult.value
                val merged = if (previous != null) {
                    previous.copy(error = t, isLoading = false)
                } else {
                    DataResult(error = t)
                }
                mutableResult.value = merged
            }
        }
    }
}
