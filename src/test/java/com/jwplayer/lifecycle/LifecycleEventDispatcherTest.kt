package com.jwplayer.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import lifecycle.DestroyObserver
import lifecycle.LifecycleEvent
import lifecycle.PauseObserver
import lifecycle.ResumeObserver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LifecycleEventDispatcherTest {
    private class Part(val calls: MutableList<String>) : ResumeObserver, PauseObserver, DestroyObserver {
        override fun onResume() { calls.add("resume") }
        override fun onPause() { calls.add("pause") }
        override fun onDestroy() { calls.add("destroy") }
    }

    @Test
    fun partsHearOnlyTheEventsTheyRegisteredFor() {
        val owner = object : LifecycleOwner {
            val registry = LifecycleRegistry.createUnsafe(this)
            override val lifecycle: Lifecycle get() = registry
        }
        val dispatcher = LifecycleEventDispatcher(owner.lifecycle)
        val calls = mutableListOf<String>()
        val part = Part(calls)
        dispatcher.addObserver(LifecycleEvent.ON_RESUME, part)
        dispatcher.addObserver(LifecycleEvent.ON_DESTROY, part)

        owner.registry.currentState = Lifecycle.State.RESUMED
        owner.registry.currentState = Lifecycle.State.DESTROYED
        owner.registry.currentState = Lifecycle.State.DESTROYED

        // The pause on the way down is not registered, so the part hears resume and destroy only.
        assertEquals(listOf("resume", "destroy"), calls)
    }
}
