package app.gameflow

import app.animation2.BodySwipeAnimation
import app.animation2.HeadSwipeAnimation
import com.google.android.gms.internal.pal.P4

/**
 * The body swipe ended (the main state's cancel mode 3): a body swipe animation that holds its
 * frame plays on to its end, and the next body swipe starts again from level 0.
 */
fun P4.j() {
    b = 0
    val current = f
    if (current is BodySwipeAnimation) {
        current.seekNext = -1
        f = null
    }
}

/** The head swipe ended (cancel mode 4): the same for the head swipe, whose level is in a. */
fun P4.k() {
    a = 0
    val current = f
    if (current is HeadSwipeAnimation) {
        current.seekNext = -1
        f = null
    }
}
