package app.navigation2

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.navigation.results.NavigationHostController

/** The navigation host of the activity that [context] is (one per activity). */
fun findNavigation(context: Context): NavigationHostController = getViewModel(context as FragmentActivity)
