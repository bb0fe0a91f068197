package com.ixtenix.talkingfriends.view.puzzle.popup.view

import android.app.Activity
import android.view.View
import com.ixtenix.talkingfriends.view.puzzle.progress.ProgressPuzzleAction
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import popup.ButtonYesListener
import ui.state.Action
import ui.state.State2
import ui.state.StateMachine

@RunWith(RobolectricTestRunner::class)
class PopupGeneralViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // The puzzles' unlock popup, as the drag puzzle screen inflates it.
    private val popup = View.inflate(activity, 0x7f0e0162, null) as PopupGeneralView

    @Test
    fun yesRunsItsActionAndNoWithoutListenerHides() {
        popup.setPopupText("Unlock for 3?")
        assertEquals("Unlock for 3?", popup.popupText.text.toString())
        var unlocks = 0
        popup.setOnButtonYesPressed(ButtonYesListener { unlocks++ })
        popup.showPopup()

        popup.yesButton.performClick()
        assertEquals(1, unlocks)
        assertEquals(View.VISIBLE, popup.visibility)

        popup.noButton.performClick()
        assertEquals(View.INVISIBLE, popup.visibility)
    }

    @Test
    fun backgroundClickFiresTheCloseAction() {
        val heard = ArrayList<Action?>()
        val machine = StateMachine()
        machine.dispatch(null, object : State2() {
            override fun handleAction(action: Action?, oldState: State2?, obd: Any?) {
                heard.add(action)
            }
        }, null)
        popup.setStateManager(machine)
        popup.setUiActionClose(ProgressPuzzleAction.BACK)

        popup.performClick()
        assertEquals(listOf(null, ProgressPuzzleAction.BACK), heard)
    }
}
