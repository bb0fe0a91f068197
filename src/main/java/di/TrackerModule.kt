package di

import app.activity.ApiHolder
import app.storage2.Tracker2

/** Gives the player screen the video gallery's tracker. */
object TrackerModule {
    fun provideTracker(): Tracker2 = ApiHolder.provideTracker()
}
