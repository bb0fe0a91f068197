package app.navigation2

import androidx.fragment.app.FragmentActivity
import app.lifecycle2.ActivityStore

private val viewModelProvider = ActivityStore()

/**
 * The cast throws if the store returns another type for this activity.
 */
fun getViewModel(activity: FragmentActivity): IxbeNiaHostListViewModel =
    viewModelProvider.getOrCreate(activity) { IxbeNiaHostListViewModel(activity) } as IxbeNiaHostListViewModel
