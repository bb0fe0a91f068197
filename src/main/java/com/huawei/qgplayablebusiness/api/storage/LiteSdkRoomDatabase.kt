/*
 * Lazily creates one process-wide Room database holding PlayableSubpackageEntry rows and hands out
 * its DAO.
 */
package com.huawei.qgplayablebusiness.api.storage

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [PlayableSubpackageEntry::class], version = 1, exportSchema = false)
abstract class LiteSdkRoomDatabase : RoomDatabase() {
    abstract fun getPlayableSubpackageDao(): PlayableSubpackageDao?

    companion object {
        @Volatile
        private var INSTANCE: LiteSdkRoomDatabase? = null

        // Uses the application context so the singleton holds no activity. The builder does not
        // allow main-thread queries, so DAO calls must run off the main thread.
        private fun buildDatabase(context: Context): LiteSdkRoomDatabase {
            return Room.databaseBuilder(
                context.getApplicationContext(),
                LiteSdkRoomDatabase::class.java, "litesdk_room.db"
            )
                .build()
        }

        fun getInstance(context: Context): LiteSdkRoomDatabase {
            // The volatile read skips the lock once INSTANCE is set. The second read inside
            // synchronized stops two threads from each building an instance.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }
    }
}
