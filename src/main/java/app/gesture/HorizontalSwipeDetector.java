/*
 * Turns move and end callbacks from a GestureView into action codes sent to the navigator's
 * GassClearcutClient through setState or fireEvent. move records an anchor on the first event,
 * then measures later events against it and against the previous event to set the swiping,
 * verticalScroll and committed flags, speedLevel and swipeDirection. It then sends cancelAction
 * while a vertical scroll is flagged, or at most once per 60 ms forwardAction or backAction. end
 * sends a final action from the same shared state, and resetState clears most of it so the next
 * move re-anchors.
 */
package app.gesture;

import app.json.io.ButtonHolder;

import app.billing4.AnalyticsLogger;

import app.gesture2.Gesture;
import app.gesture2.GestureView;

import app.screen.GassClearcutClient;

import app.task2.TreeNode;

/* Tracks horizontal swipes and reports them as actions to the navigator's client. */
public final class HorizontalSwipeDetector extends Gesture {
    public final int backAction;
    public final int cancelAction;
    public final int forwardAction;
    public final int nudgeAction;

    public final ButtonHolder navigator;
    public int touchX = 0;
    /**
     * lastX2, lastY2 and lastEventTime form the anchor; move treats all-zero coordinates or a zero
     * time as no anchor and records the current event instead.
     */
    public int lastX2 = 0;
    public int lastY2 = 0;
    public int previousY = 0;
    public int previousX = 0;
    public long lastEventTime = 0L;
    public boolean swiping = true;
    public boolean committed = false;
    public boolean verticalScroll = false;
    public int velocity = 0;
    public volatile int speedLevel;
    public volatile int swipeDirection;
    public long lastFlingTime;
    public boolean outOfBounds = false;
    public boolean animate = true;

    public HorizontalSwipeDetector(ButtonHolder navigator, GestureView view, int forwardAction, int backAction, int nudgeAction) {
        super(view);
        this.navigator = navigator;
        this.forwardAction = forwardAction;
        this.backAction = backAction;
        this.cancelAction = 7;
        this.nudgeAction = nudgeAction;
    }

    /** Whether the touch is a swipe (the main state's body and head strokes read it). */
    public final boolean isSwipe() {
        return this.swiping;
    }

    /** How far the latest move is from the swipe's anchor, in px along x (signed). */
    public final int getSwipeLength() {
        return this.previousX - this.lastX2;
    }

    /** The latest move's y. */
    public final int getTouchY() {
        return this.previousY;
    }

    /**
     * Maps a distance in px and a duration in ms to a level from 1 to 4; viewWidth holds half the
     * view width. At 500 ms or more the level is 1, and from 140 to 499 ms it is 2. Below 140 ms
     * the distance decides: on a 1000 px view (half 500), 300 px gives 3, 200 px or exactly 500 px
     * gives 2, and 600 px gives 4.
     */
    public final int computeSpeedLevel(int speedLevel, long duration) {
        speedLevel = Math.abs(speedLevel);
        int viewWidth = view.getWidth() / 2;
        if (duration < 500L) {
            if (duration < 140L) {
                if (speedLevel > viewWidth * 0.5 && speedLevel < viewWidth) {
                    speedLevel = 3;
                } else if (speedLevel <= viewWidth) {
                    speedLevel = 2;
                } else {
                    speedLevel = 4;
                }
            } else {
                speedLevel = 2;
            }
        } else {
            speedLevel = 1;
        }
        return speedLevel;
    }

    /**
     * verticalScroll, lastFlingTime and animate keep their values, so a pending scroll flag and
     * the 60 ms throttle carry over.
     */
    public final void resetState() {
        this.swipeDirection = 0;
        this.speedLevel = 0;
        this.lastY2 = 0;
        this.lastX2 = 0;
        this.touchX = 0;
        this.previousY = 0;
        this.previousX = 0;
        this.lastEventTime = 0L;
        this.velocity = 0;
        this.swiping = false;
        this.outOfBounds = false;
        this.committed = false;
    }

    @Override
    public final void end(int pointerIndex, int pointerCount, int x, int y) {
        long elapsed = System.currentTimeMillis() - this.lastEventTime;
        boolean verticalScroll = this.verticalScroll;
        int i = 0;
        if (verticalScroll) {
            this.verticalScroll = false;
        } else if (this.committed) {
            if (this.animate) {
                this.outOfBounds = true;
                GassClearcutClient client = (GassClearcutClient) this.navigator.client;
                int forwardAction = this.forwardAction;
                // The action goes to the current state, which answers it in place.
                client.fireEvent(forwardAction);
            }
        } else {
            int distance = Math.abs(this.lastX2 - x);
            // Under 150 ms and under 5 px from the anchor counts as a nudge; refreshing the anchor
            // time and x makes the next nudge timed from here.
            if (elapsed < 150L && distance < 5) {
                ((GassClearcutClient) this.navigator.client).setState(this.nudgeAction);
                this.lastEventTime = System.currentTimeMillis();
                this.lastX2 = x;
            } else {
                // The level is floored at 3 on release: a computed 1 or 2 becomes 3, while 4 stays
                // 4.
                this.speedLevel = Math.max(computeSpeedLevel(Math.abs(this.lastX2 - x), elapsed), 3);
                int dx = this.lastX2 - x;
                // dx is anchor minus current x: moving from 300 to 200 gives 100 and direction 1,
                // 200 to 300 gives 2, and 45 px or less leaves 0, yet backAction is still sent.
                if (dx > 45) {
                    i = 1;
                } else if (dx < -45) {
                    i = 2;
                }
                this.swipeDirection = i;
                ((GassClearcutClient) this.navigator.client).setState(this.backAction);
                this.lastEventTime = System.currentTimeMillis();
            }
        }
        super.end(pointerIndex, pointerCount, x, y);
    }

    @Override
    public final void move(int pointerIndex, int pointerCount, int x, int y) {
        // A touch anchored exactly at (0, 0) reads as unset and is re-anchored on every move.
        if (pointerCount != 0 && (this.lastX2 != 0 || this.lastY2 != 0) && this.lastEventTime != 0L) {
            int i = 0;
            if (pointerCount == 1) {
                long elapsed = System.currentTimeMillis() - this.lastEventTime;
                int distance = Math.abs(this.lastX2 - x);
                if (this.verticalScroll) {
                    this.verticalScroll = false;
                    this.swiping = false;
                } else if (this.committed) {
                    long currentTimeMillis = System.currentTimeMillis();
                    // velocity over elapsed is px per ms: 40 px over 20 ms gives 2.0 and level 2.
                    // An elapsed of 0 gives infinity (level 4), or NaN when velocity is also 0,
                    // which fails every test and leaves level 0.
                    double d = (double) this.velocity / elapsed;
                    if (d < 1.0) {
                        i = 1;
                    } else if (d < 3.0) {
                        i = 2;
                    } else if (d < 10.0) {
                        i = 3;
                    } else if (d >= 10.0) {
                        i = 4;
                    }
                    this.speedLevel = i;
                    GassClearcutClient client = (GassClearcutClient) this.navigator.client;
                    int forwardAction = this.forwardAction;
                    // The action goes to the current state, which answers it in place.
                    client.fireEvent(forwardAction);
                } else if (elapsed < 150L && distance < 5) {
                    ((GassClearcutClient) this.navigator.client).setState(this.nudgeAction);
                    this.lastEventTime = System.currentTimeMillis();
                    this.lastX2 = x;
                } else {
                    this.swiping = true;
                    this.speedLevel = computeSpeedLevel(distance, elapsed);
                    int dx = this.lastX2 - x;
                    if (dx > 45) {
                        i = 1;
                    } else if (dx < -45) {
                        i = 2;
                    }
                    this.swipeDirection = i;
                }
            } else {
                long elapsed = System.currentTimeMillis() - this.lastEventTime;
                this.touchX = x;
                this.speedLevel = 0;
                this.swipeDirection = 0;
                if (x < 0 || x > view.getWidth()) {
                    this.outOfBounds = true;
                }
                if (this.committed) {
                    this.speedLevel = 1;
                    this.swipeDirection = (this.touchX >= view.getWidth() / 2) ? 2 : 1;
                    this.swiping = true;
                } else if (Math.abs(this.previousY - y) > Math.abs(this.previousX - x)) {
                    if (Math.abs(this.previousY - y) > 20) {
                        this.verticalScroll = true;
                        this.swiping = true;
                    }
                } else if (elapsed > 500L && !this.verticalScroll) {
                    float distance = Math.abs(this.lastX2 - x);
                    // A commit needs over 500 ms since the anchor and a distance between 20% and
                    // 50% of the width: on a 1000 px view 300 px commits, while 150 px or 600 px
                    // do not.
                    if (distance / view.getWidth() > 0.2F && distance < view.getWidth() / 2.0F) {
                        this.speedLevel = 1;
                        this.swipeDirection = (this.touchX >= view.getWidth() / 2) ? 2 : 1;
                        this.swiping = true;
                        this.committed = true;
                    }
                }
            }
        } else {
            this.lastEventTime = System.currentTimeMillis();
            this.lastX2 = x;
            this.lastY2 = y;
        }
        if (this.swiping) {
            if (this.verticalScroll) {
                ((GassClearcutClient) this.navigator.client).setState(this.cancelAction);
            } else if (System.currentTimeMillis() - this.lastFlingTime > 60L) {
                this.lastFlingTime = System.currentTimeMillis();
                // Read before previousX is overwritten below, so it holds the x change since the
                // last move; the committed single-pointer branch divides it by elapsed time on a
                // later move.
                this.velocity = Math.abs(this.previousX - x);
                if (this.swipeDirection != 0 && this.speedLevel != 0) {
                    if (this.committed) {
                        ((GassClearcutClient) this.navigator.client).setState(this.forwardAction);
                        this.lastEventTime = this.lastFlingTime;
                    } else {
                        ((GassClearcutClient) this.navigator.client).setState(this.backAction);
                        // Clearing state after backAction ends this swipe; the following move
                        // starts a new anchor.
                        resetState();
                    }
                }
            }
        }
        this.previousX = x;
        this.previousY = y;
        super.move(pointerIndex, pointerCount, x, y);
    }
}
