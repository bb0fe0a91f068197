/*
 * Inflates the age reminder layout and holds its root FrameLayout with the reminder text and close
 * views. inflate looks these views up by id once, so callers reach them as fields.
 */
package com.ixtenix.felis.loadingscreen.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.ixtenix.felis.loadingscreen.R

/** The views of the age reminder (layout_age_reminder): its text and its close button. */
class LayoutAgeReminderBinding(
    private val rootView: FrameLayout,
    val ageReminderText: TextView,
    val closeAgeReminder: View,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutAgeReminderBinding {
            // The result is cast to FrameLayout, so it must be one or this throws a
            // ClassCastException.
            val root = inflater.inflate(R.layout.layout_age_reminder, parent, attachToParent) as FrameLayout
            return LayoutAgeReminderBinding(
                root,
                root.findViewById(R.id.age_reminder_text),
                root.findViewById(R.id.close_age_reminder),
            )
        }
    }
}
