package com.bumptech.glide

import androidx.fragment.app.Fragment
import app.navigation.results.NavigationHostController
import app.navigation2.getViewModel

/** The navigation host of the fragment's activity (one an activity, made on first lookup). */
fun Fragment.findNavHostController(): NavigationHostController = getViewModel(requireActivity())
