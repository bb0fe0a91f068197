/*
 * Room database at schema version 2 storing O7AnalyticsEvent rows, accessed through the EventDao
 * returned by eventDao.
 */
package com.ixtenix.felis.core.analytics.tracker.o7.database

import analytics.EventDao
import androidx.room.Database
import androidx.room.RoomDatabase
import com.ixtenix.felis.core.analytics.tracker.o7.O7AnalyticsEvent

@Database(entities = [O7AnalyticsEvent::class], version = 2)
abstract class FelisDatabase : RoomDatabase() {

    abstract fun eventDao(): EventDao

    companion object
}
