/*
 * Shows pressed and hovered feedback on a list row while a touch is held. The adapter's
 * placeholderView serves as a lock, so only one row can hold it at a time. A press claims the lock
 * only if it is free. Release and cancel clear it only when this row holds it. Only cancel then
 * runs the item's click, throttled by the timestamp stored in lastBoundId.
 */
package app.consent.actions

import android.view.MotionEvent
import android.view.View
import view.pressfeedback.GestureTouchListener

class TouchFeedbackListener(val holder: ItemViewHolder, val item: ListItem) : GestureTouchListener() {
    override fun onPress(view: View?, motionEvent: MotionEvent) {
        // Every access casts holder.listener to ItemAdapter, and the cast throws if the listener
        // is any other type.
        if ((holder.listener as ItemAdapter).placeholderView == null) {
            (holder.listener as ItemAdapter).placeholderView = holder.itemView
            holder.itemView.setPressed(true)
            holder.itemView.setHovered(true)
        }
    }
    override fun onRelease(view: View?, motionEvent: MotionEvent) {
        if ((holder.listener as ItemAdapter).placeholderView == holder.itemView) {
            (holder.listener as ItemAdapter).placeholderView = null
            holder.itemView.setPressed(false)
            holder.itemView.setHovered(false)
        }
    }
    override fun onCancel(view: View?, motionEvent: MotionEvent) {
        if ((holder.listener as ItemAdapter).placeholderView == holder.itemView) {
            (holder.listener as ItemAdapter).placeholderView = null
            holder.itemView.setPressed(false)
            holder.itemView.setHovered(false)
            // Ignore clicks within 300 ms of the previous one
            if (System.currentTimeMillis()> (holder.listener as ItemAdapter).lastBoundId + 300) {
                item.onClickListener()
                (holder.listener as ItemAdapter).lastBoundId = System.currentTimeMillis()
            }
        }
    }
}
