package com.bumptech.glide

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.navigation.results.NavigationHostController
import app.navigation2.getViewModel

/** The navigation host of the activity that [context] is (one per activity). */
fun f_2.j(context: Context): NavigationHostController = getViewModel(context as FragmentActivity)
