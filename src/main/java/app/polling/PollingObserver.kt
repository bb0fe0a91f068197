package app.polling

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.factory.ProcessLifecycleProvider
import app.services2.ComponentHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

/**
 * Registers itself with the process lifecycle when constructed. Polling runs only while active is
 * true.
 */
class PollingObserver(
    private val scope: CoroutineScope
) : DefaultLifecycleObserver {

    var pollJob: Job? = null
    /**
     * Each loop pass adds intervalMillis to this value, so after four passes it holds 2 seconds.
     */
    var initialDelay = 0.seconds
    private val intervalMillis = 500.milliseconds
    var active = false

    /** The poll job, its running flag and the time counted so far, as the welcome screen's exit reads them. */
    var job: Job? by ::pollJob
    var running: Boolean by ::active
    val elapsed get() = initialDelay


    init {
        val applicationState = ComponentHolder.applicationState as ProcessLifecycleProvider
        applicationState.currentLifecycle().addObserver(this)
    }


    /**
     * The job is cancelled here only when active is true.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        if (active) {
            // Останавливаем корутину
            pollJob?.cancel()
            pollJob = null
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Запускаем опрос.
        startPolling()
    }

    fun startPolling() {
        // Returns when inactive or when a loop is already running, so repeated onResume calls
        // never start a second loop.
        if (!active || pollJob?.isActive == true) return

        // Отменяем старую корутину
        pollJob?.cancel()
        pollJob = null

        // Запускаем новую
        pollJob = scope.launch {
            // Входим в цикл
            while (isActive) {

                // Ждем очередной интервал
                delay(intervalMillis)

                // Учитываем прошедшее время.
                initialDelay = initialDelay.plus(intervalMillis)
            }
        }
    }
}
