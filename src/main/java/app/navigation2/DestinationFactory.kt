/*
 * Returns the NavigationHostController for an activity through one file-level ActivityStore,
 * giving getOrCreate a factory that builds one and casting the result back.
 */
package app.navigation2

import androidx.fragment.app.FragmentActivity
import app.lifecycle2.ActivityStore
import app.navigation.results.NavigationHostController

private val viewModelProvider = ActivityStore()

fun getViewModel(activity: FragmentActivity): NavigationHostController =
    viewModelProvider.getOrCreate(activity) { NavigationHostController(activity) } as NavigationHostController
