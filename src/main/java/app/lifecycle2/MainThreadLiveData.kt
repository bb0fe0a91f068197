/*
 * Wraps every observer in a SingleShotObserver kept in a list, so a removal can find the wrapper
 * from the caller's own observer. Each wrapper is armed before every new value is set. postValue
 * hands the value to a handler, by default on the main looper, where TaskRunnable kind 0 calls
 * setValue.
 */
package app.lifecycle2

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

internal class MainThreadLiveData(private val handler: Handler = Handler(Looper.getMainLooper())) :
    MutableLiveData<Any?>() {
    private val observerWrappers = mutableListOf<SingleShotObserver>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in Any?>) {
        val wrapper = SingleShotObserver(observer)
        observerWrappers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun observeForever(observer: Observer<in Any?>) {
        val wrapper = SingleShotObserver(observer)
        observerWrappers.add(wrapper)
        super.observeForever(wrapper)
    }

    /**
     * Each call posts its own task. Unlike the base postValue, values posted in quick succession
     * are each set in turn, not only the last one.
     */
    override fun postValue(value: Any?) {
        handler.post(TaskRunnable(0, this, value))
    }

    override fun removeObserver(observer: Observer<in Any?>) {
        if (observer is SingleShotObserver) {
            observerWrappers.remove(observer)
            super.removeObserver(observer)
        } else {
            // A raw observer is matched to its wrapper by delegate. Only the first match is
            // removed, and an observer with no wrapper is ignored.
            observerWrappers.find { it.delegate == observer }?.let {
                observerWrappers.remove(it)
                super.removeObserver(it)
            }
        }
    }

    override fun setValue(value: Any?) {
        observerWrappers.forEach { it.armed = true }
        super.setValue(value)
    }
}
