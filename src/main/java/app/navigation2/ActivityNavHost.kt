package app.navigation2

import androidx.fragment.app.Fragment
import app.navigation.results.NavigationHostController

/** The navigation host of the fragment's activity (one an activity, made on first lookup). */
fun Fragment.getActivityNavHost(): NavigationHostController = getViewModel(requireActivity())
