/*
 * Shows the age reminder with its title and body strings joined by a space, and its close button
 * pops the parent fragment manager's back stack.
 */
package com.ixtenix.felis.loadingscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtenix.felis.loadingscreen.databinding.LayoutAgeReminderBinding

class AgeReminderFragment: Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // The layout is inflated with no parent, so layout params from the container are not
        // applied to its root.
        val binding = LayoutAgeReminderBinding.inflate(inflater, null, false)

        binding.closeAgeReminder.setOnClickListener {
            parentFragmentManager.popBackStack()
        }

        val context = requireContext()

        with (binding) {
            ageReminderText.text = "${context.getString(R.string.AgeReminderTitle)} ${context.getString(R.string.AgeReminderText)}"
        }

        return binding.root
    }
}
