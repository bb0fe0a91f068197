package com.ixtenix.gingersbirthday

import android.Manifest
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ads.AdEnums
import app.banners.MainScene
import app.navigation2.findNavigation
import com.ixtenix.felis.core.OnlineDevice
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import standin.StandInServer

/** The game jobs' common start: launch, reach Main, pass the welcome screen until the main scene shows. */
object GameJobs {
    val silence = object : ShadowAudioRecord.AudioRecordSource {
        override fun readInShortArray(data: ShortArray, offset: Int, size: Int, isBlocking: Boolean): Int {
            Thread.sleep(size * 1000L / 16000)
            data.fill(0, offset, offset + size)
            return size
        }
    }

    /**
     * With microphone, the player has allowed the microphone before (so the game asks nothing over the scene); without
     * it, the game asks for it once it starts. The microphone is read in real time, as a device's blocks until its
     * buffer is filled (Robolectric's answers at once, so the game's listen thread would spin and fill the heap):
     * silence, unless the test gives its voice.
     */
    fun reachGame(microphone: Boolean = true, voice: ShadowAudioRecord.AudioRecordSource = silence): Main {
        StandInServer.start()
        ShadowAudioRecord.setSourceProvider { voice }
        if (microphone) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val main = AppStart.reach("com.ixtenix.gingersbirthday.Main", 10) as Main
        val mainScene = main.scenes.mainScene as MainScene
        val end = System.currentTimeMillis() + 60_000
        while (!mainScene.visible && System.currentTimeMillis() < end) {
            AppStart.step(main.application, main)
            if (findNavigation(main).navController.currentDestination?.id == 0x7f0b0205) touchCentre(main.findViewById(R.id.nav_host))
            Thread.sleep(100)
        }
        check(mainScene.visible) { "the main scene never showed" }
        return main
    }

    /**
     * A returning player (the first session shows no ads, SessionManager2.isRestricted, and holds the auto news back
     * for a day): starts the stand-in and the Application (its process named as Android names it), whose last session
     * was the first; online, the device is online from the start.
     */
    fun returningPlayer(online: Boolean = false): StandInServer {
        val server = StandInServer.start()
        val app = RuntimeEnvironment.getApplication()
        app.applicationInfo.processName = app.packageName
        app.getSharedPreferences("FelisCore", 0).edit().putLong("Session.id", 2).commit()
        if (online) OnlineDevice.connect()
        return server
    }

    /**
     * Steps the main looper until the condition holds or the time runs out (at least seconds of steps, and up to 60 s
     * of real time: a loaded machine's background work is slower); gives the condition's last answer.
     */
    fun stepUntil(main: Main, seconds: Int, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 60_000
        for (tick in 0..Int.MAX_VALUE) {
            if (condition()) return true
            if (tick >= seconds * 10 && System.currentTimeMillis() >= end) break
            AppStart.step(main.application, main)
        }
        return condition()
    }

    /** The player passes the welcome screen (shown once a session) with its play button to the game; gives whether it showed. */
    fun passWelcome(main: Main): Boolean {
        var welcomed = false
        stepUntil(main, 60) {
            val at = findNavigation(main).getCurrentDestinationId()
            if (at == 0x7f0b0205) views(main.findViewById(R.id.nav_host)).firstOrNull { it is ComposeView }?.let { welcomed = true; tap(it) }
            welcomed && at == 0x7f0b020f
        }
        return welcomed
    }

    /** Runs the game for seconds: as many 100 ms steps of the main looper (each one in real time too). */
    fun run(main: Main, seconds: Int) = repeat(seconds * 10) { AppStart.step(main.application, main) }

    /**
     * Runs the main looper in step with real time, one due message at a time, until the condition holds or the
     * time (at least 60 s) runs out; gives the condition's last answer. On a device the looper's clock moves on while messages
     * run, so a message that re-posts itself with no delay (the snack game's plate mover) leaves room for the
     * frames and the rest; the paused looper's idleFor (stepUntil) would run it at one instant for ever.
     */
    fun runUntil(seconds: Int, condition: () -> Boolean): Boolean {
        val looper = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper())
        val end = System.currentTimeMillis() + maxOf(seconds, 60) * 1000L
        var last = System.nanoTime()
        while (System.currentTimeMillis() < end) {
            if (condition()) return true
            val now = System.nanoTime()
            val elapsed = (now - last) / 1_000_000
            if (elapsed > 0) {
                last += elapsed * 1_000_000
                org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(elapsed))
            }
            if (looper.isIdle) Thread.sleep(1) else looper.runOneTask()
        }
        return condition()
    }

    /**
     * The device's network comes on while the game runs (Robolectric's network has no internet capability), past
     * the connectivity monitor's 20 s reading: the app then loads its remote config, which Main applies.
     */
    fun goOnline(main: Main) {
        val connectivity = main.application.getSystemService(ConnectivityManager::class.java)
        OnlineDevice.connect()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) }
    }

    /** A button's code, handed to the game's state machine as the button's listener hands it. */
    fun dispatch(main: Main, code: Int) = AdEnums.dispatchToMain(main, code)

    fun press(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    }

    fun release(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0))
    }

    fun tap(view: View, x: Float = view.width / 2f, y: Float = view.height / 2f) {
        press(view, x, y)
        release(view, x, y)
    }

    fun views(root: View): Sequence<View> =
        generateSequence(listOf(root)) { level -> level.flatMap { v -> (0 until ((v as? ViewGroup)?.childCount ?: 0)).map { (v as ViewGroup).getChildAt(it) } }.ifEmpty { null } }
            .flatten()

    private fun touchCentre(root: ViewGroup) {
        val view = views(root).firstOrNull { it is ComposeView } ?: return
        tap(view)
    }
}
